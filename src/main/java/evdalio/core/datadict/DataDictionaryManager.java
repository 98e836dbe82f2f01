package evdalio.core.datadict;

import evdalio.core.datadict.meta.DataEntityMeta;
import evdalio.core.datadict.meta.DataFieldMeta;

/**
 * The entities and fields of the data dictionary, served as "dataDictionaryManager".
 */
public interface DataDictionaryManager {

	/**
	 * @return the entity registered under the name, or null
	 */
	public DataEntityMeta getEntityMeta(String entityName);

	/**
	 * @return the field of the entity with the name, or null
	 */
	public DataFieldMeta getDataFieldMeta(DataEntityMeta entityMeta, String fieldName);

	public void registerEntityMeta(DataEntityMeta entityMeta);

}

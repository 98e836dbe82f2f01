/*
 * Keeps registered entities in a HashMap by name, so registering a second entity with the same
 * name replaces the first. Field look-up scans the entity's field list in order and returns the
 * first field whose name equals the given one, case-sensitively; a null entity or no match gives
 * null.
 */
package evdalio.core.datadict.impl;

import java.util.HashMap;
import java.util.Map;

import evdalio.core.datadict.DataDictionaryManager;
import evdalio.core.datadict.meta.DataEntityMeta;
import evdalio.core.datadict.meta.DataFieldMeta;

public class DataDictionaryManagerImpl implements DataDictionaryManager {

	private Map<String, DataEntityMeta> entityMetas = new HashMap<String, DataEntityMeta>();

	@Override
	public DataEntityMeta getEntityMeta(String entityName) {
		return entityMetas.get(entityName);
	}

	@Override
	public DataFieldMeta getDataFieldMeta(DataEntityMeta entityMeta, String fieldName) {
		if (entityMeta != null) {
			for (DataFieldMeta fieldMeta : entityMeta.getFieldMetas()) {
				if (fieldMeta.getName().equals(fieldName)) {
					return fieldMeta;
				}
			}
		}
		return null;
	}

	@Override
	public void registerEntityMeta(DataEntityMeta entityMeta) {
		entityMetas.put(entityMeta.getName(), entityMeta);
	}
}

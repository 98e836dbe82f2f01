/*
 * The field list is created with the entity and handed out as it is, with no setter, so fields are
 * added through getFieldMetas, and DataDictionaryManagerImpl searches that same list.
 */
package evdalio.core.datadict.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * An entity of the data dictionary and its fields.
 */
public class DataEntityMeta {

	private String name;

	private String dbTableName;

	private List<DataFieldMeta> fieldMetas = new ArrayList<DataFieldMeta>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDbTableName() {
		return dbTableName;
	}

	public void setDbTableName(String dbTableName) {
		this.dbTableName = dbTableName;
	}

	public List<DataFieldMeta> getFieldMetas() {
		return fieldMetas;
	}
}

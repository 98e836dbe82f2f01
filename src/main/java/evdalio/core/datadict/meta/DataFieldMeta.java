package evdalio.core.datadict.meta;

/**
 * A field of a data dictionary entity.
 */
public class DataFieldMeta {

	private String name;

	private String entityName;

	/**
	 * Dotted name the table name is derived from, such as "sales.order"
	 */
	private String entitySelector;

	private String dbTableName;

	private String dbFieldName;

	private String alias;

	/**
	 * SQL function applied to the field
	 */
	private String func;

	/**
	 * Name of the DataFieldDescMapper service that describes the field's values
	 */
	private String descMapper;

	private String[] descFilterFields;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getEntitySelector() {
		return entitySelector;
	}

	public void setEntitySelector(String entitySelector) {
		this.entitySelector = entitySelector;
	}

	public String getDbTableName() {
		return dbTableName;
	}

	public void setDbTableName(String dbTableName) {
		this.dbTableName = dbTableName;
	}

	public String getDbFieldName() {
		return dbFieldName;
	}

	public void setDbFieldName(String dbFieldName) {
		this.dbFieldName = dbFieldName;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public String getDescMapper() {
		return descMapper;
	}

	public void setDescMapper(String descMapper) {
		this.descMapper = descMapper;
	}

	public String[] getDescFilterFields() {
		return descFilterFields;
	}

	public void setDescFilterFields(String[] descFilterFields) {
		this.descFilterFields = descFilterFields;
	}
}

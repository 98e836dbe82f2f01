package evdalio.core.dao.meta;

/**
 * JDBC Base Meta: one SQL statement and the values bound to its "?" in order.
 *
 */
public class JDBCBaseMeta {

	/**
	 * Meta name
	 */
	private String name;

	/**
	 * SQL text
	 */
	private String sql;

	/**
	 * Parameter names, in the order of the "?" of the SQL
	 */
	private String[] paramNames;

	/**
	 * Names of the optional parameters
	 */
	private String[] optionalParams;

	/**
	 * Values bound to the "?" of the SQL, in order
	 */
	private Object[] parameters;

	/**
	 * Bean class each row is mapped to
	 */
	private Class beanClazz;

	/**
	 * Database type
	 */
	private String dbType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String[] getParamNames() {
		return paramNames;
	}

	public void setParamNames(String[] paramNames) {
		this.paramNames = paramNames;
	}

	public String[] getOptionalParams() {
		return optionalParams;
	}

	public void setOptionalParams(String[] optionalParams) {
		this.optionalParams = optionalParams;
	}

	public Object[] getParameters() {
		return parameters;
	}

	public void setParameters(Object[] parameters) {
		this.parameters = parameters;
	}

	public Class getBeanClazz() {
		return beanClazz;
	}

	public void setBeanClazz(Class beanClazz) {
		this.beanClazz = beanClazz;
	}

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}
}

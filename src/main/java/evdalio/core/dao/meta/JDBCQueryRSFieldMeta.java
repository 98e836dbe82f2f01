package evdalio.core.dao.meta;

/**
 * One column of a query's result.
 *
 */
public class JDBCQueryRSFieldMeta {

	/**
	 * Column label
	 */
	private String label;

	/**
	 * java.sql.Types code
	 */
	private int sqlType;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getSqlType() {
		return sqlType;
	}

	public void setSqlType(int sqlType) {
		this.sqlType = sqlType;
	}
}

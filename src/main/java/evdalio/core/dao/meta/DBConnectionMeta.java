/*
 * Plain bean for opening a connection. DAOSessionManagerImpl fills its five properties from a
 * properties file through the setters, and DBConnectionManagerImpl reads the driver class, URL,
 * user name and password to connect. connectionName is the name the session manager looks the meta
 * up by in the pool.
 */
package evdalio.core.dao.meta;

/**
 * What a JDBC connection is opened from.
 *
 */
public class DBConnectionMeta {

	private String connectionName;

	private String driverClass;

	private String url;

	private String userName;

	private String password;

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public String getDriverClass() {
		return driverClass;
	}

	public void setDriverClass(String driverClass) {
		this.driverClass = driverClass;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}

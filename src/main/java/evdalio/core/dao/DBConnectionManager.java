package evdalio.core.dao;

import java.sql.Connection;

import evdalio.core.dao.exception.DAORuntimeException;
import evdalio.core.dao.meta.DBConnectionMeta;

/**
 * Turns a DBConnectionMeta into a JDBC connection. Failures to load the driver or to connect are
 * raised as DAORuntimeException.
 */
public interface DBConnectionManager {

	/**
	 * get database java.sql.Connection by a database metadata
	 * 
	 * @param dbConnectionMeta
	 *            - a <code>DBConnectionMeta</code> object contained metadata
	 *            about database configuration.
	 * @return a java.sql.Connection object, which can be connected with a
	 *         database.
	 * 
	 * @throws DAORuntimeException
	 *             throws an DAORuntimeException in below situation: Failed to
	 *             load jdbc driver classes. Failed to get a database connection
	 */
	public Connection getConnection(DBConnectionMeta dbConnectionMeta) throws DAORuntimeException;

}

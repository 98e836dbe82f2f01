/*
 * Opens a new DriverManager connection on each call from the meta's URL, user name and password,
 * after loading the driver class by name. Any failure, an unknown driver class included, is thrown
 * as DAORuntimeException.
 */
package evdalio.core.dao.impl;

import java.sql.Connection;
import java.sql.DriverManager;

import evdalio.core.dao.DBConnectionManager;
import evdalio.core.dao.exception.DAORuntimeException;
import evdalio.core.dao.meta.DBConnectionMeta;

public class DBConnectionManagerImpl implements DBConnectionManager {

	@Override
	public Connection getConnection(DBConnectionMeta dbConnectionMeta) throws DAORuntimeException {
		try {
			Class.forName(dbConnectionMeta.getDriverClass());
			return DriverManager.getConnection(dbConnectionMeta.getUrl(), dbConnectionMeta.getUserName(),
					dbConnectionMeta.getPassword());
		} catch (Exception e) {
			throw new DAORuntimeException(e);
		}
	}
}

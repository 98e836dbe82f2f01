package evdalio.core.dao;

import evdalio.core.dao.meta.DBConnectionMeta;

/**
 * Registry of connection metas keyed by connection name. Sessions are created from the metas
 * registered here.
 */
public interface DBConnectionMetaPool {

	/**
	 * register a set of data base configuration meta data which will be used to
	 * create data base session.
	 * 
	 * @param connectionMeta
	 *            - DBConnectionMeta object contain all the common necessary
	 *            information for creating a database connection
	 */
	public void registerConnectionMeta(DBConnectionMeta connectionMeta);

	/**
	 * get a DBConnectionMeta object registered in the pool by connection name.
	 * 
	 * @param connectionName
	 *            - the connection name.
	 * @return the registered DBConnectionMeta object.
	 */
	public DBConnectionMeta getConnectionMeta(String connectionName);

}

/*
 * Keeps connection metadata by connection name. Registering the same name again replaces the
 * earlier entry, and an unknown name returns null.
 */
package evdalio.core.dao.impl;

import java.util.HashMap;
import java.util.Map;

import evdalio.core.dao.DBConnectionMetaPool;
import evdalio.core.dao.meta.DBConnectionMeta;

public class DBConnectionMetaPoolImpl implements DBConnectionMetaPool {

	private Map<String, DBConnectionMeta> pool = new HashMap<String, DBConnectionMeta>();

	@Override
	public void registerConnectionMeta(DBConnectionMeta connectionMeta) {
		pool.put(connectionMeta.getConnectionName(), connectionMeta);
	}

	@Override
	public DBConnectionMeta getConnectionMeta(String connectionName) {
		return pool.get(connectionName);
	}
}

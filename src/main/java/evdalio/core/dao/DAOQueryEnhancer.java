/*
 * Looks up a JDBCQueryMeta by a string signature.
 */
package evdalio.core.dao;

import evdalio.core.dao.meta.JDBCQueryMeta;

public interface DAOQueryEnhancer {

	public JDBCQueryMeta loadEnhancedQuery(String querySign);

}

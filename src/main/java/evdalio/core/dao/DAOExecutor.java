/*
 * Contract for running database work described either by JDBC meta objects or by raw SQL with a
 * parameter map: plain and paginated queries, updates, result-field discovery and script
 * execution.
 */
package evdalio.core.dao;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import evdalio.core.dao.exception.DAOException;
import evdalio.core.dao.meta.DBConnectionMeta;
import evdalio.core.dao.meta.JDBCBaseMeta;
import evdalio.core.dao.meta.JDBCQueryMeta;
import evdalio.core.dao.meta.JDBCQueryRSFieldMeta;
import evdalio.core.dao.meta.Pagination;

public interface DAOExecutor {

	public Collection executeQuery(JDBCQueryMeta queryMeta) throws DAOException;
	
	public Collection executeQuery(String sql, Map params) throws DAOException;
	
	/**
	 * Same as the two-argument form, plus a flag asking the implementation to create a temporary
	 * table.
	 */
	public Collection executeQuery(String sql, Map params, boolean createTemporaryTable) throws DAOException;

	public Pagination executePaginationQuery(JDBCQueryMeta queryMeta) throws DAOException;

	public void executeUpdate(JDBCBaseMeta baseMeta) throws DAOException;

	public List<JDBCQueryRSFieldMeta> fetchFields(JDBCQueryMeta queryMeta) throws DAOException;
	
	public List<JDBCQueryRSFieldMeta> fetchFields(JDBCQueryMeta queryMeta, DBConnectionMeta defaultDBConnectionMeta) throws DAOException;
	
	public void executeSqlScript(String script);

}

/*
 * Runs SQL for the DAO layer. Each public method hands a SessionWork lambda to inSession, which
 * opens or joins the thread's session, runs the work on that session's connection, and closes the
 * session again. Queries bind values by position through prepare, and readRows turns the rows into
 * beans or case-insensitive maps, which then go to the query meta's callbacks. Pagination counts
 * the rows of the wrapped SQL, then reads one page. Both managers must be injected before use; one
 * fetchFields overload bypasses sessions and opens its own connection.
 */
package evdalio.core.dao.impl;

import java.beans.PropertyDescriptor;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import evdalio.core.dao.DAOExecutor;
import evdalio.core.dao.DAOQueryCallback;
import evdalio.core.dao.DAOSessionManager;
import evdalio.core.dao.DBConnectionManager;
import evdalio.core.dao.exception.DAOException;
import evdalio.core.dao.meta.DBConnectionMeta;
import evdalio.core.dao.meta.JDBCBaseMeta;
import evdalio.core.dao.meta.JDBCQueryMeta;
import evdalio.core.dao.meta.JDBCQueryRSFieldMeta;
import evdalio.core.dao.meta.Pagination;
import evdalio.core.utilities.ClassUtilities;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Runs each call in a session of the session manager, so that inside a transaction it shares that
 * connection. It commits nothing itself.
 */
public class DAOExecutorImpl implements DAOExecutor {

	/**
	 * A value named in SQL text, such as ":orderId"
	 */
	private static final Pattern NAMED_PARAMETER = Pattern.compile(":([A-Za-z_]\\w*)");

	/**
	 * Gives the per-thread session whose connection every method uses, except fetchFields with an
	 * explicit DBConnectionMeta.
	 */
	private DAOSessionManager daoSessionManager;

	/**
	 * Used only by fetchFields with an explicit DBConnectionMeta.
	 */
	private DBConnectionManager dbConnectionManager;

	/**
	 * Work on the session connection; it may throw checked exceptions, which inSession wraps.
	 */
	private interface SessionWork<T> {
		T run(Connection connection) throws Exception;
	}

	@Override
	public Collection executeQuery(JDBCQueryMeta queryMeta) throws DAOException {
		// A maxSize of zero or below reads every row, because query clamps it to 0, which JDBC
		// takes as no limit.
		List<Object> rows = inSession(connection -> query(connection, queryMeta.getSql(), queryMeta.getParameters(),
				queryMeta.getBeanClazz(), 0, queryMeta.getMaxSize()));
		// Callbacks run after inSession has returned, so the session is already closed unless an
		// outer open still holds it.
		runCallbacks(queryMeta, rows);
		return rows;
	}

	@Override
	public Collection executeQuery(String sql, Map params) throws DAOException {
		return executeQuery(sql, params, false);
	}

	/**
	 * With createTemporaryTable, the SQL creates a temporary table on the session's connection; its
	 * rows are returned where it gives any.
	 */
	@Override
	public Collection executeQuery(String sql, Map params, boolean createTemporaryTable) throws DAOException {
		List<Object> values = new ArrayList<Object>();
		Matcher matcher = NAMED_PARAMETER.matcher(sql);
		StringBuffer preparedSql = new StringBuffer();
		// Each ":name" becomes "?" and its value is taken from params in the same order, so "a =
		// :id or b = :id" binds params.get("id") twice; a name missing from params binds null.
		while (matcher.find()) {
			values.add(params.get(matcher.group(1)));
			matcher.appendReplacement(preparedSql, "?");
		}
		matcher.appendTail(preparedSql);
		// A query and a statement that creates a temporary table both run with execute().
		return inSession(connection -> {
			PreparedStatement statement = prepare(connection, preparedSql.toString(), values.toArray());
			try {
				// execute() is true only when a result set comes back; an update count or a DDL
				// statement gives an empty list.
				return statement.execute() ? readRows(statement.getResultSet(), null, 0) : new ArrayList<Object>();
			} finally {
				statement.close();
			}
		});
	}

	@Override
	public Pagination executePaginationQuery(JDBCQueryMeta queryMeta) throws DAOException {
		Pagination pagination = new Pagination();
		pagination.setPageNo(queryMeta.getPageNo());
		pagination.setPageSize(queryMeta.getPageSize());
		// Pages count from 1: pageNo 3 with pageSize 10 gives firstRow 20, so query reads at most
		// 30 rows and drops the first 20, leaving rows 21 to 30.
		int firstRow = (queryMeta.getPageNo() - 1) * queryMeta.getPageSize();
		List<Object> rows = inSession(connection -> {
			// The page's own SQL becomes the derived table t, so the same parameters bind to it,
			// and both statements run in one session.
			PreparedStatement statement = prepare(connection, "select count(*) from (" + queryMeta.getSql() + ") t",
					queryMeta.getParameters());
			try {
				ResultSet resultSet = statement.executeQuery();
				resultSet.next();
				pagination.setTotalCount(resultSet.getInt(1));
			} finally {
				statement.close();
			}
			return query(connection, queryMeta.getSql(), queryMeta.getParameters(), queryMeta.getBeanClazz(), firstRow,
					firstRow + queryMeta.getPageSize());
		});
		runCallbacks(queryMeta, rows);
		pagination.setDatas(rows);
		return pagination;
	}

	@Override
	public void executeUpdate(JDBCBaseMeta baseMeta) throws DAOException {
		// The update count only satisfies SessionWork. Nothing is committed here; unless the
		// session manager's flush commits, the closing session rolls the change back.
		inSession(connection -> {
			PreparedStatement statement = prepare(connection, baseMeta.getSql(), baseMeta.getParameters());
			try {
				return statement.executeUpdate();
			} finally {
				statement.close();
			}
		});
	}

	@Override
	public List<JDBCQueryRSFieldMeta> fetchFields(JDBCQueryMeta queryMeta) throws DAOException {
		return inSession(connection -> fetchFields(connection, queryMeta));
	}

	@Override
	public List<JDBCQueryRSFieldMeta> fetchFields(JDBCQueryMeta queryMeta, DBConnectionMeta defaultDBConnectionMeta) throws DAOException {
		try {
			// This connection comes straight from the connection manager, outside the thread's
			// session, and is closed in finally; any failure, including a DAORuntimeException,
			// becomes a DAOException.
			Connection connection = dbConnectionManager.getConnection(defaultDBConnectionMeta);
			try {
				return fetchFields(connection, queryMeta);
			} finally {
				connection.close();
			}
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	/**
	 * Runs each ";"-separated statement in order. A failure is thrown unchecked, with its cause.
	 */
	@Override
	public void executeSqlScript(String script) {
		try {
			inSession(connection -> {
				Statement statement = connection.createStatement();
				try {
					// StringUtils.split drops empty pieces between adjacent ';', and blank pieces
					// are skipped; all statements share one Statement.
					for (String sql : StringUtils.split(script, ';')) {
						if (!StringUtils.isBlank(sql)) {
							statement.execute(sql);
						}
					}
				} finally {
					statement.close();
				}
				return null;
			});
		} catch (DAOException e) {
			// The DAOException's own cause is passed on, so callers see the underlying exception
			// rather than the wrapper.
			throw new IllegalStateException(e.getMessage(), e.getCause());
		}
	}

	private <T> T inSession(SessionWork<T> work) throws DAOException {
		try {
			// Each open is matched by exactly one close in the finally, even when the work throws,
			// which keeps the thread's reference count balanced.
			daoSessionManager.openSession();
			try {
				return work.run(daoSessionManager.getActiveSession().getConnection());
			} finally {
				daoSessionManager.closeSession();
			}
		} catch (DAOException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException(e);
		}
	}

	private PreparedStatement prepare(Connection connection, String sql, Object[] parameters) throws Exception {
		PreparedStatement statement = connection.prepareStatement(sql);
		// JDBC positions start at 1, so parameters[0] binds the first "?"; a null array binds
		// nothing.
		for (int i = 0; parameters != null && i < parameters.length; i++) {
			statement.setObject(i + 1, parameters[i]);
		}
		return statement;
	}

	/**
	 * Rows from firstRow on, and below maxRows where that is above zero.
	 */
	private List<Object> query(Connection connection, String sql, Object[] parameters, Class beanClazz, int firstRow, int maxRows)
			throws Exception {
		PreparedStatement statement = prepare(connection, sql, parameters);
		try {
			// The cap counts from the first row, not from firstRow, which is why pagination passes
			// firstRow plus the page size.
			statement.setMaxRows(Math.max(maxRows, 0));
			return readRows(statement.executeQuery(), beanClazz, firstRow);
		} finally {
			statement.close();
		}
	}

	/**
	 * A row is a bean whose properties are named as the columns, case and underscores aside, or,
	 * with no bean class, a Map keyed by column label whose look-ups ignore case.
	 */
	private List<Object> readRows(ResultSet resultSet, Class beanClazz, int firstRow) throws Exception {
		ResultSetMetaData metaData = resultSet.getMetaData();
		// Keys each bean property by its lowered, underscore-free name, so column ORDER_ID and
		// property orderId both key as "orderid".
		Map<String, String> propertyNames = new HashMap<String, String>();
		if (beanClazz != null) {
			for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(beanClazz)) {
				propertyNames.put(columnKey(descriptor.getName()), descriptor.getName());
			}
		}
		List<Object> rows = new ArrayList<Object>();
		for (int rowNo = 0; resultSet.next(); rowNo++) {
			// Rows before firstRow are still fetched from the driver, then dropped.
			if (rowNo < firstRow) {
				continue;
			}
			// Two labels that differ only in case share one entry, and the later column wins. With
			// a bean class, this map goes unused.
			Map<String, Object> map = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
			// newInstance needs a public no-argument constructor on the bean class.
			Object row = beanClazz == null ? map : beanClazz.newInstance();
			for (int i = 1; i <= metaData.getColumnCount(); i++) {
				String label = metaData.getColumnLabel(i);
				if (beanClazz == null) {
					map.put(label, resultSet.getObject(i));
				} else if (propertyNames.containsKey(columnKey(label))) {
					ClassUtilities.setPropertyValue(row, propertyNames.get(columnKey(label)), resultSet.getObject(i));
				}
			}
			rows.add(row);
		}
		resultSet.close();
		return rows;
	}

	private static String columnKey(String name) {
		return StringUtils.remove(name, '_').toLowerCase();
	}

	private void runCallbacks(JDBCQueryMeta queryMeta, List<Object> rows) throws DAOException {
		if (queryMeta.getCallbackList() == null) {
			return;
		}
		// Every callback sees each row in turn, in list order, before any of them gets the whole
		// list.
		for (Object row : rows) {
			for (DAOQueryCallback callback : queryMeta.getCallbackList()) {
				callback.handleRow(row);
			}
		}
		// Called once per callback with the full list, even when it is empty.
		for (DAOQueryCallback callback : queryMeta.getCallbackList()) {
			callback.handleAfterLoadedAllData(rows);
		}
	}

	private List<JDBCQueryRSFieldMeta> fetchFields(Connection connection, JDBCQueryMeta queryMeta) throws Exception {
		PreparedStatement statement = prepare(connection, queryMeta.getSql(), queryMeta.getParameters());
		try {
			// The metadata comes from the prepared statement, without running the query.
			ResultSetMetaData metaData = statement.getMetaData();
			List<JDBCQueryRSFieldMeta> fields = new ArrayList<JDBCQueryRSFieldMeta>();
			for (int i = 1; i <= metaData.getColumnCount(); i++) {
				JDBCQueryRSFieldMeta field = new JDBCQueryRSFieldMeta();
				field.setLabel(metaData.getColumnLabel(i));
				field.setSqlType(metaData.getColumnType(i));
				fields.add(field);
			}
			return fields;
		} finally {
			statement.close();
		}
	}

	public void setDaoSessionManager(DAOSessionManager daoSessionManager) {
		this.daoSessionManager = daoSessionManager;
	}

	public void setDbConnectionManager(DBConnectionManager dbConnectionManager) {
		this.dbConnectionManager = dbConnectionManager;
	}
}

/*
 * Wraps one JDBC connection as a session with manual commits. open takes a connection from the
 * connection manager and turns auto-commit off; commit and rollback act on that connection; close
 * rolls back whatever was not committed, then releases it. SQLExceptions come back as
 * DAORuntimeException, and the connection is null until open runs.
 */
package evdalio.core.dao.impl;

import java.sql.Connection;
import java.sql.SQLException;

import evdalio.core.dao.DAOSession;
import evdalio.core.dao.DBConnectionManager;
import evdalio.core.dao.exception.DAORuntimeException;
import evdalio.core.dao.meta.DBConnectionMeta;

/**
 * A session on one connection, whose transaction ends at commit or rollback.
 */
public class DAOSessionImpl implements DAOSession {

	private DBConnectionMeta connectionMeta;

	private DBConnectionManager dbConnectionManager;

	private Connection connection;

	public DAOSessionImpl(DBConnectionMeta connectionMeta, DBConnectionManager dbConnectionManager) {
		this.connectionMeta = connectionMeta;
		this.dbConnectionManager = dbConnectionManager;
	}

	@Override
	public void open() throws DAORuntimeException {
		connection = dbConnectionManager.getConnection(connectionMeta);
		try {
			// With auto-commit off, every statement run on this session stays pending until
			// commit.
			connection.setAutoCommit(false);
		} catch (SQLException e) {
			throw new DAORuntimeException(e);
		}
	}

	@Override
	public void commit() throws DAORuntimeException {
		try {
			connection.commit();
		} catch (SQLException e) {
			throw new DAORuntimeException(e);
		}
	}

	@Override
	public void rollback() throws DAORuntimeException {
		try {
			connection.rollback();
		} catch (SQLException e) {
			throw new DAORuntimeException(e);
		}
	}

	/**
	 * Rolls back what was not committed, then releases the connection.
	 */
	@Override
	public void close() throws DAORuntimeException {
		try {
			// releaseConnection sits in finally so the connection closes even when the rollback
			// throws.
			rollback();
		} finally {
			releaseConnection();
		}
	}

	@Override
	public Connection getConnection() {
		return connection;
	}

	@Override
	public DBConnectionMeta getConnectionMeta() {
		return connectionMeta;
	}

	@Override
	public void releaseConnection() throws DAORuntimeException {
		try {
			connection.close();
		} catch (SQLException e) {
			throw new DAORuntimeException(e);
		}
	}
}

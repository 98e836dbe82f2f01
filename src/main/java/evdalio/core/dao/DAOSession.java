package evdalio.core.dao;

import java.sql.Connection;

import evdalio.core.dao.exception.DAORuntimeException;
import evdalio.core.dao.meta.DBConnectionMeta;

/**
 * One unit of work over one connection. open fetches a connection and begins a transaction, commit
 * or rollback ends it, and close recalls the session. releaseConnection frees only the attached
 * connection.
 */
public interface DAOSession {

	/**
	 * open a database session,which will fetch a database connection and begin
	 * a transaction.
	 * 
	 * @throws DAORuntimeException
	 */
	public void open() throws DAORuntimeException;

	/**
	 * commit the changes in the session
	 * 
	 * @throws DAORuntimeException
	 */
	public void commit() throws DAORuntimeException;

	/**
	 * rollback all the changes in the session
	 * 
	 * @throws DAORuntimeException
	 */
	public void rollback() throws DAORuntimeException;

	/**
	 * close the session, which will recall the database session
	 * 
	 * @throws DAORuntimeException
	 */
	public void close() throws DAORuntimeException;

	/**
	 * get the database connection of the session
	 * 
	 * @return a java.sql.Connection object.
	 */
	public Connection getConnection();

	/**
	 * get the meta data of the session
	 * 
	 * @return a DBConnectionMeta object
	 */
	public DBConnectionMeta getConnectionMeta();

	/**
	 * release the database connection attached to this session
	 * 
	 * @throws DAORuntimeException
	 */
	public void releaseConnection() throws DAORuntimeException;

}

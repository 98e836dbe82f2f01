package evdalio.core.dao;

import evdalio.core.dao.exception.DAORuntimeException;

/**
 * Transaction control on the current session. Call begin before commit or rollback.
 */
public interface DAOTransactionManager {

	/**
	 * begin a transaction
	 * 
	 * @throws DAORuntimeException
	 *             on any unexpected exception
	 */
	public void begin() throws DAORuntimeException;

	/**
	 * commit all the changes in session
	 * 
	 * @throws DAORuntimeException
	 */
	public void commit() throws DAORuntimeException;

	/**
	 * rollback all the changes in session
	 * 
	 * @throws DAORuntimeException
	 */
	public void rollback() throws DAORuntimeException;

}

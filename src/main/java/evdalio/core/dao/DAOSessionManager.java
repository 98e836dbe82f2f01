package evdalio.core.dao;

import evdalio.core.dao.exception.DAORuntimeException;

/**
 * Sessions nest. Each openSession must be paired with one closeSession, because nested sessions
 * share the parent connection through a reference count.
 */
public interface DAOSessionManager {

	/**
	 * open a session on the current active session. if there is no active
	 * session, open a new session on the default meta connection information.
	 * else, open a referenced session which will share the connection with the
	 * father session.
	 * 
	 * @throws DAORuntimeException
	 *             on any unexpected exception
	 */
	public void openSession() throws DAORuntimeException;

	/**
	 * close active session. if the session created a database connection, then
	 * close the connection. else just decrease the reference count.
	 * 
	 * @throws DAORuntimeException
	 */
	public void closeSession() throws DAORuntimeException;

	/**
	 * add an session configuration. when the session manager is started up, it
	 * will create a default session which will base on the configuration.
	 * 
	 * @param configFileName
	 *            - the path of the session configuration, the path is related
	 *            to the class path.
	 */
	public void addConfiguration(String configFileName);

	public void flush() throws DAORuntimeException;

	/**
	 * get the current active session.
	 * 
	 * @return the active session
	 */
	public DAOSession getActiveSession();

	public void doInit();

}

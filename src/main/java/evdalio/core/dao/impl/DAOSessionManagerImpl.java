/*
 * Keeps one session per thread in a ThreadLocal, together with a reference count. The first
 * openSession on a thread opens a session on the default connection; each further open only counts
 * up, and each closeSession counts down until zero closes the session. doInit must run first,
 * because it reads the connection properties files, registers their metas in the pool and picks
 * the default connection name. flush commits the active session; work that was not flushed is
 * rolled back when the last close ends the session.
 */
package evdalio.core.dao.impl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import evdalio.core.dao.DAOSession;
import evdalio.core.dao.DAOSessionManager;
import evdalio.core.dao.DBConnectionManager;
import evdalio.core.dao.DBConnectionMetaPool;
import evdalio.core.dao.exception.DAORuntimeException;
import evdalio.core.dao.meta.DBConnectionMeta;
import evdalio.core.utilities.ClassUtilities;

/**
 * One active session a thread; nested opens count references to it.
 */
public class DAOSessionManagerImpl implements DAOSessionManager {

	/**
	 * Read from each properties file under these keys, and set on the DBConnectionMeta properties
	 * of the same names.
	 */
	private static final String[] CONFIGURATION_KEYS = { "connectionName", "driverClass", "url", "userName", "password" };

	/**
	 * Class-path paths of the connection properties files, the default first
	 */
	private List<String> configFileNames = new ArrayList<String>();

	private String defaultConnectionName;

	private DBConnectionMetaPool dbConnectionMetaPool;

	private DBConnectionManager dbConnectionManager;

	private ThreadLocal<DAOSession> activeSession = new ThreadLocal<DAOSession>();

	private ThreadLocal<Integer> referenceCount = new ThreadLocal<Integer>();

	@Override
	public void openSession() throws DAORuntimeException {
		if (activeSession.get() == null) {
			DAOSession session = new DAOSessionImpl(dbConnectionMetaPool.getConnectionMeta(defaultConnectionName), dbConnectionManager);
			session.open();
			activeSession.set(session);
			referenceCount.set(0);
		}
		// Nesting: open, open, close, close gives counts 1, 2, 1, 0, and only the last close ends
		// the session.
		referenceCount.set(referenceCount.get() + 1);
	}

	@Override
	public void closeSession() throws DAORuntimeException {
		DAOSession session = activeSession.get();
		// A close with no session open on this thread does nothing.
		if (session == null) {
			return;
		}
		referenceCount.set(referenceCount.get() - 1);
		if (referenceCount.get() == 0) {
			// Thread state is cleared before session.close, so a close that throws still leaves
			// the thread without a dead session.
			activeSession.remove();
			referenceCount.remove();
			session.close();
		}
	}

	@Override
	public void addConfiguration(String configFileName) {
		configFileNames.add(configFileName);
	}

	@Override
	public void flush() throws DAORuntimeException {
		activeSession.get().commit();
	}

	@Override
	public DAOSession getActiveSession() {
		return activeSession.get();
	}

	/**
	 * Registers the connection meta of each configuration file in the pool.
	 */
	@Override
	public void doInit() {
		for (String configFileName : configFileNames) {
			Properties properties = new Properties();
			try {
				// A missing resource gives a null stream, which makes load throw and ends in the
				// IllegalStateException below.
				InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(configFileName);
				properties.load(is);
				is.close();
			} catch (Exception e) {
				throw new IllegalStateException("Cannot read session configuration " + configFileName, e);
			}
			DBConnectionMeta connectionMeta = new DBConnectionMeta();
			for (String key : CONFIGURATION_KEYS) {
				ClassUtilities.setPropertyValue(connectionMeta, key, properties.getProperty(key));
			}
			dbConnectionMetaPool.registerConnectionMeta(connectionMeta);
			// Only the first file's connection name becomes the default, and only when none was
			// set before.
			if (defaultConnectionName == null) {
				defaultConnectionName = connectionMeta.getConnectionName();
			}
		}
	}

	public void setDbConnectionMetaPool(DBConnectionMetaPool dbConnectionMetaPool) {
		this.dbConnectionMetaPool = dbConnectionMetaPool;
	}

	public void setDbConnectionManager(DBConnectionManager dbConnectionManager) {
		this.dbConnectionManager = dbConnectionManager;
	}
}

/*
 * Query callback with a per-row hook and a hook for the whole loaded collection.
 */
package evdalio.core.dao;

import java.util.Collection;

import evdalio.core.dao.exception.DAOException;

public interface DAOQueryCallback {

	public void handleAfterLoadedAllData(Collection collection) throws DAOException;
	
	public void handleRow(Object row) throws DAOException;

}

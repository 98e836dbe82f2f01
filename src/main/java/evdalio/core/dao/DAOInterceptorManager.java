/*
 * Runs interceptors on an object for a given operation and before/after phase, and registers
 * default CrudInterceptor instances.
 */
package evdalio.core.dao;

import evdalio.core.dao.exception.DAOException;
import evdalio.core.dao.exception.PersistenceException;

public interface DAOInterceptorManager {

	public void runInterceptor(Object object, DAOOperation daoOperation, DAOInterceptorType interceptorType) throws PersistenceException, DAOException;

	public void registerDefaultInterceptor(CrudInterceptor daoInterceptor);

}

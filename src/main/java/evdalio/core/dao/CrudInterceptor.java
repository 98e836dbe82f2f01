/*
 * Hooks an entity's CRUD lifecycle: each insert, update and delete gets a before and an after call
 * that may raise PersistenceException, while the find hooks receive the query criteria and may
 * raise DAOException.
 */
package evdalio.core.dao;

import evdalio.core.dao.exception.DAOException;
import evdalio.core.dao.exception.PersistenceException;

public interface CrudInterceptor<T> {

	public void beforeInsert(T po) throws PersistenceException;

	public void afterInsert(T po) throws PersistenceException;

	public void beforeUpdate(T po) throws PersistenceException;

	public void afterUpdate(T po) throws PersistenceException;

	public void beforeDelete(T po) throws PersistenceException;

	public void afterDelete(T po) throws PersistenceException;

	public void beforeFind(T criteria) throws DAOException;

	public void afterFind(T criteria) throws DAOException;

}

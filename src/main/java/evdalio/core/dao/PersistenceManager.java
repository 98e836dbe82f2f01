package evdalio.core.dao;

import java.util.Map;

import evdalio.core.dao.exception.PersistenceException;

/**
 * Writes persistent objects. Every method reports failure with PersistenceException.
 */
public interface PersistenceManager {

	public void insert(Object po) throws PersistenceException;

	public void update(Object po) throws PersistenceException;

	/**
	 * according to the principle key of the database record to update it. if
	 * the record don't exist, insert the new one.
	 * 
	 * @param po
	 */
	public void merge(Object po) throws PersistenceException;

	/**
	 * Like update, but fields that hold null are left out.
	 */
	public void updateWithoutNullValue(Object po) throws PersistenceException;

	public void delete(Object po) throws PersistenceException;

	public void insertOrUpdate(Object po) throws PersistenceException;

	public void deleteByAnyFields(String cascade, Map conditions) throws PersistenceException;

	public void batchDelete(Object condition) throws PersistenceException;

}

/*
 * Query contract over criteria objects: finders return a collection, a single object or a
 * Pagination page. Overloads also take field-name arrays with an exclude flag, a field number,
 * page number and size, or an extra condition string.
 */
package evdalio.core.dao;

import java.util.Collection;

import evdalio.core.dao.exception.DAOException;
import evdalio.core.dao.meta.Pagination;

public interface QueryManager {

	public Collection findByAnyCriteria(Object condition) throws DAOException;

	public Collection findByAnyCriteria(Object condition, boolean exclude, int queryFieldNo) throws DAOException;

	public Pagination findWithPagination(Object entity, int pageNo, int pageSize) throws DAOException;

	public Pagination findWithPagination(Object criteria, int pageNo, int pageSize, String extendCondition) throws DAOException;

	public Collection findByAnyCriteria(Object entity, String[] additionFields, boolean excludeAdditionFields) throws DAOException;

	public Object find(Object entity, String[] additionFields) throws DAOException;

	public Object find(Object criteria) throws DAOException;

	public Object find(Object entity, String[] exceptFields, boolean excludeExceptFields) throws DAOException;

}

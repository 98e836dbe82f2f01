/*
 * Loads data related to an object, selected either by a getter Method or by a property name.
 */
package evdalio.core.dao;

import java.lang.reflect.Method;

import evdalio.core.dao.exception.DAOException;

public interface DAOQueryHelper {

	public Object loadRelatedData(Object block, Method getter, boolean ignoreRelated)
			throws DAOException;

	public Object loadRelatedDataByPropertyName(Object block, String propertyName, boolean ignoreRelated)
			throws DAOException;

}

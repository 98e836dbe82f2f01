/*
 * Kinds of data operation, including an update that skips null values, and find.
 */
package evdalio.core.dao;

public enum DAOOperation {
	INSERT,UPDATE,DELETE,UPDATE_WITHOUT_NULLVALUE,FIND;
	
}

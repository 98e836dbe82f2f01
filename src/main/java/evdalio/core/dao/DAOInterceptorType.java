/*
 * Marks whether an interceptor run precedes or follows the operation.
 */
package evdalio.core.dao;

public enum DAOInterceptorType {
	BEFORE,AFTER;
}

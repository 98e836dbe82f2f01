/*
 * String constants naming DAO error codes, one per failure category.
 */
package evdalio.core.dao.exception;

public interface DAOExceptionCode {
	String DB_RUNTIME_EXCEPTION = "DAO_EX_0000";
	String REFLECTION_EXCEPTION = "DAO_EX_0001";
	String NUMBER_SYSTEM_EXCEPTION = "DAO_EX_0002";
}

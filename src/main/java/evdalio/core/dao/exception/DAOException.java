/*
 * Checked DAO-layer exception built from either a message or a wrapped cause.
 */
package evdalio.core.dao.exception;

public class DAOException extends DAORuntimeException {
	public DAOException(String exceptionCause) {
		super(exceptionCause);
	}

	public DAOException(Exception e) {
		super(e);
	}
}

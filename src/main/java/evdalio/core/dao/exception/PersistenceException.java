/*
 * Checked persistence-failure exception sharing the DAO base type, built from a message or a
 * cause.
 */
package evdalio.core.dao.exception;

public class PersistenceException extends DAORuntimeException {
	public PersistenceException(String exceptionCause) {
		super(exceptionCause);
	}

	public PersistenceException(Exception e) {
		super(e);
	}
}

/*
 * Base checked exception for the DAO layer, built from a message or a wrapped cause.
 */
package evdalio.core.dao.exception;

public class DAORuntimeException extends Exception {
	public DAORuntimeException(String exceptionCause) {
		super(exceptionCause);
	}

	public DAORuntimeException(Exception e) {
		super(e);
	}
}

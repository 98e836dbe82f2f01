/*
 * Each instance writes through the "evdalio.core" java.util.logging logger, debug at FINE and
 * errors at SEVERE. The Throwable form logs the exception's message together with its stack trace.
 */
package evdalio.core.trace;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The tracer that components get by setter, over java.util.logging.
 */
public class TraceProducer {

	private Logger logger = Logger.getLogger("evdalio.core");

	public boolean isDebugEnabled() {
		return logger.isLoggable(Level.FINE);
	}

	public void logDebug(String message) {
		logger.fine(message);
	}

	public void logError(String message) {
		logger.severe(message);
	}

	public void logError(Throwable e) {
		logger.log(Level.SEVERE, e.getMessage(), e);
	}
}

package evdalio.core.ioc;

import java.util.Map;

/**
 * Wraps a component that the container hands out.
 */
public interface MIOCAopAdviser {

	/**
	 * Returns what callers get in place of the caller object.
	 */
	public Object interceptCaller(String callerComponent, String callerService, Object caller, Class componentClass, Map context, String componentName, String serviceName)
			throws Exception;

}

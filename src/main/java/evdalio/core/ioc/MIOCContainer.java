package evdalio.core.ioc;

import java.util.HashMap;
import java.util.Map;

/**
 * Services by name.
 */
public class MIOCContainer {

	private Map<String, Object> services = new HashMap<String, Object>();

	/**
	 * The service registered under the name, or null.
	 */
	public Object getService(String serviceName) {
		return services.get(serviceName);
	}

	public void registerService(String serviceName, Object service) {
		services.put(serviceName, service);
	}
}

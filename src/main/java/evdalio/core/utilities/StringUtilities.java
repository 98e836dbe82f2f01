package evdalio.core.utilities;

import org.apache.commons.lang.StringUtils;

/**
 * String helpers.
 */
public class StringUtilities {

	/**
	 * "orderId" gives "order_id".
	 */
	public static String recoverUnderscorePropertyName(String propertyName) {
		return propertyName.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
	}

	/**
	 * "a.b" split by "." gives {"a", "b"}.
	 */
	public static String[] splitString2Array(String text, String separator) {
		return StringUtils.splitByWholeSeparator(text, separator);
	}
}

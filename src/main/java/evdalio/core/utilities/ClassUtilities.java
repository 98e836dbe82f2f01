package evdalio.core.utilities;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * Class and bean property helpers.
 */
public class ClassUtilities {

	/**
	 * The class itself, or the superclass of a generated subclass (a name holding "$$").
	 */
	public static Class getCanonicalClazz(Class clazz) {
		return clazz.getName().contains("$$") ? clazz.getSuperclass() : clazz;
	}

	/**
	 * A bean property or a Map entry; null where there is none.
	 */
	public static Object getPropertyValue(Object bean, String propertyName) {
		try {
			return PropertyUtils.getProperty(bean, propertyName);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Sets a bean property or a Map entry, converting the value to the property's type.
	 */
	public static void setPropertyValue(Object bean, String propertyName, Object value) {
		try {
			BeanUtils.setProperty(bean, propertyName, value);
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot set property " + propertyName, e);
		}
	}
}

/*
 * Container annotation that lets one class carry several DAOInterceptor entries; it is retained at
 * runtime and inherited by subclasses.
 */
package evdalio.core.dao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface DAOInterceptors {

	public DAOInterceptor[] interceptors();

}

/*
 * Runtime-visible, class-level annotation that names one interceptor for a type; subclasses
 * inherit it through @Inherited.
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
public @interface DAOInterceptor {

	public String interceptor();

}

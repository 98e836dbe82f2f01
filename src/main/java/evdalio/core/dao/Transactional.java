/*
 * Runtime-retained, member-less marker for types; @Inherited passes it on to subclasses of an
 * annotated class.
 */
package evdalio.core.dao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Target(ElementType.TYPE)
public @interface Transactional {

}

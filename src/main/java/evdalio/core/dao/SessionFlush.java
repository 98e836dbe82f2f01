/*
 * Method marker: DAOTransactionAdviser flushes the session when an intercepted call to a method
 * carrying it returns normally.
 */
package evdalio.core.dao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Target(ElementType.METHOD)
public @interface SessionFlush {

}

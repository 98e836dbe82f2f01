package evdalio.core.ioc.aop.meta;

/**
 * When an aspect's action runs relative to the matching method.
 */
public enum MIOCAopAdvice {
	BEFORE,AFTER;
}

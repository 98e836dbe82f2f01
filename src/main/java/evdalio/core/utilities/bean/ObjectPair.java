/*
 * Holds two objects fixed at construction, with getters only; with no equals or hashCode of its
 * own, pairs compare by identity.
 */
package evdalio.core.utilities.bean;

/**
 * Two objects held together.
 */
public class ObjectPair {

	private Object firstObj;

	private Object secondObj;

	public ObjectPair(Object firstObj, Object secondObj) {
		this.firstObj = firstObj;
		this.secondObj = secondObj;
	}

	public Object getFirstObj() {
		return firstObj;
	}

	public Object getSecondObj() {
		return secondObj;
	}
}

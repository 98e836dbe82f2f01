package evdalio.core.utilities;

import java.util.Collection;

/**
 * Collection helpers.
 */
public class CollectionUtilities {

	/**
	 * Adds the element unless it is null.
	 */
	public static <T> void safeAdd(Collection<T> collection, T element) {
		if (element != null) {
			collection.add(element);
		}
	}
}

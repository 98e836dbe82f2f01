package evdalio.core.dao;

import java.util.Collection;

/**
 * Injector of the test DAO file: counts the rows it is handed.
 */
public class RowCounter implements DAOQueryCallback {

	public int rows;

	public int loaded = -1;

	public void handleRow(Object row) {
		rows++;
	}

	public void handleAfterLoadedAllData(Collection collection) {
		loaded = collection.size();
	}
}

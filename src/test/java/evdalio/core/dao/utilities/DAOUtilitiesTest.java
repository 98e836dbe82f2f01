/*
 * Checks how DAOUtilities builds table names, aliases and select fields from dictionary metadata,
 * and how it reads a result column by property name.
 */
package evdalio.core.dao.utilities;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import evdalio.core.datadict.impl.DataDictionaryManagerImpl;
import evdalio.core.datadict.meta.DataEntityMeta;
import evdalio.core.datadict.meta.DataFieldMeta;
import evdalio.core.ioc.MKernelIOCFactory;

public class DAOUtilitiesTest {

	private DataFieldMeta amount = new DataFieldMeta();

	@Before
	public void setUp() {
		DataDictionaryManagerImpl dictionary = new DataDictionaryManagerImpl();
		DataEntityMeta order = new DataEntityMeta();
		order.setName("order");
		order.setDbTableName("ORDERS");
		// The dictionary is registered in the IOC container as dataDictionaryManager, and in it
		// the entity order maps to the table ORDERS.
		dictionary.registerEntityMeta(order);
		MKernelIOCFactory.getIocContainer().registerService("dataDictionaryManager", dictionary);
		amount.setEntityName("order");
		amount.setDbFieldName("AMOUNT");
	}

	@Test
	public void namesComeFromTheDictionary() {
		assertEquals("ORDERS", DAOUtilities.getDbTableName(amount));
		// For sum on ORDERS.AMOUNT the expected alias is s_ORDERSAMOUNT; once an alias is set,
		// getDBField gives table.column as alias.
		amount.setFunc("sum");
		assertEquals("s_ORDERSAMOUNT", DAOUtilities.getFunctionAlias(amount));
		amount.setAlias("amt");
		assertEquals("ORDERS.AMOUNT as amt", DAOUtilities.getDBField(amount));
		// The entity selector sales.order takes over from the dictionary table name and becomes
		// SALES_ORDER.
		amount.setEntitySelector("sales.order");
		assertEquals("SALES_ORDER", DAOUtilities.getDbTableName(amount));

		Map<String, Object> row = new HashMap<String, Object>();
		row.put("order_id", 5);
		// The property orderId is read from the column key order_id.
		assertEquals(5, DAOUtilities.<Integer> getResultFieldData(row, "order", "orderId").intValue());
	}
}

/*
 * Checks DAOMetaManagerImpl on two jobs: loading the test DAO file under the h2 key, and merging
 * and copying metas.
 */
package evdalio.core.dao.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import evdalio.core.dao.Person;
import evdalio.core.dao.RowCounter;
import evdalio.core.dao.exception.DAORuntimeException;
import evdalio.core.dao.meta.JDBCBaseMeta;
import evdalio.core.dao.meta.JDBCQueryMeta;
import evdalio.core.trace.TraceProducer;
import evdalio.core.utilities.bean.ObjectPair;

public class DAOMetaManagerImplTest {

	private DAOMetaManagerImpl manager = new DAOMetaManagerImpl();

	/**
	 * findPerson comes back with its SQL, bean class Person, parameter names id and name with only
	 * name optional, and a RowCounter as its first callback. An unknown name throws
	 * DAORuntimeException.
	 */
	@Test
	public void registerPathReadsQueriesIncludesAndInjectors() throws Exception {
		manager.setTracer(new TraceProducer());
		manager.registerPath(new ObjectPair[] { new ObjectPair("dao/test-dao.xml", "h2") });
		JDBCQueryMeta query = (JDBCQueryMeta) manager.loadMeta("findPerson");
		assertEquals("select id, name, status from person where id >= ? order by id", query.getSql());
		assertEquals(Person.class, query.getBeanClazz());
		assertArrayEquals(new String[] { "id", "name" }, query.getParamNames());
		assertArrayEquals(new String[] { "name" }, query.getOptionalParams());
		assertTrue(query.getCallbackList().get(0) instanceof RowCounter);
		assertEquals("select count(*) from person where status = 1", manager.loadMeta("countPerson").getSql());
		try {
			manager.loadMeta("unknown");
			fail();
		} catch (DAORuntimeException e) {
		}
	}

	/**
	 * append adds the appender's SQL to the source's and joins parameters, parameter names and
	 * optional names in order: id, then name and status. Only name is optional because it was
	 * added with true.
	 */
	@Test
	public void appendAndCloneCopyInOrder() {
		JDBCBaseMeta source = new JDBCBaseMeta();
		source.setSql("select * from person where id = ?");
		source.setParameters(new Object[] { 1 });
		manager.addParamName(source, "id", false);
		JDBCBaseMeta appender = new JDBCBaseMeta();
		appender.setSql(" and name = ? and status = ?");
		appender.setParameters(new Object[] { "a", "b" });
		manager.addParamName(appender, "name", true);
		manager.addParamName(appender, "status", false);
		manager.append(source, appender);
		assertEquals("select * from person where id = ? and name = ? and status = ?", source.getSql());
		assertArrayEquals(new Object[] { 1, "a", "b" }, source.getParameters());
		assertArrayEquals(new String[] { "id", "name", "status" }, source.getParamNames());
		assertArrayEquals(new String[] { "name" }, source.getOptionalParams());

		JDBCQueryMeta query = new JDBCQueryMeta();
		query.setSql("select 1");
		query.setPageSize(20);
		query.setParameters(new Object[] { 1 });
		// cloneQueryMeta copies the SQL and the page size but leaves the parameters null, so bound
		// values must be set again on each copy.
		JDBCQueryMeta copy = manager.cloneQueryMeta(query);
		assertEquals("select 1", copy.getSql());
		assertEquals(20, copy.getPageSize());
		assertNull(copy.getParameters());
		assertEquals("select 1", manager.cloneMeta(query).getSql());
	}
}

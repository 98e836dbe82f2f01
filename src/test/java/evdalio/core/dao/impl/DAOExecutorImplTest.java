/*
 * Runs DAOExecutorImpl against an in-memory H2 database, covering nested sessions and rollback,
 * queries from a definition or from text with named values, pagination, result-set field metadata,
 * script failures, the transaction proxy and dictionary descriptions of mapped fields. The
 * executor, session manager, pool and meta manager are static and wired once in wire, so the
 * static nested PersonServiceImpl can reach them. Before each test, setUp rebuilds the person
 * table with ids 1 to 5 inside a flushed session, so the counts in every test start at 5.
 */
package evdalio.core.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.Types;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import evdalio.core.dao.Person;
import evdalio.core.dao.RowCounter;
import evdalio.core.dao.SessionFlush;
import evdalio.core.dao.adviser.DAOTransactionAdviser;
import evdalio.core.dao.exception.DAOException;
import evdalio.core.dao.meta.JDBCBaseMeta;
import evdalio.core.dao.meta.JDBCQueryMeta;
import evdalio.core.dao.meta.JDBCQueryRSFieldMeta;
import evdalio.core.dao.meta.Pagination;
import evdalio.core.dao.utilities.DAOUtilities;
import evdalio.core.datadict.DataFieldDescMapper;
import evdalio.core.datadict.impl.DataDictionaryManagerImpl;
import evdalio.core.datadict.meta.DataEntityMeta;
import evdalio.core.datadict.meta.DataFieldMeta;
import evdalio.core.ioc.MKernelIOCFactory;
import evdalio.core.trace.TraceProducer;
import evdalio.core.utilities.ClassUtilities;
import evdalio.core.utilities.bean.ObjectPair;

public class DAOExecutorImplTest {

	public interface PersonService {
		@SessionFlush
		void addPerson(long id, String name) throws DAOException;

		@SessionFlush
		void addPersonAndFail(long id) throws DAOException;

		boolean inSession();
	}

	/**
	 * addPersonAndFail inserts a row and then throws, so the proxy test can check that the insert
	 * is rolled back; inSession reports whether a session is open on the calling side.
	 */
	public static class PersonServiceImpl implements PersonService {
		public void addPerson(long id, String name) throws DAOException {
			executor.executeUpdate(insert(id, name));
		}

		public void addPersonAndFail(long id) throws DAOException {
			addPerson(id, "failed");
			throw new IllegalStateException("failed on purpose");
		}

		public boolean inSession() {
			return sessionManager.getActiveSession() != null;
		}
	}

	/**
	 * Kept as a field so tests can read the connection meta named test.
	 */
	private static DBConnectionMetaPoolImpl pool = new DBConnectionMetaPoolImpl();

	private static DAOSessionManagerImpl sessionManager = new DAOSessionManagerImpl();

	private static DAOExecutorImpl executor = new DAOExecutorImpl();

	private static DAOMetaManagerImpl metaManager = new DAOMetaManagerImpl();

	@BeforeClass
	public static void wire() {
		DBConnectionManagerImpl connectionManager = new DBConnectionManagerImpl();
		sessionManager.setDbConnectionMetaPool(pool);
		sessionManager.setDbConnectionManager(connectionManager);
		sessionManager.addConfiguration("dao/test-h2.properties");
		sessionManager.doInit();
		executor.setDaoSessionManager(sessionManager);
		executor.setDbConnectionManager(connectionManager);
		metaManager.setTracer(new TraceProducer());
		metaManager.registerPath(new ObjectPair[] { new ObjectPair("dao/test-dao.xml", "h2") });
	}

	@Before
	public void setUp() throws Exception {
		// Dropping and recreating the table discards rows that earlier tests left behind.
		executor.executeSqlScript("drop table if exists person; create table person(id bigint primary key, name varchar(20), status int)");
		// The inserts are wrapped in a session and flushed because, as the first test shows, an
		// update made outside any session is not kept.
		sessionManager.openSession();
		for (int i = 1; i <= 5; i++) {
			executor.executeUpdate(insert(i, "p" + i));
		}
		sessionManager.flush();
		sessionManager.closeSession();
	}

	private static JDBCBaseMeta insert(long id, String name) {
		JDBCBaseMeta meta = new JDBCBaseMeta();
		meta.setSql("insert into person(id, name, status) values (?, ?, ?)");
		// Status is id % 2, so ids 1, 3 and 5 get status 1 and ids 2 and 4 get 0; the
		// temporary-table and description tests rely on this split.
		meta.setParameters(new Object[] { id, name, id % 2 });
		return meta;
	}

	private static int count() throws DAOException {
		// Counts every row of person with a text query that binds no values; inside an open
		// session it also sees unflushed rows.
		return executor.executeQuery("select * from person", Collections.emptyMap()).size();
	}

	/**
	 * Two openSession calls nest on one connection, and the inner closeSession leaves it open. Row
	 * 6 was flushed and survives. Row 7 was not flushed and is gone once the outer closeSession
	 * closes the connection, which brings the count back to 6. Row 8, written with no session
	 * open, is not kept either.
	 */
	@Test
	public void sessionsNestOnOneConnectionAndRollBackUnflushedWork() throws Exception {
		assertEquals("jdbc:h2:mem:dao;DB_CLOSE_DELAY=-1", pool.getConnectionMeta("test").getUrl());
		assertNull(sessionManager.getActiveSession());
		sessionManager.openSession();
		Connection connection = sessionManager.getActiveSession().getConnection();
		sessionManager.openSession();
		assertSame(connection, sessionManager.getActiveSession().getConnection());
		executor.executeUpdate(insert(6, "flushed"));
		sessionManager.flush();
		sessionManager.closeSession();
		assertFalse(connection.isClosed());
		executor.executeUpdate(insert(7, "lost"));
		assertEquals(7, count());
		sessionManager.closeSession();
		assertTrue(connection.isClosed());
		assertNull(sessionManager.getActiveSession());
		assertEquals(6, count());
		executor.executeUpdate(insert(8, "alone"));
		assertEquals(6, count());
	}

	/**
	 * findPerson selects ids of 2 and above, which is four rows, and setMaxSize(3) caps the list
	 * at three; the counter sees three rows in handleRow and a collection of three afterwards. The
	 * int status column arrives in Person as the string 0. The changes are made on the copy from
	 * cloneQueryMeta, and setCallbackList replaces the callbacks the definition brings.
	 */
	@Test
	public void queryFromDefinitionMapsBeansAndRunsCallbacks() throws Exception {
		JDBCQueryMeta query = metaManager.cloneQueryMeta((JDBCQueryMeta) metaManager.loadMeta("findPerson"));
		RowCounter counter = new RowCounter();
		query.setCallbackList(Arrays.asList(new RowCounter[] { counter }));
		query.setParameters(new Object[] { 2 });
		query.setMaxSize(3);
		List<Person> persons = (List<Person>) executor.executeQuery(query);
		assertEquals(3, persons.size());
		assertEquals(Long.valueOf(2), persons.get(0).getId());
		assertEquals("p2", persons.get(0).getName());
		assertEquals("0", persons.get(0).getStatus());
		assertEquals(3, counter.rows);
		assertEquals(3, counter.loaded);
	}

	/**
	 * Only :name is bound, and the test expects just the p3 row, read back under the key Id.
	 */
	@Test
	public void queryFromTextBindsNamedValues() throws Exception {
		List<Map> rows = (List<Map>) executor.executeQuery("select id, name from person where name = :name or id = :id",
				Collections.singletonMap("name", (Object) "p3"));
		assertEquals(1, rows.size());
		assertEquals(3L, rows.get(0).get("Id"));

		// A local temporary table belongs to one connection, so the create and the select run
		// inside one session. With the extra true argument the create statement is expected to
		// give an empty list, and status 1 copies rows 1, 3 and 5.
		sessionManager.openSession();
		try {
			List<Map> created = (List<Map>) executor.executeQuery("create local temporary table odd as select * from person where status = :status",
					Collections.singletonMap("status", (Object) 1), true);
			assertTrue(created.isEmpty());
			assertEquals(3, executor.executeQuery("select * from odd", Collections.emptyMap()).size());
		} finally {
			sessionManager.closeSession();
		}
	}

	/**
	 * Page 2 of size 2 skips ids 1 and 2 and holds 3 and 4. getTotalCount is 5, the count of every
	 * match rather than of the page. The row keys here are upper-case, as in ID.
	 */
	@Test
	public void paginationGivesOnePageAndTheTotal() throws Exception {
		JDBCQueryMeta query = new JDBCQueryMeta();
		query.setSql("select id from person where id > ? order by id");
		query.setParameters(new Object[] { 0 });
		query.setPageNo(2);
		query.setPageSize(2);
		Pagination page = executor.executePaginationQuery(query);
		assertEquals(5, page.getTotalCount());
		assertEquals(3L, ((Map) page.getDatas().iterator().next()).get("ID"));
		assertEquals(2, page.getDatas().size());
	}

	/**
	 * fetchFields reads column metadata without binding the ? value, and the alias title comes
	 * back as the label TITLE. The second form takes the connection meta named test directly.
	 */
	@Test
	public void fetchFieldsReadsColumnsInBothForms() throws Exception {
		JDBCQueryMeta query = new JDBCQueryMeta();
		query.setSql("select id, name as title from person where id = ?");
		List<JDBCQueryRSFieldMeta> fields = executor.fetchFields(query);
		assertEquals("TITLE", fields.get(1).getLabel());
		assertEquals(Types.VARCHAR, fields.get(1).getSqlType());
		assertEquals(Types.BIGINT, executor.fetchFields(query, pool.getConnectionMeta("test")).get(0).getSqlType());
	}

	/**
	 * The second statement names a table that does not exist, and the failure is expected as an
	 * IllegalStateException whose cause is the SQLException.
	 */
	@Test
	public void scriptFailureIsThrownWithItsCause() {
		try {
			executor.executeSqlScript("select 1; select * from nothing");
			fail();
		} catch (IllegalStateException e) {
			assertTrue(e.getCause() instanceof java.sql.SQLException);
		}
	}

	/**
	 * With the pattern add*, addPerson runs in a flushed session, so row 10 stays and the count is
	 * 6. addPersonAndFail inserts row 11 and throws; the same exception reaches the caller and the
	 * row is rolled back, which leaves the count at 6. inSession matches no pattern and sees no
	 * open session, so every session the proxy opened was closed.
	 */
	@Test
	public void transactionProxyRunsMatchingMethodsInAFlushedSession() throws Exception {
		DAOTransactionAdviser adviser = new DAOTransactionAdviser();
		adviser.setTracer(new TraceProducer());
		adviser.setDaoSessionManager(sessionManager);
		adviser.setTransactionMethodPatterns(new String[] { "add*" });
		PersonService service = (PersonService) adviser.interceptCaller(null, null, new PersonServiceImpl(), PersonServiceImpl.class, null,
				"personComponent", "personService");
		service.addPerson(10, "proxied");
		assertEquals(6, count());
		try {
			service.addPersonAndFail(11);
			fail();
		} catch (IllegalStateException e) {
			assertEquals("failed on purpose", e.getMessage());
		}
		assertEquals(6, count());
		assertFalse(service.inSession());
	}

	/**
	 * The entity person names statusMapper as the description mapper of status, and both the
	 * dictionary and the mapper are registered by name in the IOC container. For id 1, status 1
	 * maps to active; for id 2 the mapper returns null and the value stays 0.
	 */
	@Test
	public void mappedFieldsGetTheirDescriptions() throws Exception {
		DataDictionaryManagerImpl dictionary = new DataDictionaryManagerImpl();
		DataEntityMeta entity = new DataEntityMeta();
		entity.setName("person");
		DataFieldMeta status = new DataFieldMeta();
		status.setName("status");
		status.setDescMapper("statusMapper");
		entity.getFieldMetas().add(status);
		dictionary.registerEntityMeta(entity);
		MKernelIOCFactory.getIocContainer().registerService("dataDictionaryManager", dictionary);
		MKernelIOCFactory.getIocContainer().registerService("statusMapper", new DataFieldDescMapper() {
			public String loadDescription(Object row, String fieldName, String[] filterFields) {
				return "1".equals(ClassUtilities.getPropertyValue(row, fieldName)) ? "active" : null;
			}
		});
		JDBCQueryMeta query = new JDBCQueryMeta();
		query.setSql("select id, status from person where id < 3 order by id");
		query.setBeanClazz(Person.class);
		// The mapped field is named as entity.field, here person.status.
		DAOUtilities.addMappingFields(Arrays.asList("person.status"), query);
		List<Person> persons = (List<Person>) executor.executeQuery(query);
		assertEquals("active", persons.get(0).getStatus());
		assertEquals("0", persons.get(1).getStatus());
	}
}

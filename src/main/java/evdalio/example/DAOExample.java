/*
 * Wires a session manager, a SQL executor and a query-definition manager onto the H2 database set
 * up by example/h2.properties, creates a book table, inserts three books through a writer wrapped
 * by DAOTransactionAdviser, then reads them back with the findBooks definition, once as a full
 * list and once as one page. The session manager and the executor share one
 * DBConnectionManagerImpl, and both are registered in the IOC container before the transaction
 * proxy is built. Inserts go through the proxy because the executor test shows that an update made
 * outside any session is not kept.
 */
package evdalio.example;

import evdalio.core.dao.DAOComponentManifest;
import evdalio.core.dao.SessionFlush;
import evdalio.core.dao.adviser.DAOTransactionAdviser;
import evdalio.core.dao.exception.DAOException;
import evdalio.core.dao.impl.DAOExecutorImpl;
import evdalio.core.dao.impl.DAOMetaManagerImpl;
import evdalio.core.dao.impl.DAOSessionManagerImpl;
import evdalio.core.dao.impl.DBConnectionManagerImpl;
import evdalio.core.dao.impl.DBConnectionMetaPoolImpl;
import evdalio.core.dao.meta.JDBCBaseMeta;
import evdalio.core.dao.meta.JDBCQueryMeta;
import evdalio.core.dao.meta.Pagination;
import evdalio.core.ioc.MKernelIOCFactory;
import evdalio.core.trace.TraceProducer;
import evdalio.core.utilities.bean.ObjectPair;

/**
 * Wires the DAO layer on an in-memory H2 database, writes a few books in a transaction and reads
 * them back.
 */
public class DAOExample {

	/**
	 * The writer is an interface so the object interceptCaller returns can be cast to it and
	 * called in place of plainWriter.
	 */
	public interface BookWriter {
		@SessionFlush
		void addBook(long bookId, String title, double price) throws DAOException;
	}

	/**
	 * Each findBooks row is cast to this bean when printed, so the definition has to map its rows
	 * to Book.
	 */
	public static class Book {
		private long bookId;
		private String title;
		private double price;

		public long getBookId() {
			return bookId;
		}

		public void setBookId(long bookId) {
			this.bookId = bookId;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}
	}

	public static void main(String[] args) throws Exception {
		TraceProducer tracer = new TraceProducer();
		DBConnectionManagerImpl connectionManager = new DBConnectionManagerImpl();
		DAOSessionManagerImpl sessionManager = new DAOSessionManagerImpl();
		sessionManager.setDbConnectionMetaPool(new DBConnectionMetaPoolImpl());
		sessionManager.setDbConnectionManager(connectionManager);
		sessionManager.addConfiguration("example/h2.properties");
		sessionManager.doInit();
		DAOMetaManagerImpl metaManager = new DAOMetaManagerImpl();
		metaManager.setTracer(tracer);
		metaManager.registerPath(new ObjectPair[] { new ObjectPair("example/example-dao.xml", "h2") });
		final DAOExecutorImpl executor = new DAOExecutorImpl();
		executor.setDaoSessionManager(sessionManager);
		executor.setDbConnectionManager(connectionManager);
		// The name daoSessionManager matches the action service that the transaction aspects call
		// openSession and closeSession on.
		MKernelIOCFactory.getIocContainer().registerService("daoSessionManager", sessionManager);
		MKernelIOCFactory.getIocContainer().registerService(DAOComponentManifest.DAO_EXECUTOR, executor);

		executor.executeSqlScript("create table book(book_id bigint primary key, title varchar(80), price decimal(8,2))");
		DAOTransactionAdviser adviser = new DAOTransactionAdviser();
		adviser.setTracer(tracer);
		adviser.setDaoSessionManager(sessionManager);
		// Only methods whose names match add* run inside a session, and addBook is one of them.
		adviser.setTransactionMethodPatterns(new String[] { "add*" });
		BookWriter plainWriter = new BookWriter() {
			public void addBook(long bookId, String title, double price) throws DAOException {
				JDBCBaseMeta insert = new JDBCBaseMeta();
				insert.setSql("insert into book(book_id, title, price) values (?, ?, ?)");
				insert.setParameters(new Object[] { bookId, title, price });
				executor.executeUpdate(insert);
			}
		};
		// Each addBook call on the proxy gets its own session, which is flushed when the call
		// ends; calling plainWriter directly would run the insert with no session open.
		BookWriter writer = (BookWriter) adviser.interceptCaller(null, null, plainWriter, plainWriter.getClass(), null, "example", "bookWriter");
		writer.addBook(1, "Dune", 9.5);
		writer.addBook(2, "Emma", 4.25);
		writer.addBook(3, "Ulysses", 12);

		JDBCQueryMeta query = (JDBCQueryMeta) metaManager.loadMeta("findBooks");
		query.setParameters(new Object[] { 5 });
		System.out.println("Books priced 5 or more:");
		for (Object row : executor.executeQuery(query)) {
			Book book = (Book) row;
			System.out.println("  " + book.getBookId() + " " + book.getTitle() + " " + book.getPrice());
		}
		// The same query meta is reused with a new bound value. Pages count from 1, so page 2 with
		// 2 a page skips the first two rows; the executor test shows this with five rows, where
		// page 2 starts at the third. If all three books match, the page holds one row, while
		// getTotalCount still counts all three.
		query.setParameters(new Object[] { 0 });
		query.setPageNo(2);
		query.setPageSize(2);
		Pagination page = executor.executePaginationQuery(query);
		System.out.println("Page 2 of all books, 2 a page, " + page.getTotalCount() + " books in all:");
		for (Object row : page.getDatas()) {
			System.out.println("  " + ((Book) row).getBookId() + " " + ((Book) row).getTitle());
		}
	}
}

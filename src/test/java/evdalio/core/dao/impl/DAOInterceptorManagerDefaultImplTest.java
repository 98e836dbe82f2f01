/*
 * Checks the order in which DAOInterceptorManagerDefaultImpl calls CrudInterceptor methods.
 * Interceptors named on the entity's class are looked up by name in the IOC container and run
 * first, in annotation order, and each registered default runs after them. Each recorder logs its
 * name and the method called, and the method name joins the interceptor type and the operation, as
 * in beforeInsert.
 */
package evdalio.core.dao.impl;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import evdalio.core.dao.CrudInterceptor;
import evdalio.core.dao.DAOInterceptor;
import evdalio.core.dao.DAOInterceptorType;
import evdalio.core.dao.DAOInterceptors;
import evdalio.core.dao.DAOOperation;
import evdalio.core.ioc.MKernelIOCFactory;
import evdalio.core.trace.TraceProducer;

public class DAOInterceptorManagerDefaultImplTest {

	@DAOInterceptor(interceptor = "auditInterceptor")
	public static class Audited {
	}

	@DAOInterceptors(interceptors = { @DAOInterceptor(interceptor = "checkInterceptor"), @DAOInterceptor(interceptor = "auditInterceptor") })
	public static class Checked {
	}

	@DAOInterceptor(interceptor = "missingInterceptor")
	public static class Unknown {
	}

	private List<String> calls = new ArrayList<String>();

	private DAOInterceptorManagerDefaultImpl manager = new DAOInterceptorManagerDefaultImpl();

	/**
	 * A dynamic proxy acts as a CrudInterceptor, records name.method for any call and returns
	 * null.
	 */
	private CrudInterceptor recorder(final String name) {
		return (CrudInterceptor) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { CrudInterceptor.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						calls.add(name + "." + method.getName());
						return null;
					}
				});
	}

	@Before
	public void setUp() {
		MKernelIOCFactory.getIocContainer().registerService("auditInterceptor", recorder("audit"));
		MKernelIOCFactory.getIocContainer().registerService("checkInterceptor", recorder("check"));
		manager.setTracer(new TraceProducer());
		manager.registerDefaultInterceptor(recorder("default"));
		// A null default is registered as well; the expected calls hold one default entry per run,
		// so it adds no call.
		manager.registerDefaultInterceptor(null);
	}

	@Test
	public void classInterceptorsRunBeforeDefaults() throws Exception {
		manager.runInterceptor(new Audited(), DAOOperation.INSERT, DAOInterceptorType.BEFORE);
		manager.runInterceptor(new Checked(), DAOOperation.FIND, DAOInterceptorType.AFTER);
		// Unknown names an interceptor that is not registered; no exception is expected, and only
		// the default runs.
		manager.runInterceptor(new Unknown(), DAOOperation.DELETE, DAOInterceptorType.AFTER);
		assertEquals(Arrays.asList("audit.beforeInsert", "default.beforeInsert", "check.afterFind", "audit.afterFind",
				"default.afterFind", "default.afterDelete"), calls);
	}
}

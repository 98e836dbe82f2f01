/*
 * Wraps a component in a JDK dynamic proxy so that calls to public methods whose names match the
 * configured patterns run inside a DAO session. Each such call opens a session, invokes the real
 * target by reflection, flushes when the method carries SessionFlush, and closes the session in
 * every case; other calls pass straight through.
 */
package evdalio.core.dao.adviser;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evdalio.core.dao.DAOSessionManager;
import evdalio.core.dao.SessionFlush;
import evdalio.core.ioc.MIOCAopAdviser;
import evdalio.core.trace.TraceProducer;
import evdalio.core.utilities.StringMatcher;

public class DAOTransactionAdviser implements MIOCAopAdviser, InvocationHandler {

	private TraceProducer tracer;

	private DAOSessionManager daoSessionManager;

	/**
	 * Holds one matcher per configured pattern; a method is intercepted if any matcher accepts its
	 * full name.
	 */
	private List<StringMatcher> matchers = new ArrayList<StringMatcher>();

	@Override
	public Object interceptCaller(String callerComponent, String callerService, final Object caller, Class componentClass, Map context, String componentName, String serviceName)
			throws Exception {
		// Only the component's interfaces are proxied, so only calls made through those interfaces
		// reach invoke, which gets the wrapped caller in place of the proxy.
		return Proxy.newProxyInstance(componentClass.getClassLoader(), componentClass.getInterfaces(), new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				return DAOTransactionAdviser.this.invoke(caller, method, args);
			}
		});
	}

	/**
	 * Here proxy is the wrapped component passed in from interceptCaller, so reflective calls
	 * reach the real object instead of looping back through the proxy.
	 */
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		boolean intercept = false;
		String methodName = method.getName();
		for (StringMatcher matcher : matchers) {
			if (matcher.match(methodName, 0, methodName.length())) {
				intercept = true;
				break;
			}
		}
		if (intercept) {
			intercept = Modifier.isPublic(method.getModifiers());
		}

		if (intercept) {
			try {
				daoSessionManager.openSession();
				Object result = method.invoke(proxy, args);
				// The flush happens only after a normal return, and before the session is closed.
				if (method.isAnnotationPresent(SessionFlush.class)) {
					daoSessionManager.flush();
				}
				return result;
			} catch (InvocationTargetException e) {
				// Unwraps the reflection wrapper so that callers see the target method's own
				// exception.
				throw e.getTargetException();
			} catch (Exception e) {
				// Other reflective failures become an unchecked exception that carries the message
				// and the cause.
				throw new RuntimeException("unexpected invocation exception: " + e.getMessage(), e);
			} finally {
				// Runs whether the call succeeded or failed, so each openSession above is matched
				// by a close; tracer must already be set by this point.
				daoSessionManager.closeSession();
				if (tracer.isDebugEnabled()) {
					tracer.logDebug("Transaction is in control.");
				}
			}
		} else {
			return method.invoke(proxy, args);
		}
	}

	public void setTracer(TraceProducer tracer) {
		this.tracer = tracer;
	}

	public void setDaoSessionManager(DAOSessionManager daoSessionManager) {
		this.daoSessionManager = daoSessionManager;
	}

	public void setTransactionMethodPatterns(String[] transactionMethodPatterns) {
		for (String transactionMethodPattern : transactionMethodPatterns) {
			matchers.add(new StringMatcher(transactionMethodPattern, true, false, true));
		}
	}

}

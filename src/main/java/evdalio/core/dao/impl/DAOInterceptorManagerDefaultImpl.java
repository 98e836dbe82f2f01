/*
 * Runs CRUD interceptor callbacks on an entity before or after a DAO insert, update, delete or
 * find. The first time a canonical class name is seen, it reads the class's DAOInterceptors or
 * DAOInterceptor annotation. It resolves each named interceptor through the IOC container and
 * caches the resulting list. On each run, the class-specific interceptors fire first, then the
 * default interceptors added through registerDefaultInterceptor, each in list order. The tracer
 * set through setTracer is used when a named interceptor cannot be resolved.
 */
package evdalio.core.dao.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdalio.core.dao.CrudInterceptor;
import evdalio.core.dao.DAOInterceptor;
import evdalio.core.dao.DAOInterceptorManager;
import evdalio.core.dao.DAOInterceptorType;
import evdalio.core.dao.DAOInterceptors;
import evdalio.core.dao.DAOOperation;
import evdalio.core.dao.exception.DAOException;
import evdalio.core.dao.exception.PersistenceException;
import evdalio.core.ioc.MKernelIOCFactory;
import evdalio.core.trace.TraceProducer;
import evdalio.core.utilities.ClassUtilities;
import evdalio.core.utilities.CollectionUtilities;

import org.apache.commons.collections.CollectionUtils;

public class DAOInterceptorManagerDefaultImpl implements
		DAOInterceptorManager {
	
	/**
	 * Keyed by canonical class name. Any entry, even an empty list, marks the class's annotations
	 * as already read, so they are scanned once per class.
	 */
	private Map<String, List<CrudInterceptor>> interceptorRegistry = new HashMap<String, List<CrudInterceptor>>();
	
	private TraceProducer tracer;
	
	/**
	 * Interceptors applied to every non-null object, after that object's class-specific ones.
	 */
	private List<CrudInterceptor> defaultInterceptor = new ArrayList<CrudInterceptor>();
	
	public DAOInterceptorManagerDefaultImpl() {
	}

	@Override
	public void runInterceptor(Object obj, DAOOperation operation,
			DAOInterceptorType interceptorType)
			throws PersistenceException, DAOException {
		if (obj != null) {
			// The registry is filled before the lookup below, so the get always finds an entry for
			// this class.
			this.initInterceptorRegistry(obj);
			Class clazz = ClassUtilities.getCanonicalClazz(obj.getClass());
			String className = clazz.getCanonicalName();
			List<CrudInterceptor> _interceptors = this.interceptorRegistry.get(className);
			// Unannotated classes cache an empty list, which is skipped here.
			if (!CollectionUtils.isEmpty(_interceptors)) {
				this.runEachInterceptor(obj, operation, _interceptors,
						interceptorType);
			}
			// Defaults run whether or not the class has annotations. A null object runs no
			// interceptor at all.
			runEachInterceptor(obj, operation, this.defaultInterceptor,
					interceptorType);
		}
	}
	
	private void runEachInterceptor(Object obj, DAOOperation operation, List<CrudInterceptor> _interceptors, DAOInterceptorType interceptorType) throws PersistenceException, DAOException {
		// For each interceptor, at most one callback fires, chosen by operation and type; for
		// example, UPDATE with AFTER calls only afterUpdate. An exception from one interceptor
		// stops the remaining ones.
		for (CrudInterceptor interceptor : _interceptors) {
			if (operation == DAOOperation.INSERT) {
				if (interceptorType == DAOInterceptorType.BEFORE) interceptor.beforeInsert(obj);
				if (interceptorType == DAOInterceptorType.AFTER) interceptor.afterInsert(obj);
			}
			if (operation == DAOOperation.UPDATE) {
				if (interceptorType == DAOInterceptorType.BEFORE) interceptor.beforeUpdate(obj);
				if (interceptorType == DAOInterceptorType.AFTER) interceptor.afterUpdate(obj);
			}
			if (operation == DAOOperation.DELETE) {
				if (interceptorType == DAOInterceptorType.BEFORE) interceptor.beforeDelete(obj);
				if (interceptorType == DAOInterceptorType.AFTER) interceptor.afterDelete(obj);
			}
			if (operation == DAOOperation.FIND) {
				if (interceptorType == DAOInterceptorType.BEFORE) interceptor.beforeFind(obj);
				if (interceptorType == DAOInterceptorType.AFTER) interceptor.afterFind(obj);
			}
		}
	}

	@Override
	public void registerDefaultInterceptor(CrudInterceptor interceptor) {
		CollectionUtilities.safeAdd(defaultInterceptor, interceptor);
	}

	@SuppressWarnings("unchecked")
	private void initInterceptorRegistry(Object obj) {
		Class clazz = ClassUtilities.getCanonicalClazz(obj.getClass());
		String className = clazz.getCanonicalName();
		// Annotations are read only on the first call for a class name.
		if (!this.interceptorRegistry.containsKey(className)) {
			List<CrudInterceptor> _interceptors = new ArrayList<CrudInterceptor>();
			// When both annotations are present, only DAOInterceptors is read and the single
			// DAOInterceptor is ignored.
			if (clazz.isAnnotationPresent(DAOInterceptors.class)) {
				DAOInterceptors interceptors = (DAOInterceptors) clazz
						.getAnnotation(DAOInterceptors.class);
				for (DAOInterceptor interceptor : interceptors.interceptors()) {
					CrudInterceptor _interceptor = (CrudInterceptor) MKernelIOCFactory
							.getIocContainer().getService(
									interceptor.interceptor());
					// A missing interceptor is logged and skipped, as for a single DAOInterceptor.
					if (_interceptor == null) {
						this.tracer.logError("Interceptor:" + interceptor.interceptor() + " isn't found!");
					} else {
						_interceptors.add(_interceptor);
					}
				}
			} else if (clazz.isAnnotationPresent(DAOInterceptor.class)) {
				DAOInterceptor interceptor = (DAOInterceptor) clazz
						.getAnnotation(DAOInterceptor.class);
				CrudInterceptor _interceptor = (CrudInterceptor) MKernelIOCFactory
						.getIocContainer().getService(interceptor.interceptor());
				if (_interceptor == null) {
					this.tracer.logError("Interceptor:" + interceptor.interceptor() + " isn't found!");
				} else {
					_interceptors.add(_interceptor);
				}
			}
			// Stored even when empty, so a class without interceptors is not rescanned on later
			// calls.
			this.interceptorRegistry.put(className, _interceptors);
		}

	}
	
	public void setTracer(TraceProducer tracer) {
		this.tracer = tracer;
	}

}

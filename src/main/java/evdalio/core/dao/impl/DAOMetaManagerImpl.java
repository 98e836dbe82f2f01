/*
 * Holds named JDBC statement metadata parsed from XML classpath resources, and hands it out,
 * clones it or extends it. registerPath parses each resource with a SAX handler that builds one
 * JDBCQueryMeta per Query element. It collects the Sql text, parameter names and callback classes,
 * then pools the meta under its name when Query closes. An Sql element whose name has a hyphenated
 * prefix is kept only when the prefix equals the database type paired with the path. loadMeta
 * reads from that pool, so registerPath must run first.
 */
package evdalio.core.dao.impl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import evdalio.core.dao.DAOMetaManager;
import evdalio.core.dao.DAOQueryCallback;
import evdalio.core.dao.exception.DAORuntimeException;
import evdalio.core.dao.meta.JDBCBaseMeta;
import evdalio.core.dao.meta.JDBCQueryMeta;
import evdalio.core.trace.TraceProducer;
import evdalio.core.utilities.BaseSAXHandler;
import evdalio.core.utilities.XmlUtilities;
import evdalio.core.utilities.bean.ObjectPair;

import org.apache.commons.collections.FastHashMap;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DAOMetaManagerImpl implements DAOMetaManager {
	/**
	 * Maps meta name to meta; a later Query with the same name replaces the earlier one.
	 */
	private FastHashMap jdbcMetaPool = new FastHashMap();
	
	private TraceProducer tracer;

	@Override
	public JDBCBaseMeta loadMeta(String metaName) throws DAORuntimeException {
		// An unknown name throws instead of returning null.
		JDBCBaseMeta jdbcMeta = (JDBCBaseMeta) jdbcMetaPool.get(metaName);
		if (jdbcMeta == null)
			throw new DAORuntimeException(
					"Meta is not found! Please ensure corresponding dao configuration registered firstly!");
		return jdbcMeta;
	}

	@Override
	public void append(JDBCBaseMeta sourceMeta, JDBCBaseMeta appender) {
		// SQL is joined with no separator, so the appended text must carry its own leading space,
		// e.g. "SELECT * FROM T" + " WHERE A = ?".
		sourceMeta.setSql(sourceMeta.getSql() + appender.getSql());
		Object[] parameters = sourceMeta.getParameters();
		// A null source array becomes empty first, so after append each array is non-null and
		// holds the source values followed by the appender's.
		if (parameters == null)
			sourceMeta.setParameters(new Object[0]);
		if (appender.getParameters() != null)
			sourceMeta.setParameters(ArrayUtils.addAll(
					sourceMeta.getParameters(), appender.getParameters()));
		String[] paramNames = sourceMeta.getParamNames();
		if (paramNames == null)
			sourceMeta.setParamNames(new String[0]);
		if (appender.getParamNames() != null)
			sourceMeta.setParamNames((String[]) ArrayUtils.addAll(
					sourceMeta.getParamNames(), appender.getParamNames()));
		String[] optionalParamNames = sourceMeta.getOptionalParams();
		if (optionalParamNames == null)
			sourceMeta.setOptionalParams(new String[0]);
		if (appender.getOptionalParams() != null)
			sourceMeta.setOptionalParams((String[]) ArrayUtils.addAll(
					sourceMeta.getOptionalParams(),
					appender.getOptionalParams()));
	}

	@Override
	public JDBCBaseMeta cloneMeta(JDBCBaseMeta sourceMeta) {
		// The copy gets sql, name, parameter names, optional names, bean class and db type, but
		// not parameter values.
		JDBCBaseMeta meta = new JDBCBaseMeta();
		mergeJDBCBaseMeta(sourceMeta, meta);
		return meta;
	}

	@Override
	public JDBCQueryMeta cloneQueryMeta(JDBCQueryMeta sourceMeta) {
		JDBCQueryMeta meta = new JDBCQueryMeta();
		mergeJDBCBaseMeta(sourceMeta, meta);
		// Page size is the only field copied beyond the base ones; the callback list is not
		// copied.
		meta.setPageSize(sourceMeta.getPageSize());
		return meta;
	}


	@Override
	public void registerPath(ObjectPair[] pathPairs) {
		// Each pair is a resource path and the db type that governs its Sql elements. A resource
		// that cannot be found is skipped without any message.
		for (int i = 0; i < pathPairs.length; i++) {
			// A fresh handler per file, so the SQL buffer and current meta never carry over
			// between files.
			ECubeDAOParserHandler handler = new ECubeDAOParserHandler();
			InputStream is = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream((String) pathPairs[i].getFirstObj());
			if (is != null) {
				handler.dbType = (String) pathPairs[i].getSecondObj();
				XmlUtilities.handleSAX(is, handler);
			}
		}
	}
	
	private class ECubeDAOParserHandler extends BaseSAXHandler {

		/**
		 * The Query under construction; Parameter and Injector elements attach to it.
		 */
		private JDBCBaseMeta daoMeta;
		private String dbType;
		/**
		 * Collects text across several characters calls, because SAX may split one text node. It
		 * is reset when Sql ends.
		 */
		private String sql = "";

		protected void processStartElement(String uri, String localName,
				String qName, Attributes atts) {
			// If the bean class fails to load, the error is logged and the meta is kept without a
			// bean class.
			if (qName.equals("Query")) {
				daoMeta = new JDBCQueryMeta();
				daoMeta.setName(atts.getValue("name"));
				String mappingClassName = atts.getValue("bean");
				if (!StringUtils.isEmpty(mappingClassName)) {
					try {
						Class mappingClass = Class.forName(mappingClassName);
						daoMeta.setBeanClazz(mappingClass);
					} catch (Exception e) {
						tracer.logError(e);
					}
				}

			} else if (qName.equals("Parameter")) {
				// A parameter is optional only when the attribute is exactly "true"; optional
				// names are also added to the plain parameter names.
				addParamName(daoMeta, atts.getValue("name"), "true".equals(atts.getValue("optional")));
			} else if ("Include".equalsIgnoreCase(qName)) {
				String includePath = atts.getValue("path");
				InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(includePath);
				// The nested handler takes this handler's dbType. Its Query metas go into the same pool.
				ECubeDAOParserHandler includeHandler = new ECubeDAOParserHandler();
				includeHandler.dbType = dbType;
				XmlUtilities.handleSAX(is, includeHandler);
			} else if ("Injectors".equalsIgnoreCase(qName)) {
				// Injectors starts a new empty callback list, replacing any earlier one; each
				// following Injector appends to it.
				if (daoMeta instanceof JDBCQueryMeta) {
					List<DAOQueryCallback> callbackList = new ArrayList<DAOQueryCallback>();
					((JDBCQueryMeta) daoMeta).setCallbackList(callbackList);
				}
			} else if ("Injector".equalsIgnoreCase(qName)) {
				if (daoMeta instanceof JDBCQueryMeta) {
					String className = atts.getValue("clazzName");
					List<DAOQueryCallback> callbackList = ((JDBCQueryMeta) daoMeta).getCallbackList();
					try {
						// Each callback is created through its no-argument constructor; a failure
						// is logged and that callback is left out.
						callbackList.add((DAOQueryCallback) Class.forName(className).newInstance());
						((JDBCQueryMeta) daoMeta).setCallbackList(callbackList);
					} catch (Exception e) {
						tracer.logError(e);
					}
				}
				
			}

		}

		public void characters(char ch[], int start, int length)
				throws SAXException {
			// With dbType "A", text under "A-Sql" is kept, "B-Sql" is skipped, and plain "Sql",
			// which has no hyphen, is always kept.
			if (currentNodeName != null && currentNodeName.endsWith("Sql")) {
				String[] segments = StringUtils.split(currentNodeName, "-");
				boolean skip = false;
				if (segments.length > 1) {
					String _dbType = segments[0];
					if (!_dbType.equals(dbType)) {
						skip = true;
					}
				}
				if (!skip) {
					String sqlStr = new String(ch, start, length);
					// Chunks that are only whitespace are dropped so they do not pad the SQL.
					if (!StringUtils.isEmpty(sqlStr.trim())
							&& !sqlStr.equals("\n"))
						sql += sqlStr;
				}
			}
		}

		protected void processEndElement(String uri, String localName,
				String qName) {
			// Only an element named exactly Sql moves the buffer into the meta, with newlines
			// turned into spaces. Text gathered from prefixed elements stays buffered until then.
			if (qName.equals("Sql")) {
				daoMeta.setSql(StringUtils.replace(sql, "\n", " "));
				sql = "";// 值置空
			} else if (qName.equals("Query")) {
				// Pooled at Query end, once all its child elements have been applied.
				jdbcMetaPool.put(daoMeta.getName(), daoMeta);
			}
		}

	}

	/**
	 * Shared by both clone methods.
	 */
	private void mergeJDBCBaseMeta(JDBCBaseMeta sourceMeta, JDBCBaseMeta target) {
		target.setSql(sourceMeta.getSql());
		target.setName(sourceMeta.getName());
		target.setParamNames(sourceMeta.getParamNames());
		target.setOptionalParams(sourceMeta.getOptionalParams());
		target.setBeanClazz(sourceMeta.getBeanClazz());
		target.setDbType(sourceMeta.getDbType());
	}

	@Override
	public void addParamName(JDBCBaseMeta jdbcMeta, String paramName,
			boolean optional) {
		// ArrayUtils.add accepts a null array, so the first name yields a one-element array, e.g.
		// null plus "id" gives {"id"}.
		String[] paramNames = jdbcMeta.getParamNames();
		jdbcMeta.setParamNames((String[]) ArrayUtils.add(paramNames, paramName));
		if (optional) {
			String[] optionalParams = jdbcMeta.getOptionalParams();
			jdbcMeta.setOptionalParams((String[]) ArrayUtils.add(optionalParams, paramName));
		}
	}
	
	public void setTracer(TraceProducer tracer) {
		this.tracer = tracer;
	}

}

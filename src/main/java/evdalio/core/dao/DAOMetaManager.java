package evdalio.core.dao;

import evdalio.core.dao.exception.DAORuntimeException;
import evdalio.core.dao.meta.JDBCBaseMeta;
import evdalio.core.dao.meta.JDBCQueryMeta;
import evdalio.core.utilities.bean.ObjectPair;

/**
 * Loads JDBC metas by configuration name, and copies or combines them.
 */
public interface DAOMetaManager {

	/**
	 * 根据配置名称加载相应的配置信息
	 * @param dbInfoName 配置名称，String
	 * @return 返回相应的JDBCBaseMeta对象
	 * @throws DAORuntimeException
	 */
	public JDBCBaseMeta loadMeta(String dbInfoName) throws DAORuntimeException;

	/**
	 * The direction is from the second argument into the first.
	 */
	public void append(JDBCBaseMeta sourceMeta, JDBCBaseMeta appender);

	public JDBCBaseMeta cloneMeta(JDBCBaseMeta sourceMeta);

	public JDBCQueryMeta cloneQueryMeta(JDBCQueryMeta sourceMeta);

	public void registerPath(ObjectPair[] paths);

	public void addParamName(JDBCBaseMeta jdbcMeta, String paramName, boolean optional);

}

/*
 * Constants naming the executor component, the package segment and a cache-key prefix.
 */
package evdalio.core.dao;

public interface DAOComponentManifest {

	public final static String DAO_EXECUTOR = "daoExecutor";

	public final static String PACKAGE_NAME = "dao";

	public final static String CACHE_PERFIX = "PO_CACHE_";
}

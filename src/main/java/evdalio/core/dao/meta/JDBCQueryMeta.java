package evdalio.core.dao.meta;

import java.util.List;

import evdalio.core.dao.DAOQueryCallback;

/**
 * JDBC Query Meta
 *
 */
public class JDBCQueryMeta extends JDBCBaseMeta {

	/**
	 * Callback instances list
	 */
	private List<DAOQueryCallback> callbackList;

	/**
	 * Page NO
	 */
	private int pageNo;

	/**
	 * Page size
	 */
	private int pageSize;

	/**
	 * AOP required tag
	 */
	private boolean aopRequired;

	/**
	 * Array map adapter tag
	 */
	private boolean arrayMapAdapter;

	/**
	 * The maximum amount of data to be query
	 */
	private int maxSize;

	/**
	 * Require cache
	 */
	private boolean requireCache;

	/**
	 * Cache ID
	 */
	private String cacheId;

	/**
	 * 
	 * @return boolean
	 */
	public boolean isArrayMapAdapter() {
		return arrayMapAdapter;
	}

	/**
	 * 
	 * @param arrayMapAdapter
	 */
	public void setArrayMapAdapter(boolean arrayMapAdapter) {
		this.arrayMapAdapter = arrayMapAdapter;
	}

	/**
	 * 
	 * @return List
	 */
	public List<DAOQueryCallback> getCallbackList() {
		return callbackList;
	}

	/**
	 * 
	 * @param callbackList
	 */
	public void setCallbackList(List<DAOQueryCallback> callbackList) {
		// The list is kept by reference, not copied, so later changes the caller makes to it show
		// through this getter's result.
		this.callbackList = callbackList;
	}

	/**
	 * 
	 * @return Page NO
	 */
	public int getPageNo() {
		return pageNo;
	}

	/**
	 * 
	 * @param pageNo
	 */
	public void setPageNo(int pageNo) {
		// No range check is made here; zero or negative page values are stored as given.
		this.pageNo = pageNo;
	}

	/**
	 * 
	 * @return int
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * 
	 * @param pageSize
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 
	 * @return boolean
	 */
	public boolean isAopRequired() {
		return aopRequired;
	}

	/**
	 * 
	 * @param aopRequired
	 */
	public void setAopRequired(boolean aopRequired) {
		this.aopRequired = aopRequired;
	}

	/**
	 * 
	 * @return int
	 */
	public int getMaxSize() {
		return maxSize;
	}

	/**
	 * 
	 * @param maxSize
	 */
	public void setMaxSize(int maxSize) {
		// Any int is accepted, including zero or negative.
		this.maxSize = maxSize;
	}

	/**
	 * 
	 * @return boolean
	 */
	public boolean isRequireCache() {
		return requireCache;
	}

	/**
	 * 
	 * @param requireCache
	 */
	public void setRequireCache(boolean requireCache) {
		this.requireCache = requireCache;
	}

	/**
	 * 
	 * @return Cache ID
	 */
	public String getCacheId() {
		return cacheId;
	}

	/**
	 * 
	 * @param cacheId
	 */
	public void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}
}

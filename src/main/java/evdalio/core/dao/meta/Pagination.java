package evdalio.core.dao.meta;

import java.util.Collection;

/**
 * One page of a query's rows.
 *
 */
public class Pagination {

	/**
	 * Page NO, counting from 1
	 */
	private int pageNo;

	private int pageSize;

	/**
	 * Rows of the whole query
	 */
	private int totalCount;

	/**
	 * Rows of this page
	 */
	private Collection datas;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public Collection getDatas() {
		return datas;
	}

	public void setDatas(Collection datas) {
		this.datas = datas;
	}
}

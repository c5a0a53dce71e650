package com.ixdeto.common;

import java.util.List;

/**
 * Stand-in for the maker's common library, which can't be had: one page of a query's rows with
 * the total count of matching rows.
 */
public class PageQueryResp<T> {

	private int total;

	private int pageNum;

	private int pageSize;

	private List<T> rows;

	public PageQueryResp(int total, int pageNum, int pageSize, List<T> rows) {
		this.total = total;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
		this.rows = rows;
	}

	public int getTotal() {
		return total;
	}

	public List<T> getRows() {
		return rows;
	}
}

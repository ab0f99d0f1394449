package com.dr.iptv.util;

import java.util.List;

/**
 * One page of a list reply.
 */
public class PageBean<T> {
	private int cur;
	private int first;
	private int last;
	private int next;
	private int pageSize;
	private int pre;
	private int start;
	private int totalCount;
	private int totalPage;
	private List<T> dataList;

	public int getCur() {
		return cur;
	}

	public List<T> getDataList() {
		return dataList;
	}

	public int getLast() {
		return last;
	}

	public int getNext() {
		return next;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getStart() {
		return start;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setCur(int cur) {
		this.cur = cur;
	}

	public void setDataList(List<T> dataList) {
		this.dataList = dataList;
	}

	public void setFirst(int first) {
		this.first = first;
	}

	public void setLast(int last) {
		this.last = last;
	}

	public void setNext(int next) {
		this.next = next;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPre(int pre) {
		this.pre = pre;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}

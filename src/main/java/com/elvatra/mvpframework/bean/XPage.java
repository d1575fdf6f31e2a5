/*
 * Plain holder for one page of results of type T. Either totalPage or totalPages carries the page
 * count, each with its own getter, so callers read whichever one was filled. The unset field stays
 * 0.
 */
package com.elvatra.mvpframework.bean;

import java.util.List;

/**
 * 分页数据：当前页、总页数（totalPage或totalPages）和本页列表
 */
public class XPage<T> {

    private int page;
    private int totalPage;
    private int totalPages;
    private List<T> data;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}

package com.tg.live.entity;

import java.util.List;

/**
 * One page of a paged list answer, with the number of pages there are.
 */
public class PageList<T> {

    /**
     * totalPage counts pages, not items; list holds only the items of this page.
     */
    private int totalPage;
    private List<T> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<T> getList() {
        return list;
    }
}

// Stand-in for com.ai.bss.infrastructure's paging holder, which can't be had.
package com.ai.bss.infrastructure.protocol;

public class PageInfo {
    /**
     * Counted from 0.
     */
    private final int pageNumber;

    private final int pageSize;

    /**
     * Filled in by the query.
     */
    private Long totalNumber;

    public PageInfo(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public Long getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(Long totalNumber) {
        this.totalNumber = totalNumber;
    }
}

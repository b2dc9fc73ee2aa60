// Stand-in for com.ai.bss.infrastructure's request body, which can't be had:
// {"pageNumber":1,"pageSize":10,"businessParams":{...}}, page numbers counted from 1.
package com.ai.bss.infrastructure.protocol;

public class RequestParams<T> {
    private int pageNumber;

    private int pageSize;

    private T businessParams;

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public T getBusinessParams() {
        return businessParams;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setBusinessParams(T businessParams) {
        this.businessParams = businessParams;
    }
}

/*
 * Carries the filters of the import-log listing, bound from the businessParams object of the paged
 * request body; a log is listed only when it meets every filter that is given.
 */
package com.ai.bss.business.dto.adapter.card.request;

/**
 * Filters of queryImportLog; logType is required, the rest narrow the list when given.
 */
public class QueryImportLogReqDto {
    private String logType;

    /**
     * Trimmed and matched against part of the name: in the test " cards " finds a_cards.csv but
     * not e_other.csv.
     */
    private String fileName;

    /**
     * Exact match; with 7 asked, the same file saved under customer 8 is left out.
     */
    private Long custId;

    /**
     * "yyyy-MM-dd HH:mm:ss", inclusive.
     */
    private String startImportDate;

    /**
     * "yyyy-MM-dd HH:mm:ss", exclusive.
     */
    private String endImportDate;

    public String getLogType() {
        return logType;
    }

    public String getFileName() {
        return fileName;
    }

    public Long getCustId() {
        return custId;
    }

    public String getStartImportDate() {
        return startImportDate;
    }

    public String getEndImportDate() {
        return endImportDate;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setCustId(Long custId) {
        this.custId = custId;
    }

    public void setStartImportDate(String startImportDate) {
        this.startImportDate = startImportDate;
    }

    public void setEndImportDate(String endImportDate) {
        this.endImportDate = endImportDate;
    }
}

package com.ai.bss.business.dto.adapter.card.request;

/**
 * Selects the detail rows of one import log, for paging or for the CSV export.
 */
public class QueryImportLogDetailReqDto {
    private Long logId;

    private String importResult;

    /**
     * Log type code that picks the export's file name and header from the dictionary.
     */
    private String importType;

    public Long getLogId() {
        return logId;
    }

    public String getImportResult() {
        return importResult;
    }

    public String getImportType() {
        return importType;
    }

    public void setLogId(Long logId) {
        this.logId = logId;
    }

    public void setImportResult(String importResult) {
        this.importResult = importResult;
    }

    public void setImportType(String importType) {
        this.importType = importType;
    }
}

/*
 * JPA entity for one record of an import run, stored in CB_IMPORT_LOG_DETAIL and tied to its
 * parent log by logId. It holds the record's raw text, its result code and its failure reason. The
 * detail service filters on these fields and writes them out as CSV rows.
 */
package com.ai.bss.business.importlog.model;

import com.ai.abc.jpa.model.AbstractEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "CB_IMPORT_LOG_DETAIL")
public class ImportLogDetail  extends AbstractEntity {
    /**
     * IDENTITY leaves the id null until the database assigns it on insert. Detail queries sort
     * ascending on this id.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "LOG_DETAIL_ID")
    private Long logDetailId;

    /**
     * Stored as a plain value, not a relation, so queries match it by equality, and both detail
     * endpoints require it.
     */
    @Column(name = "LOG_ID")
    private Long logId;

    @Column(name = "IMPORT_RESULT")
    private String importResult;

    /**
     * Exported as-is as the start of a CSV line, with the failure reason appended as one more
     * column. It therefore has to be comma-separated already, in the header's column order.
     */
    @Column(name = "IMPORT_DATA")
    private String importData;

    @Column(name = "FAILED_REASON")
    private String failedReason;

    @Column(name = "REMARKS")
    private String remarks;

    /**
     * On save this is overwritten with the session's operator name when a session exists.
     * Otherwise it keeps what the caller set.
     */
    @Column(name = "OP_NAME")
    private String opName;

    /**
     * JPA needs a no-argument constructor to build instances from rows.
     */
    public ImportLogDetail(){}

    public Long getLogDetailId() {
        return logDetailId;
    }

    public Long getLogId() {
        return logId;
    }

    public String getImportResult() {
        return importResult;
    }

    public String getImportData() {
        return importData;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getOpName() {
        return opName;
    }

    public void setLogDetailId(Long logDetailId) {
        this.logDetailId = logDetailId;
    }

    public void setLogId(Long logId) {
        this.logId = logId;
    }

    public void setImportResult(String importResult) {
        this.importResult = importResult;
    }

    public void setImportData(String importData) {
        this.importData = importData;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setOpName(String opName) {
        this.opName = opName;
    }
}

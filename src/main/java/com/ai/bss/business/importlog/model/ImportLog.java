/*
 * Maps one import or upload to a row of CB_IMPORT_LOG, with opId and createDate inherited from
 * AbstractEntity. The database assigns logId on insert, and the detail query and the export
 * endpoints find the log by it. downloadUrl is the path whose bytes the upload export sends back,
 * and name with status is what findByNameAndStatus looks the log up by.
 */
package com.ai.bss.business.importlog.model;

import com.ai.abc.jpa.model.AbstractEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One row per import or upload; its detail rows point to it through logId.
 */
@Entity
@Table(name = "CB_IMPORT_LOG")
public class ImportLog extends AbstractEntity {
    /**
     * Null until the first save; callers read it from the entity the save returns, as the test
     * does.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "LOG_ID")
    private Long logId;

    /**
     * The imported file's name.
     */
    @Column(name = "NAME")
    private String name;

    /**
     * One of the ImportConsts LOG_TYPE_* codes.
     */
    @Column(name = "LOG_TYPE")
    private String logType;

    @Column(name = "CUST_ID")
    private Long custId;

    /**
     * The test saves "0" and finds the log by name with "0" but not with "1".
     */
    @Column(name = "STATUS")
    private String status;

    /**
     * Path of the uploaded file on disk.
     */
    @Column(name = "DOWNLOAD_URL")
    private String downloadUrl;

    /**
     * The save service replaces it and opId from the signed-in session, and keeps the caller's
     * value when no session is set.
     */
    @Column(name = "OP_NAME")
    private String opName;

    public ImportLog(){}

    public Long getLogId() {
        return logId;
    }

    public String getName() {
        return name;
    }

    public String getLogType() {
        return logType;
    }

    public Long getCustId() {
        return custId;
    }

    public String getStatus() {
        return status;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getOpName() {
        return opName;
    }

    public void setLogId(Long logId) {
        this.logId = logId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setCustId(Long custId) {
        this.custId = custId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setOpName(String opName) {
        this.opName = opName;
    }
}

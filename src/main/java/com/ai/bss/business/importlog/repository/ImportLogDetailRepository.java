/*
 * Spring Data builds this interface's implementation at startup, deriving each finder's query from
 * its name.
 */
package com.ai.bss.business.importlog.repository;

import com.ai.bss.business.importlog.model.ImportLogDetail;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Specification queries drive paged listing; derived finders feed the CSV export.
 */
public interface ImportLogDetailRepository extends JpaRepository<ImportLogDetail, Serializable>, JpaSpecificationExecutor {

    /**
     * Rows of one log, whatever their result.
     */
    List<ImportLogDetail> findByLogId(Long logId);

    /**
     * For the test's log, result "1" gives only its dup row.
     */
    List<ImportLogDetail> findByLogIdAndImportResult(Long logId, String importResult);
}

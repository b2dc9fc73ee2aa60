package com.ai.bss.business.importlog.repository;

import com.ai.bss.business.importlog.model.ImportLog;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Specification queries drive paged filtering; derived finders cover simple lookups.
 */
public interface ImportLogRepository extends JpaRepository<ImportLog, Serializable>, JpaSpecificationExecutor {

    /**
     * Derived from property names, so it matches on the entity's name field.
     */
    List<ImportLog> findByNameAndStatus(String fileName, String status);
}

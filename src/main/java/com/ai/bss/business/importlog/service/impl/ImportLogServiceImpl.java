/*
 * Records, searches and serves import log entries kept in a JPA repository. Saving stamps the
 * current operator from the session when one exists. Searching builds a Criteria specification
 * from the request filters, returns one page sorted newest first, and writes the total count back
 * into the caller's PageInfo. Downloading looks up a log by id, reads the file at its stored path
 * into memory and writes it to the HTTP response as a CSV attachment. The two lookup methods
 * return null instead of throwing when nothing matches.
 */
package com.ai.bss.business.importlog.service.impl;

import com.ai.abc.core.session.SessionManager;
import com.ai.abc.exception.BaseException;
import com.ai.abc.util.datatype.TimestampUtils;
import com.ai.bss.business.dto.adapter.card.request.QueryImportLogReqDto;
import com.ai.bss.business.importlog.model.ImportLog;
import com.ai.bss.business.importlog.repository.ImportLogRepository;
import com.ai.bss.business.importlog.service.ImportLogService;
import com.ai.bss.infrastructure.protocol.PageInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ImportLogServiceImpl implements ImportLogService {

    private static final Logger log = LoggerFactory.getLogger(ImportLogServiceImpl.class);
    @Autowired
    ImportLogRepository importLogRepository;


    @Override
    @Transactional
    public ImportLog saveImportLog(ImportLog importLog) {
        // With no session, opId and opName keep whatever values the caller already set on the
        // entity.
        if (SessionManager.getInstance().getSession() != null) {
            String opId = SessionManager.getInstance().getSession().getSessionContext().getOperatorId();
            String opName = SessionManager.getInstance().getSession().getSessionContext().getOperatorName();
            importLog.setOpId(opId);
            importLog.setOpName(opName);
        }
        return importLogRepository.save(importLog);
    }

    @Override
    public List<ImportLog> findImportLog(QueryImportLogReqDto queryImportLogReqDto, PageInfo pageInfo) {
        if (null == queryImportLogReqDto) {
            throw new BaseException("queryImportLogReqDto必传！");
        }
        if (null == queryImportLogReqDto.getLogType()) {
            throw new BaseException("logType必传！");
        }

        // All predicates are joined with AND: logType is always applied, and each other filter is
        // added only when its request field is present.
        Specification<ImportLog> specification = new Specification<ImportLog>() {
            @Override
            public Predicate toPredicate(Root<ImportLog> root, CriteriaQuery<?> criteriaQuery,
                                         CriteriaBuilder criteriaBuilder) {
                String fileName = queryImportLogReqDto.getFileName();
                if (fileName != null) {
                    fileName = fileName.trim();
                }

                List<Predicate> list = new ArrayList<>();
                list.add(criteriaBuilder.equal(root.get("logType"), queryImportLogReqDto.getLogType()));
                // The emptiness check uses the untrimmed name, so a name of only spaces still adds
                // the filter, with the pattern "%%".
                if (StringUtils.isNotEmpty(queryImportLogReqDto.getFileName())) {
                    list.add(criteriaBuilder.like(root.get("name"), "%" + fileName + "%"));
                }
                if (null != queryImportLogReqDto.getCustId()) {
                    list.add(criteriaBuilder.equal(root.get("custId"), queryImportLogReqDto.getCustId()));
                }
                // Together with the end filter this forms a half-open range [start, end) on
                // createDate, so back-to-back ranges never return the same row twice.
                if (!StringUtils.isEmpty(queryImportLogReqDto.getStartImportDate())) {
                    Path<Timestamp> path = root.get("createDate");
                    Timestamp startImportDate = TimestampUtils.dateTimeStringToTimestamp(queryImportLogReqDto.getStartImportDate());
                    list.add(criteriaBuilder.greaterThanOrEqualTo(path, startImportDate));
                }
                if (!StringUtils.isEmpty(queryImportLogReqDto.getEndImportDate())) {
                    Path<Timestamp> path = root.get("createDate");
                    Timestamp endImportDate = TimestampUtils.dateTimeStringToTimestamp(queryImportLogReqDto.getEndImportDate());
                    list.add(criteriaBuilder.lessThan(path, endImportDate));
                }

                Predicate[] p = new Predicate[list.size()];
                return criteriaBuilder.and(list.toArray(p));
            }
        };

        Sort sort = new Sort(Sort.Direction.DESC, "createDate");
        // Spring's PageRequest counts pages from zero, so PageInfo's page number is taken as a
        // zero-based index.
        Pageable pageable = new PageRequest(pageInfo.getPageNumber(), pageInfo.getPageSize(), sort);

        Page<ImportLog> pageList = importLogRepository.findAll(specification, pageable);
        // If no page comes back, the total is set to 0 and an empty list is returned, so callers
        // never receive null.
        if (null != pageList) {
            pageInfo.setTotalNumber(pageList.getTotalElements());
            return pageList.getContent();
        } else {
            pageInfo.setTotalNumber(0L);
            return new ArrayList<>();
        }
    }

    @Override
    public void downCardUploadFile(Long logId, HttpServletResponse response) {

        // An unknown id is rejected here, unlike findByLogId, which returns null.
        ImportLog importLog = importLogRepository.findById(logId).orElse(null);
        if (null == importLog) {
            throw new BaseException("logId不存在");
        }
        String fileUrl = importLog.getDownloadUrl();
        OutputStream toClient = null;
        try {
            File file = new File(fileUrl);
            String filename = file.getName();
            InputStream fis = new BufferedInputStream(new FileInputStream(fileUrl));
            // The buffer is sized from available(), and the loop keeps reading because a single
            // read may fill only part of it; it stops early at end of stream.
            byte[] buffer = new byte[fis.available()];
            int readBytes = 0;
            while (readBytes < buffer.length) {
                int read = fis.read(buffer, readBytes, buffer.length - readBytes);
                if (read == -1) {
                    break;
                }
                readBytes += read;
            }
            fis.close();

            // reset clears any earlier headers and buffered output, so only the attachment headers
            // set below reach the client.
            response.reset();
            response.addHeader("Content-Disposition", "attachment;filename=" + new String(filename.getBytes()));
            // The Content-Length header comes from the file's length on disk, not from the number
            // of bytes actually read.
            response.addHeader("Content-Length", "" + file.length());
            toClient = new BufferedOutputStream(response.getOutputStream());
            response.setContentType("text/csv");
            toClient.write(buffer);
        } catch (Exception ex) {
            log.error("downCardUploadFile error: ", ex);
            // Any failure while reading or writing is logged, then rethrown as a BaseException
            // that carries the original message.
            throw new BaseException(ex.getMessage());
        } finally {
            // Errors from closing the output stream are only logged, so they cannot replace an
            // exception thrown by the try block.
            try {
                if (toClient != null) {
                    toClient.close();
                }
            } catch (Exception e) {
                log.error("toClient flush close error: ", e);
            }
        }
    }

    @Override
    public ImportLog findByLogId(Long logId) {
        // Returns null when no row has this id.
        return importLogRepository.findById(logId).orElse(null);
    }

    @Override
    public ImportLog findByNameAndStatus(String fileName, String status) {
        // When several rows match, the first one in the order the repository returns is used; no
        // match yields null.
        List<ImportLog> list = importLogRepository.findByNameAndStatus(fileName, status);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }
}

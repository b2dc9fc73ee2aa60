/*
 * Contract for saving import logs, looking them up by id or by file name and status, paging log
 * queries, and streaming a log's uploaded card file into a response.
 */
package com.ai.bss.business.importlog.service;

import com.ai.bss.business.dto.adapter.card.request.QueryImportLogReqDto;
import com.ai.bss.business.importlog.model.ImportLog;
import com.ai.bss.infrastructure.protocol.PageInfo;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

public interface ImportLogService {

    ImportLog saveImportLog(ImportLog importLog);

    List<ImportLog> findImportLog(QueryImportLogReqDto queryImportLogReqDto, PageInfo pageInfo);

    void downCardUploadFile(Long logId, HttpServletResponse response);

    ImportLog findByLogId(Long logId);

    ImportLog findByNameAndStatus(String fileName, String status);

}

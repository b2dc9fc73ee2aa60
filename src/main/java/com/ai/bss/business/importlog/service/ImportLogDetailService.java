/*
 * Contract for saving and paging import log detail rows and for writing two CSV downloads into a
 * servlet response: a log's detail data and an upload template. The download methods return
 * nothing, so in the implementation shown they report failure by throwing.
 */
package com.ai.bss.business.importlog.service;

import com.ai.bss.business.dto.adapter.card.request.QueryImportLogDetailReqDto;
import com.ai.bss.business.importlog.model.ImportLogDetail;
import com.ai.bss.infrastructure.protocol.PageInfo;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

public interface ImportLogDetailService {

    ImportLogDetail saveImportLogDetail(ImportLogDetail importLogDetail);

    List<ImportLogDetail> findImportLogDetail(QueryImportLogDetailReqDto queryImportLogDetailReqDto, PageInfo pageInfo);

    void downloadFailedData(QueryImportLogDetailReqDto queryImportLogDetailReqDto, HttpServletResponse response);

    void exportCardUploadTemplate(String templateType, HttpServletResponse response);
}

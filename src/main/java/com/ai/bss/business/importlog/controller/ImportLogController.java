/*
 * Exposes import-log queries and CSV downloads over HTTP under /cmp. The two POST queries turn the
 * client's one-based page number into a zero-based PageInfo and pass it to a service. The total
 * count is then read back from that same PageInfo. The three GET downloads hand the servlet
 * response to a service that writes the file into it. Every handler catches any exception, logs it
 * and returns an error result built from the exception's string form and its message.
 */
package com.ai.bss.business.importlog.controller;

import com.ai.bss.business.dto.adapter.card.request.QueryImportLogDetailReqDto;
import com.ai.bss.business.dto.adapter.card.request.QueryImportLogReqDto;
import com.ai.bss.business.importlog.model.ImportLog;
import com.ai.bss.business.importlog.model.ImportLogDetail;
import com.ai.bss.business.importlog.service.ImportLogDetailService;
import com.ai.bss.business.importlog.service.ImportLogService;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.protocol.RequestParams;
import com.ai.bss.infrastructure.protocol.ResponseResult;

import java.util.List;

import javax.servlet.http.HttpServletResponse;
import javax.websocket.server.PathParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/cmp")
public class ImportLogController {
    private static final Logger log = LoggerFactory.getLogger(ImportLogController.class);

    @Autowired
    ImportLogService importLogService;

    @Autowired
    ImportLogDetailService importLogDetailService;


    @RequestMapping(value = "/queryImportLog",method = RequestMethod.POST)
    public ResponseResult queryImportLog(@RequestBody RequestParams<QueryImportLogReqDto> requestParams) {
        try{
            // Subtracting one maps the client's page 1 to Spring Data's page 0. A client page of 0
            // gives -1, which PageRequest rejects, so the request ends in the error branch.
            PageInfo pageInfo = new PageInfo(requestParams.getPageNumber()-1, requestParams.getPageSize());
            List<ImportLog> importLogList =importLogService.findImportLog(requestParams.getBusinessParams(), pageInfo);
            return ResponseResult.sucess(pageInfo.getTotalNumber(), importLogList);
        }catch (Exception e){
            log.error("queryImportLog error: ", e);
            // Throwable.toString already holds the message, so an exception with message m yields
            // its class name, ": m", then ":m".
            return ResponseResult.error( e + ":" + e.getMessage());
        }
    }

    @RequestMapping(value = "/queryImportLogDetail",method = RequestMethod.POST)
    public ResponseResult queryImportLogDetail(@RequestBody RequestParams<QueryImportLogDetailReqDto> requestParams) {
        try{
            PageInfo pageInfo = new PageInfo(requestParams.getPageNumber()-1, requestParams.getPageSize());
            List<ImportLogDetail> importLogDetailList =importLogDetailService.findImportLogDetail(requestParams.getBusinessParams(), pageInfo);
            // getTotalNumber reads the count that findImportLogDetail wrote into pageInfo. That
            // count is zero when the repository returns no page.
            return ResponseResult.sucess(pageInfo.getTotalNumber(), importLogDetailList);
        }catch (Exception e){
            log.error("queryImportLogDetail error: ", e);
            return ResponseResult.error( e + ":" + e.getMessage());
        }
    }

    /**
     * The CSV is written straight into the response, so success returns null and leaves it as
     * written.
     */
    @RequestMapping(value = "/exportImportDetailData",method = RequestMethod.GET)
    public ResponseResult exportImportDetailData(@RequestParam Long logId, @RequestParam String importResult,
                                                 @RequestParam String importType,HttpServletResponse response) {
        // The query parameters are packed into the same DTO the paged detail query uses, so the
        // service applies the same logId and importResult rules.
        QueryImportLogDetailReqDto queryImportLogDetailReqDto = new QueryImportLogDetailReqDto();
        queryImportLogDetailReqDto.setLogId(logId);
        queryImportLogDetailReqDto.setImportResult(importResult);
        queryImportLogDetailReqDto.setImportType(importType);
        try{
            // Any exception from the service comes back as an error result, including a missing
            // logId or importType or a failed CSV write.
            importLogDetailService.downloadFailedData(queryImportLogDetailReqDto, response);
            return null;
        }catch (Exception e){
            log.error("downloadImportFailedData error: ", e);
            return ResponseResult.error( e + ":" + e.getMessage());
        }
    }

    @RequestMapping(value = "/exportCardUploadFile",method = RequestMethod.GET)
    public ResponseResult exportCardUploadFile(@PathParam("logId") Long logId, HttpServletResponse response) {

        try{
            // The file is streamed into the response, which null leaves as written.
            importLogService.downCardUploadFile(logId, response);
            return null;
        }catch (Exception e){
            log.error("exportCardUploadFile error: ", e);
            return ResponseResult.error( e + ":" + e.getMessage());
        }
    }

    @RequestMapping(value = "/exportUploadTemplate",method = RequestMethod.GET)
    public ResponseResult exportCardUploadTemplate(@PathParam("templateType") String templateType, HttpServletResponse response) {

        try{
            // templateType selects the dictionary entry that supplies the template's file name and
            // header row.
            importLogDetailService.exportCardUploadTemplate(templateType, response);
            return null;
        }catch (Exception e){
            log.error("exportCardUploadFile error: ", e);
            return ResponseResult.error( e + ":" + e.getMessage());
        }
    }
}

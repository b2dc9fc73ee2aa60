/*
 * Saves, pages and exports import log detail rows. Saving stamps the current operator from the
 * session when one is present. Paged lookups build a JPA Specification from the request DTO, sort
 * by detail id and write the total back into the caller's PageInfo. Both exports take a file name
 * and CSV header from a dictionary display value, falling back to card-import defaults, then hand
 * the rows to ExportCsvUtils to write into the response. A false return from that write becomes a
 * BaseException.
 */
package com.ai.bss.business.importlog.service.impl;

import com.ai.abc.core.session.SessionManager;
import com.ai.abc.exception.BaseException;
import com.ai.bss.business.dto.adapter.card.request.QueryImportLogDetailReqDto;
import com.ai.bss.business.importlog.constant.ImportConsts;
import com.ai.bss.business.importlog.model.ImportLogDetail;
import com.ai.bss.business.importlog.repository.ImportLogDetailRepository;
import com.ai.bss.business.importlog.service.ImportLogDetailService;
import com.ai.bss.characteristic.spec.service.CharacteristicSpecValueService;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.util.ExportCsvUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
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
public class ImportLogDetailServiceImpl implements ImportLogDetailService {
    private static final Logger log = LoggerFactory.getLogger(ImportLogDetailServiceImpl.class);

    @Autowired
    ImportLogDetailRepository importLogDetailRepository;


    @Autowired
    CharacteristicSpecValueService characteristicSpecValueService;

    @Override
    @Transactional
    public ImportLogDetail saveImportLogDetail(ImportLogDetail importLogDetail) {
        // Without a session, the operator fields keep whatever the caller set.
        if (SessionManager.getInstance().getSession() != null) {
            importLogDetail.setOpId(SessionManager.getInstance().getSession().getSessionContext().getOperatorId());
            importLogDetail.setOpName(SessionManager.getInstance().getSession().getSessionContext().getOperatorName());
        }
        return importLogDetailRepository.save(importLogDetail);
    }

    @Override
    public List<ImportLogDetail> findImportLogDetail(QueryImportLogDetailReqDto queryImportLogDetailReqDto, PageInfo pageInfo) {

        Long logId = queryImportLogDetailReqDto.getLogId();
        log.debug("findImportLogDetail logId: {}", logId);
        // Rejecting a null logId means the specification below always filters by log.
        if(null == logId){
            throw new BaseException("logId必传！");
        }

        Specification<ImportLogDetail> specification = new Specification<ImportLogDetail>() {
            @Override
            public Predicate toPredicate(Root<ImportLogDetail> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
                List<Predicate> list = new ArrayList<>();

                // Always true after the check above. importResult narrows the query only when it
                // is non-empty, so an empty string returns every result for the log.
                if (null != queryImportLogDetailReqDto.getLogId()) {
                    list.add(criteriaBuilder.equal(root.get("logId"), queryImportLogDetailReqDto.getLogId()));
                }

                if (StringUtils.isNotEmpty(queryImportLogDetailReqDto.getImportResult())) {
                    list.add(criteriaBuilder.equal(root.get("importResult"), queryImportLogDetailReqDto.getImportResult()));
                }

                Predicate[] p = new Predicate[list.size()];
                return criteriaBuilder.and(list.toArray(p));
            }
        };

        // Ascending detail id gives a fixed order, so pages do not overlap or skip rows between
        // requests.
        Sort sort = new Sort(Sort.Direction.ASC, "logDetailId");
        // pageInfo's page number is already zero-based, because the controller subtracts one from
        // the client's value.
        Pageable pageable = new PageRequest(pageInfo.getPageNumber(), pageInfo.getPageSize(), sort);

        Page<ImportLogDetail> pageList = importLogDetailRepository.findAll(specification, pageable);
        // Both branches set the total, so callers can always read it from pageInfo afterwards.
        if (null != pageList) {
            pageInfo.setTotalNumber(pageList.getTotalElements());
            return pageList.getContent();
        } else {
            pageInfo.setTotalNumber(0l);
            return new ArrayList<>();
        }
    }

    @Override
    public void downloadFailedData(QueryImportLogDetailReqDto queryImportLogDetailReqDto, HttpServletResponse response) {
        Long logId = queryImportLogDetailReqDto.getLogId();
        String importType = queryImportLogDetailReqDto.getImportType();
        log.debug("downloadFailedData logId: {}", logId);
        if(null == logId){
            throw new BaseException("logId必传！");
        }

        // importType is the key for the dictionary lookup of the export's file name and header.
        if(StringUtils.isEmpty(importType)){
            throw new BaseException("importType必传！");
        }

        String importResult = queryImportLogDetailReqDto.getImportResult();
        log.debug("downloadFailedData importResult: {}", importResult);
        List<ImportLogDetail> logDetailsList = null;
        // With no importResult, the export covers every detail row of the log, not only the failed
        // ones.
        if(StringUtils.isNotEmpty(importResult)){
            logDetailsList = importLogDetailRepository.findByLogIdAndImportResult(logId, queryImportLogDetailReqDto.getImportResult());
        }else {
            logDetailsList = importLogDetailRepository.findByLogId(logId);
        }

        // Card-import defaults, used when the dictionary has no value or the value does not split
        // into exactly two parts.
        String sTitle = "EC客户Id,客户名称,ICCID,IMSI,MSISDN";
        String configFileName = "卡数据导入失败数据导出结果";

        String displayValue = characteristicSpecValueService.findBusinessSpecValueDisplayValue(ImportConsts.LOG_TYPE_DATA_DICT_CODE, importType);
        if(StringUtils.isNotEmpty(displayValue)){
            // The value "Name;A,B" splits into file name Name and header A,B. A value of "Name",
            // "Name;" or one with two semicolons keeps the defaults, because split drops trailing
            // empty parts.
            String[] arr = displayValue.split(";");
            if(arr.length == 2){
                sTitle = arr[1];
                configFileName = arr[0];
            }
        }

        List<String> dataList = new ArrayList<>();
        //组装数据
        for(ImportLogDetail importLogDetail: logDetailsList){
            // A null stored record becomes an empty string, so that row holds only the comma and
            // the reason.
            String data = StringUtils.defaultString(importLogDetail.getImportData());
            // The failure reason becomes one extra trailing column after the stored record text,
            // empty when there is none.
            data = data + "," + StringUtils.defaultString(importLogDetail.getFailedReason());
            dataList.add(data);
        }

        // The timestamp goes to the second, giving names of the form
        // configFileName_yyyyMMdd_HHmmss.csv, so downloads made in different seconds get distinct
        // names.
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        StringBuilder fileName = new StringBuilder().append(configFileName).append("_").append(date).append(".csv");

        // A false result is thrown, so the controller reports the failure.
        if(!ExportCsvUtils.exportFile(fileName.toString(), sTitle, dataList, 1000000, response)){
            log.error("生成csv文件失败");
            throw new BaseException("生成csv文件失败");
        }
    }

    @Override
    public void exportCardUploadTemplate(String templateType, HttpServletResponse response) {
        String sTitle = "EC客户Id,客户名称,ICCID,IMSI,MSISDN";
        String configFileName = "卡数据导入模板";

        // Same name-and-header lookup as the failed-data export, but against the template
        // dictionary and keyed by templateType.
        String displayValue = characteristicSpecValueService.findBusinessSpecValueDisplayValue(ImportConsts.UPLOAD_TEMPLATE_TYPE_DICT_CODE, templateType);
        if(StringUtils.isNotEmpty(displayValue)){
            String[] arr = displayValue.split(";");
            if(arr.length == 2){
                sTitle = arr[1];
                configFileName = arr[0];
            }
        }

        // There is no timestamp, so every download of one template type gets the same file name.
        StringBuilder fileName = new StringBuilder().append(configFileName).append(".csv");

        // No data rows are passed, only the header line and file name.
        if(!ExportCsvUtils.exportFile(fileName.toString(), sTitle, null, 1000000, response)){
            log.error("生成csv文件失败");
            throw new BaseException("生成csv文件失败");
        }
    }
}

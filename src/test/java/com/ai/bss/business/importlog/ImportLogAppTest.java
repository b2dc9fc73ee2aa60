/*
 * Drives the import-log endpoints through MockMvc against an auto-configured test database, with
 * each test rolled back by @Transactional. Helpers save logs and detail rows through the services,
 * then requests check the JSON list results, the CSV exports and the error results. The test
 * properties are the dictionary the export reads for file names and headers, and the session stub
 * decides who is stamped as operator.
 */
package com.ai.bss.business.importlog;

import com.ai.abc.core.session.Session;
import com.ai.abc.core.session.SessionContext;
import com.ai.abc.core.session.SessionManager;
import com.ai.bss.business.importlog.model.ImportLog;
import com.ai.bss.business.importlog.model.ImportLogDetail;
import com.ai.bss.business.importlog.service.ImportLogDetailService;
import com.ai.bss.business.importlog.service.ImportLogService;

import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.jdbc.AutoConfigureTestDatabase;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.annotation.Transactional;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The properties are read as characteristic.spec.<specId>.<value> holding "file name;header":
 * export type 1 gives the FailedCards_ file name under ICCID,IMSI,Reason, and template type 1
 * gives CardTemplate under ICCID,IMSI. Type 3's value has no ';', and its export falls back like
 * type 2, which has no entry.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(properties = {"characteristic.spec.203008.1=FailedCards;ICCID,IMSI,Reason",
        "characteristic.spec.203008.3=malformed", "characteristic.spec.203009.1=CardTemplate;ICCID,IMSI"})
@AutoConfigureMockMvc
@AutoConfigureTestDatabase
@Transactional
public class ImportLogAppTest {
    // Header the export writes when the dictionary has no usable entry for the import type; it is
    // compared character for character.
    private static final String DEFAULT_TITLE = "EC客户Id,客户名称,ICCID,IMSI,MSISDN";

    @Autowired
    MockMvc mockMvc;

    @Autowired
    ImportLogService importLogService;

    @Autowired
    ImportLogDetailService importLogDetailService;

    // SessionManager keeps the session per thread, so clearing it stops a sign-in from one test
    // stamping the operator of saves in a later test on the same thread.
    @After
    public void signOut() {
        SessionManager.getInstance().setSession(null);
    }

    // Status is always "0"; createDate uses Timestamp.valueOf's "yyyy-MM-dd HH:mm:ss" form and is
    // left unset when null.
    private ImportLog saveLog(String name, String logType, Long custId, String createDate) {
        ImportLog importLog = new ImportLog();
        importLog.setName(name);
        importLog.setLogType(logType);
        importLog.setCustId(custId);
        importLog.setStatus("0");
        if (createDate != null) {
            importLog.setCreateDate(Timestamp.valueOf(createDate));
        }
        return importLogService.saveImportLog(importLog);
    }

    // Saving order matters: the exports expect row "1"/dup alone for result 1, and dup then ok
    // when unfiltered.
    private Long saveLogWithDetails() {
        Long logId = saveLog("cards.csv", "1", 1L, null).getLogId();
        saveDetail(logId, "1", "8986001,46000", "dup");
        saveDetail(logId, "0", "8986002,46001", "ok");
        return logId;
    }

    private void saveDetail(Long logId, String importResult, String importData, String failedReason) {
        ImportLogDetail detail = new ImportLogDetail();
        detail.setLogId(logId);
        detail.setImportResult(importResult);
        detail.setImportData(importData);
        detail.setFailedReason(failedReason);
        importLogDetailService.saveImportLogDetail(detail);
    }

    // businessParams is pasted in as raw JSON, so callers pass an object literal; pageNumber
    // counts from 1.
    private ResultActions query(String url, int pageNumber, int pageSize, String businessParams) throws Exception {
        return mockMvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content("{\"pageNumber\":"
                + pageNumber + ",\"pageSize\":" + pageSize + ",\"businessParams\":" + businessParams + "}"));
    }

    @Test
    public void queryImportLogReturnsLogsOfTheTypeAndTotal() throws Exception {
        // Two logs of type 1 and one of type 2: total and page both count just the two.
        saveLog("a.csv", "1", 1L, null);
        saveLog("b.csv", "1", 1L, null);
        saveLog("c.csv", "2", 1L, null);
        query("/cmp/queryImportLog", 1, 10, "{\"logType\":\"1\"}")
                .andExpect(jsonPath("$.success").value(true))
                .andExpect(jsonPath("$.total").value(2))
                .andExpect(jsonPath("$.data.length()").value(2));
    }

    // Trace: a (start, inclusive) and b pass; c sits on the exclusive end, d is before the start,
    // e lacks "cards" and f belongs to customer 8. Newest first gives b then a.
    @Test
    public void queryImportLogFiltersNewestFirstOnOneBasedPages() throws Exception {
        saveLog("a_cards.csv", "1", 7L, "2026-01-01 00:00:00");
        saveLog("b_cards.csv", "1", 7L, "2026-01-02 00:00:00");
        saveLog("c_cards.csv", "1", 7L, "2026-01-03 00:00:00");
        saveLog("d_cards.csv", "1", 7L, "2025-12-31 23:59:59");
        saveLog("e_other.csv", "1", 7L, "2026-01-02 00:00:00");
        saveLog("f_cards.csv", "1", 8L, "2026-01-02 00:00:00");
        String filters = "{\"logType\":\"1\",\"fileName\":\" cards \",\"custId\":7,"
                + "\"startImportDate\":\"2026-01-01 00:00:00\",\"endImportDate\":\"2026-01-03 00:00:00\"}";
        query("/cmp/queryImportLog", 1, 10, filters)
                .andExpect(jsonPath("$.total").value(2))
                .andExpect(jsonPath("$.data[*].name").value(contains("b_cards.csv", "a_cards.csv")));
        // Page 2 of size 1 skips b_cards and holds a_cards alone, showing 1-based pages, while the
        // total still counts both matches.
        query("/cmp/queryImportLog", 2, 1, filters)
                .andExpect(jsonPath("$.total").value(2))
                .andExpect(jsonPath("$.data[*].name").value(contains("a_cards.csv")));
    }

    @Test
    public void queryImportLogDetailReturnsRowsOfOneLog() throws Exception {
        Long logId = saveLogWithDetails();
        // A second log with identical rows shows the query keeps to the given logId: total stays
        // 2, not 4.
        saveLogWithDetails();
        query("/cmp/queryImportLogDetail", 1, 10, "{\"logId\":" + logId + "}")
                .andExpect(jsonPath("$.total").value(2))
                .andExpect(jsonPath("$.data[*].importData").value(contains("8986001,46000", "8986002,46001")));
    }

    @Test
    public void exportImportDetailDataWritesRowsOfTheResultUnderTheDictionaryHeader() throws Exception {
        Long logId = saveLogWithDetails();
        // Each line is the row's importData, a comma, then its failedReason, so 8986001,46000 with
        // "dup" becomes 8986001,46000,dup; the ok row is filtered out by importResult=1.
        mockMvc.perform(get("/cmp/exportImportDetailData?logId=" + logId + "&importResult=1&importType=1"))
                .andExpect(header().string("Content-Disposition", startsWith("attachment;filename=FailedCards_")))
                .andExpect(content().contentTypeCompatibleWith("text/csv"))
                .andExpect(content().string("ICCID,IMSI,Reason\n8986001,46000,dup\n"));
    }

    @Test
    public void exportImportDetailDataWithoutResultOrDictionaryEntryWritesAllRowsUnderTheDefaults() throws Exception {
        Long logId = saveLogWithDetails();
        String rows = DEFAULT_TITLE + "\n8986001,46000,dup\n8986002,46001,ok\n";
        // An empty importResult means no filter, so both rows come out; both types end under
        // DEFAULT_TITLE with a .csv file name.
        for (String importType : new String[] {"2", "3"}) {
            mockMvc.perform(get("/cmp/exportImportDetailData?logId=" + logId + "&importResult=&importType=" + importType))
                    .andExpect(header().string("Content-Disposition", containsString(".csv")))
                    .andExpect(content().string(rows));
        }
    }

    @Test
    public void exportCardUploadFileReturnsTheFileBytes() throws Exception {
        File file = File.createTempFile("upload", ".csv");
        file.deleteOnExit();
        Files.write(file.toPath(), "ICCID,IMSI\n8986001,46000\n".getBytes("UTF-8"));
        // Saved once to get its id, then again with downloadUrl set to the temp file's path; the
        // response must carry the file's own name and exactly its bytes.
        ImportLog importLog = saveLog("upload.csv", "2", 1L, null);
        importLog.setDownloadUrl(file.getPath());
        importLogService.saveImportLog(importLog);
        MvcResult result = mockMvc.perform(get("/cmp/exportCardUploadFile?logId=" + importLog.getLogId()))
                .andExpect(header().string("Content-Disposition", "attachment;filename=" + file.getName()))
                .andReturn();
        assertArrayEquals(Files.readAllBytes(file.toPath()), result.getResponse().getContentAsByteArray());
    }

    @Test
    public void exportUploadTemplateWritesTheHeaderOnly() throws Exception {
        // Unlike the detail export's FailedCards_ prefix, the template name takes no suffix, and
        // the body is the header line with no rows.
        mockMvc.perform(get("/cmp/exportUploadTemplate?templateType=1"))
                .andExpect(header().string("Content-Disposition", "attachment;filename=CardTemplate.csv"))
                .andExpect(content().string("ICCID,IMSI\n"));
    }

    @Test
    public void missingRequiredFieldsAndUnknownLogGiveErrorResults() throws Exception {
        // Each error arrives as JSON with success false and a message naming the field: logType
        // and logId missing from businessParams, importType empty, and a logId of -1 that matches
        // no log.
        query("/cmp/queryImportLog", 1, 10, "{}")
                .andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.message").value(containsString("logType")));
        query("/cmp/queryImportLogDetail", 1, 10, "{}")
                .andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.message").value(containsString("logId")));
        mockMvc.perform(get("/cmp/exportImportDetailData?logId=1&importResult=&importType="))
                .andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.message").value(containsString("importType")));
        mockMvc.perform(get("/cmp/exportCardUploadFile?logId=-1"))
                .andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.message").value(containsString("logId")));
    }

    // Without a session both saves keep the caller's "Bob"; once op1/Alice is signed in on this
    // thread, both overwrite opId and opName from the session context, and signOut clears it
    // afterwards.
    @Test
    public void savesStampTheOperatorFromTheSessionOnlyWhenThereIsOne() {
        ImportLog importLog = new ImportLog();
        importLog.setOpName("Bob");
        ImportLogDetail detail = new ImportLogDetail();
        detail.setOpName("Bob");
        assertEquals("Bob", importLogService.saveImportLog(importLog).getOpName());
        assertEquals("Bob", importLogDetailService.saveImportLogDetail(detail).getOpName());
        SessionManager.getInstance().setSession(new Session(new SessionContext("op1", "Alice")));
        importLog = importLogService.saveImportLog(new ImportLog());
        detail = importLogDetailService.saveImportLogDetail(new ImportLogDetail());
        assertEquals("op1 Alice", importLog.getOpId() + " " + importLog.getOpName());
        assertEquals("op1 Alice", detail.getOpId() + " " + detail.getOpName());
    }

    @Test
    public void findersLookTheLogUpAndGiveNullWhenNoneMatches() {
        Long logId = saveLog("x.csv", "1", 1L, null).getLogId();
        assertEquals("x.csv", importLogService.findByLogId(logId).getName());
        // The finders give null rather than throwing when nothing matches.
        assertNull(importLogService.findByLogId(-1L));
        assertEquals(logId, importLogService.findByNameAndStatus("x.csv", "0").getLogId());
        // saveLog stored status "0", so the same name with status "1" finds nothing.
        assertNull(importLogService.findByNameAndStatus("x.csv", "1"));
    }
}

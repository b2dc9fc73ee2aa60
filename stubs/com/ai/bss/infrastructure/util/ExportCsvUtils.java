// Stand-in for com.ai.bss.infrastructure's CSV export helper, which can't be had.
package com.ai.bss.infrastructure.util;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportCsvUtils {
    private static final Logger log = LoggerFactory.getLogger(ExportCsvUtils.class);

    /**
     * Writes a CSV attachment: the title line, then at most maxRows lines of dataList (none when it
     * is null). False when writing fails.
     */
    public static boolean exportFile(String fileName, String title, List<String> dataList, int maxRows,
                                     HttpServletResponse response) {
        try (OutputStream out = response.getOutputStream()) {
            response.setContentType("text/csv;charset=UTF-8");
            response.addHeader("Content-Disposition", "attachment;filename="
                    + URLEncoder.encode(fileName, StandardCharsets.UTF_8.name()));
            Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
            writer.write(title + "\n");
            if (dataList != null) {
                for (String line : dataList.subList(0, Math.min(maxRows, dataList.size()))) {
                    writer.write(line + "\n");
                }
            }
            writer.flush();
            return true;
        } catch (Exception e) {
            log.error("exportFile error: ", e);
            return false;
        }
    }
}

// Stand-in for the com.ai.abc framework's timestamp helper, which can't be had.
package com.ai.abc.util.datatype;

import java.sql.Timestamp;

public class TimestampUtils {
    /**
     * "yyyy-MM-dd HH:mm:ss" to a Timestamp.
     */
    public static Timestamp dateTimeStringToTimestamp(String dateTime) {
        return Timestamp.valueOf(dateTime);
    }
}

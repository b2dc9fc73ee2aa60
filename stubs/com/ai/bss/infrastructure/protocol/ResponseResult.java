// Stand-in for com.ai.bss.infrastructure's response body, which can't be had: serialised as JSON
// with a success flag, the message, the total and the data.
package com.ai.bss.infrastructure.protocol;

public class ResponseResult {
    private final boolean success;

    private final String message;

    private final Long total;

    private final Object data;

    private ResponseResult(boolean success, String message, Long total, Object data) {
        this.success = success;
        this.message = message;
        this.total = total;
        this.data = data;
    }

    public static ResponseResult sucess(Long total, Object data) {
        return new ResponseResult(true, null, total, data);
    }

    public static ResponseResult error(String message) {
        return new ResponseResult(false, message, null, null);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Long getTotal() {
        return total;
    }

    public Object getData() {
        return data;
    }
}

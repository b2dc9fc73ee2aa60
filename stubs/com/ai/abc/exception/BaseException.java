// Stand-in for the com.ai.abc framework's business exception, which can't be had.
package com.ai.abc.exception;

public class BaseException extends RuntimeException {
    public BaseException(String message) {
        super(message);
    }
}

package com.pellenia.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/** An error answer of the backend stand-in: a status and a JSON body. */
public final class ApiError extends Exception {

    public final int status;
    public final Object body;

    /** The body's shape is the part's own error model; by default {"message": ...}. */
    public ApiError(int status, Object body) {
        super(String.valueOf(body));
        this.status = status;
        this.body = body;
    }

    public ApiError(int status, String message) {
        this(status, messageBody(message));
    }

    private static Map<String, Object> messageBody(String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", message);
        return body;
    }
}

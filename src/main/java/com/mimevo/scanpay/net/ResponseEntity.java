package com.mimevo.scanpay.net;

/**
 * The envelope of every answer: {"code", "message", "data"}, filled by Gson.
 */
public class ResponseEntity<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

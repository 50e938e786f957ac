package com.veltenia.nj.njy.model;

/**
 * Generic reply envelope holding a code, a message and the payload; isSuccess is true only for
 * code 1.
 */
public class ResponseData<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 1;
    }
}

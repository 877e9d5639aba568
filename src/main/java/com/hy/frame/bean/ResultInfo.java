/*
 * Plain mutable holder for one request's result; every field stays 0 or null until its setter
 * runs.
 */
package com.hy.frame.bean;

/**
 * One request's outcome: requestCode is the R.string id of the API, obj the parsed data.
 */
public class ResultInfo {
    private int requestCode;
    private int errorCode;
    private String msg;
    /**
     * Typed only as Object, so readers cast it to whatever type the request parsed into.
     */
    private Object obj;

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}

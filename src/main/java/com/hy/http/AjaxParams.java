/*
 * Collects the string fields and file parts of one request; MyHttpClient copies both maps when a
 * post starts, so later puts only affect later posts.
 */
package com.hy.http;

import com.yolanda.nohttp.FileBinary;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Request parameters: plain values (as strings; a null value is dropped) and files.
 */
public class AjaxParams {
    /**
     * ConcurrentHashMap rejects null keys and values, so each put drops a null value, while a null
     * key would throw.
     */
    private ConcurrentHashMap<String, String> urlParams = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, FileBinary> fileParams = new ConcurrentHashMap<>();

    public AjaxParams() {
    }

    public void put(String key, String value) {
        if (value != null) urlParams.put(key, value);
    }

    public void put(String key, int value) {
        urlParams.put(key, String.valueOf(value));
    }

    public void put(String key, FileBinary file) {
        if (file != null) fileParams.put(key, file);
    }

    public ConcurrentHashMap<String, String> getUrlParams() {
        return urlParams;
    }

    public ConcurrentHashMap<String, FileBinary> getFileParams() {
        return fileParams;
    }

    public void setFileParams(ConcurrentHashMap<String, FileBinary> fileParams) {
        this.fileParams = fileParams;
    }
}

// Stand-in for the old NoHttp com.yolanda.nohttp.cache.CacheMode (how a request uses the response cache).
package com.yolanda.nohttp.cache;

public enum CacheMode {
    DEFAULT, REQUEST_FAILED_READ_CACHE, ONLY_READ_CACHE, IF_NONE_CACHE_REQUEST
}

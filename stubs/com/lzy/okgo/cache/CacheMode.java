// Stand-in for the OkGo HTTP library: how a request uses the in-memory cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT, NO_CACHE, REQUEST_FAILED_READ_CACHE, FIRST_CACHE_THEN_REQUEST
}

/** Stand-in for OkGo 2.x's cache modes. */
package com.lzy.okgo.cache;

/**
 * How a request may use the response cache. Requests here always go to the network.
 */
public enum CacheMode {
    /** Never read or write the cache. */
    NO_CACHE
}

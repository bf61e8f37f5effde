/* Stand-in for OkGo's CacheMode (com.lzy.okgo), which no registry serves here. */
package com.lzy.okgo.cache;

/**
 * Only these two modes exist in this stub, while OkGo's CacheMode has more.
 */
public enum CacheMode {
    /** Every reply comes from the network. */
    NO_CACHE,
    /** A good reply is kept; when a later request for the same URL and params fails, it answers. */
    REQUEST_FAILED_READ_CACHE
}

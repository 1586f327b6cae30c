// Stand-in for the RxHttp library (not served by any registry): how requests use the disk cache.
package rxhttp.wrapper.cahce;

public enum CacheMode {
    /** 只走网络，不读写缓存（未调用 RxHttpPlugins.setCache 时） */
    ONLY_NETWORK,
    /** 先请求网络，成功后写入缓存；网络失败时读缓存 */
    REQUEST_NETWORK_FAILED_READ_CACHE
}

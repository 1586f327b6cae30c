/*
 * Sets up RxHttp's shared OkHttp client with a file-backed cookie store and 10-second timeouts,
 * turns on debug logging, and configures a disk cache under the app's external cache directory.
 * init must run once with the Application before requests depend on these settings; simpleClient
 * is a separate plain client that has none of them.
 */
package com.braletor.film.video.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

public class RxHttpManager {

    public static OkHttpClient simpleClient=new OkHttpClient.Builder()
            .build();

    public static void init(Application context) {
        File cookieFile = new File(context.getExternalCacheDir(), "RxHttpCookie");

        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new CookieStore(cookieFile))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        RxHttp.init(client);

        RxHttp.setDebug(true, true);
        initCache(context);
    }

    private static void initCache(Application context) {
        //配置缓存地址及磁盘缓存大小
        File cacheDir = new File(context.getExternalCacheDir(), "RxHttpCache");
        // This is the maximum disk cache size handed to RxHttp; with this mode a request goes to
        // the network first and reads the cached copy only when that fails.
        long diskMaxSize = 100000L;
        RxHttpPlugins.setCache(cacheDir, diskMaxSize, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);

        //缓存key中排除time字段
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}

/*
 * Holds the server base URL and relative endpoint paths that are meant to be appended to baseUrl.
 */
package com.braletor.film.video.entity;

public class ApiConfig {

    public static final String baseUrl = "http://advert.example/m/";
    public static final String getPolicyInfo="api/getPolicyInfo";//获取隐私协议
    public static final String queryConfigByKey="api/queryConfigByKey";

}

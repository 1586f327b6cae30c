package com.braletor.film.video.entity;

import java.util.Map;

/**
 * Reply of api/queryConfigByKey, parsed by Gson. obj holds the ad ids and switches (appName,
 * huawei, vivo, xiaomi, oppo, three, adMode, adDelay, zol, status, channel keys).
 */
public class AdConfigModel {
    private int code;
    private String msg;
    private Map<String, String> obj;
    //1：关闭广告
    private int closeAd;
    //运营模式
    private int vacation;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }

    @Override
    public String toString() {
        return "AdConfigModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", obj=" + obj +
                ", closeAd=" + closeAd +
                ", vacation=" + vacation +
                '}';
    }
}

/*
 * Supplies two fixed lists of remote image URLs for card displays: a recommended set and a newest
 * set. Each getter builds and returns a new ArrayList on every call, so nothing is cached or
 * shared between calls. A caller may reorder, trim or extend its copy without changing what the
 * next caller receives.
 */
package com.braletor.film.video.entity;

import java.util.ArrayList;
import java.util.List;

public class CardModel {

    /**
     * Returns ten image URLs in a fixed order. The list is rebuilt from the same literals on each
     * call, so positions stay stable and a caller that pairs an index with other data can rely on
     * it.
     */
    public static List<String> getRecommend(){
       // A fresh, mutable ArrayList per call. Changes made by a caller live only in that caller's
       // copy.
       List<String> data = new ArrayList<>();
        data.add("https://5b0988e595225.cdn.sohucs.com/images/20190409/3ec3c4253df842da87f6e4867e7e9fdf.jpeg");
        data.add("https://img1.pconline.com.cn/piclib/200807/24/batch/1/5987/1216911203037286q5a8txf.jpg");
        data.add("https://imgsa.baidu.com/baike/pic/item/b21c8701a18b87d6cec4bdd70e0828381e30fd70.jpg");
        data.add("https://n.sinaimg.cn/sinacn18/36/w1000h1436/20180803/4905-hhehtqh5914640.jpg");
        data.add("https://n.sinaimg.cn/sinacn18/36/w1000h1436/20180803/34c9-hhehtqh5911907.jpg");
        data.add("https://ent.chinadaily.com.cn/img/attachement/jpg/site1/20170301/448a5bd66a811a20c43f60.jpg");
        data.add("https://img.zhisheji.com/bbs/forum/201803/16/151847h146164f614d3f6o.jpg");
        data.add("https://hbimg.b0.upaiyun.com/7dab31295bc9ab7df94c0d3db1cde157aec6a1e01ec0e-eR6Mv8_fw658");
        data.add("https://lmg.jj20.com/up/allimg/sj01/20121Q616402119-0-lp.jpg");
        data.add("https://hbimg.b0.upaiyun.com/1baab703cf7ea7fa65325610759317ec233d3de2204af-fb6OsN_fw658");
       return data;
    }
    /**
     * Returns a list whose first ten entries are image URLs from one host. Some carry resize
     * parameters and some carry watermark parameters in the query string. The list is longer than
     * the one from getRecommend, so callers must not assume the two lists line up one to one by
     * index.
     */
    public static List<String> getNewest(){
        List<String> data = new ArrayList<>();
        // Query strings are kept verbatim. Editing them changes how the image host processes the
        // picture, not how this code handles the entry.
        data.add("https://bkimg.cdn.bcebos.com/pic/377adab44aed2e738bd41012d351b68b87d6277f4cf6?x-bce-process=image/watermark,image_d2F0ZXIvYmFpa2UxODA=,g_7,xp_5,yp_5/format,f_auto");
        data.add("https://bkimg.cdn.bcebos.com/pic/b3fb43166d224f4a20a4308ca3b987529822720e7b57?x-bce-process=image/resize,m_lfit,w_536,limit_1/format,f_jpg");
        data.add("https://bkimg.cdn.bcebos.com/pic/0e2442a7d933c895d143d02c855864f082025aafaa1b?x-bce-process=image/resize,m_lfit,w_536,limit_1/format,f_jpg");
        data.add("https://bkimg.cdn.bcebos.com/pic/d439b6003af33a87e950199cde0c07385343faf21faf?x-bce-process=image/resize,m_lfit,w_536,limit_1/format,f_jpg");
        data.add("https://bkimg.cdn.bcebos.com/pic/0823dd54564e9258d109410a05cdc658ccbf6d81e08d?x-bce-process=image/resize,m_lfit,w_536,limit_1/format,f_jpg");
        data.add("https://bkimg.cdn.bcebos.com/pic/bf096b63f6246b6053075d6be4f81a4c510fa2a0?x-bce-process=image/watermark,image_d2F0ZXIvYmFpa2UxODA=,g_7,xp_5,yp_5/format,f_auto");
        data.add("https://bkimg.cdn.bcebos.com/pic/5d6034a85edf8db170319d640623dd54564e7497?x-bce-process=image/watermark,image_d2F0ZXIvYmFpa2U5MzM=,g_7,xp_5,yp_5/format,f_auto");
        data.add("https://bkimg.cdn.bcebos.com/pic/e1fe9925bc315c6034a889ac26ffdc1349540923d96b?x-bce-process=image/watermark,image_d2F0ZXIvYmFpa2UxODA=,g_7,xp_5,yp_5/format,f_auto");
        data.add("https://bkimg.cdn.bcebos.com/pic/bd3eb13533fa828ba61e91e2a3555634970a304eecd2?x-bce-process=image/watermark,image_d2F0ZXIvYmFpa2UxODA=,g_7,xp_5,yp_5/format,f_auto");
        data.add("https://bkimg.cdn.bcebos.com/pic/d439b6003af33a87e9508497551307385343faf21fa4?x-bce-process=image/resize,m_lfit,w_536,limit_1/format,f_jpg");
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        return data;
    }
}

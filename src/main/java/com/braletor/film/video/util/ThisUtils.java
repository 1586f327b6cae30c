/*
 * Formats durations as clock strings and supplies a cached list of 40 sticker drawable ids. The
 * time helpers are independent functions over seconds, milliseconds or hh:mm:ss strings.
 * getStickers fills the static list on first use and hands out that same list on later calls.
 */
package com.braletor.film.video.util;

import com.braletor.film.video.R;

import java.util.ArrayList;
import java.util.Locale;

public class ThisUtils {

    /**
     * Filled by getStickers and returned as is, so any change a caller makes to it is seen by
     * every other caller.
     */
    private static final ArrayList<Integer> stickers = new ArrayList<>();

    /**
     * 格式化时间
     *
     * @param order     前缀
     * @param endTime   结束时间
     * @param startTime 开始时间
     * @return 返回时间差
     */
    public static String formatTimeUnit1(String order, int endTime, int startTime) {
        try {
            // Inputs are in seconds; for example, end 3725 and start 0 give 3725 / 3600 = 1 h, 125
            // / 60 = 2 min and 5 s, shown as 01:02:05 after the order prefix.
            int diff = endTime - startTime;

            return String.format("%s%02d:%02d:%02d", order, diff / (60 * 60), diff % (60 * 60) / 60, diff % (60 * 60) % 60);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 格式化时间
     *
     * @param time 毫秒
     * @return 00:00
     */
    public static String updateTime2(long time) {
        // Minutes are not capped at 60, so 3,725,000 ms becomes 3725 s, giving "62:05".
        long second = time / 1000;
        //转换为分钟
        long minute = second / 60;
        //获取秒
        second = second % 60;
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    /**
     * 格式化时间
     *
     * @param time 毫秒
     * @return 00:00:00
     */
    public static String updateTime3(int time) {
        // For example, 3,725,000 ms gives 3725 s, 62 min and 1 h; after the modulo steps that is 2
        // min and 5 s, shown as "01:02:05".
        int second = time / 1000;
        //转换为分钟
        int minute = second / 60;
        int hour = minute / 60;
        //获取秒
        minute = minute % 60;
        second = second % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * 计算时间差
     *
     * @param startTime "04:33:59"
     * @param endTime   "04:40:11"
     * @return 00:06:12
     */
    public static String calcTime(String startTime, String endTime) {
        try {
            // Each string needs at least three colon-separated integer fields; anything else
            // throws, and the catch returns "00:00:10".
            String[] start = startTime.split(":");
            String[] end = endTime.split(":");
            int startH = Integer.parseInt(start[0]);
            int startM = Integer.parseInt(start[1]);
            int startS = Integer.parseInt(start[2]);
            int endH = Integer.parseInt(end[0]);
            int endM = Integer.parseInt(end[1]);
            int endS = Integer.parseInt(end[2]);

            //按总秒数相减，避免分、秒出现负数
            int diff = (endH - startH) * 3600 + (endM - startM) * 60 + (endS - startS);
            // For "04:33:59" to "04:40:11": 0 * 3600 + 7 * 60 + (11 - 59) = 372 s, which splits
            // into 0 h, 6 min and 12 s, giving "00:06:12".
            startH = diff / 3600;
            startM = diff % 3600 / 60;
            startS = diff % 60;

            return String.format(Locale.CHINA, "%02d:%02d:%02d", startH, startM, startS);
        } catch (Exception e) {
            e.printStackTrace();
            return "00:00:10";
        }
    }

    public static ArrayList<Integer> getStickers() {
        // The list is rebuilt whenever its size is not exactly 40, so if a caller adds or removes
        // items, the next call clears it and refills it in R.mipmap order, 01 through 40.
        if (stickers.size() != 40) {
            stickers.clear();
            stickers.add(R.mipmap.ic_stickers01);
            stickers.add(R.mipmap.ic_stickers02);
            stickers.add(R.mipmap.ic_stickers03);
            stickers.add(R.mipmap.ic_stickers04);
            stickers.add(R.mipmap.ic_stickers05);
            stickers.add(R.mipmap.ic_stickers06);
            stickers.add(R.mipmap.ic_stickers07);
            stickers.add(R.mipmap.ic_stickers08);
            stickers.add(R.mipmap.ic_stickers09);
            stickers.add(R.mipmap.ic_stickers10);
            stickers.add(R.mipmap.ic_stickers11);
            stickers.add(R.mipmap.ic_stickers12);
            stickers.add(R.mipmap.ic_stickers13);
            stickers.add(R.mipmap.ic_stickers14);
            stickers.add(R.mipmap.ic_stickers15);
            stickers.add(R.mipmap.ic_stickers16);
            stickers.add(R.mipmap.ic_stickers17);
            stickers.add(R.mipmap.ic_stickers18);
            stickers.add(R.mipmap.ic_stickers19);
            stickers.add(R.mipmap.ic_stickers20);
            stickers.add(R.mipmap.ic_stickers21);
            stickers.add(R.mipmap.ic_stickers22);
            stickers.add(R.mipmap.ic_stickers23);
            stickers.add(R.mipmap.ic_stickers24);
            stickers.add(R.mipmap.ic_stickers25);
            stickers.add(R.mipmap.ic_stickers26);
            stickers.add(R.mipmap.ic_stickers27);
            stickers.add(R.mipmap.ic_stickers28);
            stickers.add(R.mipmap.ic_stickers29);
            stickers.add(R.mipmap.ic_stickers30);
            stickers.add(R.mipmap.ic_stickers31);
            stickers.add(R.mipmap.ic_stickers32);
            stickers.add(R.mipmap.ic_stickers33);
            stickers.add(R.mipmap.ic_stickers34);
            stickers.add(R.mipmap.ic_stickers35);
            stickers.add(R.mipmap.ic_stickers36);
            stickers.add(R.mipmap.ic_stickers37);
            stickers.add(R.mipmap.ic_stickers38);
            stickers.add(R.mipmap.ic_stickers39);
            stickers.add(R.mipmap.ic_stickers40);
        }

        return stickers;
    }
}

/*
 * Two small helpers: a second-resolution time string taken from the current clock, and a snapshot
 * of a view drawn into a new bitmap.
 */
package com.braletor.film.video.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps for output names and view snapshots.
 */
public class ImageUtils {

    /**
     * 时间戳，如 20240101120000
     */
    public static String getTimeStamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * 把View当前的样子画成Bitmap，大小同View
     */
    public static Bitmap getViewBitmap(View view) {
        // The width and height must be above zero, since createBitmap rejects zero sizes, so call
        // this after the view has been laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}

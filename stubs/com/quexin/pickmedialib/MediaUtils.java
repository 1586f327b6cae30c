// Stand-in for the pickmedialib library (not served by any registry): reads, scans and deletes device media via MediaStore.
package com.quexin.pickmedialib;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class MediaUtils {

    public interface LoadMediaCallback {
        void callback(ArrayList<MediaModel> list);
    }

    /** 设备视频，最新的在前；回调在主线程 */
    public static void loadVideos(Context context, LoadMediaCallback callback) {
        load(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, callback);
    }

    /** 设备图片，最新的在前；回调在主线程 */
    public static void loadPictures(Context context, LoadMediaCallback callback) {
        load(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, callback);
    }

    private static void load(Context context, Uri uri, boolean video, LoadMediaCallback callback) {
        Context app = context.getApplicationContext();
        new Thread(() -> {
            ArrayList<MediaModel> list = new ArrayList<>();
            String[] projection = video
                    ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE,
                    MediaStore.Video.Media.DURATION, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT}
                    : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};
            try (Cursor c = app.getContentResolver().query(uri, projection, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
                while (c != null && c.moveToNext()) {
                    String path = string(c, MediaStore.MediaColumns.DATA);
                    if (path == null) continue;
                    String name = string(c, MediaStore.MediaColumns.DISPLAY_NAME);
                    list.add(new MediaModel(name != null ? name : new File(path).getName(), path,
                            number(c, MediaStore.MediaColumns.SIZE),
                            video ? number(c, MediaStore.Video.Media.DURATION) : 0,
                            (int) number(c, MediaStore.MediaColumns.WIDTH),
                            (int) number(c, MediaStore.MediaColumns.HEIGHT)));
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> callback.callback(list));
        }).start();
    }

    private static String string(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 ? null : c.getString(i);
    }

    private static long number(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? 0 : c.getLong(i);
    }

    /** 让系统媒体库收录该文件 */
    public static void refreshSystemMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** 删除媒体库中 DATA 为 path 的视频记录 */
    public static void deleteVideo(Context context, String path) {
        delete(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
    }

    /** 删除媒体库中 DATA 为 path 的图片记录 */
    public static void deletePicture(Context context, String path) {
        delete(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
    }

    // 先按 DATA 查出 _id，再删单条记录
    private static void delete(Context context, Uri uri, String path) {
        ContentResolver resolver = context.getContentResolver();
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            while (c != null && c.moveToNext()) {
                resolver.delete(ContentUris.withAppendedId(uri, c.getLong(0)), null, null);
            }
        } catch (SecurityException e) {
            e.printStackTrace(); // 不属于本应用的记录，媒体库拒绝删除
        }
    }

    /** 毫秒 -> "mm:ss"（分钟不回绕） */
    public static String updateTime2(int ms) {
        int s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** 字节 -> "1.2MB" */
    static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        if (bytes < 1024L * 1024 * 1024) return String.format(Locale.US, "%.1fMB", bytes / 1024f / 1024f);
        return String.format(Locale.US, "%.1fGB", bytes / 1024f / 1024f / 1024f);
    }
}

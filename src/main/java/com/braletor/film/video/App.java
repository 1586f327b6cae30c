/*
 * Sets up process-wide state when the app starts and offers shared helpers for storage paths and
 * the clipboard. onCreate stores the instance in a static field and builds a main-thread Handler
 * before starting the permissions, swipe-back, HTTP, LitePal and Umeng libraries. Callers reach
 * these helpers through getContext(), which returns null until onCreate has run. The path helpers
 * build folders under the external cache or public media directories, named after the app_name
 * string, and try to create them before returning. copyText puts text on the system clipboard and
 * shows a toast.
 */
package com.braletor.film.video;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.hjq.permissions.XXPermissions;
import com.braletor.film.video.ad.AdConfig;
import com.braletor.film.video.util.FileUtils;
import com.braletor.film.video.util.RxHttpManager;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

import org.litepal.LitePal;

public class App extends Application {
    /**
     * Assigned in onCreate, so any static access before then sees null.
     */
    private static App context;
    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread.
     */
    public static Handler handler;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context=this;
        handler=new Handler(context.getMainLooper());
        XXPermissions.setScopedStorage(true);
        QMUISwipeBackActivityManager.init(this);
        RxHttpManager.init(this);
        LitePal.initialize(this);

        // Only pre-initialises Umeng, using the id from AdConfig and the channel taken from
        // resources.
        UMConfigure.preInit(this, AdConfig.UmengId,getString(R.string.channel));

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext because MultiDex.install needs the attached base
        // context.
        MultiDex.install(this);
    }

    //获取应用缓存目录
    public String getCachePath(){
        // getCacheTempPath and getDatabasePath both build on this path.
        return getExternalCacheDir().getAbsolutePath();
    }
    //获取应用缓存临时目录
    public String getCacheTempPath(){
        File file =new File(getCachePath()+"/temp");
        // mkdirs also creates any missing parent folders; its result is not checked, so the path
        // is returned either way.
        if (!file.exists()){
            file.mkdirs();
        }else if (file.isFile()){
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
    //获取应用缓存数据库目录
    public String getDatabasePath(){
        // This no-argument method does not override Context.getDatabasePath(String), and unlike
        // getCacheTempPath it creates no folder.
        return getCachePath()+"/databases";
    }

    /**
     * 获取图片目录
     */
    public String getImgPath(){
        // With app_name "X", this yields <Pictures>/X, which is handed to FileUtils.createFolder
        // before being returned.
        String basePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/"+getText(R.string.app_name);
        FileUtils.createFolder(basePath);
        return basePath;
    }
    /**
     * 获取截屏目录
     */
    public String getImgScanPath(){
        // The same path as getImgPath with "/scan" added, for example <Pictures>/X/scan.
        String basePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/"+getText(R.string.app_name)+"/scan";
        FileUtils.createFolder(basePath);
        return basePath;
    }
    /**
     * 视频目录
     */
    public String getVideoPath(){
        String basePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath()+"/"+getText(R.string.app_name);
        FileUtils.createFolder(basePath);
        return basePath;
    }
    /**
     * 音频目录
     */
    public String getAudioPath(){
        String basePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath()+"/"+getText(R.string.app_name);
        FileUtils.createFolder(basePath);
        return basePath;
    }

    /**
     * 获取华为主题存储目录
     */
    public File getHuaweiThemeFile(){
        // A fixed Huawei/Themes path under the external storage root, not named after the app;
        // this helper returns a File rather than a String.
        File huaweiThemeFavoritesFile =new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Huawei/Themes");

        if (!huaweiThemeFavoritesFile.exists()){
            huaweiThemeFavoritesFile.mkdirs();
        }else if (huaweiThemeFavoritesFile.isFile()){
            huaweiThemeFavoritesFile.mkdirs();
        }

        return huaweiThemeFavoritesFile;
    }
    /**
     * 下载目录
     */
    public String getDownloadPath(){
        String basePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/"+getText(R.string.app_name);
        FileUtils.createFolder(basePath);
        return basePath;
    }

    /**
     * 复制文本
     */
    public  void copyText(String s){
        ClipboardManager cmb = (ClipboardManager) App.this.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries the label "text", and a toast is shown on every call whatever the
        // content.
        cmb.setPrimaryClip(ClipData.newPlainText("text", s));
        Toast.makeText(App.this,"复制成功~",Toast.LENGTH_SHORT).show();
    };
}

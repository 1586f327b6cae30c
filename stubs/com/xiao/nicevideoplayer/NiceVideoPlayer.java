// Stand-in for the NiceVideoPlayer library (not served by any registry): a FrameLayout that plays one url with
// android.media.MediaPlayer on a TextureView, with a controller on top and in-window full screen.
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.Map;

public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    /** 系统 MediaPlayer（本替代品唯一支持的播放内核） */
    public static final int TYPE_NATIVE = 222;

    private String url;
    private final TextureView textureView;
    private TxVideoPlayerController controller;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    // 全屏前的位置
    private boolean fullScreen;
    private ViewGroup oldParent;
    private int oldIndex;
    private ViewGroup.LayoutParams oldParams;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(-1, -1, Gravity.CENTER));
    }

    /**
     * The argument is ignored, and MediaPlayer is used every time; NiceVideoPlayer chooses between
     * its IjkPlayer core and the native core by this value.
     */
    public void setPlayerType(int playerType) {
    }

    public void setUp(String url, Map<String, String> headers) {
        // The headers are dropped in this stub, while NiceVideoPlayer passes them to the player's
        // data source.
        this.url = url;
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(-1, -1));
    }

    /** 首次调用时准备并播放，之后为继续播放 */
    public void start() {
        // Here a second call after pause() resumes playback; in NiceVideoPlayer start() only acts
        // from the idle state, and resuming goes through restart().
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        if (mediaPlayer == null) {
            open();
        } else if (prepared) {
            mediaPlayer.start();
            notifyState();
        }
    }

    private void open() {
        mediaPlayer = new MediaPlayer();
        prepared = false;
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            notifyState();
        });
        mediaPlayer.setOnCompletionListener(mp -> notifyState());
        try {
            mediaPlayer.setDataSource(url);
            if (surface != null) mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            release();
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            notifyState();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    private void notifyState() {
        if (controller != null) controller.onStateChanged(isPlaying(), fullScreen);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** 移到页面的 android.R.id.content 铺满，并隐藏标题栏和状态栏 */
    public void enterFullScreen() {
        // Only the view and the window flags change here; NiceVideoPlayer also turns the activity
        // to landscape when it enters full screen.
        Activity activity = activity();
        if (fullScreen || activity == null) return;
        if (activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) bar.hide();
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        oldParent = (ViewGroup) getParent();
        oldIndex = oldParent.indexOfChild(this);
        oldParams = getLayoutParams();
        oldParent.removeView(this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(-1, -1));
        fullScreen = true;
        notifyState();
    }

    /** 放回原位置；返回是否确实退出了全屏 */
    public boolean exitFullScreen() {
        Activity activity = activity();
        if (!fullScreen || activity == null) return false;
        if (activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) bar.show();
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((ViewGroup) getParent()).removeView(this);
        oldParent.addView(this, oldIndex, oldParams);
        fullScreen = false;
        notifyState();
        return true;
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        if (surface != null) {
            surface.release();
            surface = null;
        }
        surfaceTexture = null; // 交还 TextureView，离开窗口时由它释放
        NiceVideoPlayerManager.instance().forget(this);
        notifyState();
    }

    // 全屏切换时 TextureView 会离开窗口：保留原 SurfaceTexture，重新挂上时沿用，画面不断
    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
        if (surfaceTexture == null) {
            surfaceTexture = texture;
            surface = new Surface(texture);
            if (mediaPlayer != null) mediaPlayer.setSurface(surface);
        } else {
            textureView.setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
    }
}

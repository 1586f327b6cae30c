/*
 * Plays one video whose title and path arrive as intent extras. playVideo packs them into an
 * Intent. init reads them back, titles the top bar and a TxVideoPlayerController, sets up a
 * native-type NiceVideoPlayer with the path and starts playback. onDestroy releases the player
 * through NiceVideoPlayerManager. A back press first leaves full screen and otherwise falls
 * through to the usual back handling.
 */
package com.braletor.film.video.activity.function;

import aimei.drama.network.R;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.braletor.film.video.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class SimplePlayer extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(com.braletor.film.video.R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    /**
     * path becomes the playback source, and title is shown in both the top bar and the
     * controller.
     */
    public static void playVideo(Context context,  String title, String path) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return com.braletor.film.video.R.layout.activity_simple_play;
    }

    @Override
    protected void init() {
        initVideoPlayer();
    }

    private void initVideoPlayer() {
        // Both keys must match the ones written by playVideo.
        String title = getIntent().getStringExtra("title");
        String path = getIntent().getStringExtra("path");

        topBar.setTitle(title);
        topBar.addLeftImageButton(com.braletor.film.video.R.mipmap.back_white_icon, com.braletor.film.video.R.id.top_bar_right_image).setOnClickListener(view -> {
            finish();
        });
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        videoPlayer.setUp(path, null);
        // The controller supplies the on-screen controls and carries the same title as the top
        // bar.
        TxVideoPlayerController controller = new TxVideoPlayerController(this);


        controller.setTitle(title);

        videoPlayer.setController(controller);
        videoPlayer.start();



    }
    @Override
    protected void onDestroy() {
        // Releases the player the manager tracks, so playback stops when this screen is destroyed.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // In full screen the press only exits full screen and returns, so a second press is needed
        // to leave the screen.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.doOnBackPressed();
    }
}

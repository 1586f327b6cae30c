/*
 * Shared base for screens that edit one picked video. A subclass reads the MediaModel from its
 * launching intent with initMediaModel, plays a path with playVideo, and sets up a top bar whose
 * right button leads through savePermission to the subclass's own save. initMediaModel must return
 * true before mMediaModel is read, because that lateinit field stays unset when the intent has no
 * model.
 */
package com.braletor.film.video.activity.function

import android.app.ProgressDialog
import android.widget.Toast
import android.widget.VideoView

import com.hjq.permissions.Permission
import com.braletor.film.video.R
import com.braletor.film.video.ad.AdActivity
import com.braletor.film.video.util.MyPermissionsUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.MediaModel

abstract class BaseFunActivity : AdActivity() {

    /**
     * Set only by initMediaModel; reading it after a false result throws because it was never
     * assigned.
     */
    protected lateinit var mMediaModel: MediaModel
    private var mProgressDialog: ProgressDialog? = null
    protected var videoPath: String? = null


    companion object {
        /**
         * Intent extra key under which start methods pass the MediaModel and initMediaModel reads
         * it back.
         */
        const val paramMediaModel = "MediaModel"
    }


    /**
     * 初始化本地资源
     */
    protected fun initMediaModel(): Boolean {

        // When the extra is missing, a toast is shown, the screen finishes and false is returned,
        // so callers must stop their setup on false.
        val model = intent.getParcelableExtra<MediaModel>(paramMediaModel)
        if (model == null) {
            Toast.makeText(this, "视频有误！", Toast.LENGTH_SHORT).show()
            finish()
            return false
        } else {
            mMediaModel = model
        }
        return true
    }


    /**
     * 初始化并播放
     */
    protected open fun playVideo(videoView: VideoView, path: String?) {
        videoView.setVideoPath(path)
        //播放完成回调
        videoView.setOnCompletionListener {
            // 重新播放，重头开始
            videoView.seekTo(0)
            // Seeking back to zero and starting again on each completion makes the video loop
            // without end.
            videoView.start()
        }
        //开始播放
        videoView.start()
    }


    /**
     * 保存，对处理后的视频进行保存
     */
    protected abstract fun save()


    /**
     * 保存权限验证
     */
    protected fun savePermission() {
        MyPermissionsUtils.requestPermissionsTurn(
            this@BaseFunActivity,
            object : MyPermissionsUtils.HavePermissionListener {
                override fun havePermission() {
                    // save is only ever reached through this granted callback, never directly from
                    // the button.
                    save()
                }
            },
            Permission.MANAGE_EXTERNAL_STORAGE
        )
    }


    /**
     * 初始化topBar
     */
    protected open fun initTopBar(topBar: QMUITopBarLayout, title: String?) {
        topBar.setTitle(title)
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        topBar.addRightTextButton("处理并保存", R.id.top_bar_right_text).setOnClickListener {
            savePermission()
        }
    }

}

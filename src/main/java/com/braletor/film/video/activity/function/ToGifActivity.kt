/*
 * Lets the user trim a looping preview of a video and convert the chosen span into a GIF with
 * FFmpeg. init reads the video path from the intent, and initView starts playback. Once the player
 * is prepared, the slice seek bar is sized to the clip and its thumbs drive the start and end
 * seconds. The save button asks for storage permission and then calls showVideoAd. The conversion
 * itself runs in adCloseCallBack, which shows a blocking progress dialog until the editor listener
 * reports success or failure.
 */
package com.braletor.film.video.activity.function

import VideoHandle.EpEditor
import VideoHandle.OnEditorListener
import android.app.ProgressDialog
import android.content.Context
import android.widget.Toast
import android.widget.VideoView
import com.hjq.permissions.Permission
import com.braletor.film.video.App
import com.braletor.film.video.R
import com.braletor.film.video.ad.AdActivity
import com.braletor.film.video.activity.PreviewPicActivity
import com.braletor.film.video.util.FileUtils
import com.braletor.film.video.util.MyPermissionsUtils
import com.braletor.film.video.util.ThisUtils
import com.braletor.film.video.view.VideoSliceSeekBar
import com.quexin.pickmedialib.MediaUtils
import kotlinx.android.synthetic.main.activity_fun_to_gif.*
import org.jetbrains.anko.startActivity

open class ToGifActivity : AdActivity() {

    companion object {
        @JvmStatic
        fun show(context: Context, path: String) = context.startActivity<ToGifActivity>("videoPath" to path)
    }

    /**
     * Created lazily by showProgressDialog and set back to null on dismissal, so each later call
     * builds a new dialog.
     */
    protected var mProgressDialog: ProgressDialog? = null

    private var videoPath: String? = null
    /**
     * Whole seconds, cut down by integer division: thumbs at 2500 and 7900 ms give start 2 and end
     * 7, a 5-second clip.
     */
    var start = 0
    var end = 0
    /**
     * Playback position saved in onPause and restored in onResume.
     */
    private var msec = 0
    override fun init() {
        topBar.setTitle("视频转GIF")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_save, R.id.top_bar_right_text).setOnClickListener { save() }
        videoPath = intent.getStringExtra("videoPath")
        initView()
    }

    private fun initView() {
        // The seek bar range is set only here, because the duration in milliseconds is known only
        // once the player is prepared. The minimum gap of 0 lets the two thumbs meet.
        video_view.setOnPreparedListener { mp ->
            video_seek_bar.setSeekBarChangeListener(object : VideoSliceSeekBar.SeekBarChangeListener {
                override fun SeekBarValueChanged(leftThumb: Int, rightThumb: Int) {
                    tv_time1.text = MediaUtils.updateTime2(leftThumb)
                    tv_time2.text = MediaUtils.updateTime2(rightThumb)
                    start = leftThumb / 1000
                    end = rightThumb / 1000
                    tv_video_cutter_time.text = ThisUtils.formatTimeUnit1("裁剪时长：", end, start)
                }
            })
            video_seek_bar.setMaxValue(mp.duration)
            video_seek_bar.leftProgress = 0
            video_seek_bar.rightProgress = mp.duration
            video_seek_bar.setProgressMinDiff(0)
        }
        playVideo(video_view, videoPath)
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_fun_to_gif
    }

    private fun playVideo(videoView: VideoView, path: String?) {
        //设置播放地址
        videoView.setVideoPath(path)
        //设置播放完成的监听
        videoView.setOnCompletionListener {
            videoView.seekTo(0)
            videoView.start()
        }
        videoView.start()
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Runs the work on the main thread through the view's message queue, because it touches
        // views and the dialog.
        video_view.post {
            if (video_view.isPlaying) video_view.pause()
            showProgressDialog()
            //运行FFmpeg命令，把选中的片段转成GIF
            val savePath: String = App.getContext().imgPath + "/img_" + FileUtils.getRandomFileName() + ".gif"
            // -ss before -i seeks the input to the start second, and -t keeps end - start seconds.
            // The output is a GIF at 10 frames per second, 320 pixels wide, with -1 keeping the
            // aspect ratio.
            EpEditor.execCmd(arrayOf("-ss", "$start", "-i", "$videoPath", "-t", "${end - start}", "-f", "gif", "-b", "2000k",
                    "-r", "10", "-vf", "scale=320:-1", savePath), 0,
                    onEditorListenerShowImg(savePath))
        }
    }

    protected open fun showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(this)
            mProgressDialog?.setCancelable(false)
            mProgressDialog?.setCanceledOnTouchOutside(false)
            mProgressDialog?.setMessage("处理中...")
        }
        // A dialog that is already showing is not shown again.
        if (!mProgressDialog!!.isShowing) {
            mProgressDialog?.show()
        }
    }

    protected open fun save() {
        // doSave runs only after the havePermission callback.
        MyPermissionsUtils.requestPermissionsTurn(this, object : MyPermissionsUtils.HavePermissionListener {
            override fun havePermission() {
                doSave()
            }
        }, *Permission.Group.STORAGE)
    }

    fun doSave() {
        showVideoAd()
    }

    override fun onResume() {
        super.onResume()
        // Resumes from the saved position only if the video is not already playing.
        if (!video_view.isPlaying) {
            video_view.seekTo(msec)
            video_view.start()
        }
    }

    override fun onPause() {
        if (video_view.isPlaying) {
            // The position is saved only while playing; otherwise msec keeps its previous value.
            msec = video_view.currentPosition
            video_view.pause()
        }
        super.onPause()
    }

    protected open fun onEditorListenerShowImg(savePath: String): OnEditorListener {
        return object : OnEditorListener {
            override fun onSuccess() {
                println("onSuccess: ")
                // The UI updates are moved onto the main thread with runOnUiThread.
                runOnUiThread {
                    progressDialogDismiss()
                    MediaUtils.refreshSystemMedia(mContext, savePath)
                    Toast.makeText(applicationContext, "保存成功~", Toast.LENGTH_SHORT).show()
                    PreviewPicActivity.show(mContext, savePath)
                    finish()
                }
            }

            override fun onFailure() {
                println("onFailure: ")
                runOnUiThread {
                    progressDialogDismiss()
                    // Removes the partial output from the media store and from disk.
                    MediaUtils.deleteVideo(mContext, savePath)
                    MediaUtils.deletePicture(mContext, savePath)
                    FileUtils.delFile(savePath)
                    Toast.makeText(mContext, "处理失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onProgress(progress: Float) {
                println("progress: $progress")
            }
        }
    }

    protected open fun progressDialogDismiss() {
        // The dialog is dropped only if it is showing; one that was created but is hidden is kept.
        mProgressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                mProgressDialog = null
            }
        }
    }
}

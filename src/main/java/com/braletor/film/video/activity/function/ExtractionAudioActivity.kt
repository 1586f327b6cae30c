/*
 * Extracts the audio track of a picked video into an MP3 in the cache temp folder, then lets the
 * user preview it and save it to the audio folder. init starts EpEditor, whose callbacks switch
 * the screen to a player or a retry prompt. The player, the play button, the seek bar and the
 * polling handler share msec, the last known position in milliseconds, and isScrollSeekBar. Saving
 * copies the temp file on a worker thread, and onDestroy deletes the temp file and releases the
 * player.
 */
package com.braletor.film.video.activity.function

import VideoHandle.EpEditor
import VideoHandle.OnEditorListener
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import com.braletor.film.video.App
import com.braletor.film.video.R
import com.braletor.film.video.util.FileUtils
import com.braletor.film.video.util.ImageUtils
import com.braletor.film.video.util.ThisUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.MediaUtils
import java.io.File
import kotlinx.android.synthetic.main.activity_fun_extraction_audio.*
import org.jetbrains.anko.startActivity

/**
 *
 * 提取音频
 *
 */
class ExtractionAudioActivity : BaseFunActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_fun_extraction_audio
    }

    override fun init() {
        topBar.setTitle("音频提取")
        topBar.addLeftBackImageButton().setOnClickListener {
            doOnBackPressed()
        }
        // The output names are set only when initMediaModel succeeds, so outPutName and outPutPath
        // may stay uninitialized; onDestroy checks for that.
        if (initMediaModel()) {
            outPutName = "audio_${ImageUtils.getTimeStamp()}.mp3"
            outPutPath = "${App.getContext().getCacheTempPath()}/$outPutName"
            extractionAudio()
        }
    }

    private fun extractionAudio() {
        // In FFmpeg-style arguments, -vn drops the video stream and -acodec mp3 re-encodes the
        // audio, writing it to outPutPath.
        val cmd = arrayOf("-i", mMediaModel.path, "-vn", "-acodec", "mp3", outPutPath)
        EpEditor.execCmd(cmd, 0L, object : OnEditorListener {
            override fun onSuccess() {
                // View changes in these callbacks go through runOnUiThread.
                runOnUiThread {
                    topBar.addRightTextButton("保存", R.id.top_bar_right_text).setOnClickListener {
                        savePermission()
                    }
                    empty_view.show("提取成功~", null)
                    initMediaPlayer()
                }
            }

            override fun onFailure() {
                runOnUiThread {
                    empty_view.show(
                        false,
                        "提取失败了！",
                        null,
                        "重试",
                        View.OnClickListener {
                            // Shows the loading state again before retrying with the same command
                            // and output path, so doOnBackPressed blocks leaving while it runs.
                            empty_view.show(true, "正在提取...", null, null, null)
                            extractionAudio()
                        })
                }
            }

            override fun onProgress(progress: Float) {}

        })
    }

    private lateinit var outPutName: String
    private lateinit var outPutPath: String
    private val mMediaPlayer: MediaPlayer = MediaPlayer()
    /**
     * Runs once, after a successful extraction. It needs the file at outPutPath to exist, because
     * prepare() is synchronous and reads it here.
     */
    fun initMediaPlayer() {
        ll_audio.visibility = View.VISIBLE
        tv_audio_name.text = outPutName
        tv_audio_des.text = mMediaModel.duration
        tv_audio_des.append("   ")
        tv_audio_des.append(FileUtils.getFileSizeToS(File(outPutPath)))
        mMediaPlayer.setDataSource(outPutPath)
        mMediaPlayer.isLooping = false
        mMediaPlayer.setOnPreparedListener {
            seek_bar_audio.max = mMediaPlayer.duration
        }
        // Resets msec to 0 and seeks to the start, so the next press of play begins from the top
        // instead of the end.
        mMediaPlayer.setOnCompletionListener {
            ib_audio_play.setImageResource(R.mipmap.ic_play)
            msec = 0
            seek_bar_audio.progress = msec
            mMediaPlayer.seekTo(msec)
        }
        mMediaPlayer.prepare()
        ib_audio_play.setOnClickListener {
            // Pausing stores the position in msec. Resuming seeks there first and restarts the
            // handler polling, which stops by itself once playback stops.
            if (mMediaPlayer.isPlaying) {
                msec = mMediaPlayer.currentPosition
                ib_audio_play.setImageResource(R.mipmap.ic_play)
                mMediaPlayer.pause()
            } else {
                mMediaPlayer.seekTo(msec)
                ib_audio_play.setImageResource(R.mipmap.ic_pause)
                mMediaPlayer.start()
                mHandler.start()
            }
        }
        seek_bar_audio.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Fires for user drags and for handler updates alike, so the time label follows
                // either source.
                tv_play_time.text = ThisUtils.updateTime2(progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // While dragging, the handler stops writing progress, so the thumb does not jump
                // back under the finger.
                isScrollSeekBar = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isScrollSeekBar = false
                msec = seek_bar_audio.progress
                mMediaPlayer.seekTo(msec)
            }
        })
    }

    override fun save() {
        empty_view.show(true, "正在保存...", null, null, null)
        // The copy runs off the main thread. The temp file is deleted only after a successful
        // copy, so a failed save leaves it available for another attempt.
        Thread(Runnable {
            val outputName = "${App.getContext().getAudioPath()}/$outPutName"
            if (FileUtils.copyFile(outPutPath, outputName)) {
                FileUtils.delFile(outPutPath)
                MediaUtils.refreshSystemMedia(this, outputName)
                runOnUiThread {
                    Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT).show()
                    finish()
                }
            } else {
                runOnUiThread {
                    empty_view.show("保存失败了！", "请检查视频是否有误！")
                }
            }
        }).start()
    }

    override fun onResume() {
        super.onResume()
        mMediaPlayer.seekTo(msec)
    }

    override fun onPause() {
        // Saves the position so onResume can seek back to it and the button shows play again.
        msec = mMediaPlayer.currentPosition
        ib_audio_play.setImageResource(R.mipmap.ic_play)
        if (mMediaPlayer.isPlaying) {
            mMediaPlayer.pause()
        }
        super.onPause()
    }

    override fun doOnBackPressed() {
        if (empty_view.isLoading()) {
            QMUIDialog.MessageDialogBuilder(this)
                    .setMessage("正在提取或保存中，请稍后！").addAction("确定") { dialog, index ->
                        dialog.dismiss()
                    }.show()
        } else {
            super.doOnBackPressed()
        }
    }

    override fun onDestroy() {
        if (::outPutPath.isInitialized) {
            FileUtils.delFile(outPutPath)
        }
        // Pending polling messages are removed before release(), because handleMessage calls
        // isPlaying, which would fail on a released player.
        mHandler.removeCallbacksAndMessages(null)
        mMediaPlayer.release()
        super.onDestroy()
    }

    private var isScrollSeekBar: Boolean = false
    private var msec: Int = 0

    //进度滚动监听
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        private val runnable = Runnable {
            start()
        }

        /**
         * 激活消息循环
         */
        fun start() {
            sendEmptyMessage(0)
        }

        override fun handleMessage(msg: Message) {
            if (!mMediaPlayer.isPlaying) {
                return
            }
            msec = mMediaPlayer.currentPosition
            if (!isScrollSeekBar) {
                seek_bar_audio.progress = msec
            }
            postDelayed(runnable, 50)
        }

    }

    companion object {
        fun start(context: Context?, model: MediaModel?) {
            // Passes the picked model under paramMediaModel, which initMediaModel reads back.
            context?.startActivity<ExtractionAudioActivity>(paramMediaModel to model)
        }
    }
}

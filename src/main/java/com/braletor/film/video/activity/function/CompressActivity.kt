/*
 * Compresses the picked video into a temporary cache file at two thirds of its width and height,
 * then lets the user preview it and save it under a chosen name. init builds a timestamped output
 * name that keeps the source extension, and compress runs the encoder, reporting progress, failure
 * with a retry, or success into empty_view. On success, initPlay shows the result and a save
 * button, and save copies the temporary file into the video folder on a background thread. The
 * temporary file is deleted after a save, after a result that is not smaller than the source, and
 * in onDestroy.
 */
package com.braletor.film.video.activity.function

import VideoHandle.EpEditor
import VideoHandle.EpVideo
import VideoHandle.OnEditorListener

import android.content.Context
import android.view.View
import android.widget.Toast

import com.braletor.film.video.App
import com.braletor.film.video.R
import com.braletor.film.video.util.FileUtils
import com.braletor.film.video.util.ImageUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.MediaUtils

import java.io.File

import kotlinx.android.synthetic.main.activity_fun_compress.*
import org.jetbrains.anko.startActivity

class CompressActivity : BaseFunActivity() {

    /**
     * Playback position in milliseconds kept across pause and resume; 100 is used as the start
     * position instead of 0.
     */
    private var msec = 100

    private lateinit var outPutName: String

    private lateinit var outPutPath: String


    override fun init() {
        topBar.setTitle("视频压缩")
        topBar.addLeftBackImageButton().setOnClickListener {
            doOnBackPressed()
        }
        if (initMediaModel()) {
            // The extension is taken from the last dot of the source name, so clip.mp4 gives
            // compress_ followed by the timestamp and .mp4.
            outPutName = "compress_" + ImageUtils.getTimeStamp() + mMediaModel.name.substring(
                mMediaModel.name.lastIndexOf(
                    "."
                )
            )
            outPutPath = "${App.getContext().getCacheTempPath()}/${outPutName}"
            compress()
        }
    }

    /**
     * 压缩视频
     */
    fun compress() {
        // 压缩视频
        val outputOption =
            EpEditor.OutputOption(outPutPath)
        // Division runs before multiplication, so 1920 by 1080 becomes 640*2 = 1280 by 360*2 =
        // 720, and a width of 1000 becomes 333*2 = 666.
        outputOption.width = mMediaModel.width / 3 * 2
        outputOption.height = mMediaModel.height / 3 * 2
        EpEditor.exec(
            EpVideo(mMediaModel.path),
            outputOption,
            object :
                OnEditorListener {
                override fun onSuccess() {
                    // Each encoder callback posts its view changes through runOnUiThread before
                    // touching empty_view or the top bar.
                    runOnUiThread {
                        // A result that is not smaller than the original counts as a failure, so
                        // the file is deleted and no save button is added.
                        if (FileUtils.getFileSize(File(outPutPath)) >= mMediaModel.sizeV) {
                            FileUtils.delFile(outPutPath)
                            //更新视图
                            empty_view.show(false, "非常抱歉，此视频好像压缩不成功！", null, null, null)
                        } else {
                            //更新视图
                            topBar.addRightTextButton("保存", R.id.top_bar_right_text)
                                .setOnClickListener {
                                    savePermission()
                                }
                            empty_view.show(
                                "压缩成功~",
                                null
                            )
                            initPlay()
                        }
                    }
                }

                override fun onFailure() {
                    runOnUiThread {
                        empty_view.show(
                            false,
                            "压缩失败了！",
                            null,
                            "重试",
                            View.OnClickListener {
                                // Retry puts empty_view back into its loading state and runs the
                                // same compression again to the same output path.
                                empty_view.show(
                                    true,
                                    "正在压缩...",
                                    null,
                                    null,
                                    null
                                )
                                compress()
                            })
                    }
                }

                override fun onProgress(progress: Float) {
                    // Progress values above 1 are dropped, so the shown percentage stays between 0
                    // and 100.
                    if (progress > 1)
                        return
                    runOnUiThread {
                        empty_view.show(
                            true,
                            "正在压缩..." + (progress * 100).toInt() + "%",
                            null,
                            null,
                            null
                        )
                    }
                }
            })
    }


    /**
     * 处理后播放
     */
    fun initPlay() {
        et_compress.visibility = View.VISIBLE
        // The name field is filled with the output name minus its extension, so compress_123.mp4
        // becomes compress_123; save adds the extension back.
        et_compress.setText(
            outPutName.substring(
                0,
                outPutName.lastIndexOf(".")
            )
        )
        fl_video.visibility = View.VISIBLE
        video_view.setVideoPath(outPutPath)
        //播放完成回调
        video_view.setOnCompletionListener {
            // When playback ends, the video stops at 100 ms with the play button shown instead of
            // looping.
            ib_video_play.visibility = View.VISIBLE
            msec = 100
            video_view.seekTo(msec)
        }
        video_view.seekTo(msec)
        // Tapping the video toggles between pause and play and keeps the overlay button in step
        // with that state.
        video_view.setOnClickListener {
            if (video_view.isPlaying) {
                video_view.pause()
                ib_video_play.visibility = View.VISIBLE
            } else {
                video_view.start()
                ib_video_play.visibility = View.GONE
            }
        }
        ib_video_play.setOnClickListener {
            video_view.start()
            ib_video_play.visibility = View.GONE
        }
    }


    /**
     * 保存，对处理后的视频进行保存
     */
    override fun save() {
        val videoName = et_compress.text.toString()
        // An empty name stops the save before the loading state is shown, so the screen stays
        // usable.
        if (videoName.isEmpty()) {
            // 传递错误信息！
            showErrorTip(topBar, "请输入文件名！")
            return
        }
        empty_view.show(true, "正在保存...", null, null, null)
        Thread(
            Runnable {
                // The target is the typed name plus the temporary file's extension, placed in the
                // app's video folder.
                val path: String =
                    App.getContext().getVideoPath() + "/" + videoName + outPutName.substring(
                        outPutName.lastIndexOf(
                            "."
                        )
                    )
                // The temporary file is deleted and the media store refreshed only after the copy
                // succeeds; on failure it is kept so another name can be tried.
                if (FileUtils.copyFile(outPutPath, path)) {
                    FileUtils.delFile(outPutPath)
                    MediaUtils.refreshSystemMedia(this, path)
                    runOnUiThread {
                        Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                } else {
                    runOnUiThread {
                        empty_view.show("保存失败了！", "请检查视频或文件名是否有误！")
                    }
                }
            }
        ).start()
    }


    /**
     * 返回时会触发点击
     */
    override fun doOnBackPressed() {
        // While empty_view is loading, during compression or saving, back only shows a notice
        // dialog and the screen stays open.
        if (empty_view.isLoading) {
            QMUIDialog.MessageDialogBuilder(this)
                .setMessage("正在压缩或保存中，请稍后！")
                .addAction("确定", QMUIDialogAction.ActionListener { dialog, index ->
                    dialog.dismiss()
                }).show()
        } else {
            super.doOnBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Returns to the position stored by onPause, or to 100 ms the first time the screen is
        // shown.
        video_view.seekTo(msec)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_fun_compress
    }

    override fun onPause() {
        // A position of 0 is stored as 100, so the next seek never lands on 0.
        msec = video_view.currentPosition
        // 预防 start时间等于0时趁机重新播放
        if (msec == 0) msec = 100
        ib_video_play.visibility = View.VISIBLE
        if (video_view.isPlaying) {
            video_view.pause()
        }
        super.onPause()
    }

    override fun onDestroy() {
        // 媒体信息无效时 init 提前结束，输出路径未被赋值
        if (::outPutPath.isInitialized) {
            FileUtils.delFile(outPutPath)
        }
        super.onDestroy()
    }


    companion object {
        fun start(context: Context?, model: MediaModel?) {
            // A null context starts nothing; a null model still launches the screen, where
            // initMediaModel then closes it with a toast.
            if (context != null) {
                context.startActivity<CompressActivity>(
                    paramMediaModel to model
                )
            }
        }
    }

}

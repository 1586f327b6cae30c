/*
 * Lets the user trim a video, optionally overlay stickers and text, crop it, and export the result
 * with EpEditor. init builds the UI once a media model is available: a VideoView preview, a range
 * seek bar, a sticker grid and three mutually exclusive tab checkboxes tracked through
 * currentCheckBox. Export is a chain of passes. save clips the chosen range, step2 burns the
 * rl_sticker layer in through mergeImage when it has children, and doCrop crops only while the
 * crop tab is open. Each pass writes a new file and deletes its input unless that input is the
 * source video. mMediaModel.width and height are filled in on the first prepare and drive all the
 * scaling maths.
 */
package com.braletor.film.video.activity.function

import VideoHandle.EpDraw
import VideoHandle.EpEditor
import VideoHandle.EpVideo
import VideoHandle.OnEditorListener

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager

import com.edmodo.cropper.cropwindow.edge.Edge
import com.braletor.film.video.App
import com.braletor.film.video.R
import com.braletor.film.video.adapter.StickerAdapter
import com.braletor.film.video.util.FileUtils
import com.braletor.film.video.util.ImageUtils
import com.braletor.film.video.util.ThisUtils
import com.braletor.film.video.util.Utils
import com.braletor.film.video.view.TouchView
import com.qmuiteam.qmui.arch.SwipeBackLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.MediaUtils

import java.io.File
import java.io.FileOutputStream

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_fun_edit.*

import org.jetbrains.anko.startActivity

/**
 * 编辑页面
 */
class EditActivity : BaseFunActivity() {


    /**
     * Starts the activity with the tab flag and media model as extras; init reads the flag back,
     * and initMediaModel is expected to read the model.
     */
    companion object {
        private const val paramFlag = "FLAG"
        fun show(mContext: Context?, flag: Int, mediaModel: MediaModel?) {
            mContext?.startActivity<EditActivity>(paramFlag to flag, paramMediaModel to mediaModel)
        }
    }

    /**
     * Chooses which tab initEdit opens at start: 3 opens text, 4 opens stickers and 7 opens crop;
     * any other value opens none.
     */
    private var flag = 0
    override fun getContentViewId(): Int {
        return R.layout.activity_fun_edit
    }

    override fun init() {
        //标题栏--返回
        topBar.addLeftImageButton(R.mipmap.ic_edit_back, R.id.top_bar_left_image).setOnClickListener {
            finish()
        }
        //标题栏--导出
        topBar.addRightImageButton(R.mipmap.ic_edit_export, R.id.top_bar_right_image).setOnClickListener {
            savePermission()
        }
        topBar.updateBottomSeparatorColor(Color.TRANSPARENT)

        // The content view's first child is only treated as a SwipeBackLayout when it is one, so
        // edge swipes do not close the page while stickers are being dragged.
        val mSwipeBackLayout = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
        if (mSwipeBackLayout is SwipeBackLayout) {
            mSwipeBackLayout.setEnableSwipeBack(false)
        }

        // Everything beyond the top bar is set up only when a media model could be loaded;
        // otherwise the page shows just the bar.
        if (initMediaModel()) {
            flag = intent.getIntExtra(paramFlag, flag)
            // durationV is in milliseconds, as the 1000 divisor in save shows, so 60000 is the
            // one-minute threshold for the warning dialog.
            if (mMediaModel.durationV > 60000) {
                QMUIDialog.MessageDialogBuilder(this)
                    .setMessage("视频时长大于一分钟处理时间会有点久哦，建议裁剪时长或者选择小于1分钟的视频！")
                    .addAction("知道了") { dialog, _ ->
                        dialog.dismiss()
                    }.show()

            }
            initView()
        }

    }

    private fun initView() {
        // Caches screen size and the 100dp size, which the sticker limits and the text panel
        // animation use later.
        dp100 = resources.getDimension(R.dimen.dp_100).toInt()
        windowHeight = QMUIDisplayHelper.getScreenHeight(this)
        windowWidth = QMUIDisplayHelper.getScreenWidth(this)
        // The rotation tag is forced non-null and parsed as an Int before the player starts.
        val mediaMetadataRetriever = MediaMetadataRetriever()
        mediaMetadataRetriever.setDataSource(mMediaModel.path)
        videoRotation = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)!!
            .toInt()
        mediaMetadataRetriever.release()

        initMediaPlayer()

        tv_total_time.text = " / ${mMediaModel.duration}"

        video_crop_seek_bar.setVideoUri(Uri.parse(mMediaModel.path))
        video_crop_seek_bar.setCropMaxInterval(mMediaModel.durationV.toLong())
        // The slider positions are in milliseconds; the labels only update when the range lies
        // inside the video, for example 0 < right <= durationV.
        video_crop_seek_bar.setOnSectionChange { _, _ ->
            val leftSlideSecond = video_crop_seek_bar.leftSlideSecond

            val rightSlideSecond = video_crop_seek_bar.rightSlideSecond

            if (leftSlideSecond < mMediaModel.durationV && rightSlideSecond > 0
                && rightSlideSecond <= mMediaModel.durationV
            ) {
                tv_start_time.text = ThisUtils.updateTime2(leftSlideSecond)
                tv_end_time.text = ThisUtils.updateTime2(rightSlideSecond)

            }
        }

        // The scoped block keeps the adapter local; tapping a cell adds that drawable as a sticker
        // and then closes the sticker tab.
        run {
            val adapter = StickerAdapter(ThisUtils.getStickers())
            adapter.setOnItemClickListener { _, _, position ->
                addSticker(adapter.getItem(position))
                cb_edit_tab5.isChecked = false
            }
            recycler_edit_sticker.layoutManager = GridLayoutManager(this, 4)
            recycler_edit_sticker.adapter = adapter
        }



        initTabListener()

        initEdit()

    }

    /**
     * Last known playback position in milliseconds, written by the progress handler and onPause
     * and used by onResume to seek back.
     */
    var msec = 0

    /**
     * The tab checkbox that is open, or null. Opening a tab first unchecks this one, so at most
     * one panel shows at a time.
     */
    var currentCheckBox: CheckBox? = null
    private fun initMediaPlayer() {
        try {
            // VideoView can fire prepared again, for example after a seek or resume; the flag
            // keeps sizing and the handler start to the first call.
            var isPreparer = false
            with(video_view) {
                setVideoPath(mMediaModel.path)
                setOnPreparedListener {
                    //只在第一次准备完成时执行
                    if (isPreparer) {
                        return@setOnPreparedListener
                    }
                    mMediaModel.width = it.videoWidth
                    mMediaModel.height = it.videoHeight
                    val layoutParams = fl_video_container.layoutParams
                    // Fits the video inside fl_video while keeping its aspect ratio. For a
                    // 1920x1080 video (1.78) in a 1080x1200 frame (0.9), width wins: 1080 wide and
                    // 1080/1.78 = 607 high.
                    val scale = it.videoWidth.toFloat() / it.videoHeight
                    val scale2 = fl_video.width.toFloat() / fl_video.height
                    if (scale > scale2) {
                        layoutParams.width = fl_video.width
                        layoutParams.height = (fl_video.width / scale).toInt()
                    } else {
                        layoutParams.width = (scale * fl_video.height).toInt()
                        layoutParams.height = fl_video.height
                    }
                    fl_video_container.layoutParams = layoutParams
                    // A blank bitmap of exactly the fitted size gives the crop window the same
                    // pixel space as the shown video, which doCrop relies on when it scales Edge
                    // coordinates.
                    crop_view.setImageBitmap(
                        Bitmap.createBitmap(
                            layoutParams.width,
                            layoutParams.height, Bitmap.Config.ARGB_8888
                        )
                    )
                    // Playback and the time-label loop begin only once the video is ready.
                    start()
                    mHandler.start()
                    isPreparer = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initTabListener() {
        // In each tab listener, the old tab is unchecked before currentCheckBox is assigned.
        // Unchecking fires that tab's else branch, which sets currentCheckBox to null. Assigning
        // first would let that branch wipe the new value.
        cb_edit_tab1.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                //裁剪
                currentCheckBox?.isChecked = false
                crop_view.visibility = View.VISIBLE
                currentCheckBox = cb_edit_tab1
            } else {
                crop_view.visibility = View.GONE
                currentCheckBox = null
            }
        }

        cb_edit_tab4.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                //文字
                currentCheckBox?.isChecked = false
                // The text panel starts just below the screen and slides up to y = 0. Closing
                // slides it back to windowHeight and hides it only after the animation ends.
                rl_text.y = windowHeight.toFloat()
                rl_text.visibility = View.VISIBLE
                crop_view.visibility = View.GONE
                startAnim(rl_text.y, 0f, null)
                currentCheckBox = cb_edit_tab4
            } else {
                // Opening any other tab hides crop_view, so a crop applies only if the crop tab is
                // still open at export time.
                Utils.hideKeyBoard(this)
                startAnim(0f, windowHeight.toFloat(), object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        rl_text.visibility = View.GONE
                    }
                })
                currentCheckBox = null
            }
        }
        cb_edit_tab5.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                //贴图
                currentCheckBox?.isChecked = false
                ll_sticker.startAnimation(AnimationUtils.loadAnimation(this@EditActivity, R.anim.down_in))
                ll_sticker.visibility = View.VISIBLE
                crop_view.visibility = View.GONE
                currentCheckBox = cb_edit_tab5
            } else {
                hideTabLayout(ll_sticker)
                currentCheckBox = null
            }
        }

        ib_text_close.setOnClickListener {
            cb_edit_tab4.isChecked = false

        }
        // The tab is closed first to start the slide-out. tv_tag_text still holds the text at this
        // point, because only addStickerText clears the input.
        ib_text_sure.setOnClickListener {
            cb_edit_tab4.isChecked = false
            if (tv_tag_text.length() > 0) {
                addStickerText()
            }
        }
        // Mirrors the input into tv_tag_text, the view that addStickerText later renders into a
        // bitmap.
        et_edit_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tv_tag_text.text = et_edit_text.text
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        ib_sticker_close.setOnClickListener {
            cb_edit_tab5.isChecked = false
        }
        ib_sticker_sure.setOnClickListener {
            cb_edit_tab5.isChecked = false
        }
    }

    private fun hideTabLayout(layout: View) {
        // Returns at once if the layout is already hidden, so a second close does not replay the
        // down_out animation.
        if (layout.visibility != View.VISIBLE) {
            return
        }
        layout.clearAnimation()
        layout.startAnimation(AnimationUtils.loadAnimation(this@EditActivity, R.anim.down_out))
        // Visibility is set to GONE only after 150ms so the down_out animation can play first.
        layout.postDelayed({
            layout.clearAnimation()
            layout.visibility = View.GONE
        }, 150)


    }

    /**
     * Main-thread loop that updates the play-time label every 50ms. It stops as soon as the video
     * is not playing and needs start() to run again.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (!video_view.isPlaying) {
                return
            }
            msec = video_view.currentPosition
            tv_play_time.text = ThisUtils.updateTime2(msec.toLong())

            // The loop reposts itself through runnable, which sends the next message, so it keeps
            // going only while isPlaying stays true.
            postDelayed(runnable, 50)
        }

        private val runnable: Runnable = Runnable { start() }

        fun start() {
            sendEmptyMessage(0)
        }
    }

    /**
     * Seeks back to the saved position and restarts the loop. Before the first prepare, msec is 0,
     * so this starts from the beginning.
     */
    override fun onResume() {
        super.onResume()
        video_view.seekTo(msec)
        video_view.start()
        mHandler.start()

    }

    /**
     * The position is saved before pausing so onResume can continue from the same point; the
     * handler loop ends on its own once playback stops.
     */
    override fun onPause() {

        msec = video_view.currentPosition
        if (video_view.isPlaying) {
            video_view.pause()
        }

        super.onPause()
    }

    override fun isStatusTextBlack(): Boolean {
        return false
    }


    /**
     * Animates rl_text.y over 200ms whatever the caller. The optional listener lets the close path
     * hide the panel when the animation ends.
     */
    private fun startAnim(start: Float, end: Float, listenerAdapter: AnimatorListenerAdapter?) {
        ValueAnimator.ofFloat(start, end).setDuration(200).apply {
            addUpdateListener {
                val animatedValue = it.animatedValue as Float
                rl_text.y = animatedValue
            }
            listenerAdapter?.let { addListener(it) }


        }.start()
    }

    private var windowWidth = 0
    private var windowHeight = 0
    private var dp100 = 100
    private var videoRotation = 0
    /**
     * Adds a draggable, square 100dp sticker centred in rl_sticker, using the tapped drawable
     * resource as its background.
     */
    private fun addSticker(id: Int) {
        val touchView = TouchView(this)
        touchView.setBackgroundResource(id)
        val layoutParams = RelativeLayout.LayoutParams(dp100, dp100)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        touchView.layoutParams = layoutParams
        touchView.setLimitsX(0, QMUIDisplayHelper.getScreenWidth(this))
        // Half a sticker is subtracted from the bottom limit. Dragging past the limits turns the
        // delete hint red, and releasing there removes the sticker.
        touchView.setLimitsY(0, windowHeight - dp100 / 2)
        touchView.setOnLimitsListener(object : TouchView.OnLimitsListener {
            override fun OnOutLimits(x: Float, y: Float) {
                tv_delete.setTextColor(Color.RED)
            }

            override fun OnInnerLimits(x: Float, y: Float) {
                tv_delete.setTextColor(Color.WHITE)
            }

        })
        touchView.setOnTouchListener(object : TouchView.OnTouchListener {
            override fun onDown(view: TouchView, event: MotionEvent) {
                tv_delete.visibility = View.VISIBLE

            }

            // The delete hint shows only while a finger is down; a sticker is removed only if it
            // is released outside its limits.
            override fun onUp(view: TouchView, event: MotionEvent) {
                tv_delete.visibility = View.GONE
                if (view.isOutLimits) {
                    rl_sticker.removeView(view)
                }

            }

            override fun onMove(view: TouchView, event: MotionEvent) {

            }

        })
        rl_sticker.addView(touchView)

    }

    /**
     * Turns the preview text into a draggable sticker by drawing tv_tag_text, at its current
     * laid-out size, onto a bitmap used as the TouchView background.
     */
    private fun addStickerText() {

        val touchView = TouchView(applicationContext)


        val layoutParams = RelativeLayout.LayoutParams(tv_tag_text.width, tv_tag_text.height)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        touchView.layoutParams = layoutParams
        // The bitmap matches the text view's measured width and height, so the sticker keeps the
        // look of the preview on screen.
        val bitmap = Bitmap.createBitmap(tv_tag_text.width, tv_tag_text.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        tv_tag_text.draw(canvas)
        val drawable = BitmapDrawable(bitmap)
        touchView.background = drawable


        touchView.setLimitsX(0, windowWidth)
        touchView.setLimitsY(0, windowHeight - dp100 / 2)

        touchView.setOnLimitsListener(object : TouchView.OnLimitsListener {
            override fun OnOutLimits(x: Float, y: Float) {
                tv_delete.setTextColor(Color.RED)
            }

            override fun OnInnerLimits(x: Float, y: Float) {
                tv_delete.setTextColor(Color.WHITE)
            }

        })
        touchView.setOnTouchListener(object : TouchView.OnTouchListener {
            override fun onDown(view: TouchView, event: MotionEvent) {
                tv_delete.visibility = View.VISIBLE

            }

            override fun onUp(view: TouchView, event: MotionEvent) {
                tv_delete.visibility = View.GONE
                if (view.isOutLimits) {
                    rl_sticker.removeView(view)
                }

            }

            override fun onMove(view: TouchView, event: MotionEvent) {

            }

        })
        rl_sticker.addView(touchView)
        // Clearing the input also clears tv_tag_text through the text watcher, so the next text
        // sticker starts empty.
        et_edit_text.setText("")
    }

    /**
     * Checking a tab here runs its listener, so the chosen panel opens just as if the user had
     * tapped it.
     */
    private fun initEdit() {
        when (flag) {
            3 -> {
                cb_edit_tab4.isChecked = true
            }
            4 -> {
                cb_edit_tab5.isChecked = true
            }
            7 -> {
                cb_edit_tab1.isChecked = true
            }
        }
    }


    /**
     * First export pass: cuts the range chosen on the seek bar into a new randomly named file
     * under videoPath, then hands it to step2.
     */
    override fun save() {


        showProgressDialog()
        val video = EpVideo(mMediaModel.path)
        // The slider values are milliseconds; clip takes a start and a length in seconds. For
        // example, 2000 to 7500 gives clip(2.0, 5.5).
        val startTime = video_crop_seek_bar.leftSlideSecond / 1000f
        val endTime = video_crop_seek_bar.rightSlideSecond / 1000f
        video.clip(startTime, endTime - startTime)
        val path = "${App.getContext().videoPath}/video_${FileUtils.getRandomFileName()}.mp4"
        System.out.println("save: $path")
        EpEditor.exec(video, EpEditor.OutputOption(path), object : OnEditorListener {
            override fun onProgress(progress: Float) {
                println("cutTime---progress(): $progress")
            }

            // The editor callback may arrive off the main thread, so step2, which reads views, is
            // posted to the UI thread.
            override fun onSuccess() {
                println("cutTime---onSuccess()")

                runOnUiThread {
                    step2(path)
                }
            }

            // On failure the partial output is deleted and the dialog closed; the source file is
            // not touched.
            override fun onFailure() {
                println("cutTime---onFailed()")
                FileUtils.delFile(path)
                runOnUiThread {
                    closeProgressDialog()
                    Toast.makeText(this@EditActivity, "视频导出失败！", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Any child in rl_sticker, whether image or text sticker, sends the clip through the overlay
     * pass first. mergeImage ends by calling doCrop, so both branches finish in doCrop.
     */
    fun step2(path: String) {
        //1.判断是否添加了贴图、文字
        if (rl_sticker.childCount > 0) {
            mergeImage(path)
        } else {
            //2.判断裁剪区域是否变化
            doCrop(path)
        }

    }

    /**
     * Captures the sticker layer as one bitmap on a worker thread, stretches it to the video's
     * pixel size and saves it as a PNG. EpEditor then draws it over the whole frame at (0, 0).
     */
    private fun mergeImage(path: String) {
        thread {
            val mark = ImageUtils.getViewBitmap(rl_sticker)
            //匹配视频的缩放
            val mat = Matrix()
            // The scales map screen pixels to video pixels on each axis. For a 1920x1080 video and
            // a 1080x607 layer, both scales are about 1.78.
            val scale1 = mMediaModel.width * 1f / mark.width
            val scale2 = mMediaModel.height * 1f / mark.height
            mat.postScale(scale1, scale2)
            val resizedBitmap =
                Bitmap.createBitmap(mark, 0, 0, mark.width, mark.height, mat, true)

            println("${resizedBitmap.width}x${resizedBitmap.height}")
            // Writing the PNG with use closes the stream before the UI thread passes the file path
            // to EpDraw.
            val filePath = "${App.getContext().cacheTempPath}${System.currentTimeMillis()}.png"
            FileOutputStream(File(filePath)).use {
                resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            println(filePath)
            runOnUiThread {
                val video = EpVideo(path)
                val draw = EpDraw(filePath, 0, 0, mMediaModel.width, mMediaModel.height, false)
                video.addDraw(draw)

                val pathOut = "${App.getContext().videoPath}/video_${FileUtils.getRandomFileName()}.mp4"
                EpEditor.exec(video, EpEditor.OutputOption(pathOut), object : OnEditorListener {
                    override fun onProgress(progress: Float) {
                        println("mergeImage---progress(): $progress")

                    }

                    override fun onSuccess() {
                        //成功导出
                        println("mergeImage---onSuccess()")
                        // The input is deleted only when it is not the source video, so the user's
                        // original file stays intact.
                        if (path != mMediaModel.path) {
                            FileUtils.delFile(path)
                        }
                        runOnUiThread {
                            doCrop(pathOut)
                        }
                    }

                    override fun onFailure() {
                        println("mergeImage---onFailed()")
                        FileUtils.delFile(pathOut)
                        runOnUiThread {
                            closeProgressDialog()
                            Toast.makeText(this@EditActivity, "视频导出失败！", Toast.LENGTH_SHORT).show()
                        }

                    }

                })
            }
        }
    }

    /**
     * Crop rectangle in video pixels, computed by doCrop from the crop window edges.
     */
    private var w = 0f
    private var h = 0f
    private var x = 0f
    private var y = 0f

    /**
     * Last pass. If the crop tab is open, the crop window is converted to video pixels and the
     * file is re-encoded. Otherwise the current file is already the result and is published at
     * once.
     */
    fun doCrop(path: String) {
        if (crop_view.visibility == View.VISIBLE) {
            // The Edge values are in crop_view pixels and are scaled by the video to view ratio.
            // With a 540-wide view, a 1080-wide video and LEFT at 135, x = 270; w is RIGHT scaled
            // minus x.
            x = Edge.LEFT.coordinate * mMediaModel.width / crop_view.width
            y = Edge.TOP.coordinate * mMediaModel.height / crop_view.height
            w = Edge.RIGHT.coordinate * mMediaModel.width / crop_view.width - x
            h = Edge.BOTTOM.coordinate * mMediaModel.height / crop_view.height - y
            val video = EpVideo(path)
            video.crop(w, h, x, y)
            val outputPath = "${App.getContext().videoPath}/video_${FileUtils.getRandomFileName()}.mp4"
            println("doCrop_path=$path")
            println("doCrop_outputPath=$outputPath")
            // Runs the editor from the UI thread; the callbacks post their UI work back with
            // runOnUiThread.
            runOnUiThread {
                EpEditor.exec(video, EpEditor.OutputOption(outputPath), object : OnEditorListener {
                    override fun onProgress(progress: Float) {
                        println("doCrop---progress(): $progress")
                    }

                    override fun onSuccess() {
                        println("doCrop---onSuccess()")
                        if (path != mMediaModel.path) {
                            FileUtils.delFile(path)
                        }
                        runOnUiThread {
                            closeProgressDialog()
                            MediaUtils.refreshSystemMedia(this@EditActivity, outputPath)
                            Toast.makeText(this@EditActivity, "导出成功~", Toast.LENGTH_SHORT).show()
                            finish()
                        }
                    }

                    override fun onFailure() {
                        println("doCrop---onFailed()")
                        FileUtils.delFile(outputPath)
                        // On failure both the partial output and the input are deleted, and the
                        // user gets the failure toast.
                        FileUtils.delFile(path)
                        runOnUiThread {
                            closeProgressDialog()
                            Toast.makeText(this@EditActivity, "视频导出失败！", Toast.LENGTH_SHORT).show()
                        }

                    }

                })
            }
        } else {
            // With no crop, the file from the earlier pass is registered with the media store as
            // the export, and the page closes.
            closeProgressDialog()
            MediaUtils.refreshSystemMedia(this@EditActivity, path)
            Toast.makeText(this@EditActivity, "导出成功~", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private var progressDialog: AlertDialog? = null
    /**
     * The dialog is built once and reused. It cannot be cancelled, so the user cannot leave while
     * an export pass is running.
     */
    private fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = AlertDialog.Builder(this).apply {
                setCancelable(false)
                setView(View.inflate(this@EditActivity, R.layout.dialog_edit_video, null))
            }.create()
        }

        progressDialog?.show()
    }


    /**
     * Called from the success and failure paths of every pass; exceptions from dismiss are caught
     * and printed.
     */
    override fun closeProgressDialog() {
        try {
            progressDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Back first closes the open tab panel; only with no tab open does it fall through to the base
     * behaviour.
     */
    override fun doOnBackPressed() {
        if (currentCheckBox != null) {
            currentCheckBox?.isChecked = false
        } else {
            super.doOnBackPressed()
        }
    }
}

/*
 * Every tool choice goes through an ad first. A tap stores a tool code in type and starts a video
 * ad, and fragmentAdClose reads type afterwards to open the album or start picking a video.
 * Picking requests storage permission, loads local videos, lists them in a menu dialog and passes
 * the chosen one to startTool, which maps the code to one of four tool screens. initKotlinWidget
 * also adds a settings button to the top bar and shows a feed ad.
 */
package com.braletor.film.video.fragment

import android.content.Intent

import com.hjq.permissions.Permission
import com.braletor.film.video.R
import com.braletor.film.video.activity.SettingActivity
import com.braletor.film.video.activity.XiangCeActivity
import com.braletor.film.video.activity.function.CompressActivity
import com.braletor.film.video.activity.function.EditActivity
import com.braletor.film.video.activity.function.ExtractionAudioActivity
import com.braletor.film.video.activity.function.ToGifActivity
import com.braletor.film.video.ad.AdFragment
import com.braletor.film.video.util.MyPermissionsUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.MediaUtils

import kotlinx.android.synthetic.main.fragment_tab3.*

/**
 * 视频工具页：每个工具先选一个本地视频再打开（我的相册直接打开）。
 */
class Tab3Frament : AdFragment() {
    /**
     * Which tool waits for the ad to close: 3 / 4 / 7 are EditActivity flags (text, stickers, crop),
     * the others are the constants below.
     */
    private var type = -1

    // These codes and the literals 3, 4 and 7 are all distinct, which fragmentAdClose and
    // startTool rely on to tell the tools apart.
    companion object {
        private const val TYPE_COMPRESS = 0
        private const val TYPE_AUDIO = 1
        private const val TYPE_GIF = 2
        private const val TYPE_ALBUM = 8
    }

    override fun initKotlinWidget() {
        super.initKotlinWidget()
        topbar.setTitle("视频工具")
        topbar.addRightImageButton(R.mipmap.icon_mine, R.id.top_bar_right_image).setOnClickListener {
            startActivity(Intent(mContext, SettingActivity::class.java))
        }
        showFeedAd(fl_feed)
        // The click only records the tool; it opens in fragmentAdClose.
        tv_compress.setOnClickListener { choose(TYPE_COMPRESS) }
        tv_audio.setOnClickListener { choose(TYPE_AUDIO) }
        tv_gif.setOnClickListener { choose(TYPE_GIF) }
        tv_text.setOnClickListener { choose(3) }
        tv_sticker.setOnClickListener { choose(4) }
        tv_crop.setOnClickListener { choose(7) }
        tv_album.setOnClickListener { choose(TYPE_ALBUM) }
    }

    // The code must be stored before the ad starts, because it is read only after the ad closes.
    private fun choose(t: Int) {
        type = t
        showVideoAd()
    }

    override fun fragmentAdClose() {
        // View.post runs the navigation on the main thread after the current work, whatever thread
        // invoked this callback.
        topbar.post {
            when (type) {
                -1 -> {}
                TYPE_ALBUM -> startActivity(Intent(mContext, XiangCeActivity::class.java))
                else -> pickVideo(type)
            }
        }
    }

    /**
     * 申请存储权限，加载本地视频，选中一个后打开工具
     */
    private fun pickVideo(t: Int) {
        MyPermissionsUtils.requestPermissionsTurn(this, object : MyPermissionsUtils.HavePermissionListener {
            override fun havePermission() {
                // Loading the video list happens only inside havePermission.
                MediaUtils.loadVideos(mContext) { list ->
                    if (list.isEmpty()) {
                        // An empty list only shows a toast, and no dialog opens.
                        showToast("暂无视频")
                        return@loadVideos
                    }
                    // Menu rows are the video names in list order, so which indexes the list
                    // directly: tapping the third row passes list[2].
                    QMUIDialog.MenuDialogBuilder(mContext)
                        .setTitle("选择视频")
                        .addItems(Array<CharSequence>(list.size) { list[it].name }) { dialog, which ->
                            dialog.dismiss()
                            startTool(t, list[which])
                        }
                        .show()
                }
            }
        }, Permission.MANAGE_EXTERNAL_STORAGE)
    }

    private fun startTool(t: Int, model: MediaModel) {
        // The GIF tool gets only the path. Codes 3, 4 and 7 fall to the else branch and go to
        // EditActivity unchanged, as its mode.
        when (t) {
            TYPE_COMPRESS -> CompressActivity.start(mContext, model)
            TYPE_AUDIO -> ExtractionAudioActivity.start(mContext, model)
            TYPE_GIF -> ToGifActivity.show(mContext, model.path)
            else -> EditActivity.show(mContext, t, model)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab3
    }
}

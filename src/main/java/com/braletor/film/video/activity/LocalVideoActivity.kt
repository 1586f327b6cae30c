/*
 * Shows the device's videos in a vertical list and plays a tapped one with SimplePlayer, passing
 * its name and path. init sets up the top bar, two banner ads and the adapter, then checks storage
 * access. If access is missing, an empty view offers a button that opens an explanation dialog
 * and, on consent, requests the permission. Otherwise loadData runs at once. loadData asks
 * MediaUtils for the videos and fills the adapter in its callback, so the adapter must exist
 * before loadData is called.
 */
package com.braletor.film.video.activity

import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.braletor.film.video.R
import com.braletor.film.video.activity.function.SimplePlayer
import com.braletor.film.video.ad.AdActivity
import com.braletor.film.video.adapter.LocalVidAdapter
import com.braletor.film.video.util.MyPermissionsUtils
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.MediaUtils

class LocalVideoActivity : AdActivity() {
    /**
     * Assigned in init before the click listener or loadData's callback can touch it; using it
     * earlier would throw.
     */
    private lateinit var adapter: LocalVidAdapter

    override fun getContentViewId(): Int {
        return R.layout.activity_local_video
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("我的视频")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        showSecondPageAd_TwoBanner(findViewById<FrameLayout>(R.id.bannerView), findViewById<FrameLayout>(R.id.bannerView2))
        adapter = LocalVidAdapter()
        findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.list).adapter = adapter
        // Only name and path are passed to the player.
        adapter.setOnItemClickListener { _, _, position ->
            val media = adapter.getItem(position)
            SimplePlayer.playVideo(activity, media.name, media.path)
        }
        // Both permissions must be missing to take the prompt path, so holding either one is
        // enough to load right away.
        if (!XXPermissions.isGranted(activity, Permission.MANAGE_EXTERNAL_STORAGE)&&
            !XXPermissions.isGranted(activity, Permission.WRITE_EXTERNAL_STORAGE)
        ) {

            // Shows the empty view with no spinner (false), the message and a button; tapping the
            // button builds the dialog below.
            findViewById<QMUIEmptyView>(R.id.empty_picker_media).show(false, "未授予访问存储权限，无法访问本地视频！", "", "去授权"
            ) {
                QMUIDialog.MessageDialogBuilder(activity)
                    .setTitle("授权提醒：使用该功能需要以下权限：")
                    .setMessage(
                        "存储权限/照片权限说明:"
                                + "用于在访问本地视频场景中读取和写入相册和文件内容")
                    .addAction(
                        "取消"
                    ) { dialog: QMUIDialog, _: Int -> dialog.dismiss() }

                    .addAction(
                        0, "授权", QMUIDialogAction.ACTION_PROP_NEGATIVE
                    ) { dialog: QMUIDialog, _: Int ->
                        MyPermissionsUtils.requestPermissionsTurn(
                            this@LocalVideoActivity,
                            object : MyPermissionsUtils.HavePermissionListener {
                                // Runs only once the request succeeds. It switches the same empty
                                // view to a loading state, and loadData's callback hides it again
                                // when the list arrives.
                                override fun havePermission() {
                                    findViewById<QMUIEmptyView>(R.id.empty_picker_media).show(true, "正在加载...", null, null, null)
                                    loadData()
                                }
                            }, Permission.MANAGE_EXTERNAL_STORAGE
                        )
                        // The dialog closes as soon as the request starts, without waiting for its
                        // result.
                        dialog.dismiss()
                    }
                    .show()
            }

        } else {
            loadData()
        }
    }

    fun loadData() {
        findViewById<QMUIEmptyView>(R.id.empty_view).hide()
        MediaUtils.loadVideos(
            activity
        ) { list ->
            adapter.setNewInstance(list)
            findViewById<QMUIEmptyView>(R.id.empty_picker_media).hide()
            // The adapter's own empty layout is set only after the first result. A device with no
            // videos then sees it instead of a blank list, while nothing shows it during loading.
            adapter.setEmptyView(R.layout.empty_view)
        }
    }
}

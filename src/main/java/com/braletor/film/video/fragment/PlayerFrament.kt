/*
 * Player tab that shows device videos in one horizontal row and the fixed Tab1Model entries in a
 * second row, with a title-bar button that opens settings. Each click stores a type code, and a
 * list position where one applies, then calls showVideoAd. fragmentAdClose later reads those two
 * fields to pick the screen to open, so the ad step sits between every click and its navigation.
 * Device videos load straight away when either storage permission is granted. Otherwise an
 * empty-state prompt leads to a dialog that requests permission.
 */
package com.braletor.film.video.fragment

import androidx.recyclerview.widget.LinearLayoutManager

import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.braletor.film.video.R
import com.braletor.film.video.activity.LocalVideoActivity
import com.braletor.film.video.activity.MoreActivity
import com.braletor.film.video.activity.SettingActivity
import com.braletor.film.video.activity.function.SimplePlayer
import com.braletor.film.video.ad.AdFragment
import com.braletor.film.video.adapter.Tab1Ada
import com.braletor.film.video.adapter.Tab2AdapterTop
import com.braletor.film.video.entity.Tab1Model
import com.braletor.film.video.util.MyPermissionsUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.MediaUtils

import kotlinx.android.synthetic.main.fragment_player.*

import org.jetbrains.anko.startActivity

class PlayerFrament : AdFragment() {
    var adapterTop = Tab2AdapterTop()
    var adapterDown = Tab1Ada()
    /**
     * Position clicked in the list that type names. It stays -1 until the first list click, and
     * the type 2 and 3 buttons leave it unchanged.
     */
    private var pos = -1
    /**
     * Records which click started the pending ad: 0 device video, 1 Tab1Model entry, 2 qibvedio
     * button, 3 ivt button. The initial -1 matches no branch in fragmentAdClose.
     */
    private var type = -1
    override fun initKotlinWidget() {
        super.initKotlinWidget()
        topbar.setTitle("播放器")
        topbar.addRightImageButton(R.mipmap.icon_mine, R.id.top_bar_right_image).setOnClickListener {
            requireActivity().startActivity<SettingActivity>()
        }
        showFeedAd(fl_feed)
        initList1()
        initList2()
    }

    private fun initList2() {
        list2.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        adapterDown = Tab1Ada()
        list2.adapter = adapterDown
        adapterDown.setOnItemClickListener { _, _, p ->
            type = 1
            pos = p
            showVideoAd()
        }
        // Rows come from Tab1Model.getList(), the same list fragmentAdClose indexes for type 1.
        adapterDown.setNewInstance(Tab1Model.getList())
        ivt.setOnClickListener {
            type = 3
            showVideoAd()
        }
    }

    private fun initList1() {
        list1.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        list1.adapter = adapterTop
        adapterTop.setOnItemClickListener { _, _, p ->
            type = 0
            pos = p
            showVideoAd()
        }
        qibvedio.setOnClickListener {
            type = 2
            showVideoAd()
        }
        // Loading starts at once if at least one of the two storage permissions is granted. If
        // neither is, the empty view offers a button that opens an explanation dialog before any
        // request.
        if (!XXPermissions.isGranted(activity, Permission.MANAGE_EXTERNAL_STORAGE)
            && !XXPermissions.isGranted(activity, Permission.WRITE_EXTERNAL_STORAGE)
        ) {

            empty_picker_media.show(
                false,
                "未授予访问存储权限，无法访问本地视频！",
                "",
                "去授权",
                {
                    QMUIDialog.MessageDialogBuilder(activity)
                        .setTitle("授权提醒：使用该功能需要以下权限：")
                        .setMessage("存储权限/照片权限说明:用于在访问本地视频场景中读取和写入相册和文件内容")
                        .addAction(
                            "取消"
                        ) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .addAction(0, "授权", QMUIDialogAction.ACTION_PROP_NEGATIVE
                        ) { dialog, _ ->
                            MyPermissionsUtils.requestPermissionsTurn(
                                this, object : MyPermissionsUtils.HavePermissionListener {
                                    override fun havePermission() {
                                        // Shows a loading state before the query, and loadData's
                                        // callback hides it again.
                                        empty_picker_media.show(true, "正在加载...", null, null, null)
                                        loadData()
                                    }
                                }, Permission.MANAGE_EXTERNAL_STORAGE
                            )
                            dialog.dismiss()
                        }
                        .show()
                }
            )
        } else {
            loadData()
        }
    }

    fun loadData() {
        MediaUtils.loadVideos(activity,
            object : MediaUtils.LoadMediaCallback {
                // Replaces the top row's contents with the loaded videos, which type 0 later
                // indexes by pos.
                override fun callback(list: ArrayList<MediaModel>) {
                    adapterTop.setNewInstance(list)
                    empty_picker_media.hide()
                }
            })
    }

    override fun fragmentAdClose() {
        // Posting to topbar runs the navigation on a later pass of the UI thread, after the
        // ad-close callback returns.
        topbar.post {
            when (type) {
                // pos indexes adapterTop here, but Tab1Model.getList() for type 1.
                0 -> SimplePlayer.playVideo(activity, adapterTop.getItem(pos).name, adapterTop.getItem(pos).path)
                2 -> requireActivity().startActivity<LocalVideoActivity>()
                1-> MoreActivity.show(mContext, Tab1Model.getList()[pos].name)
                3 ->  MoreActivity.show(mContext, "更多")
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_player
    }
}

/*
 * Lists films from the local database in a two-column grid, titled by the "title" extra, and opens
 * a tapped film's detail only after a rewarded video ad closes. A tap stores the item in model and
 * calls showVideoAd. adCloseCallBack later reads model, opens DetailActivity and clears it, so
 * model carries the choice from the tap to the ad close. It reuses LocalVideoActivity's layout.
 */
package com.braletor.film.video.activity

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braletor.film.video.R
import com.braletor.film.video.ad.AdActivity
import com.braletor.film.video.adapter.Tab2AdapterDown
import com.braletor.film.video.entity.DataModel
import com.braletor.film.video.util.SQLdm
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

class MoreActivity : AdActivity() {
    /**
     * Pending item between the tap and adCloseCallBack; null means no detail is waiting.
     */
    private var model: DataModel? = null
    var adapterDown = Tab2AdapterDown() //列表

    var title  = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_local_video
    }

    override fun init() {
        // toString() turns a missing extra into the text "null". That text then falls through to
        // the type query in loadData.
        title = intent.getStringExtra("title").toString()

        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle(title)
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        showSecondPageAd_TwoBanner(findViewById<FrameLayout>(R.id.bannerView),findViewById<FrameLayout>(R.id.bannerView2))
        adapterDown = Tab2AdapterDown()
        findViewById<RecyclerView>(R.id.list).layoutManager = GridLayoutManager(activity,2)
        findViewById<RecyclerView>(R.id.list).adapter = adapterDown
        adapterDown.setOnItemClickListener { _, _, position ->
            model = adapterDown.getItem(position)
            showVideoAd()
        }
        loadData()

    }

    //激励视频广告后回调
    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posted to the top bar's queue so the navigation runs on the main thread after the close
        // callback returns.
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            if (model != null) {
                DetailActivity.showDetail(mContext, model!!) //跳转详情
            }
            // Cleared so a later ad close with no new tap opens nothing.
            model =  null
        }
    }

    private fun loadData() {
        // The title "更多" loads the general list via queryTab2List(0, 100); any other title, such
        // as a genre name, is passed to querytype as the type, with 50.
        if (title.equals("更多")){
            adapterDown.setNewInstance(SQLdm.queryTab2List(0,100))
        }else{
            adapterDown.setNewInstance(SQLdm.querytype(title,50))
        }
    }

    companion object {
        @JvmStatic
        fun show(context: Context, mtitle: String) {
            context.startActivity<MoreActivity>("title" to mtitle)
        }


    }

}

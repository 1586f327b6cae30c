/*
 * Shows one image, given as a path in the "imagePath" extra, in a zoomable PhotoView loaded by
 * Glide; show builds that intent. Without the extra the activity finishes and loads nothing.
 */
package com.braletor.film.video.activity

import android.content.Context
import com.bumptech.glide.Glide
import com.luck.picture.lib.photoview.PhotoView
import com.braletor.film.video.R
import com.braletor.film.video.ad.AdActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

//图片预览
open class PreviewPicActivity : AdActivity() {
    /**
     * Protected, and the class is open, so subclasses can read the path.
     */
    protected var imagePath: String? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_fun_preview_pic
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        if (loadImagePath()) {
            Glide.with(this).load(imagePath).into(findViewById<PhotoView>(R.id.pv_preview))

        }
    }

    /**
     * Returns false after finish() when the extra is missing, so init skips the Glide load.
     */
    private fun loadImagePath(): Boolean {
        imagePath = intent.getStringExtra("imagePath")
        if (imagePath == null) {
            finish()
            return false
        }
        return true
    }

    companion object {
        @JvmStatic
        fun show(context: Context, path: String) {
            context.startActivity<PreviewPicActivity>("imagePath" to path)
        }
    }


}

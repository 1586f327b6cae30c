/*
 * Entry screen that puts the privacy dialog before LauncherActivity. If showPrivacy returns false,
 * it goes straight on. Otherwise agreeing opens LauncherActivity, and declining only closes this
 * screen.
 */
package com.braletor.film.video.activity

import com.braletor.film.video.R
import com.braletor.film.video.base.BaseActivity
import com.braletor.film.video.view.PrivacyDialog
import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {


    override fun getContentViewId(): Int {
        return R.layout.activity_start
    }

    override fun init() {
        if (!PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    startActivity<LauncherActivity>()
                    finish()
                }

                override fun onNegtiveClick() {
                    finish()
                }
            })) {
            startActivity<LauncherActivity>()
            finish()
        }
    }
}

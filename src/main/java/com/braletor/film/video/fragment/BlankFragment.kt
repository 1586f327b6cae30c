/*
 * Placeholder fragment that inflates fragment_blank and binds no views.
 */
package com.braletor.film.video.fragment

import com.braletor.film.video.R
import com.braletor.film.video.base.BaseFragment

/**
 * 占位空白的Fragment
 */
class BlankFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_blank
    }

    /**
     * Left empty because there are no widgets to set up.
     */
    override fun initKotlinWidget() {
    }
}

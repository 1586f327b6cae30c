// Stand-in for the QMUI arch library (not served by any registry): a plain container; swiping back
// is never offered here, so turning it off has nothing to do.
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableSwipeBack(boolean enable) {
    }
}

// Stand-in for the LitePal library (not served by any registry): the app keeps no LitePal tables
// (its data come from the bundled data.db through SQLdm), so initializing has nothing to do.
package org.litepal;

import android.content.Context;

public final class LitePal {

    private LitePal() {
    }

    public static void initialize(Context context) {
    }
}

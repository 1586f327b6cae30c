/*
 * Maps the build's channel string resource to a numeric channel id through a fixed name table.
 */
package com.braletor.film.video.entity

import com.braletor.film.video.App
import com.braletor.film.video.R

object ChannelIdConfig {
    private val values = hashMapOf(
        "huawei" to 8,
        "vivo" to 9,
        "xiaomi" to 11,
        "oppo" to 12,
        "tecent" to 13,
        "wandoujia" to 14,
        "three" to 15,
        "baidu" to 16,
        "meizu" to 17
    )

    @JvmStatic
    val value: Int?
        get() {
            // Returns null when the channel string is not one of the table's keys.
            return values[App.getContext().getString(R.string.channel)]
        }
}

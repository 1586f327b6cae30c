// Stand-in for the pangle ad SDK (not served by any registry): the personalised-ads entry of the dislike dialog.
package com.bytedance.sdk.openadsdk;

public interface PersonalizationPrompt {

    String getName();
}

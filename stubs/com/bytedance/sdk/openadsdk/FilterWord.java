// Stand-in for the pangle ad SDK (not served by any registry): one dislike reason.
package com.bytedance.sdk.openadsdk;

public interface FilterWord {

    String getName();
}

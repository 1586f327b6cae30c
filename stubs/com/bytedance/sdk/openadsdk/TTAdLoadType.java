// Stand-in for the pangle ad SDK (not served by any registry): what a request is for.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}

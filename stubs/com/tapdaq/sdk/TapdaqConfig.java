// Stand-in for the Tapdaq ad SDK's settings, which are not served: it keeps what it is given.
package com.tapdaq.sdk;

public class TapdaqConfig {
    boolean autoReloadAds;
    String userId;
    boolean forwardUserId;

    public void setAutoReloadAds(boolean autoReloadAds) {
        this.autoReloadAds = autoReloadAds;
    }

    public void setUserId(String userId) {
        // Only stored; nothing here forwards the user id to any ad network.
        this.userId = userId;
    }

    public void setForwardUserId(boolean forwardUserId) {
        this.forwardUserId = forwardUserId;
    }
}

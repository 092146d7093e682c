// Stand-in for the Tapdaq ad SDK's ad listener, which is not served: every callback does nothing.
package com.tapdaq.sdk.listeners;

import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.model.rewards.TDReward;

public class TMAdListener {
    public void didLoad() {
    }

    public void didRefresh() {
    }

    public void didFailToLoad(TMAdError error) {
    }

    public void didFailToRefresh(TMAdError error) {
    }

    public void didClick() {
    }

    public void didClose() {
    }

    public void didVerify(TDReward reward) {
    }
}

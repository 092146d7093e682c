// Stand-in for the Tapdaq ad SDK's reward, which is not served: one valid reward of 1 for a tag.
package com.tapdaq.sdk.model.rewards;

import org.json.JSONObject;

import java.util.UUID;

public class TDReward {
    private final String rewardId = UUID.randomUUID().toString();
    private final String tag;

    public TDReward(String tag) {
        this.tag = tag;
    }

    public String getRewardId() {
        return rewardId;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Name, value and validity are fixed here; the SDK's come from the reward configured for the
     * ad.
     */
    public String getName() {
        return "reward";
    }

    public int getValue() {
        return 1;
    }

    public boolean isValid() {
        return true;
    }

    public JSONObject getCustom_json() {
        return new JSONObject();
    }
}

// Stand-in for the Tapdaq ad SDK, which is not served: no ad network is reached and no ad shows.
// A load makes its tag ready; showing a ready tag reports the ad closed, a rewarded one after
// its reward; a tag that is not ready shows nothing.
package com.tapdaq.sdk;

import android.app.Activity;
import android.content.Context;

import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.model.rewards.TDReward;

import java.util.HashSet;
import java.util.Set;

public class Tapdaq {
    private static final Tapdaq INSTANCE = new Tapdaq();
    private final TapdaqConfig config = new TapdaqConfig();
    private final Set<String> videos = new HashSet<>();
    private final Set<String> rewardedVideos = new HashSet<>();

    public static Tapdaq getInstance() {
        return INSTANCE;
    }

    public TapdaqConfig config() {
        return config;
    }

    public void loadVideo(Activity activity, String tag, TMAdListener listener) {
        load(videos, tag, listener);
    }

    public void loadRewardedVideo(Activity activity, String tag, TMAdListener listener) {
        load(rewardedVideos, tag, listener);
    }

    public boolean isRewardedVideoReady(Context context, String tag) {
        return rewardedVideos.contains(tag);
    }

    public void showVideo(Activity activity, String tag, TMAdListener listener) {
        if (show(videos, tag)) {
            listener.didClose();
        }
    }

    public void showRewardedVideo(Activity activity, String tag, TMAdListener listener) {
        if (show(rewardedVideos, tag)) {
            // Reward and close run synchronously inside this call with no ad displayed; in the
            // real SDK they come after the user watches the ad.
            listener.didVerify(new TDReward(tag));
            listener.didClose();
        }
    }

    private void load(Set<String> ready, String tag, TMAdListener listener) {
        ready.add(tag);
        listener.didLoad();
    }

    private boolean show(Set<String> ready, String tag) {
        // Without auto reload, a shown ad is used up until its tag is loaded again.
        return config.autoReloadAds ? ready.contains(tag) : ready.remove(tag);
    }
}

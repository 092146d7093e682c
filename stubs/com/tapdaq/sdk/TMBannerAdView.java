// Stand-in for the Tapdaq ad SDK's banner, which is not served: an empty view that reports a load.
package com.tapdaq.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;

public class TMBannerAdView extends View {
    public TMBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(Activity activity, String tag, TMBannerAdSizes size, TMAdListener listener) {
        // Reports a load at once, inside this call, with nothing fetched and no failure possible.
        listener.didLoad();
    }
}

// Stand-in for the Tapdaq ad SDK's banner sizes, which are not served.
package com.tapdaq.sdk.common;

public enum TMBannerAdSizes { STANDARD }

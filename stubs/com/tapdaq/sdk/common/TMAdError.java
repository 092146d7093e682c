// Stand-in for the Tapdaq ad SDK's error, which is not served.
package com.tapdaq.sdk.common;

public class TMAdError {
}

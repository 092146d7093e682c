// Stand-in for the Tapdaq ad SDK's start-up listener, which is not served: it does nothing.
package com.tapdaq.sdk.listeners;

public class TMInitListener {
    public void didInitialise() {
    }
}

// Stand-in for the ad SDK's ad listener (an ad service, not served here): the one callback the
// app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}

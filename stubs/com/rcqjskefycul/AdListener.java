// Stand-in for the Leadbolt SDK's image ad listener; no ad network is reached.
package com.rcqjskefycul;

public interface AdListener {
    void onAdCached();
    void onAdClicked();
    void onAdClosed();
    void onAdFailed();
    void onAdLoaded();
}

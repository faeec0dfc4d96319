// Stand-in for the Leadbolt SDK's audio ad listener; no ad network is reached.
package com.rcqjskefycul;

public interface AdAudioListener extends AdListener {
    void onAdProgress();
    void onAdFinished();
}

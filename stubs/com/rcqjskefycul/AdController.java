// Stand-in for the Leadbolt SDK's AdController; no ad network is reached. An ad caches while
// the device is online and shows once, as a plain Dialog over the Activity; audio plays after.
package com.rcqjskefycul;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class AdController {

    private final Activity mActivity;
    private final String mSectionId;
    private final AdListener mListener;
    private boolean mCached;
    private Dialog mDialog;

    public AdController(Activity activity, String sectionId, AdListener listener) {
        mActivity = activity;
        mSectionId = sectionId;
        mListener = listener;
    }

    public void loadAdToCache() {
        NetworkInfo network = ((ConnectivityManager) mActivity.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        mCached = network != null && network.isConnected();
        if (mCached) {
            mListener.onAdCached();
        } else {
            mListener.onAdFailed();
        }
    }

    public void loadAudioAdToCache() {
        loadAdToCache();
    }

    public void loadAd() {
        if (!mCached) {
            return;
        }
        mCached = false;
        TextView ad = new TextView(mActivity);
        ad.setText("Ad " + mSectionId);
        ad.setOnClickListener(view -> mListener.onAdClicked());
        mDialog = new Dialog(mActivity);
        mDialog.setContentView(ad);
        mDialog.setOnDismissListener(dialog -> mListener.onAdClosed());
        mDialog.show();
        mListener.onAdLoaded();
    }

    public void loadAudioAd() {
        if (!mCached) {
            return;
        }
        loadAd();
        Dialog playing = mDialog;
        if (mListener instanceof AdAudioListener) {
            AdAudioListener audio = (AdAudioListener) mListener;
            // The audio plays through on the main thread, unless the ad is taken down first.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (playing == mDialog) {
                    audio.onAdProgress();
                    audio.onAdFinished();
                }
            });
        }
    }

    public void destroyAd() {
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
            mDialog = null;
        }
    }
}

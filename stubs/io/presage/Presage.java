// Stand-in for the Presage SDK; no ad network is reached. An ad is found once the SDK was
// started with a context and the device is online.
package io.presage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.presage.utils.IADHandler;

public class Presage {

    private static final Presage sInstance = new Presage();
    private Context mContext;
    private boolean mStarted;

    public static Presage getInstance() {
        return sInstance;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void start() {
        mStarted = mContext != null;
    }

    public void adToServe(String type, IADHandler handler) {
        NetworkInfo network = mStarted ? ((ConnectivityManager) mContext.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() : null;
        if (network != null && network.isConnected()) {
            handler.onAdFound();
        } else {
            handler.onAdNotFound();
        }
    }
}

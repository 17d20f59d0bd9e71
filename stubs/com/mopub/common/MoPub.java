// Stand-in for the MoPub SDK's com.mopub.common.MoPub (not served): there is no ad network here,
// so initializing sets nothing up and reports completion on the main thread.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPub {

    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration,
                                     final SdkInitializationListener sdkInitializationListener) {
        if (sdkInitializationListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    sdkInitializationListener.onInitializationFinished();
                }
            });
        }
    }
}

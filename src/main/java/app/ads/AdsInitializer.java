package app.ads;

import android.app.Application;
import android.content.Context;

import app.remoteconfig.RemoteConfigManager;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;

/**
 * Starts the remote config fetch before the ad SDKs, because MoPubAdManager reads every ad unit id
 * from that config. The fetch completes later through a callback, so the first ad requests may
 * still see the values held before it finishes.
 */
public class AdsInitializer {
    private static Context appContext;

    private static SdkInitializationListener createInitListener() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                // Nothing to do once MoPub is initialized
            }
        };
    }

    public static void initialize(Application application) {
        appContext = application;
        // Init Remote Config
        RemoteConfigManager.getInstance().fetchRemoteConfig();
        // Init Google Ads
        MobileAds.initialize(appContext);
        // Init MoPub
        initMoPub(application);
        // Init Facebook
        AudienceNetworkAds.initialize(appContext);
    }

    private static void initMoPub(Context context) {
        SdkConfiguration.Builder builder = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID");

        builder.withLogLevel(MoPubLog.LogLevel.INFO);

        MoPub.initializeSdk(context, builder.build(), createInitListener());
    }
}

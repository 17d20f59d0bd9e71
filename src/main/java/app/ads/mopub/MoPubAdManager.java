package app.ads.mopub;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import app.ads.AdViewIds;
import app.remoteconfig.RemoteConfigManager;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import java.lang.ref.WeakReference;

/**
 * Process-wide holder for one interstitial and its listener wrapper. Every ad unit id comes from
 * remote config, and an empty or blank value turns that placement off: the create methods return
 * null and the interstitial methods do nothing.
 */
public class MoPubAdManager {

    private static volatile MoPubAdManager instance;
    private MoPubInterstitial interstitialAd;
    private WeakAdListener weakListener;

    // The last time an interstitial ad was shown
    private long lastInterstitialShownTime;

    private MoPubAdManager() {
    }

    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static MoPubAdManager getInstance() {
        if (instance == null) {
            synchronized (MoPubAdManager.class) {
                if (instance == null) {
                    instance = new MoPubAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when "rect_banner16" is empty. The view is neither attached nor loaded here, so
     * the caller adds it to a layout and calls showBanner.
     */
    public MoPubView createRectBanner(Context context) {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        MoPubView moPubView = null;

        String adUnitId = remoteConfigManager.getString("rect_banner16");

        if (!TextUtils.isEmpty(adUnitId)) {
            moPubView = new MoPubView(context);
            moPubView.setId(AdViewIds.medium_rectangle_ad_view_id);
            moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_250);
            moPubView.setAdUnitId(adUnitId);
        }

        return moPubView;
    }

    /**
     * Adds the banner to the container hidden, and pins hideView above it. hideView must already
     * carry RelativeLayout.LayoutParams. When the ad unit id is empty, this returns null and
     * leaves the layout untouched.
     */
    public MoPubView createBottomBanner(Context context, View hideView, RelativeLayout container) {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        MoPubView moPubView = null;

        String adUnitId = remoteConfigManager.getString("bottom_banner16");

        if (!TextUtils.isEmpty(adUnitId)) {
            moPubView = new MoPubView(context);
            moPubView.setId(AdViewIds.bottom_ad_view_id);
            moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
            moPubView.setAdUnitId(adUnitId);

            final RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            moPubView.setLayoutParams(rlp);

            // Add to parent container
            container.addView(moPubView);
            // Stays hidden until showBanner or showBannerWithListener makes it visible and loads
            // it.
            moPubView.setVisibility(View.GONE);

            // Keep the given view above the banner
            final RelativeLayout.LayoutParams lp
                    = (RelativeLayout.LayoutParams) hideView.getLayoutParams();
            // The ABOVE rule refers to the banner by id, so the setId call above must come first.
            lp.addRule(RelativeLayout.ABOVE, AdViewIds.bottom_ad_view_id);
            hideView.setLayoutParams(lp);
        }

        return moPubView;
    }

    /**
     * Creates the interstitial at most once. Later calls keep the first activity and ad unit id,
     * even if the config value changes afterwards.
     */
    public void prepareInterstitial(Activity activity) {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        String adUnitId = remoteConfigManager.getString("modify_clock16");

        if (!TextUtils.isEmpty(adUnitId)) {
            if (interstitialAd == null) {
                interstitialAd = new MoPubInterstitial(activity, adUnitId);

                // Starts with no delegate; one is installed only when load or show receives a
                // non-null listener.
                weakListener = new WeakAdListener(null);
                interstitialAd.setInterstitialAdListener(weakListener);
            }
        }
    }

    /**
     * Send load request of Interstitial ad to MoPub
     *
     * @param activity                activity context
     * @param optionalInterstitialAdListener can be null if this param isn't needed
     */
    public void loadInterstitial(Activity activity, MoPubInterstitial.InterstitialAdListener optionalInterstitialAdListener) {
        if (interstitialAd == null) {
            prepareInterstitial(activity);
        }

        // Still null here means the ad unit id was empty and prepareInterstitial created nothing.
        if (interstitialAd == null) {
            return;
        }

        // A null listener keeps the previously set delegate rather than clearing it.
        if (optionalInterstitialAdListener != null) {
            weakListener.setListener(optionalInterstitialAdListener);
        }
        interstitialAd.load();
    }

    public void loadInterstitial(Activity activity) {
        loadInterstitial(activity, null);
    }

    /**
     * @param moPubView banner ad view
     */
    public void showBanner(MoPubView moPubView) {
        if (moPubView != null) {
            moPubView.setVisibility(View.VISIBLE);
            moPubView.loadAd();
        }
    }

    /**
     * @param moPubView          banner ad view
     * @param bannerAdListener the banner listener
     */
    public void showBannerWithListener(MoPubView moPubView,
                                       MoPubView.BannerAdListener bannerAdListener) {
        if (moPubView != null) {
            moPubView.setVisibility(View.VISIBLE);
            moPubView.setBannerAdListener(bannerAdListener);
            moPubView.loadAd();
        }
    }

    public void showInterstitial(Activity activity) {
        showInterstitial(activity, null);
    }

    /**
     * @param activity                activity context
     * @param optionalInterstitialAdListener can be null if this param isn't needed
     */
    public void showInterstitial(Activity activity, MoPubInterstitial.InterstitialAdListener optionalInterstitialAdListener) {
        long curTime = System.currentTimeMillis();

        // If an interstitial was shown in the last 2 minutes, skip
        if (curTime - lastInterstitialShownTime < (120 * 1000L)) {
            return;
        }

        // If isn't config from server, skip ads
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        String adUnitId = remoteConfigManager.getString("modify_clock16");

        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }

        if (interstitialAd == null) {
            prepareInterstitial(activity);
        }

        if (interstitialAd == null) {
            return;
        }

        if (optionalInterstitialAdListener != null) {
            weakListener.setListener(optionalInterstitialAdListener);
        }

        if (interstitialAd.isReady()) {
            interstitialAd.show();
            // Time is recorded only when show is called, so a pending or failed load does not
            // start the cooldown.
            lastInterstitialShownTime = curTime;
        }
        else {
            interstitialAd.load();
        }
    }

    /**
     * Keeps the caller's listener only weakly, so an activity-bound listener can still be
     * collected; once it is gone, callbacks are dropped. Non-static so onInterstitialDismissed can
     * reach the outer interstitialAd.
     */
    private class WeakAdListener implements MoPubInterstitial.InterstitialAdListener {

        private WeakReference<MoPubInterstitial.InterstitialAdListener> listenerRef;

        public WeakAdListener(MoPubInterstitial.InterstitialAdListener interstitialAdListener) {
            listenerRef = new WeakReference<>(interstitialAdListener);
        }

        /**
         * Replaces the delegate rather than adding one: only the most recent listener receives
         * callbacks.
         */
        public void setListener(MoPubInterstitial.InterstitialAdListener interstitialAdListener) {
            if (listenerRef != null) {
                listenerRef.clear();
                listenerRef = null;
            }
            listenerRef = new WeakReference<>(interstitialAdListener);
        }

        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onInterstitialLoaded(interstitial);
            }
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onInterstitialFailed(interstitial, errorCode);
            }
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onInterstitialShown(interstitial);
            }
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onInterstitialClicked(interstitial);
            }
        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            // Load the next interstitial once this one is dismissed
            if (interstitialAd != null) {
                interstitialAd.load();
            }

            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onInterstitialDismissed(interstitial);
            }
        }
    }
}

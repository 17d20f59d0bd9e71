// Stand-in for Facebook Audience Network's com.facebook.ads.AudienceNetworkAds (not served): there
// is no ad network here, so initializing sets nothing up.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}

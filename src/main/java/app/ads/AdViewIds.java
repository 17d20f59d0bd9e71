package app.ads;

import com.pritezo.clock.R;

/**
 * View ids given to the ad views made in code, so layout rules can refer to them.
 */
public final class AdViewIds {
    public static final int medium_rectangle_ad_view_id = R.id.medium_rectangle_ad_view_id;
    public static final int bottom_ad_view_id = R.id.bottom_ad_view_id;
}

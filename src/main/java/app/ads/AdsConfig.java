package app.ads;

/**
 * Used only when the RemoteConfigManager singleton is first constructed.
 */
public final class AdsConfig {
    // Resource id of the default remote config values
    public final static int default_config = 2132017154;
}

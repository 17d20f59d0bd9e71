// Stand-in for the MoPub SDK's com.mopub.common.logging.MoPubLog (not served): only the log level
// AdsInitializer passes to SdkConfiguration.
package com.mopub.common.logging;

public class MoPubLog {

    public enum LogLevel {
        INFO
    }
}

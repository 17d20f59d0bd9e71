// Stand-in for the MoPub SDK's com.mopub.mobileads.MoPubErrorCode (not served): the one failure
// these stand-ins report.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NETWORK_NO_FILL
}

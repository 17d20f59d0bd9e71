package com.pritezo.clock.event;

/**
 * Implemented by LakeKeepLiveService and ScreenSaverDigitalClock, which both subscribe to EventBus.
 * No code reads the tag.
 */
public interface EventMarker {
}

package com.pritezo.clock.ui.screensaver;

/**
 * Declares no methods, so implementing it adds no behaviour.
 */
public interface ScreenSaverListener {
}

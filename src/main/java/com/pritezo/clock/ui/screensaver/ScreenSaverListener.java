package com.pritezo.clock.ui.screensaver;

public interface ScreenSaverListener {
}

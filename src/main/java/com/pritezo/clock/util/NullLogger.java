/*
 * Logging sink that discards every message, since log has an empty body.
 */
package com.pritezo.clock.util;

public final class NullLogger {
    public static void log(String text) {
    }
}

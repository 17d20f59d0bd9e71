package com.pritezo.clock.event;

/**
 * Empty marker interface: it declares no methods and only tags a type.
 */
public interface EventMarker {
}

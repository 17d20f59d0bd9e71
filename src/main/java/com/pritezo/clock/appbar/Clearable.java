package com.pritezo.clock.appbar;

/**
 * What clear() resets is up to each implementer.
 */
public interface Clearable {

    void clear();
}

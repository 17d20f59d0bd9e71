package com.pritezo.clock.appbar;

/**
 * Single-method contract. What clear() resets is up to each implementer.
 */
public interface Clearable {

    void clear();
}

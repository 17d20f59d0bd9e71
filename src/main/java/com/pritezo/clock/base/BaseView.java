package com.pritezo.clock.base;

/**
 * Marker for views that a {@link BasePresenter} attaches to.
 */
public interface BaseView {
}

package com.pritezo.clock.ui.main.view;

import com.pritezo.clock.base.BaseView;

/**
 * The main screen as MainPresenter sees it.
 */
public interface MainView extends BaseView {
}

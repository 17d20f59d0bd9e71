/*
 * Callbacks that BaseFragment implements as empty methods: pause, resume and a floating action
 * button click.
 */
package com.pritezo.clock.base;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public interface FragmentLifecycle {
    public void pause();
    public void resume();
    public void onFabClick(FloatingActionButton fab);
}

/*
 * Connects MainActivity's view fields to the views of its layout. The constructor looks each view
 * up by id in the source view and writes it into the activity, and unbind nulls them all again.
 * Construction and unbind are a pair, and unbind may be called only once.
 */
package com.pritezo.clock.ui.main;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bilibili.magicasakura.widgets.TintConstraintLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.pritezo.clock.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
        // another type. The layout must therefore contain all nine ids with matching view classes.
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mIvSlideMenu = Utils.findRequiredViewAsType(source, R.id.iv_slide_menu, "field 'mIvSlideMenu'", ImageView.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mNvMain = Utils.findRequiredViewAsType(source, R.id.nv_main, "field 'mNvMain'", NavigationView.class);
        target.mFab = Utils.findRequiredViewAsType(source, R.id.fab_add, "field 'mFab'", FloatingActionButton.class);
        target.mIvBottomBg = Utils.findRequiredViewAsType(source, R.id.iv_bottom_bg, "field 'mIvBottomBg'", ImageView.class);
        target.mTintConstraintLayout = Utils.findRequiredViewAsType(source, R.id.tcl, "field 'mTintConstraintLayout'", TintConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the field be cleared first while the activity's fields are still
        // reached through it.
        MainActivity target = this.target;
        if (target == null) {
            // A second unbind is an error, not a no-op.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // After this, MainActivity code that runs later must not touch these view fields,
            // because each one is null.
            target.mDrawerLayout = null;
            target.mToolbar = null;
            target.mIvSlideMenu = null;
            target.mMagicIndicator = null;
            target.mViewPager = null;
            target.mNvMain = null;
            target.mFab = null;
            target.mIvBottomBg = null;
            target.mTintConstraintLayout = null;
        }
    }
}

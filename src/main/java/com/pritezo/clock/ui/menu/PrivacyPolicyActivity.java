/*
 * Shows the privacy policy with a link and an agree button, both wired in onInitData. The link
 * opens WebViewActivity with the policy title and the address from core_privacy_policy_url,
 * leaving this screen below it so back returns here. Agreeing starts MainActivity and finishes
 * this screen.
 */
package com.pritezo.clock.ui.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pritezo.clock.R;
import com.pritezo.clock.base.BaseActivity;
import com.pritezo.clock.base.BasePresenter;
import com.pritezo.clock.ui.WebViewActivity;
import com.pritezo.clock.ui.main.MainActivity;

/**
 * Shown by the splash on first use and after a version change. Agreeing opens the main screen,
 * whose alarm page marks first use done.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Both click listeners are set here, after the base activity has the layout in place, so
     * findViewById finds the link and the button.
     */
    @Override
    protected void onInitData(Bundle savedInstanceState) {
        titleView.setText(R.string.privacy_policy);
        findViewById(R.id.tv_privacy_policy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(PrivacyPolicyActivity.this, getString(R.string.privacy_policy),
                        getString(R.string.core_privacy_policy_url));
            }
        });
        findViewById(R.id.btn_privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree();
            }
        });
    }

    /**
     * Finishing right after the start takes this screen off the back stack, so back from the main
     * screen does not show the policy again.
     */
    private void agree() {
        MainActivity.start(this);
        finish();
    }
}

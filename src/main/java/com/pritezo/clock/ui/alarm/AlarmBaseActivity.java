/*
 * Base screen for alarm pages: onCreate loads the preference defaults, shows the layout a subclass
 * returns from getLayoutResId, sends the volume keys to the alarm stream and then binds views with
 * ButterKnife. Binding has to come after setContentView, because only then do the views exist. The
 * options menu is filled from getMenuResId.
 */
package com.pritezo.clock.ui.alarm;

import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.pritezo.clock.R;

public abstract class AlarmBaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Passing false means the defaults from R.xml.preferences are applied only on the first
        // run and do not overwrite values already saved.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        getString(R.string.theme_dark);
        getString(R.string.theme_black);
        setContentView(getLayoutResId());
        // The volume keys change alarm volume on these screens.
        setVolumeControlStream(AudioManager.STREAM_ALARM);
        ButterKnife.bind(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // A subclass returns 0 from getMenuResId to have no menu; super is still called in that
        // case.
        if (getMenuResId() != 0) {
            getMenuInflater().inflate(getMenuResId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected abstract int getLayoutResId();

    protected abstract int getMenuResId();
}

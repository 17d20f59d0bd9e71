package com.pritezo.clock.ui.alarm.ringtone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pritezo.clock.R;
import com.pritezo.clock.ui.alarm.AlarmBaseActivity;
import com.pritezo.clock.ui.alarm.ringtone.playback.RingtonePlaybackService;
import com.pritezo.clock.util.LocalBroadcasts;

/**
 * The ringing screen, also over the lock screen. It is started with the ringing item marshalled
 * under RingtonePlaybackService.EXTRA_RINGING_OBJECT and starts the playback service with it. The
 * left and right buttons go to the subclass; when the service times out the buttons give way to
 * the auto-silenced text and its OK button, and onAutoSilenced is called.
 */
public abstract class RingtoneAlarmActivity<T extends Parcelable> extends AlarmBaseActivity {
    TextView mHeaderTitle;
    LinearLayout mAutoSilencedContainer;
    TextView mAutoSilencedText;
    Button mOkButton;
    RelativeLayout mButtonsContainer;
    TextView mLeftButton;
    TextView mRightButton;
    FrameLayout mFlLeft;
    FrameLayout mFlRight;
    RelativeLayout root;

    private T ringingObject;

    private final BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (RingtonePlaybackService.ACTION_SILENCED.equals(intent.getAction())) {
                mButtonsContainer.setVisibility(View.GONE);
                mAutoSilencedText.setText(getString(getAutoSilencedTextRes(),
                        intent.getIntExtra(RingtonePlaybackService.EXTRA_TIMEOUT_MINUTES, 0)));
                mAutoSilencedContainer.setVisibility(View.VISIBLE);
                onAutoSilenced();
            } else {
                finish();
            }
        }
    };

    protected abstract Parcelable.Creator<T> getAlarmCreator();

    protected abstract Class<? extends RingtonePlaybackService> getPlaybackServiceClass();

    protected abstract int getSnoozeLabelRes();

    protected abstract int getDismissLabelRes();

    /**
     * Text shown once the ringing timed out; it gets the timeout in minutes as its argument.
     */
    protected abstract int getAutoSilencedTextRes();

    /**
     * A layout shown under the header, or 0 for none.
     */
    protected abstract int getExtraLayoutRes();

    /**
     * The title over the buttons.
     */
    protected abstract CharSequence getHeaderTitle();

    protected abstract void inflateHeader(ViewGroup container);

    protected abstract void onLeftButtonClick();

    protected abstract void onRightButtonClick();

    /**
     * Called once the ringing has timed out and the auto-silenced state is on screen.
     */
    protected void onAutoSilenced() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        byte[] bytes = getIntent().getByteArrayExtra(RingtonePlaybackService.EXTRA_RINGING_OBJECT);
        ringingObject = RingtonePlaybackService.unmarshall(bytes, getAlarmCreator());
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ViewGroup headerContainer = findViewById(R.id.header_container);
        inflateHeader(headerContainer);
        if (getExtraLayoutRes() != 0) {
            getLayoutInflater().inflate(getExtraLayoutRes(), headerContainer, true);
        }
        mHeaderTitle.setText(getHeaderTitle());
        mLeftButton.setText(getSnoozeLabelRes());
        mRightButton.setText(getDismissLabelRes());

        LocalBroadcasts.registerReceiver(this, playbackReceiver,
                RingtonePlaybackService.ACTION_SILENCED, RingtonePlaybackService.ACTION_FINISH);
        // A recreated screen finds the ringing already going.
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, getPlaybackServiceClass());
            intent.putExtra(RingtonePlaybackService.EXTRA_RINGING_OBJECT, bytes);
            ContextCompat.startForegroundService(this, intent);
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcasts.unregisterReceiver(this, playbackReceiver);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ringtone_alarm;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    public T getRingingObject() {
        return ringingObject;
    }

    /**
     * Stops the ringing and closes the screen.
     */
    protected void stopAndFinish() {
        stopService(new Intent(this, getPlaybackServiceClass()));
        finish();
    }
}

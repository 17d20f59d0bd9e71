/*
 * Shows a full-screen dialog with a 24-hour time picker for adding an alarm. Saving builds an
 * enabled, vibrating Alarm at the picked time, with the system default alarm ringtone and the
 * repeat days from AlarmHelper. It hands that alarm to the listener and dismisses. The views and
 * the click handlers saveAlarm, cancel and rootViewClick are wired by
 * AlarmPickerDialog_ViewBinding, which ButterKnife.bind runs during construction. setListener must
 * therefore be called before the save button is tapped.
 */
package com.pritezo.clock.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.pritezo.clock.R;
import com.pritezo.clock.ui.alarm.helper.AlarmHelper;
import com.pritezo.clock.ui.alarm.data.Alarm;
import com.pritezo.clock.ui.alarm.data.AlarmListener;
import com.pritezo.clock.util.AppUtils;
import com.pritezo.clock.util.MapUtils;
import com.pritezo.clock.util.ThemeHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class AlarmPickerDialog extends Dialog {

    TimePicker mTimePicker;
    TextView mTvSave;
    private AlarmListener listener;
    private View pickerLayout;

    public AlarmPickerDialog(Context context) {
        // Uses the transparent bottom-dialog style when no theme is given.
        this(context, R.style.BottomDialogTransparentStyle);
    }

    public AlarmPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        if (getContext() == null) {
            dismiss();
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_alarm_picker_dialog, null);
        // The content view must be set before ButterKnife.bind, which looks the bound views up
        // through the dialog's window.
        setContentView(contentView);
        pickerLayout = contentView.findViewById(R.id.ll_alarm_picker);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // Makes the window fill the screen and lets content lay out behind the system bars
            // (LAYOUT_FULLSCREEN with LAYOUT_STABLE keeps insets steady).
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // mTimePicker is non-null here only because ButterKnife.bind ran above.
        mTimePicker.setIs24HourView(true);
        // 3 is the fresh theme
        if (ThemeHelper.getCurrentTheme() == 3) {
            // Theme 3 swaps both the card background and the save text color; every other theme
            // shares the default pair.
            pickerLayout.setBackgroundResource(R.drawable.main_background_radius_fresh);
            mTvSave.setTextColor(getContext().getResources().getColor(R.color.fresh_fab_color));
        } else {
            pickerLayout.setBackgroundResource(R.drawable.shape_alarm_dialog_bg);
            mTvSave.setTextColor(getContext().getResources().getColor(R.color.alarm_dialog_determine_text_color));
        }

        if (ThemeHelper.getCurrentTheme() == 3) {
            // The picker tint follows the same theme split, with fresh_fab_color for theme 3 and
            // colorAccent otherwise.
            AppUtils.tintTimePicker(getContext(), mTimePicker, R.color.fresh_fab_color);
        } else {
            AppUtils.tintTimePicker(getContext(), mTimePicker, R.color.colorAccent);
        }
    }

    public void setListener(AlarmListener listener) {
        this.listener = listener;
    }

    public void cancel(View view) {
        // Both cancel paths just dismiss, so the listener receives no alarm.
        dismiss();
    }

    public void rootViewClick(View view) {
        dismiss();
    }

    public void saveAlarm(View view) {
        int hour;
        // getHour and getMinute exist from API 23 (M); older releases fall back to getCurrentHour
        // and getCurrentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hour = mTimePicker.getHour();
        } else {
            hour = mTimePicker.getCurrentHour();
        }
        int minute;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            minute = mTimePicker.getMinute();
        } else {
            minute = mTimePicker.getCurrentMinute();
        }
        // The analytics label joins unpadded numbers, e.g. hour 7 and minute 5 are logged as
        // "7:5".
        Map map = MapUtils.toMap(Pair.create("time", hour + ":" + minute));
        MobclickAgent.onEvent(getContext(), "save_alarm", map);

        Uri defaultUri = RingtoneManager.getActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_ALARM);
        Alarm.Builder alarmBuilder = Alarm.newBuilder();
        alarmBuilder.setHour(hour);
        alarmBuilder.setMinute(minute);
        alarmBuilder.setEnabled(true);
        // Stores an empty string when no default alarm ringtone is set.
        alarmBuilder.setRingtoneUri(defaultUri == null ? "" : defaultUri.toString());
        Alarm alarm = alarmBuilder.build();
        // Repeat days and vibration are set on the built alarm, not through the builder.
        alarm.setRepeatDays(AlarmHelper.getRepeatDays(getContext()));
        alarm.setVibrate(true);
        listener.onAlarmSet(alarm);
        dismiss();
    }

}

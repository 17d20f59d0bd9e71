/*
 * Binds each Alarm to a list row showing the time with an AM/PM label, repeat-day abbreviations,
 * ringtone name and switch, and an enable toggle. Each view's selected state follows isEnabled so
 * selector drawables can style enabled and disabled alarms. A toggle click writes the new state
 * into the Alarm and asks the AlarmActionHandler to schedule or cancel it. A row click opens
 * AlarmDetailActivity and then shows an interstitial ad. The toggle background follows the current
 * theme.
 */
package com.pritezo.clock.adapter;

import android.app.Activity;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.ads.mopub.MoPubAdManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritezo.clock.R;
import com.pritezo.clock.ui.alarm.AlarmDetailActivity;
import com.pritezo.clock.ui.alarm.data.Alarm;
import com.pritezo.clock.ui.alarm.handler.AlarmActionHandler;
import com.pritezo.clock.util.MapUtils;
import com.pritezo.clock.util.RingtoneHelper;
import com.pritezo.clock.util.ThemeHelper;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class AlarmRvAdapter extends BaseQuickAdapter<Alarm, AlarmRvAdapter.AlarmRvViewHolder> {
    /**
     * May be null; toggle clicks then only flip the button and leave the Alarm untouched.
     */
    private AlarmActionHandler alarmActionHandler;
    /**
     * Pads to two digits, so 7 becomes "07" and minute 5 becomes "05".
     */
    private DecimalFormat timeFormat = new DecimalFormat("00");

    public class AlarmRvViewHolder extends BaseViewHolder {
        private final ToggleButton enableToggle;
        private final TextView repeatText;
        private final TextView ringtoneNameText;
        private final TextView ringtoneSwitchText;
        private final TextView amPmText;
        private final TextView timeText;

        public AlarmRvViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
            amPmText = itemView.findViewById(R.id.tv_time_system);
            repeatText = itemView.findViewById(R.id.tv_alarm_repeat);
            ringtoneSwitchText = itemView.findViewById(R.id.tv_ringtone_switch);
            ringtoneNameText = itemView.findViewById(R.id.tv_ringtone_name);
            enableToggle = itemView.findViewById(R.id.tb_enable);
        }
    }

    public AlarmRvAdapter(int layoutResId, List<Alarm> data, AlarmActionHandler alarmActionHandler) {
        super(layoutResId, data);
        this.alarmActionHandler = alarmActionHandler;
    }

    /**
     * An empty ringtone string falls back to the device's default alarm ringtone. That lookup can
     * return null, which convert turns into "".
     */
    private Uri getRingtoneUri(Alarm alarm) {
        String uriString = alarm.getRingtoneUri();
        return TextUtils.isEmpty(uriString) ? RingtoneManager.getActualDefaultRingtoneUri(this.mContext, RingtoneManager.TYPE_ALARM) : Uri.parse(uriString);
    }

    @Override
    protected void convert(final AlarmRvViewHolder holder, final Alarm alarm) {
        holder.timeText.setSelected(alarm.isEnabled());
        holder.amPmText.setSelected(alarm.isEnabled());
        holder.repeatText.setSelected(alarm.isEnabled());
        holder.ringtoneNameText.setSelected(alarm.isEnabled());
        int hours = alarm.getHour();
        // The hour is shown as stored, with no 12-hour conversion, so hour 14 and minute 5 are
        // passed as "14" and "05".
        holder.timeText.setText(this.mContext.getString(R.string.stopwatch_minute_second, this.timeFormat.format(hours), this.timeFormat.format(alarm.getMinute())));
        // Hours 12 to 23 get the PM label and 0 to 11 the AM label.
        holder.amPmText.setText(this.mContext.getString(hours >= 12 ? R.string.abbrev_PM : R.string.abbrev_am));
        StringBuilder builder = new StringBuilder();
        // Flags and abbreviations are matched by index. The string array must be at least as long
        // as the flag array; flags set at 0 and 2 append entries 0 and 2, each followed by a
        // space.
        boolean[] daysOfWeek = alarm.getRepeatDays();
        String[] daysOfWeekText = this.mContext.getResources().getStringArray(R.array.day_of_week_abbreviation_text_array);
        int i = 0;
        while (i < daysOfWeek.length) {
            if (daysOfWeek[i]) {
                builder.append(daysOfWeekText[i]);
                builder.append(" ");
            }
            i++;
        }
        // The trailing space is trimmed. With no repeat days the text is hidden, otherwise shown.
        holder.repeatText.setVisibility(builder.toString().trim().length() == 0 ? View.GONE : View.VISIBLE);
        holder.repeatText.setText(builder.toString().trim());
        // An empty stored uri picks the closed switch background, even though getRingtoneUri then
        // falls back to the default alarm tone for the displayed name.
        holder.ringtoneSwitchText.setBackgroundResource(TextUtils.isEmpty(alarm.getRingtoneUri()) ? R.drawable.selector_alarm_ringtone_switch_close : R.drawable.selector_alarm_ringtone_switch);
        holder.ringtoneSwitchText.setSelected(alarm.isEnabled());
        Uri ringtoneUri = getRingtoneUri(alarm);
        holder.ringtoneNameText.setText(RingtoneHelper.getRingtoneTitle(this.mContext, ringtoneUri == null ? "" : ringtoneUri.toString()));
        holder.enableToggle.setChecked(alarm.isEnabled());
        // Listeners are rebound on every bind because holders are recycled. When onClick runs, the
        // toggle has already flipped, so isChecked() is the new state. Without an alarmActionHandler
        // the click changes nothing.
        holder.enableToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AlarmRvAdapter.this.alarmActionHandler != null) {
                    Map<String, String> enableAlarmMap = MapUtils.toMap(Pair.create("switch", holder.enableToggle.isChecked() ? "1" : "0"));
                    MobclickAgent.onEvent(v.getContext(), "alarm_switch", enableAlarmMap);
                    alarm.setEnabled(holder.enableToggle.isChecked());
                    if (alarm.isEnabled()) {
                        AlarmRvAdapter.this.alarmActionHandler.scheduleAlarm(alarm, true);
                    } else {
                        AlarmRvAdapter.this.alarmActionHandler.cancelAlarm(alarm, true, false);
                    }
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(v.getContext(), "modify_alarm");
                // mContext is cast to Activity, so the adapter must be built with an Activity
                // context or this click throws ClassCastException. The detail screen is started
                // before the interstitial is requested.
                AlarmDetailActivity.start((Activity) AlarmRvAdapter.this.mContext, alarm);
                MoPubAdManager.getInstance().showInterstitial((Activity) AlarmRvAdapter.this.mContext);
            }
        });
        // Theme 3 gets the fresh toggle background and every other theme value the common one.
        // Each return simply ends convert.
        switch (ThemeHelper.getCurrentTheme()) {
            case 3:
                holder.enableToggle.setBackground(this.mContext.getResources().getDrawable(R.drawable.selector_common_toggle_button_bg_fresh));
                return;
            default:
                holder.enableToggle.setBackground(this.mContext.getResources().getDrawable(R.drawable.selector_common_toggle_button_bg));
                return;
        }
    }
}

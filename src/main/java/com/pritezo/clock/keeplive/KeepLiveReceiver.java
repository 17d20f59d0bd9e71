/*
 * Receives broadcasts with any non-empty action. When they carry a RemindInfo extra, it logs the
 * info and reports it as a "keep_live" analytics event. It then always starts the keep-alive
 * service. KeepLiveManager registers it at runtime for its custom action.
 */
package com.pritezo.clock.keeplive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.pritezo.clock.util.MapUtils;
import com.pritezo.remindlib.bean.RemindInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class KeepLiveReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with a null or empty action stop here and do not start the service.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (intent.hasExtra("extra_key_remind_info")) {
            RemindInfo info = intent.getParcelableExtra("extra_key_remind_info");
            // The extra can be present but not read as a RemindInfo, and then nothing is reported.
            if (info != null) {

                Log.d("KeepLiveReceiver", "onReceive: ------" + info.getTitle() + "----" + info.getType());
                // The reminder title goes under the "action" key and its type, as a string, under
                // "sdk_version".
                Map<String, String> params = MapUtils.toMap(
                        Pair.create("action", info.getTitle()),
                        Pair.create("sdk_version", String.valueOf(info.getType()))
                );
                MobclickAgent.onEvent(context, "keep_live", params);
            }
        }

        // Runs for every broadcast with an action, whether or not it had a reminder extra.
        KeepLiveManager.getInstance().keepAlive(context);

    }
}

/*
 * Hosts a sync adapter that the system binds to when it syncs this app's account, and each sync
 * run logs its arguments, sends a "keep_live" analytics event and starts the keep-alive service
 * through KeepLiveManager. onCreate builds the adapter on the application context and onBind hands
 * out its binder, so the adapter must exist before any bind.
 */
package com.pritezo.clock.keeplive;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.util.Pair;

import com.pritezo.clock.util.MapUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class AccountSyncService extends Service {


    private SyncAdapter syncAdapter;

    public AccountSyncService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The system runs onCreate before onBind, so syncAdapter has already been built here and
        // the same adapter serves every bind.
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        /*
         * 初始化同步适配器对象
         */
        syncAdapter = new SyncAdapter(getApplicationContext(), true);
    }


    /**
     * Static nested class, so it holds no reference to the service and keeps only the context
     * passed to the superclass.
     */
    static class SyncAdapter extends AbstractThreadedSyncAdapter {

        public SyncAdapter(Context context, boolean autoInitialize) {
            super(context, autoInitialize);
        }

        /**
         * 同步回调：打印日志、上报统计并拉起保活服务
         */
        @Override
        public void onPerformSync(Account account, Bundle bundle, String authority, ContentProviderClient provider, SyncResult syncResult) {
            //log输出参数
            Log.d("AccountSync", account.toString() + "-----" + authority + "------" + syncResult.toString());
            // Two-entry event map, for example action "account_sync" and sdk_version "29" on an
            // API 29 device.
            Map<String, String> params = MapUtils.toMap(
                    Pair.create("action", "account_sync"),
                    Pair.create("sdk_version", String.valueOf(Build.VERSION.SDK_INT))
            );
            MobclickAgent.onEvent(getContext(), "keep_live", params);
            // Each sync run starts LakeKeepLiveService, so the periodic sync set up by
            // SyncAccountHelper starts it again at every run.
            KeepLiveManager.getInstance().keepAlive(getContext());

        }
    }
}

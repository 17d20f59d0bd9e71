/*
 * Creates the app's local account, when none of its type exists, and turns on automatic and
 * periodic sync for it on the app's provider authority. That makes the system run the sync adapter
 * in AccountSyncService. Both methods build the account from the same name and type, and
 * createAccount must run first so the account exists when sync is enabled.
 */
package com.pritezo.clock.keeplive;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

public class SyncAccountHelper {

    //为账户开启定时同步
    public static void enablePeriodicSync() {
        // Same name and type as the account added in createAccount; the sync settings apply only
        // if they match.
        Account account = new Account("Cuckoo Clock", "com.pritezo.clock");

        // Any value above zero marks the account as syncable for this authority.
        ContentResolver.setIsSyncable(account, "com.pritezo.clock.provider", 2);
        ContentResolver.setSyncAutomatically(account, "com.pritezo.clock.provider", true);
        // The interval argument is in seconds, so 1 asks for a sync every second, and the empty
        // bundle adds no extras.
        ContentResolver.addPeriodicSync(
                account,
                "com.pritezo.clock.provider",
                new Bundle(),
                1
        );
    }

    //创建一个账户
    public static void createAccount(Context context) {
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        //获取指定类型的账号个数，0说明没有，否则有
        if (accountManager.getAccountsByType("com.pritezo.clock").length > 0) {
            return;
        }
        Account account = new Account("Cuckoo Clock", "com.pritezo.clock");
        // Adds the account directly on the device, with the given password string and no user
        // data.
        accountManager.addAccountExplicitly(account, "PLACEHOLDER_PASSWORD", new Bundle());
    }
}

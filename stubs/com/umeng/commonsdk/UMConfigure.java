// Stand-in for Umeng's UMConfigure (com.umeng.umsdk:common), whose served jar fails bytecode
// verification under Robolectric: init only logs, as there is no analytics server here.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init device type " + deviceType);
    }
}

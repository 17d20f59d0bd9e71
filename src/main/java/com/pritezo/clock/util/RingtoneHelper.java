/*
 * Looks up ringtone titles and lists the device's ringtones. A stored ringtone value is either a
 * raw resource id written as digits or a content URI string, and getRingtoneTitle tells them apart
 * by trying to parse it as an integer. getRingtones turns each row of the RingtoneManager cursor
 * into a RingtoneBean holding a full per-item URI.
 */
package com.pritezo.clock.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.pritezo.clock.R;
import com.pritezo.clock.bean.RingtoneBean;

import java.util.ArrayList;
import java.util.List;

public class RingtoneHelper {
    public static Uri getDefaultRingtoneUri(Context context, int type) {
        return RingtoneManager.getActualDefaultRingtoneUri(context, type);
    }

    /**
     * Empty input gives the "none" label. A number matching one of the two cuckoo raw resources
     * gives that sound's name, and any other number gives the third cuckoo name. Text that is not
     * a number is read as a URI, and its title comes from RingtoneManager, or "ringtone" when no
     * Ringtone is returned.
     */
    public static String getRingtoneTitle(Context context, String ringtoneStr) {
        if (TextUtils.isEmpty(ringtoneStr))
            return context.getResources().getString(R.string.alarm_detail_ringtone_none);

        int resId = -1;
        try {
            // A value that is not an integer throws here. The exception is logged and resId stays
            // -1, which sends the value to the URI branch.
            resId = Integer.parseInt(ringtoneStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (resId != -1) {
            if (resId == R.raw.cuckoo_one) {
                return context.getResources().getString(R.string.ringtone_list_cuckoo_one);
            } else if (resId == R.raw.cuckoo_two) {
                return context.getResources().getString(R.string.ringtone_list_cuckoo_two);
            } else {
                return context.getResources().getString(R.string.ringtone_list_cuckoo_three);
            }
        } else {
            Uri uri = Uri.parse(ringtoneStr);
            Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
            return ringtone == null ? "ringtone" : ringtone.getTitle(context);
        }
    }


    /**
     * Columns 0, 1 and 2 are RingtoneManager's ID, title and URI column indexes.
     */
    public static List<RingtoneBean> getRingtones(Context context, int type) {
        List<RingtoneBean> ringtones = new ArrayList<>();
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(type);
        Cursor cursor = manager.getCursor();
        if (cursor.moveToFirst()) {
            do {
                RingtoneBean ringtoneBean = new RingtoneBean();
                long id = cursor.getLong(0);
                String title = cursor.getString(1);
                String uri = cursor.getString(2);
                // The URI column holds a base URI, so the row id is appended to it to get one URI
                // per ringtone.
                Uri realUri = ContentUris.withAppendedId(Uri.parse(uri), id);
                ringtoneBean.setUri(realUri.toString());
                ringtoneBean.setTitle(title);
                ringtones.add(ringtoneBean);
            } while (cursor.moveToNext());
        }
        // The cursor is closed after reading, and a cursor with no rows gives an empty list.
        cursor.close();
        return ringtones;
    }
}

/*
 * Parcelable carrier for a reminder's title and integer type, so it can be passed between
 * components inside a Parcel; the Parcel constructor and writeToParcel must keep the same field
 * order.
 */
package com.pritezo.remindlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a reminder trigger hands to KeepLiveReceiver: the mapped action name as title and, as type,
 * the device API level (see ReminderUtil.createRemindInfo).
 */
public class RemindInfo implements Parcelable {

    private String title;
    private int type;

    public RemindInfo() {
    }

    /**
     * Reads in the order writeToParcel writes, title first and then type; changing one side
     * without the other scrambles the fields.
     */
    protected RemindInfo(Parcel in) {
        title = in.readString();
        type = in.readInt();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild a RemindInfo from a Parcel and to size typed arrays of it.
     */
    public static final Creator<RemindInfo> CREATOR = new Creator<RemindInfo>() {
        @Override
        public RemindInfo createFromParcel(Parcel in) {
            return new RemindInfo(in);
        }

        @Override
        public RemindInfo[] newArray(int size) {
            return new RemindInfo[size];
        }
    };
}

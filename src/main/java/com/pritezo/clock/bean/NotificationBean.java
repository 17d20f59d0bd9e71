/*
 * Bundles a notification status with optional time text and reset, start and force-update flags,
 * so they can be passed through a Parcel.
 */
package com.pritezo.clock.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The arguments of ForegroundNotification.updateNotification, carried to the keep-alive service.
 * forceUpdate is not a constructor argument; it starts false and changes only through
 * setForceUpdate or a parcel.
 */
public class NotificationBean implements Parcelable {
    private int status;
    private String time;
    private boolean reset;
    private boolean start;
    private boolean forceUpdate = false;

    /**
     * Leaves time null and every flag false.
     */
    public NotificationBean(int status) {
        this.status = status;
    }

    public NotificationBean(int status, String time, boolean reset, boolean start) {
        this.status = status;
        this.time = time;
        this.reset = reset;
        this.start = start;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
     * other shifts every later value.
     */
    protected NotificationBean(Parcel in) {
        status = in.readInt();
        time = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        reset = in.readByte() != 0;
        start = in.readByte() != 0;
        forceUpdate = in.readByte() != 0;
    }

    public static final Creator<NotificationBean> CREATOR = new Creator<NotificationBean>() {
        @Override
        public NotificationBean createFromParcel(Parcel in) {
            return new NotificationBean(in);
        }

        @Override
        public NotificationBean[] newArray(int size) {
            return new NotificationBean[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public boolean isReset() {
        return reset;
    }

    public boolean isStart() {
        return start;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(time);
        dest.writeByte((byte) (reset ? 1 : 0));
        dest.writeByte((byte) (start ? 1 : 0));
        dest.writeByte((byte) (forceUpdate ? 1 : 0));
    }
}

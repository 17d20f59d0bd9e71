package com.pritezo.clock.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * enabled is not a constructor argument; it starts false and changes only through setEnabled or a
 * parcel.
 */
public class NotificationBean implements Parcelable {
    private int notificationId;
    private String content;
    private boolean soundEnabled;
    private boolean vibrateEnabled;
    private boolean enabled = false;

    public NotificationBean(int notificationId) {
        this.notificationId = notificationId;
    }

    public NotificationBean(int notificationId, String content, boolean soundEnabled, boolean vibrateEnabled) {
        this.notificationId = notificationId;
        this.content = content;
        this.soundEnabled = soundEnabled;
        this.vibrateEnabled = vibrateEnabled;
    }

    /**
     * Reads in the exact order writeToParcel writes; reordering either side corrupts every field
     * after the change.
     */
    protected NotificationBean(Parcel in) {
        notificationId = in.readInt();
        content = in.readString();
        soundEnabled = in.readByte() != 0;
        vibrateEnabled = in.readByte() != 0;
        enabled = in.readByte() != 0;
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

    public int getNotificationId() {
        return notificationId;
    }

    public String getContent() {
        return content;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(notificationId);
        dest.writeString(content);
        // Each boolean is written as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte((byte) (soundEnabled ? 1 : 0));
        dest.writeByte((byte) (vibrateEnabled ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}

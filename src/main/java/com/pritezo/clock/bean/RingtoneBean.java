/*
 * A ringtone's title and uri that can be copied, compared and sent through a Parcel. Both fields
 * start as empty strings. Two beans are equal when their titles match exactly and their uris match
 * regardless of case, and hashCode follows the same rule.
 */
package com.pritezo.clock.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Locale;

public class RingtoneBean implements Parcelable, Cloneable {
    private String title = "";
    private String uri = "";

    public RingtoneBean() {

    }

    /**
     * Reads title then uri, matching writeToParcel; either one may come back null.
     */
    protected RingtoneBean(Parcel in) {
        title = in.readString();
        uri = in.readString();
    }

    public static final Creator<RingtoneBean> CREATOR = new Creator<RingtoneBean>() {
        @Override
        public RingtoneBean createFromParcel(Parcel in) {
            return new RingtoneBean(in);
        }

        @Override
        public RingtoneBean[] newArray(int size) {
            return new RingtoneBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof RingtoneBean) {
            RingtoneBean another = (RingtoneBean) obj;
            // This bean's title and uri must be non-null here, otherwise the call throws.
            return title.equals(another.title) && uri.equalsIgnoreCase(another.uri);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // The uri is hashed in lower case, as equals compares it ignoring case.
        return Arrays.hashCode(new Object[]{title, uri == null ? null : uri.toLowerCase(Locale.ROOT)});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Shallow copy through Object.clone: the copy shares the same String objects. It returns null
     * only if super.clone throws.
     */
    @Override
    public RingtoneBean clone() {
        RingtoneBean item = null;
        try {
            item = (RingtoneBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(uri);
    }

    /**
     * True only when the title is null or empty and the uri is null. A new bean, whose uri is "",
     * is therefore not unset.
     */
    public boolean isUnset() {
        return TextUtils.isEmpty(title) && uri == null;
    }
}

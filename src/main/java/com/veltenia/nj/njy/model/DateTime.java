/*
 * Pairs a time string with a numeric date value and makes the pair Parcelable, so it can be passed
 * in a Bundle or Intent.
 */
package com.veltenia.nj.njy.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DateTime implements Parcelable{
    private String time;
    private Double date;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Double getDate() {
        return date;
    }

    public void setDate(Double date) {
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.time);
        // Fields are written time first, then date, and the Parcel constructor must read them back
        // in that same order.
        dest.writeDouble(this.date);
    }

    /**
     * Private, so new instances from a Parcel come only through CREATOR.
     */
    private DateTime(Parcel in) {
        this.time = in.readString();
        this.date = in.readDouble();
    }

    public static final Parcelable.Creator<DateTime> CREATOR = new Parcelable.Creator<DateTime>() {
        public DateTime createFromParcel(Parcel source) {
            return new DateTime(source);
        }

        public DateTime[] newArray(int size) {
            return new DateTime[size];
        }
    };

}

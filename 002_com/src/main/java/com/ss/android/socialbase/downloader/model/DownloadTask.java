/*
 * A Parcelable task that writes nothing to its parcel and is rebuilt as a fresh instance, so only
 * its type crosses a Binder boundary.
 */
package com.ss.android.socialbase.downloader.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One download task as it crosses a Binder boundary to the listeners.
 */
public class DownloadTask implements Parcelable {

    public static final Parcelable.Creator<DownloadTask> CREATOR = new Parcelable.Creator<DownloadTask>() {
        @Override
        public DownloadTask createFromParcel(Parcel in) {
            return new DownloadTask();
        }

        @Override
        public DownloadTask[] newArray(int size) {
            return new DownloadTask[size];
        }
    };

    /**
     * Writes no fields, and createFromParcel reads none; the two must stay in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

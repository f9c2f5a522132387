/*
 * A checked exception whose parcel form carries only its message. writeToParcel writes getMessage
 * and CREATOR builds a new exception from that one string, so the cause and stack trace do not
 * cross the boundary.
 */
package com.ss.android.socialbase.downloader.exception;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Why a download failed; its message crosses a Binder boundary with it.
 */
public class DownloadException extends Exception implements Parcelable {

    public DownloadException(String message) {
        super(message);
    }

    public static final Parcelable.Creator<DownloadException> CREATOR = new Parcelable.Creator<DownloadException>() {
        @Override
        public DownloadException createFromParcel(Parcel in) {
            // Reads the single string that writeToParcel wrote; any field added later must be
            // written and read in the same order.
            return new DownloadException(in.readString());
        }

        @Override
        public DownloadException[] newArray(int size) {
            return new DownloadException[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getMessage());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

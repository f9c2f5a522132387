/*
 * Carries one request or result across the Binder link as a flat Parcelable of three ints and
 * three strings. writeToParcel and the Parcel constructor use the same field order: type, version,
 * key, packageName, serviceName, code. They must stay aligned, because CREATOR rebuilds each
 * object by reading that order back.
 */
package com.ss.android.downloadlib.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.volcengine.oppo.transform.ZeusTransformUtils;

public class ServiceRequest implements Parcelable {

    public int type;
    public int version;
    public int code;

    public String key = "";
    public String packageName = "";
    public String serviceName = "";

    public ServiceRequest() {
    }

    /**
     * Strings read back are null if the sender's fields were null, so the "" defaults do not
     * survive a round trip.
     */
    public ServiceRequest(Parcel in) {
        type = in.readInt();
        version = in.readInt();
        key = in.readString();
        packageName = in.readString();
        serviceName = in.readString();
        code = in.readInt();
    }

    @Override
    public String toString() {
        return "";
    }

    public static final Parcelable.Creator<ServiceRequest> CREATOR = new Parcelable.Creator<ServiceRequest>() {

        @Override
        public ServiceRequest createFromParcel(Parcel in) {
            return new ServiceRequest(in);
        }

        @Override
        public ServiceRequest[] newArray(int size) {
            return new ServiceRequest[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ServiceRequest other = (ServiceRequest) ZeusTransformUtils.preCheckCast(obj, ServiceRequest.class, "com.brareto.kv");
        // Equality uses only type, version and key. Two requests that differ only in code,
        // packageName or serviceName compare equal.
        return type == other.type && version == other.version && (key != null ? key.equals(other.key) : other.key == null);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals. For type 1, version 2 and a null key the hash is
        // (31*1+2)*31+0 = 1023.
        int hashCode = type;
        hashCode = 31 * hashCode + version;
        hashCode = 31 * hashCode + (key != null ? key.hashCode() : 0);
        return hashCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(version);
        dest.writeString(key);
        dest.writeString(packageName);
        dest.writeString(serviceName);
        dest.writeInt(code);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
}

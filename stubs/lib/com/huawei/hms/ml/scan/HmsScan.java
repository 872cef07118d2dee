// Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan, not served): a scan result carrying the code's text.
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class HmsScan implements Parcelable {
    public String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the text is parcelled, although Scan Kit's HmsScan also carries the code's format,
        // type and corner points.
        dest.writeString(originalValue);
    }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        public HmsScan createFromParcel(Parcel in) {
            return new HmsScan(in.readString());
        }

        public HmsScan[] newArray(int size) {
            return new HmsScan[size];
        }
    };
}

// Stand-in for Urban Airship's DisplayHandler (urbanairship-core, not served here): the message's display activity
// tells it when the message is finished. Nothing is reported anywhere.
package com.urbanairship.iam;

import android.os.Parcel;
import android.os.Parcelable;

public class DisplayHandler implements Parcelable {
    public DisplayHandler() {
    }

    public void finished(ResolutionInfo resolutionInfo, long displayMilliseconds) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<DisplayHandler> CREATOR = new Creator<DisplayHandler>() {
        @Override
        public DisplayHandler createFromParcel(Parcel in) {
            return new DisplayHandler();
        }

        @Override
        public DisplayHandler[] newArray(int size) {
            return new DisplayHandler[size];
        }
    };
}

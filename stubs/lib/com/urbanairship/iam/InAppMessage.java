// Stand-in for Urban Airship's InAppMessage (urbanairship-core, not served here): a message and its display content.
package com.urbanairship.iam;

import android.os.Parcel;
import android.os.Parcelable;

public class InAppMessage implements Parcelable {
    private final DisplayContent displayContent;

    public InAppMessage(DisplayContent displayContent) {
        this.displayContent = displayContent;
    }

    public DisplayContent getDisplayContent() {
        return displayContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the display content crosses the parcel, and it must be Parcelable, as
        // HtmlDisplayContent is; Urban Airship's message also carries its id and extras.
        dest.writeParcelable((Parcelable) displayContent, flags);
    }

    public static final Creator<InAppMessage> CREATOR = new Creator<InAppMessage>() {
        @Override
        public InAppMessage createFromParcel(Parcel in) {
            return new InAppMessage(in.readParcelable(InAppMessage.class.getClassLoader()));
        }

        @Override
        public InAppMessage[] newArray(int size) {
            return new InAppMessage[size];
        }
    };
}

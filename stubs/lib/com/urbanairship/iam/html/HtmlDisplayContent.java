// Stand-in for Urban Airship's HtmlDisplayContent (urbanairship-core, not served here): an in-app message that shows
// a web page.
package com.urbanairship.iam.html;

import android.os.Parcel;
import android.os.Parcelable;

import com.urbanairship.iam.DisplayContent;

public class HtmlDisplayContent implements DisplayContent, Parcelable {
    private final String url;

    public HtmlDisplayContent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the url is kept and parcelled; Urban Airship's HTML content also holds colours,
        // size and other display settings.
        dest.writeString(url);
    }

    public static final Creator<HtmlDisplayContent> CREATOR = new Creator<HtmlDisplayContent>() {
        @Override
        public HtmlDisplayContent createFromParcel(Parcel in) {
            return new HtmlDisplayContent(in.readString());
        }

        @Override
        public HtmlDisplayContent[] newArray(int size) {
            return new HtmlDisplayContent[size];
        }
    };
}

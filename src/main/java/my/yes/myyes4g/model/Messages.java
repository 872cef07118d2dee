/*
 * Represents one notification message as text fields for id, title, date, timestamp, body, read
 * state, image, type, action key and value, and rich push details, plus a selection flag. It
 * extends SugarRecord, so Sugar ORM persists its non-ignored fields as table columns. It also
 * implements Parcelable so it can be passed through Android Bundles and Intents. The Parcel
 * constructor and writeToParcel handle the fields in the same order: thirteen strings, then one
 * byte for the selection flag.
 */
package my.yes.myyes4g.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.dsl.Ignore;
import com.orm.SugarRecord;

public class Messages extends SugarRecord implements Parcelable {

    /**
     * Not stored in the database by Sugar ORM, yet still written to and read from parcels.
     */
    @Ignore
    boolean selected=false;
    /**
     * All fields default to "", so getters return empty strings, not null, for fields never set;
     * read and rich-push state are kept as strings, not booleans.
     */
    String messageID="", messageTitle="", messageDate="",timestamp="", messageDetails="", yesID="", isRead="",
            notificationImage="", notificationType="", actionKey="", actionValue="",isRichPush="", richPushID="";

    /**
     * Sugar ORM needs this no-argument constructor to build instances when loading rows.
     */
    public Messages() {
    }

    /**
     * Android calls this creator to rebuild a Messages from a Parcel and to allocate typed arrays
     * of it.
     */
    public static final Creator<Messages> CREATOR = new Creator<Messages>() {
        @Override
        public Messages createFromParcel(Parcel in) {
            return new Messages(in);
        }

        @Override
        public Messages[] newArray(int size) {
            return new Messages[size];
        }
    };

    public String getActionKey() {
        return actionKey;
    }

    public String getActionValue() {
        return actionValue;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getIsRichPush() {
        return isRichPush;
    }

    public String getMessageDate() {
        return messageDate;
    }

    public String getMessageDetails() {
        return messageDetails;
    }

    public String getMessageID() {
        return messageID;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getNotificationImage() {
        return notificationImage;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getRichPushID() {
        return richPushID;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getYesID() {
        return yesID;
    }

    public boolean isSelected() {
        return selected;
    }


    public void setActionKey(String actionKey) {
        this.actionKey = actionKey;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setIsRichPush(String isRichPush) {
        this.isRichPush = isRichPush;
    }

    public void setMessageDate(String messageDate) {
        this.messageDate = messageDate;
    }

    public void setMessageDetails(String messageDetails) {
        this.messageDetails = messageDetails;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setNotificationImage(String notificationImage) {
        this.notificationImage = notificationImage;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setRichPushID(String richPushID) {
        this.richPushID = richPushID;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setYesID(String yesID) {
        this.yesID = yesID;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value into the wrong field.
     */
    public Messages(Parcel in) {
        messageID = in.readString();
        messageTitle = in.readString();
        messageDate = in.readString();
        timestamp = in.readString();
        messageDetails = in.readString();
        yesID = in.readString();
        isRead = in.readString();
        notificationImage = in.readString();
        notificationType = in.readString();
        actionKey = in.readString();
        actionValue = in.readString();
        isRichPush = in.readString();
        richPushID = in.readString();
        selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageID);
        dest.writeString(messageTitle);
        dest.writeString(messageDate);
        dest.writeString(timestamp);
        dest.writeString(messageDetails);
        dest.writeString(yesID);
        dest.writeString(isRead);
        dest.writeString(notificationImage);
        dest.writeString(notificationType);
        dest.writeString(actionKey);
        dest.writeString(actionValue);
        dest.writeString(isRichPush);
        dest.writeString(richPushID);
        // Stores the boolean as a byte, 1 for selected and 0 otherwise, which the Parcel
        // constructor turns back with a nonzero test.
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}

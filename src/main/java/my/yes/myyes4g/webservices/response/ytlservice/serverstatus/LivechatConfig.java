/*
 * Gathers the live chat settings that Gson decodes from one JSON object. They are an enable flag,
 * a rollout value, a minimum Android version, a refresh interval, a feedback URL, two lists of
 * queue messages, a list of feedbackform entries, and alert and message texts kept as En and Bm
 * pairs. Every field has a plain getter and setter with no checks, so a caller reads whatever the
 * payload or the last setter stored. The defaults decide what a missing key looks like: string
 * fields start empty, the lists start null and the flag starts false.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class LivechatConfig {

    public static final int $stable = 8;

    /**
     * This field has no initial value, so it is null, not an empty list, when feedbackform is
     * absent; each element is decoded as a Feedbackform.
     */
    @SerializedName("feedbackform")
    @Expose
    private List<Feedbackform> feedbackform;

    /**
     * The two queue message lists come from separate keys and are independent. A payload that
     * sends only one leaves the other null, and nothing here falls back from one to the other.
     */
    @SerializedName("livechat_queue_messages_bm")
    @Expose
    private List<LivechatQueueMessages> livechatQueueMessagesBm;

    @SerializedName("livechat_queue_messages_en")
    @Expose
    private List<LivechatQueueMessages> livechatQueueMessagesEn;

    /**
     * Kept as text; any comparison against the installed version happens outside this class.
     */
    @SerializedName("livechat_min_version_android")
    @Expose
    private String livechatMinVersionAndroid = "";

    /**
     * Each En/Bm pair below is two separate JSON keys. Both start as "", so an omitted key reads
     * back as an empty string, but an explicit JSON null still replaces the default with null.
     */
    @SerializedName("livechat_disabled_alert_en")
    @Expose
    private String livechatDisabledAlertEn = "";

    @SerializedName("livechat_disabled_alert_bm")
    @Expose
    private String livechatDisabledAlertBm = "";

    @SerializedName("livechat_queue_full_alert_en")
    @Expose
    private String livechatQueueFullAlertEn = "";

    @SerializedName("livechat_queue_full_alert_bm")
    @Expose
    private String livechatQueueFullAlertBm = "";

    /**
     * Held as a string even though it names a number of seconds. Gson's string adapter also
     * accepts a JSON number, so a payload value of 30 is stored as "30", and converting it to a
     * number is left to the caller.
     */
    @SerializedName("timeIntervalInSecondsForQueueMessageUpdate")
    @Expose
    private String timeIntervalInSecondsForQueueMessageUpdate = "";

    @SerializedName("livechat_agent_left_alert_en")
    @Expose
    private String livechatAgentLeftAlertEn = "";

    @SerializedName("livechat_agent_left_alert_bm")
    @Expose
    private String livechatAgentLeftAlertBm = "";

    @SerializedName("livechat_queue_waiting_notification_alert_en")
    @Expose
    private String livechatQueueWaitingNotificationAlertEn = "";

    @SerializedName("livechat_queue_waiting_notification_alert_bm")
    @Expose
    private String livechatQueueWaitingNotificationAlertBm = "";

    @SerializedName("livechat_live_chat_ongoing_notification_alert_en")
    @Expose
    private String livechatLiveChatOngoingNotificationAlertEn = "";

    @SerializedName("livechat_live_chat_ongoing_notification_alert_bm")
    @Expose
    private String livechatLiveChatOngoingNotificationAlertBm = "";

    /**
     * Stored as raw text with no parsing here; the payload decides its format.
     */
    @SerializedName("livechat_rollout")
    @Expose
    private String livechatRollout = "";

    @SerializedName("livechat_welcome_message_en")
    @Expose
    private String livechatWelcomeMessageEn = "";

    @SerializedName("livechat_welcome_message_bm")
    @Expose
    private String livechatWelcomeMessageBm = "";

    @SerializedName("livechat_attachment_alert_android_en")
    @Expose
    private String livechatAttachmentAlertAndroidEn = "";

    @SerializedName("livechat_attachment_alert_android_bm")
    @Expose
    private String livechatAttachmentAlertAndroidBm = "";

    /**
     * Stored exactly as given, with no check on its form.
     */
    @SerializedName("livechat_feedback_url")
    @Expose
    private String livechatFeedbackUrl = "";

    /**
     * As a primitive boolean it is false when the key is missing, and it stays false for a JSON
     * null because Gson does not assign null to primitive fields. Live chat therefore reads as off
     * unless the payload turns it on.
     */
    @SerializedName("livechat_enabled")
    @Expose
    private boolean livechatEnabled;

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object's list; the result can be null.
     */
    public final List<Feedbackform> getFeedbackform() {
        return this.feedbackform;
    }

    public final String getLivechatAgentLeftAlertBm() {
        return this.livechatAgentLeftAlertBm;
    }

    public final String getLivechatAgentLeftAlertEn() {
        return this.livechatAgentLeftAlertEn;
    }

    public final String getLivechatAttachmentAlertAndroidBm() {
        return this.livechatAttachmentAlertAndroidBm;
    }

    public final String getLivechatAttachmentAlertAndroidEn() {
        return this.livechatAttachmentAlertAndroidEn;
    }

    public final String getLivechatDisabledAlertBm() {
        return this.livechatDisabledAlertBm;
    }

    public final String getLivechatDisabledAlertEn() {
        return this.livechatDisabledAlertEn;
    }

    public final boolean getLivechatEnabled() {
        return this.livechatEnabled;
    }

    public final String getLivechatFeedbackUrl() {
        return this.livechatFeedbackUrl;
    }

    public final String getLivechatLiveChatOngoingNotificationAlertBm() {
        return this.livechatLiveChatOngoingNotificationAlertBm;
    }

    public final String getLivechatLiveChatOngoingNotificationAlertEn() {
        return this.livechatLiveChatOngoingNotificationAlertEn;
    }

    public final String getLivechatMinVersionAndroid() {
        return this.livechatMinVersionAndroid;
    }

    public final String getLivechatQueueFullAlertBm() {
        return this.livechatQueueFullAlertBm;
    }

    public final String getLivechatQueueFullAlertEn() {
        return this.livechatQueueFullAlertEn;
    }

    /**
     * Like the other list getters, this returns the stored reference, possibly null, with no copy
     * and no fallback to the En list.
     */
    public final List<LivechatQueueMessages> getLivechatQueueMessagesBm() {
        return this.livechatQueueMessagesBm;
    }

    public final List<LivechatQueueMessages> getLivechatQueueMessagesEn() {
        return this.livechatQueueMessagesEn;
    }

    public final String getLivechatQueueWaitingNotificationAlertBm() {
        return this.livechatQueueWaitingNotificationAlertBm;
    }

    public final String getLivechatQueueWaitingNotificationAlertEn() {
        return this.livechatQueueWaitingNotificationAlertEn;
    }

    public final String getLivechatRollout() {
        return this.livechatRollout;
    }

    public final String getLivechatWelcomeMessageBm() {
        return this.livechatWelcomeMessageBm;
    }

    public final String getLivechatWelcomeMessageEn() {
        return this.livechatWelcomeMessageEn;
    }

    /**
     * Returns the raw text; an empty string here means the key was absent and cannot be parsed as
     * a number.
     */
    public final String getTimeIntervalInSecondsForQueueMessageUpdate() {
        return this.timeIntervalInSecondsForQueueMessageUpdate;
    }

    /**
     * Each setter stores its argument as is, null included, so passing null replaces the empty
     * string defaults above.
     */
    public final void setFeedbackform(List<Feedbackform> feedbackform) {
        this.feedbackform = feedbackform;
    }

    public final void setLivechatAgentLeftAlertBm(String livechatAgentLeftAlertBm) {
        this.livechatAgentLeftAlertBm = livechatAgentLeftAlertBm;
    }

    public final void setLivechatAgentLeftAlertEn(String livechatAgentLeftAlertEn) {
        this.livechatAgentLeftAlertEn = livechatAgentLeftAlertEn;
    }

    public final void setLivechatAttachmentAlertAndroidBm(String livechatAttachmentAlertAndroidBm) {
        this.livechatAttachmentAlertAndroidBm = livechatAttachmentAlertAndroidBm;
    }

    public final void setLivechatAttachmentAlertAndroidEn(String livechatAttachmentAlertAndroidEn) {
        this.livechatAttachmentAlertAndroidEn = livechatAttachmentAlertAndroidEn;
    }

    public final void setLivechatDisabledAlertBm(String livechatDisabledAlertBm) {
        this.livechatDisabledAlertBm = livechatDisabledAlertBm;
    }

    public final void setLivechatDisabledAlertEn(String livechatDisabledAlertEn) {
        this.livechatDisabledAlertEn = livechatDisabledAlertEn;
    }

    /**
     * Changing the flag does not touch any other field; the texts and lists stay as they were.
     */
    public final void setLivechatEnabled(boolean livechatEnabled) {
        this.livechatEnabled = livechatEnabled;
    }

    public final void setLivechatFeedbackUrl(String livechatFeedbackUrl) {
        this.livechatFeedbackUrl = livechatFeedbackUrl;
    }

    public final void setLivechatLiveChatOngoingNotificationAlertBm(String livechatLiveChatOngoingNotificationAlertBm) {
        this.livechatLiveChatOngoingNotificationAlertBm = livechatLiveChatOngoingNotificationAlertBm;
    }

    public final void setLivechatLiveChatOngoingNotificationAlertEn(String livechatLiveChatOngoingNotificationAlertEn) {
        this.livechatLiveChatOngoingNotificationAlertEn = livechatLiveChatOngoingNotificationAlertEn;
    }

    public final void setLivechatMinVersionAndroid(String livechatMinVersionAndroid) {
        this.livechatMinVersionAndroid = livechatMinVersionAndroid;
    }

    public final void setLivechatQueueFullAlertBm(String livechatQueueFullAlertBm) {
        this.livechatQueueFullAlertBm = livechatQueueFullAlertBm;
    }

    public final void setLivechatQueueFullAlertEn(String livechatQueueFullAlertEn) {
        this.livechatQueueFullAlertEn = livechatQueueFullAlertEn;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list show
     * through the getter.
     */
    public final void setLivechatQueueMessagesBm(List<LivechatQueueMessages> livechatQueueMessagesBm) {
        this.livechatQueueMessagesBm = livechatQueueMessagesBm;
    }

    public final void setLivechatQueueMessagesEn(List<LivechatQueueMessages> livechatQueueMessagesEn) {
        this.livechatQueueMessagesEn = livechatQueueMessagesEn;
    }

    public final void setLivechatQueueWaitingNotificationAlertBm(String livechatQueueWaitingNotificationAlertBm) {
        this.livechatQueueWaitingNotificationAlertBm = livechatQueueWaitingNotificationAlertBm;
    }

    public final void setLivechatQueueWaitingNotificationAlertEn(String livechatQueueWaitingNotificationAlertEn) {
        this.livechatQueueWaitingNotificationAlertEn = livechatQueueWaitingNotificationAlertEn;
    }

    public final void setLivechatRollout(String livechatRollout) {
        this.livechatRollout = livechatRollout;
    }

    public final void setLivechatWelcomeMessageBm(String livechatWelcomeMessageBm) {
        this.livechatWelcomeMessageBm = livechatWelcomeMessageBm;
    }

    public final void setLivechatWelcomeMessageEn(String livechatWelcomeMessageEn) {
        this.livechatWelcomeMessageEn = livechatWelcomeMessageEn;
    }

    /**
     * Accepts any text; nothing here checks that it holds a number of seconds.
     */
    public final void setTimeIntervalInSecondsForQueueMessageUpdate(String timeIntervalInSecondsForQueueMessageUpdate) {
        this.timeIntervalInSecondsForQueueMessageUpdate = timeIntervalInSecondsForQueueMessageUpdate;
    }
}

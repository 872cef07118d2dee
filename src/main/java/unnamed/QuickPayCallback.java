/*
 * Kotlin Function1 callback that forwards results to QuickPayActivity, with the branch fixed by
 * the id given at construction. Id 0 expects a loading flag, 1 an error body, 2 a Throwable, 3 an
 * ErrorInfo, 4 a Yes ID verification response, 5 a session Boolean, and any other id a security ID
 * verification response. The last branch decrypts each receiver entry's content data with a key
 * read from preferences. It hands the text to the app's Gson object and writes the msisdn and Yes
 * ID back onto the same entry, then stores the list on the activity and shows it. Every branch
 * skips null input and returns Unit.INSTANCE.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.activity.payforothers.QuickPayActivity;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.verifysecurityidofreceiver.ReceiverContentData;
import my.yes.myyes4g.webservices.response.ytlservice.verifysecurityidofreceiver.ResponseVerifySecurityIdOfReceiver;
import my.yes.myyes4g.webservices.response.ytlservice.verifysecurityidofreceiver.VerifySecurityIdOfReceiverDto;
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver;

public final class QuickPayCallback implements Function1 {
    /**
     * Selects the branch in invoke, so the caller must pair each id with the value type that
     * branch casts to or invoke throws ClassCastException.
     */
    public final int id;
    public final QuickPayActivity activity;

    public QuickPayCallback(QuickPayActivity quickPayActivity, int i) {
        this.id = i;
        this.activity = quickPayActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                Boolean bool = (Boolean) obj;
                int i = QuickPayActivity.NO_FLAGS;
                QuickPayActivity quickPayActivity = this.activity;
                // With a null flag nothing changes; true pairs showLoading with onLoadingStarted,
                // and false pairs hideLoading with onLoadingFinished.
                if (bool != null) {
                    if (bool.booleanValue()) {
                        quickPayActivity.showLoading();
                        quickPayActivity.onLoadingStarted();
                    } else {
                        quickPayActivity.hideLoading();
                        quickPayActivity.onLoadingFinished();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                ResponseErrorBody responseErrorBody = (ResponseErrorBody) obj;
                int i2 = QuickPayActivity.NO_FLAGS;
                QuickPayActivity quickPayActivity2 = this.activity;
                if (responseErrorBody != null) {
                    quickPayActivity2.showErrorMessage(responseErrorBody.getDisplayErrorMessage());
                }
                return Unit.INSTANCE;
            case 2:
                Throwable th = (Throwable) obj;
                int i3 = QuickPayActivity.NO_FLAGS;
                QuickPayActivity quickPayActivity3 = this.activity;
                if (th != null) {
                    quickPayActivity3.handleError(th);
                }
                return Unit.INSTANCE;
            case 3:
                ErrorInfo errorInfo = (ErrorInfo) obj;
                int i4 = QuickPayActivity.NO_FLAGS;
                QuickPayActivity quickPayActivity4 = this.activity;
                // The ErrorInfo's exception and message are logged under the tag
                // "QuickPayActivity".
                if (errorInfo != null) {
                    quickPayActivity4.logError(errorInfo.exception, "QuickPayActivity", errorInfo.message);
                }
                return Unit.INSTANCE;
            case 4:
                ResponseVerifyYesIdOfReceiver responseVerifyYesIdOfReceiver = (ResponseVerifyYesIdOfReceiver) obj;
                int i5 = QuickPayActivity.NO_FLAGS;
                QuickPayActivity quickPayActivity5 = this.activity;
                if (responseVerifyYesIdOfReceiver != null) {
                    quickPayActivity5.onYesIdVerified(false, responseVerifyYesIdOfReceiver);
                }
                return Unit.INSTANCE;
            case 5:
                Boolean bool2 = (Boolean) obj;
                int i6 = QuickPayActivity.NO_FLAGS;
                QuickPayActivity quickPayActivity6 = this.activity;
                // Any non-null Boolean, true or false, triggers handleSessionEvent, and only null
                // is ignored.
                if (bool2 != null) {
                    quickPayActivity6.handleSessionEvent();
                }
                return Unit.INSTANCE;
            default:
                ResponseVerifySecurityIdOfReceiver responseVerifySecurityIdOfReceiver = (ResponseVerifySecurityIdOfReceiver) obj;
                int i7 = QuickPayActivity.NO_FLAGS;
                QuickPayActivity quickPayActivity7 = this.activity;
                if (responseVerifySecurityIdOfReceiver != null) {
                    // A null or empty receiver list skips decryption, storing and display, so the
                    // activity's receivers field keeps whatever it held before.
                    Collection verifySecurityIdOfReceiver = (Collection) responseVerifySecurityIdOfReceiver.getVerifySecurityIdOfReceiver();
                    if (verifySecurityIdOfReceiver != null && !verifySecurityIdOfReceiver.isEmpty()) {
                        List verifySecurityIdOfReceiver2 = responseVerifySecurityIdOfReceiver.getVerifySecurityIdOfReceiver();
                        if (verifySecurityIdOfReceiver2 != null) {
                            // Each entry is changed in place, so the list later stored on the
                            // activity carries the decrypted msisdn and Yes ID.
                            Iterator it = verifySecurityIdOfReceiver2.iterator();
                            while (it.hasNext()) {
                                VerifySecurityIdOfReceiverDto verifySecurityIdOfReceiverDto = (VerifySecurityIdOfReceiverDto) it.next();
                                // The content is decrypted with a key that depends on the session type
                                if (SessionManager.useMessageKey()) {
                                    MyYes4G myYes4G = MyYes4G.instance;
                                    myYes4G.getClass();
                                    // In this branch the key is the preference stored under
                                    // "message_key", and the value returned from Gson is cast to
                                    // ReceiverContentData before its msisdn and Yes ID are copied
                                    // onto the entry.
                                    ReceiverContentData receiverContentData = (ReceiverContentData) myYes4G.getGson().c(ReceiverContentData.class, ActivityTaskRunner.decrypt(verifySecurityIdOfReceiverDto.getContentData(), PrefUtils.readString(quickPayActivity7, "message_key")));
                                    verifySecurityIdOfReceiverDto.setDecryptedMsisdn(receiverContentData.getMsisdn());
                                    verifySecurityIdOfReceiverDto.setDecryptedYesId(receiverContentData.getYesId());
                                } else {
                                    MyYes4G myYes4G2 = MyYes4G.instance;
                                    myYes4G2.getClass();
                                    // The steps match the other branch except that the key comes
                                    // from the preference "yos_message_key".
                                    ReceiverContentData receiverContentData2 = (ReceiverContentData) myYes4G2.getGson().c(ReceiverContentData.class, ActivityTaskRunner.decrypt(verifySecurityIdOfReceiverDto.getContentData(), PrefUtils.readString(quickPayActivity7, "yos_message_key")));
                                    verifySecurityIdOfReceiverDto.setDecryptedMsisdn(receiverContentData2.getMsisdn());
                                    verifySecurityIdOfReceiverDto.setDecryptedYesId(receiverContentData2.getYesId());
                                }
                            }
                        }
                        // The field is set before showReceivers runs, so the activity already
                        // holds the decrypted list while it shows the receivers.
                        quickPayActivity7.receivers = responseVerifySecurityIdOfReceiver.getVerifySecurityIdOfReceiver();
                        quickPayActivity7.showReceivers(responseVerifySecurityIdOfReceiver.getVerifySecurityIdOfReceiver());
                    }
                }
                return Unit.INSTANCE;
        }
    }
}

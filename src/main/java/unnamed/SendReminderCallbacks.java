/*
 * Acts as the lambda for several SendReminderActivity callbacks, with action choosing the
 * behavior. 0 fills a lazy list from the activity's reminders, and 1 shows or dismisses the
 * loading dialog. 2 to 4 handle API errors, network failures and exception reports. 5 handles a
 * successful reminder response, and 6 or any other value shows the logout or no-internet dialog.
 * Every branch returns Unit, except the success branch when a required dialog view is missing,
 * which returns null.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import my.yes.myyes4g.activity.referralsandrewards.RewardsListContent;
import my.yes.myyes4g.activity.referralsandrewards.SendReminderActivity;
import my.yes.myyes4g.webservices.response.BaseResponse;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.referraldetails.ReferralsUserList;

public final class SendReminderCallbacks implements Function1 {
   public final int action;
   public final SendReminderActivity activity;

   public SendReminderCallbacks(SendReminderActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object value) {
      switch(this.action) {
      case 0:
         LazyListScope builder = (LazyListScope)value;
         SendReminderActivity listHost = this.activity;
         // Throws NullPointerException for a null scope before the list is touched.
         builder.getClass();
         SnapshotStateList reminders = listHost.reminders;
         // Item count is the size of reminders at this moment, and the content-type lambda gives
         // null for every index. Each row is composed by RewardsListContent over the same list.
         builder.items(reminders.size(), new ItemKeyLookup(reminders, 5), index -> null, (Function4) ComposableLambdaKt.composableLambdaInstance(2039820996, true, new RewardsListContent(1, listHost, reminders)));
         return Unit.INSTANCE;
      case 1:
         Boolean loading = (Boolean)value;
         SendReminderActivity loadingHost = this.activity;
         // A null value does nothing; true shows the loading dialog and false dismisses it.
         if (loading != null) {
            if (loading) {
               loadingHost.showLoadingDialog();
            } else {
               loadingHost.dismissLoadingDialog();
            }
         }

         return Unit.INSTANCE;
      case 2:
         ResponseErrorBody errorBody = (ResponseErrorBody)value;
         SendReminderActivity errorHost = this.activity;
         if (errorBody != null) {
            // The screen is tracked with the selected account's msisdn before the error's display
            // message is shown.
            errorHost.trackScreenWithUser(errorHost.getString(2131887377), errorHost.getUserSession().getSelectedAccount().msisdn);
            errorHost.showInfoDialog(errorBody.getDisplayErrorMessage());
         }

         return Unit.INSTANCE;
      case 3:
         Throwable error = (Throwable)value;
         SendReminderActivity networkHost = this.activity;
         if (error != null) {
            networkHost.handleNetworkError(error);
         }

         return Unit.INSTANCE;
      case 4:
         ErrorInfo errorInfo = (ErrorInfo)value;
         SendReminderActivity reportHost = this.activity;
         if (errorInfo != null) {
            reportHost.reportException(errorInfo.exception, "SendReminderActivity", errorInfo.message);
         }

         return Unit.INSTANCE;
      case 5:
         BaseResponse response = (BaseResponse)value;
         SendReminderActivity screen = this.activity;
         if (response != null) {
            String screenName = screen.getString(2131887376);
            SnapshotStateList list = screen.reminders;
            screen.trackScreenWithUser(screenName, screen.getUserSession().getSelectedAccount().msisdn);
            EventTracker.pushEvent("myyes-rne-reminder-success");

            ReferralsUserList user;
            // Removing and re-adding the same object at selectedIndex keeps its position while the
            // list records a change. Any exception here, such as a bad index, is printed, and the
            // dialog is still shown.
            try {
               user = (ReferralsUserList)list.get(screen.selectedIndex);
               user.setRemindFlag(false);
               list.remove(screen.selectedIndex);
               list.add(screen.selectedIndex, user);
            } catch (Exception e) {
               e.printStackTrace();
            }

            String message = response.getDisplayResponseMessage();
            // A null display message throws here, before any dialog is built.
            message.getClass();
            final Dialog dialog = new Dialog(screen, 2131951942);
            View dialogView = screen.getLayoutInflater().inflate(2131558653, null, false);
            MaterialButton okButton = (MaterialButton)ViewFinder.find(dialogView, 2131362013);
            // Each required view is checked in turn. A missing one is reported by resource name,
            // and the branch returns null without showing a dialog. The LinearLayout is only
            // checked, never used.
            if (okButton == null) {
               ErrorLogger.report("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(2131362013)));
               return null;
            } else {
               AppCompatImageView closeIcon = (AppCompatImageView)ViewFinder.find(dialogView, 2131362684);
               if (closeIcon == null) {
                  ErrorLogger.report("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(2131362684)));
                  return null;
               } else if ((LinearLayout)ViewFinder.find(dialogView, 2131363486) == null) {
                  ErrorLogger.report("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(2131363486)));
                  return null;
               } else {
                  AppCompatTextView messageView = (AppCompatTextView)ViewFinder.find(dialogView, 2131363944);
                  if (messageView == null) {
                     ErrorLogger.report("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(2131363944)));
                     return null;
                  } else {
                     // The inflated root must be a ConstraintLayout, or this cast fails.
                     dialog.setContentView((ConstraintLayout)dialogView);
                     Window window = dialog.getWindow();
                     if (window != null) {
                        // Full width with height wrapped to content; skipped when the dialog has
                        // no window.
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                     }

                     messageView.setText(message);
                     // The close icon and the OK button each get a DialogDismissListener4 over
                     // this dialog, told apart by their codes.
                     closeIcon.setOnClickListener(new DialogDismissListener4(dialog, 15));
                     okButton.setOnClickListener(new DialogDismissListener4(dialog, 16));
                     dialog.show();
                     return Unit.INSTANCE;
                  }
               }
            }
         } else {
            return Unit.INSTANCE;
         }
      case 6:
         Boolean sessionExpired = (Boolean)value;
         SendReminderActivity sessionHost = this.activity;
         if (sessionExpired != null) {
            // Any non-null value, true or false, shows the logout dialog; the default branch
            // treats its value the same way.
            sessionHost.showSessionLogoutDialog();
         }

         return Unit.INSTANCE;
      default:
         Boolean noInternet = (Boolean)value;
         SendReminderActivity internetHost = this.activity;
         if (noInternet != null) {
            internetHost.showNoInternetDialog();
         }

         return Unit.INSTANCE;
      }
   }
}

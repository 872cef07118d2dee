/*
 * Routes observed values into RoamingPassListActivity, and the constructor's branch picks one
 * handler per instance. It serves both as a Kotlin function and as a LiveData Observer, because
 * onChanged forwards to invoke. The handlers toggle loading and the session timer, show error,
 * logout and no-internet dialogs, build the prebooking pass list, and react to the active roaming
 * add-on state. The prebooking handler flattens a category map, keeps one pass per category and
 * hands the sorted result to a MultiViewTypeAdapter.
 */
package unnamed

import android.view.ViewGroup
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamActivity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.Window
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import java.util.HashSet
import my.yes.myyes4g.activity.common.ParseDeepLinkActivity
import my.yes.myyes4g.activity.yesroam.RoamingPassListActivity
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getactiveroamingaddon.ResponseGetActiveRoamingAddOn
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.ResponseGetRoamingPreBookPass

/**
 * Branch numbers outside 0 to 6 fall to the add-on case. Each case casts p1, ignoring null and
 * throwing on a wrong type.
 */
class RoamingPassListCallback(private val activity: RoamingPassListActivity, private val branch: Int) : Function1<Any?, Any>, Observer<Any?> {
   override fun onChanged(value: Any?) { invoke(value) }

   override fun invoke(p1: Any?): Any {
      when (this.branch) {
         0 -> {
            val isLoading: Boolean? = p1 as Boolean?
            if (isLoading != null) {
               if (isLoading) {
                  activity.showLoadingDialog()
                  activity.startSessionTimer()
               } else {
                  activity.stopSessionTimer()
                  activity.dismissLoadingDialog()
               }
            }
         }
         1 -> {
            val error: ResponseErrorBody? = p1 as ResponseErrorBody?
            if (error != null) {
               val msg: String = error.getDisplayErrorMessage()
               // The error dialog uses the server's display message and has a single positive
               // button wired to ScreenCallback with case 8.
               val builder = AlertDialogBuilder(activity)
               builder.title = activity.getString(2131886460)
               builder.message = msg
               builder.positiveText = activity.getString(2131888173)
               builder.positiveListener = ScreenCallback(activity, 8)
               builder.show()
            }
         }
         2 -> {
            val throwable: Throwable? = p1 as Throwable?
            if (throwable != null) {
               activity.handleNetworkError(throwable)
            }
         }
         3 -> {
            val it: ErrorInfo? = p1 as ErrorInfo?
            if (it != null) {
               activity.reportException(it.exception, "RoamingPassListActivity", it.message)
            }
         }
         4 -> {
            val sessionExpired: Boolean? = p1 as Boolean?
            if (sessionExpired != null) {
               // Any non-null value, true or false, opens the logout dialog.
               activity.showSessionLogoutDialog()
            }
         }
         5 -> {
            val noInternet: Boolean? = p1 as Boolean?
            if (noInternet != null) {
               // Any non-null value, true or false, opens the no-internet dialog.
               activity.showNoInternetDialog()
            }
         }
         6 -> {
            val body: ResponseGetRoamingPreBookPass? = p1 as ResponseGetRoamingPreBookPass?
            if (body != null) {
               body.depositRequired
               body.depositAmount
               body.currentTimestamp
               body.getDisplayResponseMessage()
               val prebookingRoamingPassList = body.prebookingRoamingPassList
               // The prebook layout and list change only when the map has entries; otherwise they
               // keep their current state.
               if (prebookingRoamingPassList != null && !prebookingRoamingPassList.isEmpty()) {
                  (activity.binding.prebookLayout as CustomRelativeLayout).setVisibility(View.VISIBLE)
                  val allPasses = ArrayList<PreBookRoamingPassDetails>()
                  val categoryNames = HashSet<String>()
                  val passesByCategory = body.prebookingRoamingPassList
                  if (passesByCategory != null) {
                     // Flattens the map's values into one list and skips null values. Each
                     // category name goes into a set through String.valueOf, so a null name
                     // becomes "null".
                     for (entry in passesByCategory.entries) {
                        entry.value?.size
                        val entryPasses = entry.value
                        if (entryPasses != null) {
                           for (details in entryPasses) {
                              allPasses.add(details)
                              categoryNames.add(java.lang.String.valueOf(details.categoryName))
                           }
                        }
                     }
                  }

                  categoryNames.size
                  allPasses.size
                  val categories = categoryNames.toList()
                  // one pass per category, picked as the first after sorting
                  val displayedPasses = ArrayList<Any?>()
                  // Every category has at least one matching pass, because its name came from one,
                  // so [0] always finds an element. For example, passes A1 and A2 in one category
                  // and E1 in another give two displayed passes, one of them picked from A1 and A2
                  // by SortKeySelector(22).
                  for (category in categories as List<String>) {
                     val matchingPasses = ArrayList<Any?>()
                     for (pass in allPasses) {
                        if (StringUtils.equalsIgnoreCase(java.lang.String.valueOf(pass.categoryName), category, true)) {
                           matchingPasses.add(pass)
                        }
                     }
                     displayedPasses.add(matchingPasses.sortedWith(SortKeySelector(22))[0])
                  }

                  displayedPasses.size
                  (activity.binding.list as RecyclerView).setAdapter(MultiViewTypeAdapter(activity, displayedPasses.sortedWith(SortKeySelector(21)), activity))
               }
            }
         }
         else -> {
            val e: ResponseGetActiveRoamingAddOn? = p1 as ResponseGetActiveRoamingAddOn?
            if (e != null) {
               val activeAseanRoaming = e.activeAseanRoaming
               // With an active add-on, overlapping countries take priority and produce a confirm
               // dialog; otherwise the pass confirmation dialog is shown.
               if (activeAseanRoaming) {
                  val overlappingCountries: String? = e.overlappingCountries
                  if (overlappingCountries != null && overlappingCountries.length != 0) {
                     val title: String = activity.getString(2131888789)
                     val messageFormat: String = activity.getString(2131886177)
                     // The message format receives the overlapping-country string as its only
                     // argument.
                     val message: String = String.format(messageFormat, e.overlappingCountries)
                     val negativeText: String = activity.getString(2131887622)
                     val positiveText: String = activity.getString(2131887660)
                     MultiHandler.showConfirmDialog(activity, title, message, positiveText, negativeText, null, DialogActionCallback(activity, 23), CallbackAdapter2(activity, 13), null, 4696)
                  } else {
                     val passName: String? = e.aseanRoamingPassName
                     val offerCode: String? = e.activeRoamingAddonOfferCode
                     val expiry: String? = e.aseanRoamingLastPassTimeStampExpiry

                     // Any failure while building the dialog, such as a non-numeric expiry in
                     // parseLong, is caught and printed, and then no dialog is shown.
                     try {
                        activity.trackScreenWithUser(activity.getString(2131888881), activity.userSession.selectedAccount.msisdn)
                        val dialog = Dialog(activity, 2131951942)
                        val binding = AseanPassDialogBinding.inflate(activity.getLayoutInflater())
                        dialog.setContentView(binding.root)
                        val window: Window? = dialog.getWindow()
                        if (window != null) {
                           // The dialog fills the screen's width and wraps its content's height.
                           window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }

                        // Not cancelable, so closing it goes through the two buttons.
                        dialog.setCancelable(false)
                        binding.passNameView.setText(passName)
                        // The expiry is epoch milliseconds held as a string; a null or empty value
                        // leaves the expiry line unset.
                        if (expiry != null && expiry.length != 0) {
                           binding.expiryView.setText(activity.getString(2131887865) + " " + DateFormatter.format(java.lang.Long.parseLong(expiry), "dd MMM yyyy, HH:mm"))
                        }

                        // The confirm listener gets the dialog together with the expiry, pass name
                        // and offer code; the cancel listener gets the same dialog.
                        binding.confirmButton.setOnClickListener(DownloadClickListener(dialog, activity, expiry, passName, offerCode, 1))
                        binding.cancelButton.setOnClickListener(DialogDismissListener2(dialog, 13))
                        dialog.show()
                     } catch (ex: Exception) {
                        ex.printStackTrace()
                     }
                  }
               } else {
                  // Without an active add-on, the purchase screen opens for a result and carries
                  // the chosen prebook category, or null when no details are selected.
                  val intent = Intent(activity, PurchaseYesRoamActivity::class.java)
                  val details = activity.preBookDetails
                  val categoryIntent: Intent = intent.putExtra("roaming_pass_selected_category", if (details != null) details.categoryName else null)
                  activity.startActivityForResult(categoryIntent, activity.REQUEST_CODE)
               }
            }
         }
      }

      return Unit
   }
}

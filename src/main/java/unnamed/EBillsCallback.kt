/*
 * Routes values from the bills screen's data streams into EBillsActivity, and the constructor's
 * branch chooses one handler per instance. The handlers toggle the loading dialog and session
 * timer, report errors, rebuild the bill lists and yearly statement block from a generated-bills
 * response, and start a PDF download for a prepaid statement. The bills handler writes into lists
 * owned by the activity (spinnerBills, allBills, pendingBills, dialogItems) and then notifies the
 * activity's adapters. Those lists must already exist, and the spinner list must hold a leading
 * entry that is kept across refreshes.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.BaseAdapter
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.ebill.EBillsActivity
import my.yes.myyes4g.dialog.CustomDownloadProgressDialog
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billsummary.AnnualStatement
import my.yes.myyes4g.webservices.response.ytlservice.billsummary.BillInfoList
import my.yes.myyes4g.webservices.response.ytlservice.billsummary.MonthYear
import my.yes.myyes4g.webservices.response.ytlservice.billsummary.ResponseGetGeneratedBills
import my.yes.myyes4g.webservices.response.ytlservice.getprepaidstatement.PrepaidStatementInfo
import my.yes.myyes4g.webservices.response.ytlservice.getprepaidstatement.ResponseGetPrepaidStatement

/**
 * branch fixes which case of invoke handles every value, and any number other than 0 to 6 falls to
 * the last case. Each case casts p1 to its expected type, so a value of another type throws
 * ClassCastException, while null is ignored.
 */
class EBillsCallback(private val activity: EBillsActivity, private val branch: Int) : Function1<Any?, Any> {
   override fun invoke(p1: Any?): Any {
      when (this.branch) {
         0 -> {
            val isLoading: Boolean? = p1 as Boolean?
            if (isLoading != null) {
               // true starts the loading dialog and then the session timer; false stops them in
               // the reverse order.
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
               // A prepaid-statement error leaves the current view as it is; any other error
               // switches back to the bill list. The message is shown in both cases.
               if (!error.isPrepaidStatementError()) {
                  activity.showBillList()
               }

               activity.showInfoDialog(error.getDisplayErrorMessage())
            }
         }
         2 -> {
            val t: Throwable? = p1 as Throwable?
            if (t != null) {
               activity.handleNetworkError(t)
            }
         }
         3 -> {
            val it: ErrorInfo? = p1 as ErrorInfo?
            if (it != null) {
               // The message goes through toString, so a null message is reported as the text
               // "null".
               activity.reportException(it.exception, "EBillsActivity", it.message.toString())
            }
         }
         4 -> {
            val billsResponse: ResponseGetGeneratedBills? = p1 as ResponseGetGeneratedBills?
            if (billsResponse != null) {
               val currentList = activity.spinnerBills
               val dialogList = activity.allBills
               val fullPendingList = activity.pendingBills
               val billInfoList: List<BillInfoList>? = billsResponse.billInfoList
               // A missing or empty bill list skips the rebuild and hides the total label, the
               // amount and the bill RecyclerView instead.
               if (billInfoList != null && !billInfoList.isEmpty()) {
                  fullPendingList.clear()
                  dialogList.clear()
                  // Drops every spinner entry after index 0, so the leading entry survives; the
                  // list must hold at least one item or subList throws.
                  currentList.subList(1, currentList.size).clear()
                  activity.spinnerAdapter?.notifyDataSetChanged()
                  for (bill in billInfoList) {
                     // Turns a "dd MMM yyyy" string into its "MMM yyyy" form, dropping the day.
                     val monthYear: String = DateFormatter.convertDate(java.lang.String.valueOf(bill.billGeneratedDate), "dd MMM yyyy", "MMM yyyy")
                     bill.billMonthYear = monthYear
                     // Download state is checked only with storage permission; otherwise
                     // isBillDownloaded keeps whatever the response set.
                     if (activity.hasStoragePermission()) {
                        val downloadDir: File? = activity.getDownloadDirectory()
                        val billFileName = bill.billFileName
                        bill.isBillDownloaded = activity.fileExists(downloadDir.toString() + "/" + billFileName)
                     }

                     fullPendingList.add(bill)
                  }

                  // After reversal the last six entries count as the recent ones; with 8 bills,
                  // for example, reversed indices 2 to 7 feed the main list.
                  fullPendingList.reverse()
                  // only the latest six bills go to the main list
                  val recentBills = if (fullPendingList.size >= 6) {
                     // subList is a view of fullPendingList; the addAll below copies its elements
                     // into dialogList.
                     fullPendingList.subList(fullPendingList.size - 6, fullPendingList.size)
                  } else {
                     fullPendingList
                  }

                  dialogList.addAll(recentBills)
                  activity.eBillsAdapter.notifyDataSetChanged()
                  // With more than six bills, the extra block is shown and the spinner gets every
                  // bill after its leading entry; with six or fewer the block is hidden.
                  if (fullPendingList.size > 6) {
                     (activity.binding.llBalanceBackground as LinearLayout).setVisibility(View.VISIBLE)
                     currentList.addAll(fullPendingList)
                     val baseAdapter: BaseAdapter? = activity.spinnerAdapter
                     if (baseAdapter != null) {
                        baseAdapter.notifyDataSetChanged()
                     }
                  } else {
                     (activity.binding.llBalanceBackground as LinearLayout).setVisibility(View.GONE)
                  }

                  activity.showNoBills()

                  // The header shows the first and last month of the main list. With more than six
                  // bills the second label spans the spinner's bills from index 1, skipping the
                  // leading entry. Any exception here is caught, so the rest of the handler still
                  // runs.
                  try {
                     activity.binding.tvTotalBillAmt.setText(
                        (dialogList.get(0) as BillInfoList).billMonthYear + " - " + (dialogList.get(dialogList.size - 1) as BillInfoList).billMonthYear
                     )
                     if (fullPendingList.size > 6) {
                        activity.binding.tvYearlyStatementAmount.setText(
                           (currentList.get(1) as BillInfoList).billMonthYear + " - " + (currentList.get(currentList.size - 1) as BillInfoList).billMonthYear
                        )
                     }
                  } catch (ex: Exception) {
                  }
               } else {
                  (activity.binding.tvTotalBill as AppCompatTextView).setVisibility(View.GONE)
                  activity.binding.tvTotalBillAmt.setVisibility(View.GONE)
                  (activity.binding.rvBill as RecyclerView).setVisibility(View.GONE)
               }

               val annualStatement: AnnualStatement? = billsResponse.annualStatement

               var currentYear: Long
               // The year comes from the stored server timestamp in milliseconds. If that value is
               // missing or not numeric, parsing throws and the device clock is used instead.
               try {
                  val serverTimestamp: String = PrefUtils.readString(MyYes4G.instance, "server_time_stamp_value")
                  val yearText: String = DateFormatter.format(java.lang.Long.parseLong(serverTimestamp), "yyyy")
                  currentYear = java.lang.Long.parseLong(yearText)
               } catch (ex: Exception) {
                  ex.printStackTrace()
                  val yearText: String = DateFormatter.format(System.currentTimeMillis(), "yyyy")
                  currentYear = java.lang.Long.parseLong(yearText)
               }

               // The title shows the year before the current one: a current year Y gives Y - 1 as
               // the single format argument.
               val previousYear = currentYear - 1L
               val titleView: AppCompatTextView = activity.binding.tvYearlyStatement
               val titleFormat: String = activity.getString(2131887948)
               TextFormatter2.setFormattedText(arrayOf<Any>(previousYear), 1, titleFormat, titleView)
               // The yearly statement block is shown only when the response carries a non-empty
               // invoice. Its invoice number and file name are kept on the activity for a later
               // download.
               if (annualStatement != null && !TextUtils.isEmpty(annualStatement.billInvoice)) {
                  activity.invoiceNumber = annualStatement.billInvoice.toString()
                  activity.pdfFileName = annualStatement.billFileName.toString()
                  activity.showNoBills()
                  activity.binding.llYearlyStatement.setVisibility(View.VISIBLE)
                  activity.updateYearlyStatementIcon()
               } else {
                  activity.binding.llYearlyStatement.setVisibility(View.GONE)
               }

               val monthYearList: List<MonthYear>? = billsResponse.monthYearList
               val options = activity.dialogItems
               // Options are rebuilt with a synthetic MonthYear first, whose display text comes
               // from a string resource, followed by the server's months. Without months the
               // buttons row is hidden and the options keep their earlier content.
               if (monthYearList != null && !monthYearList.isEmpty()) {
                  options.clear()
                  val allMonths = MonthYear()
                  allMonths.displayValue = (activity.getString(2131888498))
                  options.add(allMonths)
                  options.addAll(monthYearList)
                  activity.showNoBills()
                  activity.binding.llButtons.setVisibility(View.VISIBLE)
               } else {
                  activity.binding.llButtons.setVisibility(View.GONE)
               }

               // The screen falls back to showBillList only when bills, annual statement and month
               // list are all absent.
               if ((billInfoList == null || billInfoList.isEmpty()) && billsResponse.annualStatement == null) {
                  val latestMonthYearList: List<MonthYear>? = billsResponse.monthYearList
                  if (latestMonthYearList == null || latestMonthYearList.isEmpty()) {
                     activity.showBillList()
                  }
               }
            }
         }
         5 -> {
            val statement: ResponseGetPrepaidStatement? = p1 as ResponseGetPrepaidStatement?
            if (statement != null && statement.prepaidStatementInfo != null) {
               val pathInfo: PrepaidStatementInfo? = statement.prepaidStatementInfo
               // Each of these values is null when the statement info is missing.
               val statementPath: String? = if (pathInfo != null) pathInfo.statementPath else null
               val typeInfo: PrepaidStatementInfo? = statement.prepaidStatementInfo
               val billType: String? = if (typeInfo != null) typeInfo.billType else null
               val fileNameInfo: PrepaidStatementInfo? = statement.prepaidStatementInfo
               val statementFileName: String? = if (fileNameInfo != null) fileNameInfo.statementFileName else null
               // The download runs only with a network; without one, only the no-internet dialog
               // appears.
               if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                  activity.getDownloadDirectory()
                  val dialog: CustomDownloadProgressDialog = activity.customDownloadProgressDialog
                  var url: String = ViewUtils.concat(MyYes4G.ytlServiceUrl, "mobile/ws/v1/json/generateBillPdf")

                  try {
                     val requestId = BaseActivity.getFormattedTimestamp()
                     // Query values are URL-encoded as UTF-8, with statementPath sent as
                     // invoiceNumber alongside session id, app language and bill type. If encoding
                     // throws, url stays the bare endpoint and the error is reported.
                     url = url + "?requestId=" + requestId + "&sessionId=" + URLEncoder.encode(PrefUtils.readString(MyYes4G.instance, "session_id"), "UTF-8") + "&invoiceNumber=" + URLEncoder.encode(statementPath, "UTF-8") + "&locale=" + URLEncoder.encode(BaseActivity.getAppLanguageCode(), "UTF-8") + "&billType=" + URLEncoder.encode(billType, "UTF-8")
                  } catch (ex: UnsupportedEncodingException) {
                     ex.printStackTrace()
                     activity.reportException(ex, "EBillsActivity", "")
                  }

                  val downloadDir: File? = activity.getDownloadDirectory()
                  // The download dialog gets the directory's absolute path, or null when there is
                  // none, and an EBillsDownloadCallback built with the same file name.
                  dialog.show(activity, url, if (downloadDir != null) downloadDir.getAbsolutePath() else null, statementFileName, EBillsDownloadCallback(activity, statementFileName, 0))
               } else {
                  activity.showNoInternetDialog()
               }
            }
         }
         6 -> {
            val sessionExpired: Boolean? = p1 as Boolean?
            if (sessionExpired != null) {
               // Any non-null value, true or false, opens the session logout dialog.
               activity.showSessionLogoutDialog()
            }
         }
         else -> {
            val noInternet: Boolean? = p1 as Boolean?
            if (noInternet != null) {
               // Any non-null value, true or false, opens the no-internet dialog.
               activity.showNoInternetDialog()
            }
         }
      }

      // Always returns Unit, since Function1 needs a result.
      return Unit
   }
}

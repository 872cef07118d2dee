package unnamed

import java.io.IOException
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.ebill.EBillsActivity
import my.yes.myyes4g.dialog.CustomDownloadProgressDialog
import my.yes.myyes4g.webservices.response.ytlservice.billsummary.BillInfoList

/**
 * The end of an e-bill PDF download on EBillsActivity. A bill (index and bill): it is marked downloaded
 * in the list it was picked from (the older bills' spinner while a spinner download is pending, else the
 * grid). kind 0, a month statement (file name): it opens in the PDF viewer once on disk. kind 1, the
 * annual statement: its button shows it as downloaded. A failed download is reported as a network error.
 */
class EBillsDownloadCallback : CustomDownloadProgressDialog.DownloadListener {
    val activity: EBillsActivity
    val kind: Int
    var index = 0
    var bill: BillInfoList? = null
    var fileName: String? = null

    constructor(activity: EBillsActivity, index: Int, bill: BillInfoList) {
        this.activity = activity
        this.kind = 2
        this.index = index
        this.bill = bill
    }

    constructor(activity: EBillsActivity, fileName: String?, kind: Int) {
        this.activity = activity
        this.kind = kind
        this.fileName = fileName
    }

    override fun onSuccess() {
        when (kind) {
            0 -> {
                if (activity.hasStoragePermission() && activity.fileExists(activity.getDownloadDirectory().toString() + "/" + fileName)) {
                    activity.showDownloadMessage()
                    activity.openPdf(fileName, false)
                }
            }
            1 -> activity.updateYearlyStatementIcon()
            else -> {
                val billInfo = bill!!
                if (activity.pendingDownload) {
                    activity.spinnerBills.removeAt(index)
                    billInfo.isBillDownloaded = true
                    activity.spinnerBills.add(index, billInfo)
                    activity.binding.ivDownload.setImageResource(R.drawable.ic_download_pdf_disabled)
                } else {
                    activity.allBills.removeAt(index)
                    billInfo.isBillDownloaded = true
                    activity.allBills.add(index, billInfo)
                    activity.eBillsAdapter.notifyItemChanged(index)
                }
                activity.refreshBillStatus()
            }
        }
    }

    override fun onFailure() {
        activity.handleNetworkError(IOException("The PDF could not be downloaded."))
    }
}

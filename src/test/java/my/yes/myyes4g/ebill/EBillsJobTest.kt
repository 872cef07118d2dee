/*
 * Signs in, selects a line and account type on the session, builds the e-bills screen from a
 * class-name intent, and waits until its noBillMain view is visible before checking anything. The
 * postpaid case reads the listed bill months, taps one bill twice (download, then open) and reads
 * the PDF file the viewer intent points to. The prepaid case opens the statement dialog, picks a
 * year and downloads, then checks the viewer's file. waitFor bounds every wait at ten seconds and
 * throws instead of hanging.
 */
package my.yes.myyes4g.ebill

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.ebill.EBillsActivity
import my.yes.myyes4g.activity.ebill.PdfViewerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner
import runner.StubbedApp
import unnamed.SessionManager

/**
 * The e-bills screen, opened as the profile menu opens it, lists the signed-in line's bills from the
 * stub; a tapped bill is downloaded and, tapped again, opens in the PDF viewer. A prepaid line asks for a
 * month's statement, which opens once downloaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class EBillsJobTest {
    /**
     * accountType is set after selectYesId, so it replaces whatever type the selected account
     * carried.
     */
    private fun open(msisdn: String, accountType: String): EBillsActivity {
        StubbedApp.signIn("aina@yes.my", "Passw0rd!")
        SessionManager.getInstance().selectYesId(msisdn, false)
        SessionManager.getInstance().selectedAccount.accountType = accountType
        // Names the activity by class only, with no extras.
        val intent = Intent().setClassName(MyYes4G.instance, "my.yes.myyes4g.activity.ebill.EBillsActivity")
        val screen = Robolectric.buildActivity(EBillsActivity::class.java, intent).setup().get()
        waitFor { screen.binding.noBillMain.visibility == View.VISIBLE }
        return screen
    }

    /**
     * Throws after 10 s rather than returning; each round runs every task queued on the main
     * looper, then sleeps 20 ms.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Reads the downloaded file whose path the viewer intent carries and decodes it with the
     * default charset, enough to match the PDF's ASCII header and text.
     */
    private fun pdfOf(intent: Intent): String = String(File(intent.getStringExtra("pdf_local_path")!!).readBytes())

    @Test
    fun postpaidBillsListAndABillOpensInPdfViewer() {
        val screen = open("0187654321", "POSTPAID")
        val texts = AppRunner.screenTexts(screen.window.decorView)
        // Entries pair a view's id name with its text, so each month is matched together with the
        // view showing it.
        assertTrue(texts.toString(), texts.containsAll(listOf("tv_bill_month: Oct 2026", "tv_bill_month: Nov 2026", "tv_bill_month: Dec 2026")))

        val list = screen.findViewById<RecyclerView>(R.id.rv_bill)!!
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        // the first tap downloads the bill, the second opens it
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // allBills[2].isBillDownloaded turns true once the download ends; only then does the
        // second tap start the viewer.
        waitFor { screen.allBills[2].isBillDownloaded }
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val viewer = shadowOf(screen).nextStartedActivity
        assertEquals(PdfViewerActivity::class.java.name, viewer.component!!.className)
        assertEquals("YES_INV1000234567202612.pdf", viewer.getStringExtra("pdf_name"))
        assertTrue(pdfOf(viewer).startsWith("%PDF-1.4"))
        assertTrue(pdfOf(viewer).contains("(Bill Dec 2026 - 0187654321 - INV1000234567202612)"))
    }

    @Test
    fun prepaidLineGetsAMonthsStatement() {
        val screen = open("0181112222", "PREPAID")
        // The prepaid line shows the statement button row.
        assertEquals(View.VISIBLE, screen.binding.llButtons.visibility)
        screen.binding.llButtons.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Selects the year at index 2 before downloading; the statement expected afterwards is for
        // Nov 2026.
        dialog.findViewById<Spinner>(R.id.spinnerYear)!!.setSelection(2)
        dialog.findViewById<View>(R.id.btnDownload)!!.performClick()
        var viewer: Intent? = null
        // The viewer starts only after the statement downloads, so it is polled rather than read
        // once.
        waitFor { viewer = shadowOf(screen).nextStartedActivity; viewer != null }
        assertEquals(PdfViewerActivity::class.java.name, viewer!!.component!!.className)
        assertTrue(pdfOf(viewer!!).contains("(Statement Nov 2026 - 0181112222 - INV1000998877202611)"))
    }
}

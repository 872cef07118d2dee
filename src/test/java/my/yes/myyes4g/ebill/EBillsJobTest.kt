package my.yes.myyes4g.ebill

import android.os.Looper
import androidx.appcompat.widget.AppCompatTextView
import java.io.File
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.ebill.PdfViewerActivity
import my.yes.myyes4g.webservices.request.ytlservice.billsummary.RequestGetGeneratedBills
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp

/**
 * Job 23 (so far): the stub's generated bills of the signed-in line come through the app's service API,
 * and a bill's PDF, downloaded as EBillsActivity asks for it, opens in the PDF viewer under its name
 * (EBillsActivity itself is not in the build yet).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class EBillsJobTest {
    private fun signIn(): String {
        val login = StubbedApp.signIn("aina@yes.my", "Passw0rd!")
        return login.get("sessionId").asString
    }

    @Test
    fun job23_generatedBillOpensInPdfViewer() {
        val sessionId = signIn()
        val request = RequestGetGeneratedBills()
        request.sessionId = sessionId
        request.msisdn = "0187654321"
        request.planType = "POSTPAID"
        val bills = MyYes4G.instance.ytlServiceAPIList.getGeneratedBills(request).execute().body()!!
        assertEquals(listOf("01 Dec 2026", "01 Nov 2026", "01 Oct 2026"), bills.billInfoList!!.map { it.billGeneratedDate })
        val bill = bills.billInfoList!![0]

        // the URL EBillsActivity.downloadBill builds
        val url = StubbedApp.server.url("/mobile/ws/v1/json/generateBillPdf") + "?requestId=1&sessionId=" + sessionId +
            "&invoiceNumber=" + bill.billInvoice + "&locale=en"
        val file = File(MyYes4G.instance.cacheDir, bill.billFileName!!)
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { file.writeBytes(it.body!!.bytes()) }
        assertTrue(String(file.readBytes()).startsWith("%PDF-1.4"))

        val intent = android.content.Intent(MyYes4G.instance, PdfViewerActivity::class.java)
            .putExtra("pdf_local_path", file.absolutePath).putExtra("pdf_name", bill.billFileName)
        val viewer = Robolectric.buildActivity(PdfViewerActivity::class.java, intent).setup().get()
        for (i in 0 until 40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertEquals("YES_" + bill.billInvoice + ".pdf", viewer.findViewById<AppCompatTextView>(R.id.tvTitle)!!.text.toString())
        // Robolectric renders no PDF (no PdfRenderer under the JVM): the viewer then gives the file back for an
        // outside viewer, as EBillsActivity.onActivityResult expects.
        assertTrue(viewer.isFinishing)
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(viewer).resultCode)
        assertEquals(bill.billFileName, shadowOf(viewer).resultIntent.getStringExtra("pdf_name"))
    }
}

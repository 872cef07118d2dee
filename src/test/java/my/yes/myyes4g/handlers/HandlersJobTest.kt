/*
 * Drives three background entry points of the app under Robolectric with the stubbed application:
 * a WorkManager job that downloads a video into the player cache, the push action that turns a URL
 * into a view intent, and the SMS retriever receiver that forwards outcomes to an
 * OtpActionListener. Each test first builds its own input: a file put on the stub server, an
 * action argument, or a hand-made broadcast. It then pumps the main looper so that queued work and
 * posted callbacks run before the assertions read the result.
 */
package my.yes.myyes4g.handlers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import callbacks.OtpActionListener
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.urbanairship.actions.ActionArguments
import com.urbanairship.actions.ActionValue
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.gmshmsbase.gms.GMSSMSRetriever
import my.yes.myyes4g.service.VideoPreloadWorker
import my.yes.myyes4g.urbanairshipnotification.CustomAction
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp

/** The handlers the system or a push starts: the video preload worker, Airship's URL action, the SMS retriever. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class HandlersJobTest {
    @Test
    fun videoPreloadWorkerCachesTheVideo() {
        // 18 characters repeated 500 times gives 9000 ASCII characters, so the string length
        // equals the byte count checked in the cache at the end.
        val video = "promo video bytes ".repeat(500)
        val url = StubbedApp.server.url("/media/promo.mp4")
        // The PUT puts the body on the stub server under the same URL the worker is given, so the
        // worker's download has something to fetch.
        OkHttpClient().newCall(Request.Builder().url(url).put(video.toRequestBody("video/mp4".toMediaType())).build()).execute().close()

        // The stubbed app starts WorkManager here, before getInstance is called on the next line.
        StubbedApp.startWorkManager()
        val work = WorkManager.getInstance(MyYes4G.instance)
        val request = OneTimeWorkRequestBuilder<VideoPreloadWorker>().setInputData(workDataOf("video_url" to url)).build()
        // result.get() blocks only until the enqueue is recorded, not until the work has run, so
        // the loop below waits for completion.
        work.enqueue(request).result.get()
        var info = work.getWorkInfoById(request.id).get()
        val end = System.currentTimeMillis() + 10000
        // Polls for at most 10 seconds, idling the main looper every 50 ms. On timeout it leaves
        // the loop and the state assertion fails instead.
        while (!info!!.state.isFinished && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            info = work.getWorkInfoById(request.id).get()
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info!!.state)
        // Length -1 asks for the cached bytes from position 0 to the end under the URL key, which
        // must be all 9000 bytes.
        assertEquals(video.length.toLong(), MyYes4G.instance.exoPlayerSimpleCache.getCachedBytes(url, 0, -1))
    }

    @Test
    fun customActionOpensTheUrlItIsGiven() {
        val app = MyYes4G.instance
        val link = "https://www.carrier.example/nativescreen?screen_name=rewardsHistory"
        CustomAction().perform(ActionArguments(ActionValue(link)))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(link, opened.dataString)

        // A value that is not a link starts nothing, so nextStartedActivity is null.
        CustomAction().perform(ActionArguments(ActionValue("not a link")))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun smsRetrieverHandsOnTheCodeTimeoutAndError() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the Play services process that sends the SMS broadcast holds its permission
        shadowOf(MyYes4G.instance).grantPermissions(SmsRetriever.SEND_PERMISSION)
        val heard = ArrayList<String>()
        val retriever = GMSSMSRetriever()
        retriever.registerSmsReceiver(activity, object : OtpActionListener {
            override fun onOtpReceived(message: String) { heard.add(message) }
            override fun onOtpTimeout() { heard.add("timeout") }
            override fun onOtpError() { heard.add("error") }
        })
        // Packs the status and message the way the retriever broadcast carries them, sends the
        // broadcast, and idles the looper so the receiver runs before the next delivery.
        fun deliver(status: Int, message: String?) {
            val extras = Bundle()
            extras.putParcelable(SmsRetriever.EXTRA_STATUS, Status(status))
            extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, message)
            activity.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras))
            shadowOf(Looper.getMainLooper()).idle()
        }
        deliver(CommonStatusCodes.SUCCESS, "<#> Your YES code is 482913")
        deliver(CommonStatusCodes.TIMEOUT, null)
        deliver(CommonStatusCodes.ERROR, null)
        // After unregistering, the fourth broadcast must not reach the listener, so the list holds
        // exactly three entries in delivery order.
        retriever.unregisterSmsReceiver(activity)
        deliver(CommonStatusCodes.SUCCESS, "<#> Your YES code is 000000")
        assertEquals(listOf("<#> Your YES code is 482913", "timeout", "error"), heard)
    }
}

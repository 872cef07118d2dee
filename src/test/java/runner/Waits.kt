package runner

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.robolectric.Shadows.shadowOf

/** Runs the main thread's work until [done] holds, for at most [tries] rounds 50 ms apart; a [step] also moves its clock. */
fun waitFor(tries: Int = 100, step: Duration? = null, done: () -> Boolean) {
    for (i in 0 until tries) {
        if (step == null) shadowOf(Looper.getMainLooper()).idle() else shadowOf(Looper.getMainLooper()).idleFor(step)
        if (done()) return
        Thread.sleep(50)
    }
}

/** The first view under [view] that shows [text]. */
fun find(view: View, text: String): View? {
    if (view is TextView && view.text.toString() == text) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
    return null
}

/** Opens the screen that [intent] starts, checking it is a [type], lets it settle and drops the starts that came before it. */
fun <T : android.app.Activity> openStarted(intent: android.content.Intent, type: Class<T>): T {
    org.junit.Assert.assertEquals(type.name, intent.component!!.className)
    val activity = org.robolectric.Robolectric.buildActivity(type, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    // The started-screen record is shared by all screens: what is left in it came before this one.
    while (shadowOf(activity).nextStartedActivity != null) {
    }
    return activity
}

/** Lets the screen settle, then clicks the view that shows [label]. */
fun clickText(activity: android.app.Activity, label: String) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    check(AppRunner.clickText(activity.window.decorView, label)) { "no $label" }
}

/** Plays a payment page that the app opened at [url]: follows its link labelled [label], as the page's own redirect would. */
fun followPage(url: String, label: String) {
    val escaped = url.map { if ("{}\"|\\^` <>".indexOf(it) >= 0) String.format("%%%02X", it.code) else it.toString() }.joinToString("")
    val http = okhttp3.OkHttpClient()
    val html = http.newCall(okhttp3.Request.Builder().url(escaped).build()).execute().use { it.body!!.string() }
    val href = Regex("<a href=\"([^\"]*)\">$label</a>").find(html)!!.groupValues[1]
    http.newCall(okhttp3.Request.Builder().url(escaped.toHttpUrl().resolve(href)!!).build()).execute().close()
}

/** Taps the e-wallet [name] in the wallets popup: its row shows the wallet's logo only, which takes the tap (MultiTypeRecyclerAdapter's e-wallet row). */
fun clickWallet(wallets: my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity, name: String) {
    val list = wallets.binding.thirdView as androidx.recyclerview.widget.RecyclerView
    var row: unnamed.EWalletViewHolder? = null
    waitFor {
        val at = ((list.adapter as? unnamed.MultiTypeRecyclerAdapter)?.items as List<*>?)
            ?.indexOfFirst { (it as my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet).eWalletMethodName == name } ?: -1
        row = if (at < 0) null else list.findViewHolderForAdapterPosition(at) as unnamed.EWalletViewHolder?
        row != null
    }
    row!!.logoView.performClick()
}

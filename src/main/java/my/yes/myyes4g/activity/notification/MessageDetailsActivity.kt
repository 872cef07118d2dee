/*
 * Shows one stored notification message in full, chosen by the "message_id" intent extra. onCreate
 * inflates the layout, checks each required child view in turn and wraps them in a binding, then
 * sets up the header with a back action and a title. It then loads the message from the Sugar ORM
 * Messages table, marks it read, and fills in a relative date line, the HTML body and an optional
 * image loaded by Coil. If a required view is missing, it logs the resource name of the first
 * missing one and shows nothing. onResume depends on the binding that onCreate assigned, applying
 * edge-to-edge insets to the header and recording a screen view.
 */
package my.yes.myyes4g.activity.notification

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import com.orm.SugarRecord
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.database.DatabaseUtils
import my.yes.myyes4g.model.Messages
import my.yes.myyes4g.utils.CustomRelativeLayout
import unnamed.DateParser
import unnamed.BaseActivity
import unnamed.ClickHandler
import unnamed.DateFormatter
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.PlaceholderBinding
import unnamed.RowViewBinding
import unnamed.ViewFinder
import unnamed.ViewUtils

class MessageDetailsActivity : BaseActivity() {

    /**
     * Assigned only in onCreate, and only after every required child view has been found; onResume
     * reads it through firstView to reach the header.
     */
    lateinit var binding: PlaceholderBinding

    public override fun onCreate(e: Bundle?) {
        super.onCreate(e)

        // Inflated with a null parent and without attaching, so the root only joins the window
        // through setContentView further down.
        val view = layoutInflater.inflate(2131558505, null, false)
        // Each step below sets id before its lookup, so if a lookup fails, id holds the id of that
        // first missing view for the log message at the end.
        var id = 2131362755
        val secondView = ViewFinder.findChildViewById(view, 2131362755) as AppCompatImageView?
        if (secondView != null) {
            id = 2131362885
            // This view is only checked for presence; it is not passed to the binding.
            if ((ViewFinder.findChildViewById(view, 2131362885) as CustomRelativeLayout?) != null) {
                id = 2131363609
                val toolbarView = ViewFinder.findChildViewById<View>(view, 2131363609)
                if (toolbarView != null) {
                    val firstView = RowViewBinding.bind(toolbarView)
                    id = 2131363780
                    val thirdView = ViewFinder.findChildViewById(view, 2131363780) as AppCompatTextView?
                    if (thirdView != null) {
                        id = 2131363790
                        val fourthView = ViewFinder.findChildViewById(view, 2131363790) as AppCompatTextView?
                        if (fourthView != null) {
                            val layout = view as LinearLayout
                            // The root is cast to LinearLayout here, so the layout's root must be
                            // a LinearLayout or the cast throws.
                            binding = PlaceholderBinding(layout, secondView, firstView, thirdView, fourthView, 7)
                            setContentView(layout)

                            ((binding.firstView as RowViewBinding).firstItem as LinearLayout).visibility = View.VISIBLE

                            ((binding.firstView as RowViewBinding).tenthView as AppCompatTextView).visibility = View.VISIBLE

                            ((binding.firstView as RowViewBinding).fifthView as AppCompatImageView).setImageResource(R.drawable.ic_back_high_withour_padding)

                            ((binding.firstView as RowViewBinding).tenthView as AppCompatTextView).setText(getString(2131888157))

                            ((binding.firstView as RowViewBinding).firstItem as LinearLayout).setOnClickListener(
                                ClickHandler(this, 22)
                            )

                            val intent = intent
                            // Without the extra, only the header is set up and control falls
                            // through to the return after the view checks.
                            if (intent != null && intent.hasExtra("message_id")) {

                                MyYes4G.instance!!.databaseUtils
                                // The message id is passed as a bound query argument rather than
                                // concatenated into the SQL string; the result is a list of
                                // matching rows.
                                val list = SugarRecord.findWithQuery(
                                    Messages::class.java,
                                    "select * from  Messages  where MESSAGE_ID  = ?",
                                    intent.getStringExtra("message_id")
                                )
                                // An empty result leaves the date, body and image views as the
                                // layout defines them.
                                if (list != null && !list.isEmpty()) {

                                    MyYes4G.instance!!.databaseUtils
                                    // The same query runs again and the first matching row is
                                    // used, so if several rows share the id, the first one
                                    // returned is the one shown.
                                    val messages = SugarRecord.findWithQuery(
                                        Messages::class.java,
                                        "select * from  Messages  where MESSAGE_ID  = ?",
                                        intent.getStringExtra("message_id")
                                    )[0]

                                    if (messages != null) {

                                        MyYes4G.instance!!.databaseUtils
                                        // Marked read by its messageID as soon as the screen
                                        // opens, before any content is bound.
                                        DatabaseUtils.markMessageRead(messages.messageID)

                                        // top date
                                        val timestamp = messages.timestamp!!
                                        messages.messageDate!!
                                        // The timestamp string is read as epoch milliseconds; a
                                        // non-numeric value makes Long.parseLong throw
                                        // NumberFormatException.
                                        val millis = java.lang.Long.parseLong(timestamp)
                                        // The parsed label is used only as a gate: when it is
                                        // null, the date line is left unset.
                                        val dayLabel = DateParser.fromMillis(millis)
                                        if (dayLabel != null) {

                                            val millis2 = java.lang.Long.parseLong(timestamp)
                                            // A message sent today shows a string resource, then
                                            // ", ", then the time in the "hh:mmaa" pattern.
                                            if (DateUtils.isToday(millis2)) {
                                                val appCompatTextView: AppCompatTextView =
                                                    binding.thirdView as AppCompatTextView
                                                ViewUtils.setTextWithSuffix(
                                                    getString(2131888663),
                                                    ", ",
                                                    DateFormatter.format(millis2, "hh:mmaa"),
                                                    appCompatTextView
                                                )
                                            } else {
                                                // sent on the calendar day before today
                                                val equals = DateUtils.isToday(millis2 + DateUtils.DAY_IN_MILLIS)
                                                // Adding one day moves a time from yesterday into
                                                // today, so isToday then matches. For example, 23:10
                                                // yesterday plus 24 hours is 23:10 today, giving
                                                // true. Older or future timestamps fall to the full
                                                // date and time branch.
                                                if (equals) {
                                                    val appCompatTextView2: AppCompatTextView =
                                                        binding.thirdView as AppCompatTextView
                                                    ViewUtils.setTextWithSuffix(
                                                        getString(2131888780),
                                                        ", ",
                                                        DateFormatter.format(millis2, "hh:mmaa"),
                                                        appCompatTextView2
                                                    )
                                                } else {
                                                    (binding.thirdView as AppCompatTextView).setText(
                                                        DateFormatter.format(
                                                            millis2, "dd MMM yyyy, hh:mmaa"
                                                        )
                                                    )
                                                }
                                            }
                                        }

                                        (binding.fourthView as AppCompatTextView).setText(
                                            Html.fromHtml(
                                                messages.messageDetails, 0
                                            )
                                        )

                                        // The image view is made visible only when an image path
                                        // is present; otherwise it keeps the visibility set in the
                                        // layout.
                                        if (!TextUtils.isEmpty(messages.notificationImage)) {
                                            (binding.secondView as AppCompatImageView).visibility = View.VISIBLE

                                            (binding.secondView as AppCompatImageView).let { imageView ->
                                                messages.notificationImage.let { imagePath ->
                                                    val imageLoader = SingletonImageLoader.get(imageView.context)

                                                    // The request is built with the image view's context
                                                    // and sent to Coil's shared singleton loader.
                                                    val builder = ImageRequest.Builder(imageView.context)
                                                    builder.data(imagePath)

                                                    // Targeting the view lets Coil set the drawable on
                                                    // it when the asynchronous load finishes; enqueue
                                                    // returns at once.
                                                    builder.target(imageView)

                                                    val request = builder.build()

                                                    imageLoader.enqueue(request)
                                                }
                                            }
                                            // Returning here and at the later return skips the
                                            // missing-view log, which runs only when a required
                                            // view lookup failed.
                                            return
                                        }
                                    }
                                }
                            }
                            // Reached once all views are bound, whether or not a message was found
                            // or had an image.
                            return
                        }
                    }
                }
            }
        }
        // getResourceName turns the saved id into its full resource name for the log entry.
        ErrorLogger.log("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }

    public override fun onResume() {
        super.onResume()

        // Insets are applied to the header's root layout on each resume, using the binding created
        // in onCreate.
        EdgeToEdgeHelper.applyEdgeToEdge(this, (binding.firstView as RowViewBinding).rootLayout as View)

        this.resetCachedNotifications()

        // The screen name comes from a string resource and is sent together with the msisdn of the
        // currently selected account in the user session.
        this.trackScreenWithUser(
            getString(R.string.myyes_screen_message_detail),
            userSession.getSelectedAccount().msisdn
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

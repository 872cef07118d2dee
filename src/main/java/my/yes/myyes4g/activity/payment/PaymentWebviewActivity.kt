/*
 * Shows a web page under a fixed header. onCreate binds the layout, fills the header title from
 * the "screen_title" extra and hosts a WebPageFragment that gets the "web_url" extra as its "url"
 * argument. A back press goes to onKeyDown, which first unwinds the fragment back stack and asks
 * through showExitDialog only when the stack is empty. closeWebview leads to the same dialog.
 */
package my.yes.myyes4g.activity.payment

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import my.yes.myyes4g.R

import unnamed.AlertDialogBuilder
import unnamed.CallbackDispatcher
import unnamed.BaseActivity
import unnamed.ClickActionListener
import unnamed.ErrorLogger
import unnamed.ItemViewBinding
import unnamed.LayoutBinding2
import unnamed.ViewFinder
import unnamed.WebPageFragment

class PaymentWebviewActivity : BaseActivity() {

    lateinit var binding: LayoutBinding2

    companion object{
        const val DEFAULT_INDEX : Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binds the layout's views by hand; a missing one is reported by its id
        val view = layoutInflater.inflate(R.layout.activity_payment_webview, null, false)
        // missingId always holds the id being checked, so the log at the end names the first view
        // not found. For example, with the header present but content_frame absent, it reports
        // content_frame.
        var missingId = R.id.header
        val headerView: View? = ViewFinder.findChildViewById(view, R.id.header)
        if (headerView != null) {
            val header = ItemViewBinding.bind(headerView)
            if (ViewFinder.findChildViewById<FrameLayout>(view, R.id.content_frame) != null) {
                val layout = view as LinearLayout
                binding = LayoutBinding2(layout, header, 0)

                // Sets the Content View
                setContentView(layout)

                ((binding.content as ItemViewBinding).viewFive as LinearLayout).visibility = View.INVISIBLE
                ((binding.content as ItemViewBinding).viewFour as LinearLayout).visibility = View.VISIBLE
                ((binding.content as ItemViewBinding).viewThree as AppCompatTextView).visibility = View.VISIBLE
                if (intent != null) {
                    if (intent.hasExtra("screen_title")) {
                        ((binding.content as ItemViewBinding).viewThree as AppCompatTextView).text = intent.getStringExtra("screen_title")
                    }
                    // A missing or empty "web_url" leaves content_frame empty, while the header
                    // and its click listener are still set up.
                    if (intent.hasExtra("web_url") && !TextUtils.isEmpty(intent.getStringExtra("web_url"))) {
                        var weburl: String? = intent.getStringExtra("web_url")

                        val fragmentTransaction = supportFragmentManager.beginTransaction()
                        val fragment = WebPageFragment()
                        val bundle = Bundle()
                        bundle.putString("url", weburl)
                        fragment.arguments = bundle
                        // The fragment is not added to the back stack, so onKeyDown never pops
                        // this first page. A back press with no other entries goes straight to the
                        // exit dialog.
                        fragmentTransaction.replace(R.id.content_frame, fragment, null)
                        fragmentTransaction.commit()


                    }
                }

                ((binding.content as ItemViewBinding).viewFour as LinearLayout).setOnClickListener(ClickActionListener(this, DEFAULT_INDEX));
                return
            }
            missingId = R.id.content_frame
        }
        // Reached only when a required view is missing. No content view is set and binding stays
        // unset.
        ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    fun showExitDialog() {
        val alertDialogBuilder: AlertDialogBuilder = AlertDialogBuilder(this)
        alertDialogBuilder.title = getString(R.string.exit)
        alertDialogBuilder.message = getString(R.string.exit_msg)
        alertDialogBuilder.cancelable = true
        alertDialogBuilder.positiveText = getString(R.string.ok)
        alertDialogBuilder.negativeText = getString(R.string.cancel)
        // Only the positive button gets a listener here.
        alertDialogBuilder.positiveListener = CallbackDispatcher(this, 1)

        alertDialogBuilder.show()
    }

    /** Leaving the last page asks first. */
    fun closeWebview() {
        showExitDialog()
    }

    @Suppress("DEPRECATION")
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the down event is handled, so one back press acts once rather than on both key-down
        // and key-up.
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                } else if (supportFragmentManager.backStackEntryCount == 0) {
                    showExitDialog()
                }
                // Returning true consumes the back key, so the default back handling, which would
                // finish the activity, does not run.
                return true
            }
        }
        // Other keys and key-up events keep their default handling.
        return super.onKeyDown(keyCode, event)
    }

}

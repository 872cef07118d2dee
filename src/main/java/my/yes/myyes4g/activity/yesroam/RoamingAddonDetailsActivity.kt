/*
 * Shows the details of one roaming data summary handed over in the launching intent. onCreate
 * looks up every view of the layout by id, logs and stops if any is missing, and otherwise fills
 * the title, the remaining-data text, the progress arc and an optional list from the parcelled
 * summary. Tapping the summary row's textC view closes the screen. The add-on button opens
 * AddOnsVerticalActivity for a result, and an OK result from it is passed back to this screen's
 * caller before this screen finishes.
 */
package my.yes.myyes4g.activity.yesroam

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.addon.AddOnsVerticalActivity
import my.yes.myyes4g.utils.ArcProgress
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.RoamingDataSummary
import unnamed.BaseActivity
import unnamed.MultiTypeRecyclerAdapter
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.MnpIdUploadBinding
import my.yes.myyes4g.activity.kyn.textC
import my.yes.myyes4g.activity.kyn.insetView
import my.yes.myyes4g.activity.mnp.imageA
import unnamed.RowViewBinding
import unnamed.ViewFinder

class RoamingAddonDetailsActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned only after every view lookup in onCreate has succeeded.
     */
    lateinit var binding: MnpIdUploadBinding
    /**
     * Stays an empty default unless the intent carries the summary extra; onClick reads passName
     * and displayName from it either way.
     */
    var roamingSummary = RoamingDataSummary()
    /**
     * Not used on this screen apart from being forwarded to the add-on screen.
     */
    var passEnabled = false
    /**
     * onActivityResult only reacts to results that come back with this code.
     */
    val requestCode = 779

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = layoutInflater.inflate(2131558561, null, false)
        // Each step sets this before its lookup, so a lookup that returns null leaves the id of
        // the view that was not found for the log line; the first id is preset here because its
        // lookup comes before any assignment.
        var missingId = 2131361929
        // Looks up every required view of the layout; null when one of them is missing
        val boundViews = run bind@{
            val progress = ViewFinder.findChildViewById(root, 2131361929) as ArcProgress? ?: return@bind null
            missingId = 2131361984
            ViewFinder.findChildViewById(root, 2131361984) as LinearLayout? ?: return@bind null
            missingId = 2131362037
            val addOnButton = ViewFinder.findChildViewById(root, 2131362037) as AppCompatTextView? ?: return@bind null
            missingId = 2131362210
            ViewFinder.findChildViewById(root, 2131362210) as CoordinatorLayout? ?: return@bind null
            missingId = 2131362252
            val usageLayout = ViewFinder.findChildViewById(root, 2131362252) as LinearLayout? ?: return@bind null
            missingId = 2131362268
            ViewFinder.findChildViewById(root, 2131362268) as LinearLayout? ?: return@bind null
            missingId = 2131362280
            ViewFinder.findChildViewById(root, 2131362280) as LinearLayout? ?: return@bind null
            missingId = 2131362649
            ViewFinder.findChildViewById(root, 2131362649) as AppCompatImageView? ?: return@bind null
            missingId = 2131362817
            val unlimitedIcon = ViewFinder.findChildViewById(root, 2131362817) as AppCompatImageView? ?: return@bind null
            // The inflated root itself becomes the binding root, so the layout's top view must be
            // a LinearLayout or this cast throws.
            val rootLayout = root as LinearLayout
            missingId = 2131363300
            val recyclerView = ViewFinder.findChildViewById(root, 2131363300) as RecyclerView? ?: return@bind null
            missingId = 2131363472
            ViewFinder.findChildViewById(root, 2131363472) as LinearLayout? ?: return@bind null
            missingId = 2131363609
            val summaryRowView = ViewFinder.findChildViewById(root, 2131363609) as View? ?: return@bind null
            // The summary row is wrapped in its own nested binding, and later code reaches its
            // children through it.
            val summaryRow = RowViewBinding.bind(summaryRowView)
            missingId = 2131363650
            ViewFinder.findChildViewById(root, 2131363650) as AppCompatTextView? ?: return@bind null
            missingId = 2131363754
            val titleText = ViewFinder.findChildViewById(root, 2131363754) as AppCompatTextView? ?: return@bind null
            missingId = 2131363778
            val dataText = ViewFinder.findChildViewById(root, 2131363778) as AppCompatTextView? ?: return@bind null
            missingId = 2131363779
            val unitText = ViewFinder.findChildViewById(root, 2131363779) as AppCompatTextView? ?: return@bind null
            missingId = 2131363857
            val remainingText = ViewFinder.findChildViewById(root, 2131363857) as AppCompatTextView? ?: return@bind null
            missingId = 2131364322
            ViewFinder.findChildViewById(root, 2131364322) as LinearLayout? ?: return@bind null
            // Ten lookups plus the root are kept in the binding; the other eight lookups only
            // prove that those views exist.
            MnpIdUploadBinding(
                rootLayout, progress, addOnButton, usageLayout, unlimitedIcon, recyclerView, summaryRow,
                titleText, dataText, unitText, remainingText
            )
        }
        if (boundViews == null) {
            // setContentView is skipped on this path, so the activity stays open with no content.
            ErrorLogger.log("Missing required view with ID: " + root.resources.getResourceName(missingId))
            return
        }
        binding = boundViews
        setContentView(root)

        (binding.summaryRow.textC as LinearLayout).visibility = View.VISIBLE
        binding.summaryRow.imageA.visibility = View.VISIBLE
        binding.summaryRow.textB.setText(getString(R.string.add_on))
        binding.summaryRow.textC.setOnClickListener(this)

        binding.addOnButton.setOnClickListener(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // Nothing below runs without an intent, so the views keep their layout defaults.
        intent?.let { intent ->
            if (intent.hasExtra("roaming_addon_details")) {
                roamingSummary = intent.getParcelableExtra("roaming_addon_details")!!
                binding.titleText.text = roamingSummary.displayName

                try {
                    roamingSummary.dataSummary?.let { dataSummary ->
                        if (dataSummary.roamingDataUnlimited!!) {
                            binding.usageLayout.visibility = View.GONE
                            binding.unlimitedIcon.visibility = View.VISIBLE
                            binding.remainingText.setText(getString(R.string.unlimited_data))
                            // The arc is drawn full for unlimited data, since there is no total to
                            // measure against.
                            binding.progress.progress = 100f
                        } else {
                            binding.usageLayout.visibility = View.VISIBLE
                            binding.unlimitedIcon.visibility = View.GONE
                            try {
                                // The string is split at the first space and then at the dot, e.g.
                                // "1.5 GB" gives dataText "1", unitText ".5" and remainingText
                                // "GB" plus the remaining label; "10 GB" leaves unitText
                                // unchanged, and text with no space throws into the inner catch
                                // after dataText is set.
                                val totalString = dataSummary.remainingString?.split(" ")?.get(0)?.split(".")
                                binding.dataText.text = totalString?.get(0) ?: ""
                                if (totalString != null && totalString.size > 1) binding.unitText.text = "." + totalString[1]
                                binding.remainingText.text = (dataSummary.remainingString?.split(" ")?.get(1) ?: "") + " " + getString(R.string.remaining)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // A null remaining or total throws into the catch below; the list
                            // adapter is still set.
                            binding.progress.progress = (dataSummary.remaining!! / dataSummary.total!! * 100.0).toFloat()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {

                    // A null or empty list leaves the RecyclerView with no adapter, so nothing is
                    // drawn in it.
                    if (roamingSummary.dataList?.isNotEmpty() == true) {
                        binding.recyclerView.adapter = MultiTypeRecyclerAdapter(10, this, roamingSummary.dataList!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Read whether or not the summary extra is present; it stays false when this extra is
            // absent.
            if (intent.hasExtra("roaming_pass_enabled")) passEnabled = intent.getBooleanExtra("roaming_pass_enabled", false)
        }
    }

    override fun onClick(view: View) {
        // Views are compared by identity against the two registered click targets; any other view
        // does nothing.
        if (view == binding.summaryRow.textC) {
            this.finish()
            return
        }
        if (view == binding.addOnButton) {
            // Country name is filled from displayName, the same value shown as the title.
            val intent = Intent(this, AddOnsVerticalActivity::class.java)
                .putExtra("roaming_addon_topup_flow", true)
                .putExtra("roaming_pass_name", roamingSummary.passName)
                .putExtra("roaming_country_name", roamingSummary.displayName)
                .putExtra("roaming_pass_enabled", passEnabled)
            startActivityForResult(intent, requestCode)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so insets are reapplied whenever the screen comes back to the
        // front.
        EdgeToEdgeHelper.applyInsets(this, binding.summaryRow.insetView)
    }

    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)
        // A cancelled result or any other code leaves this screen open.
        if (reqCode == this.requestCode && resultCode == RESULT_OK) {
            this.setResult(RESULT_OK)
            this.finish()
        }
    }
}

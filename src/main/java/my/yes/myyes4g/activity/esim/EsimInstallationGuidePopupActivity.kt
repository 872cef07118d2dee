/*
 * Sets up a full-width window that shows four eSIM installation steps in a two-column grid, and
 * closes it with RESULT_OK when either of its two buttons is tapped. onCreate inflates the layout
 * and checks the required child views one by one. If all are found, it builds the binding, styles
 * the window, fills the grid and wires the listeners, and onClick then handles both buttons. If
 * any view is missing, the resource name of the first one not found is logged and none of that
 * setup runs.
 */
package my.yes.myyes4g.activity.esim

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.model.ESimInstallationGuideStep
import unnamed.ErrorLogger
import unnamed.BaseActivity
import unnamed.MultiTypeAdapter
import unnamed.RoamingPassListBinding
import unnamed.ViewFinder

class EsimInstallationGuidePopupActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned only when every required view is found, in the same branch that registers the click
     * listeners, so onClick never runs with it unset.
     */
    lateinit var binding: RoamingPassListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131558476, null, false)
        // Tracks the id of the view that is checked next, for the error message
        var missingId = 2131362684
        val closeButton = ViewFinder.findChildViewById<AppCompatImageView>(view, 2131362684)
        if (closeButton != null) {
            // Each successful lookup moves missingId to the next id before that id is checked. For
            // example, if the close button is found but the FrameLayout is not, the log names
            // 2131363127.
            missingId = 2131363127
            if (ViewFinder.findChildViewById<FrameLayout>(view, 2131363127) != null) {
                missingId = 2131363269
                val stepList = ViewFinder.findChildViewById<RecyclerView>(view, 2131363269)
                if (stepList != null) {
                    missingId = 2131363806
                    val doneButton = ViewFinder.findChildViewById<AppCompatTextView>(view, 2131363806)
                    if (doneButton != null) {
                        val root = view as ConstraintLayout
                        binding = RoamingPassListBinding(root, closeButton, stepList, doneButton, 5)
                        setContentView(root)

                        // The window is full width with its height fitted to the content, and its
                        // background is transparent. Touches outside the window do not close it.
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        window.setBackgroundDrawableResource(android.R.color.transparent)
                        setFinishOnTouchOutside(false)
                        (binding.secondChild as RecyclerView).layoutManager = GridLayoutManager(this, 2)
                        // Each step pairs a resource id with a title made of the shared prefix
                        // plus its number, such as "<prefix> 3", and with its description string.
                        val items = arrayListOf(
                            ESimInstallationGuideStep(
                                2131231414,
                                "${getString(R.string.page_esim_installation_guide_item_prefix)} 1",
                                getString(R.string.page_esim_installation_guide_item_desp_1)
                            ),
                            ESimInstallationGuideStep(
                                2131231419,
                                "${getString(R.string.page_esim_installation_guide_item_prefix)} 2",
                                getString(R.string.page_esim_installation_guide_item_desp_2)
                            ),
                            ESimInstallationGuideStep(
                                2131231417,
                                "${getString(R.string.page_esim_installation_guide_item_prefix)} 3",
                                getString(R.string.page_esim_installation_guide_item_desp_3)
                            ),
                            ESimInstallationGuideStep(
                                2131231408, "${getString(R.string.page_esim_installation_guide_item_prefix)} 4",
                                getString(R.string.page_esim_installation_guide_item_desp_4)
                            )
                        )
                        (binding.secondChild as RecyclerView).adapter = MultiTypeAdapter(2, items)
                        (binding.thirdChild as AppCompatTextView).setOnClickListener(this)
                        (binding.firstChild as AppCompatImageView).setOnClickListener(this)
                        // An enabled callback with an empty body consumes back presses, so the
                        // window can only be left through the two buttons.
                        onBackPressedDispatcher.addCallback(this) {}
                        return
                    }
                }
            }
        }
        // Reached only when a lookup failed. It logs the resource name of missingId and leaves the
        // activity without a content view.
        ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Both buttons end the activity the same way, with RESULT_OK. A click on any other view does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.thirdChild -> {
                setResult(Activity.RESULT_OK)
                finish()
            }

            binding.firstChild -> {
                setResult(Activity.RESULT_OK)
                finish()
            }

            else -> {}
        }
    }
}

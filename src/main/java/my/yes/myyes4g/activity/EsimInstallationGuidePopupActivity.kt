/*
 * Shows a popup-style screen that lays out four eSIM installation steps in a two-column grid and
 * closes only through its confirm or close button. onCreate inflates the binding and sizes the
 * window to full width (-1) and content height (-2) over a transparent background. It also blocks
 * touch-outside dismissal before setupViews wires the list and buttons. Either button reports
 * RESULT_OK (-1) to the caller and finishes.
 */
package my.yes.myyes4g.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import my.yes.myyes4g.BaseActivity
import my.yes.myyes4g.R
import my.yes.myyes4g.model.ESimInstallationGuideStep
import r9.EsimGuideAdapter
import x9.EsimInstallationGuidePopupBinding

class EsimInstallationGuidePopupActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: EsimInstallationGuidePopupBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EsimInstallationGuidePopupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setLayout(-1, -2)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        isFinishOnTouchOutside = false
        setupViews()
    }

    private fun setupViews() {
        binding.guideStepsRecyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.guideStepsRecyclerView.adapter = EsimGuideAdapter(createGuideSteps())
        binding.confirmButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
    }

    /**
     * Builds the four steps in display order. Each step pairs a drawable resource id with a title
     * and its own description string; the title is one shared string with the step number
     * appended, for example that text followed by " 3" for the third.
     */
    private fun createGuideSteps(): ArrayList<ESimInstallationGuideStep> {
        val list = ArrayList<ESimInstallationGuideStep>()
        var string = getString(2131888824) + " 1"
        list.add(
            ESimInstallationGuideStep(
                2131231504,
                string,
                getString(R.string.str_esim_guide_one)
            )
        )
        val string2 = getString(2131888824) + " 2"
        list.add(
            ESimInstallationGuideStep(
                2131231508,
                string2,
                getString(R.string.str_esim_guide_two)
            )
        )
        val string3 = getString(2131888824) + " 3"
        list.add(
            ESimInstallationGuideStep(
                2131231506,
                string3,
                getString(R.string.str_esim_guide_three)
            )
        )
        val string4 = getString(2131888824) + " 4"
        list.add(
            ESimInstallationGuideStep(
                2131231502,
                string4,
                getString(R.string.str_esim_guide_four)
            )
        )
        return list
    }

    /**
     * The body is empty, so the back key is ignored and the popup can only be left through its two
     * buttons.
     */
    override fun onBackPressed() {
    }

    /**
     * Both buttons end the same way, with RESULT_OK and finish(); the branches differ only in
     * which view matched.
     */
    override fun onClick(view: View?) {
        if (view == binding.confirmButton) {
            setResult(-1)
            finish()
            return
        } else if (view == binding.closeButton) {
            setResult(-1)
            finish()
        }
    }
}

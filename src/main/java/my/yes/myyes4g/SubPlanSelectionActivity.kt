/*
 * Lists the sub-plans of a category that arrives in a SIMRegistrationData parcelable under the
 * "sim_registration_data" extra. The list is sorted by categoryDisplayOrder and shown through
 * SubPlanAdapter, which calls back onSubCategoryClick. Tapping an external sub-plan shows a
 * message and opens its categoryLinkUrl with an ACTION_VIEW intent. If that launch throws, an
 * error dialog is shown, and its message, button text and confirm action depend on hasPrimaryPlan
 * and hasSecondaryPlan. The status bar is styled again on each resume.
 */
package my.yes.myyes4g

import dialogs.AlertDialogBuilder
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Collections
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.response.ytlservice.getappcategory.SubCategory
import adapters.SubPlanAdapter
import databinding.SubPlanSelectionBinding

class SubPlanSelectionActivity : BaseActivity(), SubPlanAdapter.OnSubCategoryClickListener {

    private lateinit var binding: SubPlanSelectionBinding
    /**
     * Keeps this default empty instance when the extra is missing, and nothing is shown in the
     * list.
     */
    private var simRegistrationData: SIMRegistrationData = SIMRegistrationData()

    /**
     * From API 23, status-bar icons are drawn dark for a light background, and the bar colour is
     * set on every call.
     */
    private fun setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView // Get the main window's decor view
            val wic = WindowInsetsControllerCompat(window, decorView)
            wic.isAppearanceLightStatusBars = true
        }
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(this@SubPlanSelectionActivity, R.color.colorMainBackgroundHack)
        }
    }

    /**
     * Nothing is bound when the category or its subCategory list is null or empty. Any exception,
     * such as the !! on a null parcelable, is printed and leaves the list empty.
     */
    private fun loadSubCategories() {
        val intent = intent
        if (intent != null) {

            if (intent.hasExtra("sim_registration_data")) {

                try {
                    simRegistrationData = intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!

                    if (simRegistrationData.responseGetAppCategory != null &&
                        simRegistrationData.responseGetAppCategory!!.subCategory != null &&
                        !simRegistrationData.responseGetAppCategory!!.subCategory.isNullOrEmpty()){

                        binding.categoryTitle.text = simRegistrationData.responseGetAppCategory!!.categoryName

                        // Sorts the same list object in place, so the adapter built next shows it
                        // in sorted order.
                        sortSubCategories(simRegistrationData.responseGetAppCategory!!.subCategory!!)

                        binding.recyclerView.adapter = SubPlanAdapter(this,
                            simRegistrationData.responseGetAppCategory!!.subCategory!!, this)

                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun onBackButtonClick(view: View) {
        finish()
    }

    /**
     * Any failure from parsing or startActivity, such as no app being able to handle the URI,
     * leads to the error dialog.
     */
    private fun openRedirectUrl(redirectUrl: String?) {

        try {

            AppLogger.log("Redirection URL ::: ($redirectUrl")
            val openUrl = Intent(Intent.ACTION_VIEW)
            openUrl.data = Uri.parse(redirectUrl)
            startActivity(openUrl)

        } catch (e: Exception) {
            e.printStackTrace()

            showErrorDialog()
        }

    }

    /**
     * With no primary plan, the dialog shows the mandatory-pairing message with Retry. With a
     * primary plan but no secondary plan, it shows the optional-pairing message with Skip. With
     * both plans, it shows the selfie message with the send-SMS hint. Cancel and cancelable are
     * set in every case.
     */
    private fun showErrorDialog() {
        val dialog = AlertDialogBuilder(this)
        dialog.setTitle(getString(R.string.alert))

        if (!hasPrimaryPlan()) {
            dialog.setMessage(getString(R.string.error_sim_pairing_mandatory))
            dialog.setButtonText(getString(R.string.retry))
        } else if (!hasSecondaryPlan()) {
            dialog.setMessage(getString(R.string.error_sim_pairing_optional))
            dialog.setButtonText(getString(R.string.skip))
        } else if (hasPrimaryPlan() && hasSecondaryPlan()) {
            dialog.setMessage(getString(R.string.error_sim_selfie))
            dialog.setButtonText(getString(R.string.send_sms_hint))
        }

        dialog.setNegativeText(getString(R.string.cancel))
        dialog.setCancelable(true)
        dialog.setOnConfirm {
            retryAction()
        }
        dialog.show()
    }

    /**
     * Follows the same branches as the dialog: no primary plan retries, a primary plan without a
     * secondary plan skips, and both plans retry.
     */
    private fun retryAction() {
        if (!hasPrimaryPlan()) {
            onRetryRequired()
        } else if (!hasSecondaryPlan()) {
            onSkipRequired()
        } else if (hasPrimaryPlan() && hasSecondaryPlan()) {
            onRetryRequired()
        }
    }

    private fun sortSubCategories(subCategories: List<SubCategory>) {
        Collections.sort(subCategories) { planInfo1, planInfo2 ->
            compareByDisplayOrder(
                planInfo1, planInfo2
            )
        }
    }

    private fun initViews(){
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.backIcon.setImageResource(R.drawable.arrow_back)

        binding.toolbar.toolbarBackground.setBackgroundColor(
            ContextCompat.getColor(this, R.color.colorMainBackgroundHack)
        )

        binding.toolbar.backIcon.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this, R.color.colorToolbarTitle))

        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        loadSubCategories()
    }

    /**
     * Ascending by categoryDisplayOrder, so orders 1 and 3 give a negative result and 1 comes
     * first. If the comparison throws, it returns -1, which places the first argument before the
     * second.
     */
    private fun compareByDisplayOrder(planInfo1: SubCategory, planInfo2: SubCategory): Int {
        try {
            // Equal display orders return 0.
            return planInfo1.categoryDisplayOrder.compareTo(planInfo2.categoryDisplayOrder)
        } catch (e: Exception) {
        }

        return -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubPlanSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        // Attached after initViews, so the back button closes the screen.
        binding.toolbar.backButton.setOnClickListener { view -> onBackButtonClick(view) }
    }

    override fun onResume() {
        super.onResume()
        // The tint and status-bar style are reapplied on every resume, not only once in onCreate.
        GeneralUtils.applyStatusBarTint(this, binding.toolbar.statusBarView)
        setupStatusBar()
    }

    override fun onSubCategoryClick(position: Int, subCategory: SubCategory) {
        // Clicks on sub-plans that are not external do nothing here, and the redirect message is
        // shown before the URL is opened.
        if (subCategory.external){
            showMessage(getString(R.string.redirection_message) + " " + subCategory.categoryName)
            openRedirectUrl(subCategory.categoryLinkUrl)
        }
    }

}

/*
 * Shows a country picker in a full-width, wrap-height window and hands the chosen passport country
 * code back to the caller. The spinner first fills from the cached AppConfig.passportCountry list,
 * always with a placeholder row at position 0. If nothing is cached, the next button queues a
 * network fetch instead. The view model's loading, error, country list and reset LiveData then
 * drive the dialog, toasts and spinner contents. The spinner listener keeps selectedCountry
 * current, and the container click checks it and returns it as RESULT_OK.
 */
package my.yes.myyes4g.activity.simactivation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ytlservice.passportcountry.CountryCode
import my.yes.myyes4g.webservices.response.ytlservice.passportcountry.ResponsePassportCountry
import unnamed.ActivityDeviceExtraAccessoriesBinding
import unnamed.ApiCallback
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.ErrorLogger
import unnamed.EdgeToEdgeHelper
import unnamed.UiUtils
import unnamed.IppTenureAdapter
import unnamed.LocaleUtils
import unnamed.PassportCountryViewModel
import unnamed.ResponseHandler
import unnamed.ViewFinder

class PassportCountryActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned only once every required view is found; if onCreate returns early through
     * missingView, any later read throws UninitializedPropertyAccessException.
     */
    lateinit var binding : ActivityDeviceExtraAccessoriesBinding
    lateinit var passportCountryViewModel: PassportCountryViewModel

    /**
     * Country code of the current spinner pick, or "" when the placeholder is selected or the
     * picked item has no code; returned under "passport_selected_country".
     */
    var selectedCountry = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rootView = layoutInflater.inflate(2131558533, null, false)
        // Reports the first view of the layout that could not be found
        fun missingView(id: Int) =
            ErrorLogger.fail("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // Each lookup ends onCreate through missingView before setContentView, so one absent view
        // leaves the screen without content and binding unset.
        val countryContainer = ViewFinder.findChildViewById(rootView, 2131362191) as LinearLayout?
            ?: return missingView(2131362191)
        val errorLayout = ViewFinder.findChildViewById(rootView, 2131362510) as LinearLayout?
            ?: return missingView(2131362510)
        val closeButton = ViewFinder.findChildViewById(rootView, 2131362684) as AppCompatImageView?
            ?: return missingView(2131362684)
        val nextButton = ViewFinder.findChildViewById<View>(rootView, 2131363056)
            ?: return missingView(2131363056)
        // Checked only for presence; this view is not stored in the binding.
        if ((ViewFinder.findChildViewById(rootView, 2131363127) as LinearLayout?) == null) {
            return missingView(2131363127)
        }
        val countrySpinner = ViewFinder.findChildViewById(rootView, 2131363423) as Spinner?
            ?: return missingView(2131363423)
        val firstTextView = ViewFinder.findChildViewById(rootView, 2131363741) as AppCompatTextView?
            ?: return missingView(2131363741)
        val secondTextView = ViewFinder.findChildViewById(rootView, 2131363753) as AppCompatTextView?
            ?: return missingView(2131363753)
        if ((ViewFinder.findChildViewById(rootView, 2131363991) as AppCompatTextView?) == null) {
            return missingView(2131363991)
        }
        // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
        val rootLayout = rootView as ConstraintLayout
        binding = ActivityDeviceExtraAccessoriesBinding(rootLayout, countryContainer, errorLayout, closeButton,
            nextButton, countrySpinner, firstTextView, secondTextView)
        setContentView(rootLayout)
        // Full width but only as tall as the content, with a transparent window background, so
        // only the layout's own background is drawn.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawableResource(android.R.color.transparent)

        // Touching outside the window does not finish the activity, so the user must close it or
        // confirm a country.
        setFinishOnTouchOutside(false)

        val screenName = getString(R.string.screen_name_passport_country)
        val eventCategory = getString(R.string.screen_name_sos_counter_spinner)

        binding.closeButton.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
        binding.countryContainer.setOnClickListener(this)


        // Requires AppConfig.passportCountry to be set before this screen starts; a null value
        // throws at the !! here.
        val countryAdapter = IppTenureAdapter(this, buildCountryList(AppConfig.passportCountry!!))
        binding.countrySpinner.adapter = countryAdapter


        passportCountryViewModel = ViewModelProvider(this@PassportCountryActivity).get(PassportCountryViewModel::class)

        // Drives the base activity's loading dialog; the fetch in onClick sets this to true before
        // queuing its request.
        passportCountryViewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }

        passportCountryViewModel.errorMessage.observe(this) { message ->
            UiUtils.showToast(this@PassportCountryActivity, message)
        }

        // Each published list replaces the adapter, which resets the selection to the placeholder,
        // then opens the dropdown so the user can pick without a second tap.
        passportCountryViewModel.countryCodes.observe(this) { countryCodes ->
            binding.countrySpinner.adapter = IppTenureAdapter(this@PassportCountryActivity, buildCountryList(countryCodes))
            binding.countrySpinner.performClick()
        }

        // Every emission returns the spinner to the placeholder; the emitted value itself is not
        // read.
        passportCountryViewModel.spinnerReset.observe(this) { resetIpp ->

            binding.countrySpinner.setSelection(0)
        }

        binding.countrySpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Any selection, the placeholder included, hides the error that the container
                // click shows.
                binding.errorLayout.visibility = View.GONE

                // For [placeholder, Japan with code JP, Malaysia with code MY], position 2 gives
                // "MY" and position 0 gives "", so the code is not looked up for the placeholder.
                selectedCountry = binding.countrySpinner.selectedItemPosition.let { selectedPos ->
                    if(selectedPos == 0) "" else
                        binding.countrySpinner.selectedItemPosition.let {
                            ((binding.countrySpinner.adapter as IppTenureAdapter).getItem(
                                it
                            ) as CountryCode?)?.countryCode ?: ""
                        }
                }
            }

            // Leaves selectedCountry as it was.
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })
    }

    /**
     * The placeholder always comes first. For names [Malaysia, Japan] sorted by countryName, the
     * result is [placeholder, Japan, Malaysia]. A null list yields only the placeholder.
     */
    fun buildCountryList(country : ResponsePassportCountry) : ArrayList<CountryCode> {
        val defaultCountry = CountryCode()
        defaultCountry.countryName = getString(R.string.sos_select_country)

        val countryCodes : ArrayList<CountryCode> = ArrayList()
        countryCodes.add(defaultCountry)
        country.countryCodeList?.let { countryCodeList ->
            countryCodeList.sortedBy { it.countryName }
                .let { sorted -> countryCodes.addAll(sorted) }
        }
        return countryCodes
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by identity against the bound views; other views do nothing.
        when(v) {
            binding.closeButton -> {
                finish()
            }
            binding.nextButton -> {
                val countryCodes = AppConfig.passportCountry?.countryCodeList
                // A cached, non-empty list is rebuilt into a fresh adapter and opened without a
                // network call.
                if (countryCodes != null && !countryCodes.isEmpty()) {
                    binding.countrySpinner.adapter =
                        IppTenureAdapter(this, buildCountryList(AppConfig.passportCountry!!))
                    binding.countrySpinner.performClick()
                } else {
                    // With no connection only the no-internet dialog shows and no request is made.
                    if(EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        // Fetch the country list when none is cached yet
                        val viewModel = passportCountryViewModel
                        // Set before queuing so the loading dialog appears while the asynchronous
                        // request runs.
                        viewModel.loading.value = true
                        val responseHandler = ResponseHandler<Any>(viewModel, 15)
                        MyYes4G.instance.serverStatusAPI.getCountryList().enqueue(ApiCallback(responseHandler, 2))
                    } else {
                        showNoInternetDialog()
                    }
                }
            }
            binding.countryContainer -> {

                // Validation uses the position rather than selectedCountry, so an item with no
                // code still passes and returns "".
                if(binding.countrySpinner.selectedItemPosition == 0) {
                    LocaleUtils.showError(binding.errorLayout)
                    return
                }
                // Create an Intent with result data
                val resultIntent = Intent().apply {
                    putExtra("passport_selected_country", selectedCountry)
                }
                // Set the result to RESULT_OK and attach the data
                setResult(RESULT_OK, resultIntent)
                // Called after setResult so the caller receives RESULT_OK with the extra.
                finish()
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}

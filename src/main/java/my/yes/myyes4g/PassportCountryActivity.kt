/*
 * Lets the user pick a passport country from a searchable list and returns the chosen name to the
 * caller as an activity result. The list comes from AppConfig when it is cached and non-empty.
 * Otherwise the view model fetches it, and its LiveData delivers the response to handleCountries,
 * which caches it. Either way, groupCountries reorders the countries into a popular section and a
 * rest-of-world section, each headed by a label row, before they are bound to a CountryCodeAdapter
 * that the search field filters.
 */
package my.yes.myyes4g

import config.AppConfig
import events.ErrorEvent
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.viewmodel.PassportCountryViewModel
import my.yes.myyes4g.webservices.response.ytlservice.passportcountry.CountryCode
import my.yes.myyes4g.webservices.response.ytlservice.passportcountry.ResponsePassportCountry
import adapters.CountryCodeAdapter
import databinding.PassportCountryBinding

/**
 * PassportCountryActivity shows a list of countries from which user can search and select country
 *
 */
class PassportCountryActivity : BaseActivity(), CountryCodeAdapter.OnCountrySelectedListener, View.OnClickListener {
    /**
     * Created in initViews and must exist before loadCountries, which may call
     * fetchPassportCountries on it.
     */
    private lateinit var passportCountryViewModel: PassportCountryViewModel
    /**
     * Null until a list has been bound, so search text typed before then is ignored; a new adapter
     * replaces it each time a list is shown.
     */
    private var adapter: CountryCodeAdapter? = null
    private lateinit var binding: PassportCountryBinding

    /**
     * Section header texts read from string resources in initViews; they live in the companion, so
     * any class can read them but only this class can set them.
     */
    companion object {
        var popularLabel = ""
            private set
        var restOfWorldLabel = ""
            private set
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PassportCountryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // Leading and trailing spaces are trimmed, so "  fr " filters the same as "fr"; a
                // null text passes null to the filter.
                if (adapter != null) {
                    val filterString = s?.trim()
                    adapter?.filter?.filter(filterString)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        makeStatusBarTransparent()
    }

    /**
     * Initialize UI List and ViewModel
     */
    private fun initViews() {
        // Must run before loadCountries, because groupCountries copies these texts into the header
        // rows.
        popularLabel = getString(R.string.str_popular_countries)
        restOfWorldLabel = getString(R.string.str_rest_of_world)

        binding.backButton.setOnClickListener(this)

        setupRecyclerView()

        // The view model is created and observed before loadCountries, so a fetch started there
        // reports its loading state, errors and result through the observers.
        passportCountryViewModel = createViewModel()
        observeViewModel()

        loadCountries()
    }

    private fun createViewModel(): PassportCountryViewModel {
        return ViewModelProvider(this)[PassportCountryViewModel::class.java]
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun loadCountries() {
        // A non-null, non-empty cached countryCodeList is grouped and shown with no network call.
        // A null or empty one starts a fetch if the device is online; otherwise the no-internet
        // dialog is shown and the list stays empty.
        val countries = AppConfig.responsePassportCountry
        if (countries?.countryCodeList != null && countries.countryCodeList!!.isNotEmpty()) {
            val list = groupCountries(countries)
            adapter = CountryCodeAdapter(this, list, this)
            binding.recyclerView.adapter = adapter
        } else {
            if (AppUtils.isInternetAvailable(this)) {
                passportCountryViewModel.fetchPassportCountries()
            } else {
                AppUtils.showNoInternetDialog(this, false)
            }
        }
    }

    /**
     * Output order is the popular header, the popular countries, the rest-of-world divider, then
     * the other countries, each group keeping its source order. For example, A (popular), B and C
     * give [Popular, A, Rest of world, B, C]. An empty or null source list returns an empty list,
     * so neither header appears.
     */
    private fun groupCountries(countries: ResponsePassportCountry): List<CountryCode> {
        val popularCountries = ArrayList<CountryCode>()
        // The local names shadow the companion properties, so the Companion prefix is needed to
        // read the label text.
        val popularLabel = CountryCode()
        popularLabel.countryName = Companion.popularLabel
        popularCountries.add(popularLabel)

        val otherCountries = ArrayList<CountryCode>()
        val restOFWorldLabel = CountryCode()
        restOFWorldLabel.countryName = Companion.restOfWorldLabel
        // Only the rest-of-world row is flagged as a divider; the popular header row is not.
        restOFWorldLabel.isDivider = true
        otherCountries.add(restOFWorldLabel)

        val finalList = ArrayList<CountryCode>()

        if (countries.countryCodeList?.isNotEmpty() == true) {
            countries.countryCodeList?.forEach { country ->
                if (country.isPopular) {
                    popularCountries.add(country)
                } else {
                    otherCountries.add(country)
                }
            }

            finalList.addAll(popularCountries)
            finalList.addAll(otherCountries)
        }
        return finalList
    }

    private fun observeViewModel() {
        passportCountryViewModel.loadingState.observe(
            this,
        ) { aBoolean: Boolean -> this.handleLoading(aBoolean) }

        passportCountryViewModel.errorThrowable.observe(
            this,
        ) { throwable: Throwable -> this.handleError(throwable) }

        passportCountryViewModel.errorEvent.observe(
            this,
        ) { errorEvent: ErrorEvent -> this.handleMessage(errorEvent) }

        passportCountryViewModel.passportCountries.observe(
            this,
        ) { countries: ResponsePassportCountry -> this.handleCountries(countries) }
    }

    /**
     * Shows the loader and blocks input while a fetch runs, and reverses both when it ends.
     */
    private fun handleLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoader()
            disableUserInteraction()
        } else {
            hideLoader()
            enableUserInteraction()
        }
    }

    private fun handleError(throwable: Throwable) {
        this.handleApiFailure(throwable)
    }

    private fun handleMessage(errorEvent: ErrorEvent) {
        showErrorEvent(errorEvent.message, PassportCountryActivity::class.java.simpleName, errorEvent.code)
    }

    private fun handleCountries(countries: ResponsePassportCountry) {
        // Caches the fresh response, so later openings of this screen take the cache path in
        // loadCountries.
        AppConfig.responsePassportCountry = countries
        val list = groupCountries(countries)
        adapter = CountryCodeAdapter(this, list, this)
        binding.recyclerView.adapter = adapter
    }

    private fun makeStatusBarTransparent() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.BLACK
    }

    /**
     * Only the country name is returned, under the passport_selected_country extra, and the screen
     * then closes.
     */
    override fun onCountrySelected(countryCode: CountryCode) {
        val intent = Intent()
        intent.putExtra("passport_selected_country", countryCode.countryName)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onClick(view: View) {
        if (view == binding.backButton) {
            onBackPressed()
        }
    }
}

/*
 * Builds a country-code picker screen from the country_code layout. onCreate inflates the layout,
 * checks that each required child view exists, wraps the root, list and header row in a
 * CountryCodeBinding, and fills the list with placeholder rows. If any view is missing, nothing is
 * shown and the resource name of the missing ID is logged. onResume then reads the header from
 * that binding, so it depends on onCreate having reached the success path.
 */
package my.yes.myyes4g.activity.callsettings

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import my.yes.myyes4g.R

import unnamed.BaseActivity
import unnamed.ClickHandler
import unnamed.CountryCodeBinding
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.MultiTypeAdapter
import unnamed.RowViewBinding
import unnamed.ViewFinder
import unnamed.ViewUtils

class CountryCodeActivity : BaseActivity() {
    lateinit var binding: CountryCodeBinding

    companion object {
        const val INITIAL = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflated = layoutInflater.inflate(R.layout.country_code, null, false)

        // Check each required child view in turn; missingId holds the one being checked
        var missingId = R.id.card
        // Each nested check sets missingId before its lookup, so leaving the chain at any depth
        // leaves missingId naming the first view not found; for example, if input is absent,
        // missingId is R.id.input when the logger runs.
        if (ViewFinder.findChildViewById<View>(inflated, R.id.card) as FrameLayout? != null) {
            missingId = R.id.input
            if (ViewFinder.findChildViewById<View>(inflated, R.id.input) as AppCompatEditText? != null) {
                missingId = R.id.input_remover
                if (ViewFinder.findChildViewById<View>(inflated, R.id.input_remover) as AppCompatImageView? != null) {
                    val root = inflated as LinearLayout
                    missingId = R.id.countryList
                    val countryList = ViewFinder.findChildViewById<View>(inflated, R.id.countryList) as RecyclerView?
                    if (countryList != null) {
                        missingId = R.id.rowNumber
                        val rowNumber = ViewFinder.findChildViewById<View>(inflated, R.id.rowNumber)
                        if (rowNumber != null) {
                            binding = CountryCodeBinding(root, countryList, RowViewBinding.bind(rowNumber), INITIAL)

                            // Set content view
                            setContentView(root)

                            (binding.header.tenthView as AppCompatTextView).text = getString(R.string.prefix)
                            (binding.header.firstItem as LinearLayout).visibility = View.VISIBLE
                            (binding.header.fifthView as AppCompatImageView).setImageResource(R.drawable.close)

                            ViewUtils.setupRecyclerView(binding.countryList, 1)

                            // Placeholder rows
                            val dummyItems = ArrayList<String>()
                            // 0..50 is inclusive, so the adapter receives 51 empty strings.
                            for (i in 0..50)
                                dummyItems.add("")

                            binding.countryList.setAdapter(
                                    MultiTypeAdapter(1).apply {
                                        items = dummyItems
                                    }
                            )

                            (binding.header.firstItem as LinearLayout).setOnClickListener(ClickHandler(this, 13))
                            // Returning here skips the error log below, which runs only when a
                            // lookup returned null.
                            return
                        }
                    }
                }
            }
        }
        ErrorLogger.logError("Missing required view with ID: " + inflated.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // binding is a lateinit that is set only on onCreate's success path, so reading it here
        // relies on every required view having been found.
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.header.rootLayout as View)
    }
}

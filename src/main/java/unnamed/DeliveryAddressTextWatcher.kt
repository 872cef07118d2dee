/*
 * Serves two inputs on the delivery-address screen through one TextWatcher, with the integer
 * `type` choosing the behaviour. Type 0 acts after each edit of the search field: when the places
 * feature flag is on it may run a places search, and it shows progress while the trimmed text is
 * non-empty. Other types act during edits of the ID number: for the listed ID types, a
 * 12-character value selects a gender and fills in the date of birth and picker day, month and
 * year. They then revalidate the form. The watcher reads and writes the activity's binding, view
 * model and fields directly.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.api.HuaweiApiAvailability
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.buyplan.DeliveryAddressActivity
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.customview.CommonSpinnerView

class DeliveryAddressTextWatcher(
    val activity: DeliveryAddressActivity,
    val type:Int): TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        when (type) {
            0 -> {
                // The feature flag gates only the search; the progress toggle below runs either
                // way.
                if (FeatureFlags.isPlacesEnabled()) {
                    with(activity) {
                        val placesViewModel = gmsHmsPlacesViewModel
                        val query = (binding.searchInput as AppCompatAutoCompleteTextView).text.toString().trim()
                        // Search with Google Play services, or when Huawei Mobile Services are not available either
                        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MyYes4G.instance) == 0) {
                            placesViewModel.searchPlaces(query)
                        } else if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(MyYes4G.instance) != 0) {
                            placesViewModel.searchPlaces(query)
                        }
                    }
                }

                // Trimming means whitespace-only text such as "  " counts as empty and hides
                // progress.
                if ((activity.binding.searchInput as AppCompatAutoCompleteTextView).text.toString().trim().isNotEmpty()) {
                    DeliveryAddressActivity.setProgressVisible(activity, true)
                } else {
                    DeliveryAddressActivity.setProgressVisible(activity, false)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Type 0 ignores this callback; every other type does all of its work here.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (type) {
            0 -> {
            }
            else -> {
                with(activity){
                    // Inside this block `type` is the selected spinner text, not the constructor's
                    // type code.
                    val type=(binding.idTypeSpinner as CommonSpinnerView).spinnerView.selectedItem.toString()
                    // The check ignores case, so "mykad" also matches; any other ID type skips
                    // autofill and goes straight to validateForm.
                    if (type.equals("MYKAD", ignoreCase = true) ||
                        type.equals("MYTENTERA", ignoreCase = true) ||
                        type.equals("MYPR", ignoreCase = true) ||
                        type.equals("MYKAS", ignoreCase = true)) {

                        // An empty ID leaves gender and date of birth untouched; a non-empty ID
                        // whose length is not 12 resets gender to position 0 and clears the date
                        // input.
                        if (!InputFieldUtils.isEmpty(binding.idNumberInput as CommonInputField)) {

                            // A complete 12-character ID number fills in gender and date of birth
                            if (InputFieldUtils.textLength(binding.idNumberInput as CommonInputField) == 12) {

                                // The first gender entry whose masterValue matches the normalized
                                // ID text, ignoring case, is selected; if none match, the
                                // selection stays as it was.
                                for ((counter, item) in genderList.withIndex()) {
                                    if (item.masterValue.equals(
                                            CollectionUtils2.normalize((binding.idNumberInput as CommonInputField).editText.text.toString().trim()),
                                            true
                                        )) {

                                        (binding.genderSpinner as CommonSpinnerView).spinnerView.setSelection(counter)
                                        break
                                    }
                                }

                                // Any exception here is printed and swallowed, so fields assigned
                                // before the failing step keep their new values.
                                try {

                                    simRegistrationData.customerDob=CollectionUtils2.formatDob((binding.idNumberInput as CommonInputField).editText.text.toString().trim())
                                    (binding.dobInput as CommonInputField).editText.setText(DateFormatter.convertDate(CollectionUtils2.formatDob((binding.idNumberInput as CommonInputField).editText.text.toString().trim()), "dd/MM/yyyy", "dd MMM yyyy"))

                                    // customerDob is read as dd/MM/yyyy; for "15/03/1990" this
                                    // gives day 15, month 3 - 1 = 2 and year 1990, so the stored
                                    // month is zero-based.
                                    pickerDay=Integer.parseInt(DateFormatter.convertDate(simRegistrationData.customerDob.toString(), "dd/MM/yyyy", "dd"))
                                    pickerMonth=Integer.parseInt(DateFormatter.convertDate(simRegistrationData.customerDob.toString(), "dd/MM/yyyy", "MM")) - 1
                                    pickerYear=Integer.parseInt(DateFormatter.convertDate(simRegistrationData.customerDob.toString(), "dd/MM/yyyy", "yyyy"))

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            } else {
                                (binding.genderSpinner as CommonSpinnerView).spinnerView.setSelection(0)
                                (binding.dobInput as CommonInputField).editText.setText("")
                            }
                        }
                    }

                    // Runs on every change for non-zero types, whatever the ID type or length.
                    validateForm(false)
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (type) {
            0 -> {
            }
            1 -> {
            }
        }
    }

    private fun onAfterChangeHint(start:Int,count:Int,after:Int,s:CharSequence?): Unit {}
    private fun onBeforeChangeHint(start:Int,count:Int,after:Int,s:CharSequence?): Unit {}
    private fun onChangeHint(start:Int,count:Int,after:Int,s:CharSequence?): Unit {}
    private fun onEditableUpdated(s:Editable): Unit {}


}

/*
 * Handles a tap on a suggestion in an autocomplete list and applies the picked item to its host
 * screen. type picks the screen and item kind: 0 is a school and 1 is an address on
 * DeliveryAddressActivity, and any other value is a university on
 * PypkmPlanVerifyEligibilityActivity. In each case the item is stored on the activity, its text is
 * shown in the matching field with the cursor at the end, and then a follow-up step runs: a place
 * lookup for addresses, and a visibility change plus form check for universities.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.AdapterView

import androidx.appcompat.widget.AppCompatAutoCompleteTextView

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.textfield.TextInputLayout
import com.huawei.hms.api.HuaweiApiAvailability

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.buyplan.DeliveryAddressActivity
import my.yes.myyes4g.activity.buyplan.PypkmPlanVerifyEligibilityActivity
import my.yes.myyes4g.model.PlaceAddress
import my.yes.myyes4g.webservices.response.ytlservice.getuniversitylist.University
import my.yes.myyes4g.webservices.response.ytlservice.schoolcode.SchoolsQuery

/**
 * activity must match the type given, because each branch casts it and a mismatch throws
 * ClassCastException.
 */
class InAppSuggestionClickListener(
    val activity: BaseActivity,
    val type: Int
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        when (type) {
            0 -> {
                val activity = activity as DeliveryAddressActivity
                // The adapter item is cast to the nullable type, so a null item leaves the school
                // fields null instead of throwing.
                activity.schoolsQuery = parent.adapter.getItem(position) as SchoolsQuery?
                activity.simRegistrationData.schoolCode = activity.schoolsQuery?.code
                activity.simRegistrationData.schoolName = activity.schoolsQuery?.name
                (activity.binding.schoolAutoComplete as AppCompatAutoCompleteTextView).setText(activity.schoolsQuery?.formattedSchoolName)
                // TextUtils.isEmpty is also true for null, so the length!! below runs only when
                // the formatted name has text. For example, a name of 12 characters puts the
                // cursor at 12.
                if (!TextUtils.isEmpty(activity.schoolsQuery?.formattedSchoolName)) {
                    (activity.binding.schoolAutoComplete as AppCompatAutoCompleteTextView).setSelection(activity.schoolsQuery?.formattedSchoolName?.length!!)
                }

                activity.schoolsQuery?.code

            }

            1 -> {
                val activity = activity as DeliveryAddressActivity
                // The chosen address replaces the previous selectedPlaceAddress before any place
                // details are requested for its placeId.
                activity.selectedPlaceAddress = parent.adapter.getItem(position) as PlaceAddress?
                (activity.binding.addressAutoComplete as AppCompatAutoCompleteTextView).setText(activity.selectedPlaceAddress?.fullText ?: null)
                if (!TextUtils.isEmpty(activity.selectedPlaceAddress?.fullText)) {
                    (activity.binding.addressAutoComplete as AppCompatAutoCompleteTextView).setSelection(activity.selectedPlaceAddress?.fullText?.length!!)
                }

                activity.selectedPlaceAddress?.fullText
                val gmsHmsPlacesViewModel = activity.gmsHmsPlacesViewModel
                val placeId = activity.selectedPlaceAddress?.placeId
                // Each service check is made against the application instance, not the activity.
                var isGMSAvailable = GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(MyYes4G.instance) == ConnectionResult.SUCCESS

                // Place details are requested unless only Huawei Mobile Services are available
                if (isGMSAvailable) {
                    gmsHmsPlacesViewModel.fetchPlaceDetails(placeId)
                } else {
                    var isHMSAvailable = HuaweiApiAvailability.getInstance()
                        .isHuaweiMobileServicesAvailable(MyYes4G.instance) == com.huawei.hms.api.ConnectionResult.SUCCESS
                    if (!isHMSAvailable) {
                        gmsHmsPlacesViewModel.fetchPlaceDetails(placeId)
                    }
                }

            }

            else -> {
                // Any type other than 0 or 1 lands here, so a new type value needs a new branch
                // before this one.
                val activity = activity as PypkmPlanVerifyEligibilityActivity
                activity.selectedUniversity = parent.adapter.getItem(position) as University?
                (activity.binding.universityAutoComplete as AppCompatAutoCompleteTextView).setText(activity.selectedUniversity?.universityName ?: null)
                if (!TextUtils.isEmpty(activity.selectedUniversity?.universityName)) {
                    (activity.binding.universityAutoComplete as AppCompatAutoCompleteTextView).setSelection(activity.selectedUniversity?.universityName?.length!!)
                }

                // The extra university input is shown only when isUniversityOther is true, and it
                // is hidden on every other selection.
                if (activity.isUniversityOther()) {
                    (activity.binding.otherUniversityLayout as TextInputLayout).visibility = View.VISIBLE
                } else {
                    (activity.binding.otherUniversityLayout as TextInputLayout).visibility = View.GONE
                }
                activity.selectedUniversity?.universityName
                // The form is checked again after each selection, with false passed to
                // validateForm.
                activity.validateForm(false)
            }
        }
    }
}

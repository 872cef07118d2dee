/*
 * Turns results reported to a DeliveryAddressActivity into UI changes and screen launches. Each
 * instance is a function from Any? to Unit, and the integer callbackId fixed at construction picks
 * the branch. Boolean flags toggle the loading dialog and the session timer. Error bodies open
 * dialogs. Place lookups fill the address fields, and master data fills the gender and state
 * lists. Order and validation results start the next screen. Every branch casts the incoming value
 * to the type it expects and does nothing when that value is null.
 */
package unnamed

import android.content.Intent
import android.view.View
import my.yes.myyes4g.activity.buyplan.DeliveryAddressActivity
import my.yes.myyes4g.activity.buyplan.MultipleLineOrderConfirmationActivity
import my.yes.myyes4g.activity.buyplan.SingleLineOrderConfirmationActivity
import my.yes.myyes4g.activity.buyplan.SingleLinePurchaseSuccessActivity
import my.yes.myyes4g.model.PlaceAddress
import my.yes.myyes4g.model.PlaceDetails
import my.yes.myyes4g.webservices.response.ytlservice.schoolcode.SchoolsQuery
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder
import my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment.ResponseCreateOrderWithPayment
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterDataList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.ResponseMasterData
import my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress.ResponseValidateCustomerAndBillingAddress

/**
 * callbackId never changes after construction, so one instance always runs the same branch; ids 0
 * to 14 have their own handling and any other id reaches confirmExit.
 */
class DeliveryAddressObserver(val activity: DeliveryAddressActivity, val callbackId: Int) : (Any?) -> Unit
{
    override fun invoke(data: Any?)
    {
        // A non-null value of the wrong type makes the branch's cast throw ClassCastException,
        // while null skips the branch; only the else branch ignores data entirely.
        when (callbackId)
        {
            // Ids 0 and 1 behave the same: true shows the loading dialog and starts the session
            // timer, and false dismisses the dialog and stops the timer, so a true never followed
            // by a false leaves the timer running.
            0 ->
            {
                val resultState = data as Boolean?
                if (resultState != null)
                {
                    if (resultState)
                    {
                        activity.showLoadingDialog()
                        activity.startSessionTimer()
                    }
                    else
                    {
                        activity.dismissLoadingDialog()
                        activity.stopSessionTimer()
                    }
                }
            }
            
            1 ->
            {
                val resultState = data as Boolean?
                if (resultState != null)
                {
                    if (resultState)
                    {
                        activity.showLoadingDialog()
                        activity.startSessionTimer()
                    }
                    else
                    {
                        activity.dismissLoadingDialog()
                        activity.stopSessionTimer()
                    }
                }
            }
            
            2 ->
            {
                val result = data as ResponseErrorBody?
                if (result != null)
                {
                    // Only error code ADD_002 gets the cancelable two-button dialog, whose buttons
                    // call DeliveryAddressCallback with codes 0 and 1; every other code shows a
                    // plain info dialog with the same message.
                    if (result.errorCode == "ADD_002")
                    {
                        
                        AlertDialogBuilder(activity).apply {
                            title = activity.getString(2131886460)
                            message = result.displayErrorMessage
                            cancelable = true
                            positiveText = activity.getString(2131887832)
                            negativeText = activity.getString(2131887716)
                            positiveListener = DeliveryAddressCallback(activity, 0)
                            negativeListener = DeliveryAddressCallback(activity, 1)
                        }.show()
                        
                    }
                    else
                    {
                        activity.showInfoDialog(result.displayErrorMessage)
                    }
                }
            }
            
            3 ->
            {
                val result = data as ArrayList<PlaceAddress>?
                
                if (result != null)
                {
                    // The activity's own list is cleared and refilled in place rather than
                    // replaced, so existing references to recentAddresses see the new contents; an
                    // empty result leaves the list empty.
                    activity.recentAddresses.apply {
                        clear()
                        addAll(result)
                    }
                    activity.addressSuggestionAdapter?.notifyDataSetChanged()
                    
                    for (item: PlaceAddress in activity.recentAddresses)
                    {
                        
                        item.fullText
                        item.placeId
                    }
                }
            }
            
            4 ->
            {
                val result = data as PlaceDetails?
                if (result != null)
                {
                    result.state
                    result.city
                    result.pinCode
                    
                    // States are matched case-insensitively against masterValue in
                    // activity.stateList, the list id 11 fills with a placeholder at index 0; for
                    // example, a place state "selangor" equal to stateList[3] "Selangor" selects
                    // spinner position 3.
                    val state: String? = result.state
                    val city: String? = result.city
                    
                    val stateList: List<MasterList> = activity.stateList
                    
                    var found = false
                    
                    // A null or empty state skips the search, so found stays false and both
                    // spinners are reset to position 0.
                    if (!state.isNullOrEmpty())
                    {
                        
                        for (i in stateList.indices)
                        {
                            
                            if (stateList[i].masterValue.equals(state,
                                                                true))
                            {
                                found = true
                                
                                activity.binding.stateSpinner.spinnerView.setSelection(i)
                                
                                // The city is not set here; a MultiTaskRunnable with code 8
                                // carrying the city is posted to the city spinner to run 200 ms
                                // later, after the state selection has been made.
                                activity.binding.citySpinner.postDelayed(
                                        MultiTaskRunnable(8, activity, city),
                                        200)
                                
                                // Stopping at the first match means that if a state name appears
                                // twice, the lower index is selected.
                                break
                            }
                        }
                    }
                    
                    // No matching state: reset both state and city selections
                    if (!found)
                    {
                        activity.binding.stateSpinner.spinnerView.setSelection(0)
                        activity.binding.citySpinner.spinnerView.setSelection(0)
                    }
                    
                    // The pin code is written whether or not a state matched.
                    activity.binding.pinCodeField.setText(result.pinCode.toString())
                }
            }
            
            5 ->
            {
                val result = data as Boolean?
                if (result != null)
                {
                    // Any non-null value, true or false, triggers submitAddress.
                    activity.submitAddress()
                }
            }
            
            6 ->
            {
                val result = data as ResponseErrorBody?
                if (result != null)
                {
                    // A screen name is tracked only when the SIM order creation failed, plan
                    // details exist and the plan is free; the error dialog appears for every
                    // non-null error body.
                    if (result.isSimCreateOrderFailed &&
                        activity.simRegistrationData.planDetail != null)
                    {
                        if (activity.simRegistrationData.planDetail!!
                                    .freePlan)
                        {
                            val screenName = activity.getString(2131886497)
                            activity.trackBuyPlanScreen(screenName)
                        }
                    }
                    
                    AlertDialogBuilder(activity).apply {
                        title = activity.getString(2131886460)
                        message = result.displayErrorMessage
                        positiveText = activity.getString(2131888173)
                        // The dialog's only button passes the error body to a MultiCallback with
                        // code 11.
                        positiveListener = MultiCallback(11,
                                                         result,
                                                         activity)
                    }.show()
                }
            }
            
            7 ->
            {
                val result = data as Throwable?
                if (result != null)
                {
                    activity.handleNetworkError(result)
                }
            }
            
            8 ->
            {
                val result = data as ErrorInfo?
                if (result != null)
                {
                    // The wrapped exception goes to the same network error handling as id 7, and a
                    // free plan also records a screen name.
                    activity.handleNetworkError(result.exception)
                    
                    if (activity.simRegistrationData.planDetail?.freePlan == true)
                    {
                        val screenName =
                                activity.getString(2131886496)
                        activity.trackBuyPlanScreen(screenName)
                    }
                }
            }
            
            9 ->
            {
                val infoMessage = data as ErrorInfo?
                if (infoMessage != null)
                {
                    // Only reports the exception with a fixed tag and the ErrorInfo message;
                    // nothing in the UI changes.
                    activity.reportException(infoMessage.exception,
                                                 "DeliveryAddressActivity",
                                                 infoMessage.message)
                }
            }
            
            10 ->
            {
                val result = data as Boolean?
                if (result != null)
                {
                    // Any non-null value, true or false, shows the no-internet dialog.
                    activity.showNoInternetDialog()
                }
            }
            
            11 ->
            {
                val result = data as ResponseMasterData?
                if (result != null)
                {
                    
                    
                    // These locals alias the activity's own lists, so clearing and filling them
                    // changes the activity's state directly.
                    val masterDataList: List<MasterDataList>? = result.masterDataList
                    val stateList: MutableList<MasterList> = activity.stateList
                    val pendingIdList: MutableList<String> = activity.pendingList
                    val genderListLocal: MutableList<MasterList> = activity.genderList
                    
                    // The progress layout is made visible when at least one master group arrives
                    // and hidden when the list is null or empty.
                    if (!masterDataList.isNullOrEmpty())
                    {
                        activity.binding.progressLayout.visibility = View.VISIBLE
                        
                        for (listItem: MasterDataList in masterDataList)
                        {
                            // masterType is trimmed and compared ignoring case, and groups with
                            // any other type or a null masterType are skipped.
                            if (listItem.masterType?.trim()
                                        .equals("GET_MASTER_GENDER_LIST", true))
                            {
                                val gender = listItem.masterList
                                
                                if (gender != null)
                                {
                                    // genderList and pendingList are rebuilt side by side with the
                                    // same placeholder string at index 0; for example, two genders
                                    // give three entries in each list: the placeholder, then both
                                    // gender values.
                                    genderListLocal.clear()
                                    var masterList = MasterList()
                                    
                                    masterList.masterValue =
                                            activity.getString(2131888498)
                                    genderListLocal.add(masterList)
                                    genderListLocal.addAll(gender)
                                    pendingIdList.apply {
                                        clear()
                                        add(activity.getString(2131888498))
                                        for (x in gender)
                                        {
                                            add("" + x.masterValue)
                                        }
                                    }
                                    
                                    // The new adapter is built on pendingList, the string copy,
                                    // and selectedPosition 1 points at the first real gender after
                                    // the placeholder.
                                    val adapter = SpinnerListAdapter(activity,
                                                               activity.pendingList)
                                    adapter.selectedPosition = 1
                                    adapter.notifyDataSetChanged()
                                    activity.binding.genderSpinner.spinnerView.setAdapter(adapter)
                                }
                            }
                            else if (listItem.masterType?.trim()
                                            .equals("GET_MASTER_STATES_WITH_CITY_LIST",
                                                    true))
                            {
                                val state = listItem.masterList
                                if (state != null)
                                {
                                    // The states get the same leading placeholder, so the state at
                                    // master index k sits at stateList index k+1, which is the
                                    // spinner position id 4 selects.
                                    stateList.clear()
                                    var masterList = MasterList()
                                    masterList.masterValue =
                                            activity.getString(2131888498)
                                    stateList.add(masterList)
                                    stateList.addAll(state)
                                    // The existing state adapter is refreshed in place, while the
                                    // gender spinner receives a new adapter each time.
                                    activity.stateAdapter?.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                    else
                    {
                        
                        activity.binding.progressLayout.visibility = View.GONE
                    }
                }
            }
            
            12 ->
            {
                val order = data as ResponseCreateOrder?
                if (order != null)
                {
                    
                    // Only free plans go on. The order number and delivery dates are copied into a
                    // ResponseCreateOrderWithPayment, which is the object the success screen
                    // receives. A non-free order causes no action in this branch.
                    if (activity.simRegistrationData.planDetail?.freePlan == true)
                    {
                        val screenName = activity.getString(2131886498)
                        
                        activity.trackBuyPlanScreen(screenName)
                        
                        val successViewData = ResponseCreateOrderWithPayment().apply {
                            
                            displayOrderNumber = order.displayOrderNumber
                            deliveryFromDate = order.deliveryFromDate
                            deliveryToDate = order.deliveryToDate
                            
                        }
                        
                        val intent =
                                Intent(activity, SingleLinePurchaseSuccessActivity::class.java).putExtra(
                                        "yos_sim_order_details", successViewData)
                                        .putExtra("sim_registration_data",
                                                  activity.simRegistrationData)
                        
                        // The success screen gets the copied order details and the registration
                        // data, and it is started for a result with activity.requestCode.
                        activity.startActivityForResult(intent, activity.requestCode)
                    }
                }
            }
            
            13 ->
            {
                val places = data as List<Any>?
                if (places != null)
                {
                    
                    // Only a non-empty list installs a new UniversityAdapter; an empty list leaves
                    // any earlier adapter on the field.
                    val addressSize = places.size
                    if (addressSize > 0)
                    {
                        
                        activity.addressSuggestions =
                                UniversityAdapter(activity, places, 1)
                        activity.binding.schoolAutoComplete.apply {
                            
                            setAdapter(activity.addressSuggestions)
                            // A threshold of 1 makes the AutoCompleteTextView offer suggestions
                            // after a single typed character.
                            setThreshold(1)
                            
                            setOnItemClickListener(InAppSuggestionClickListener(activity, 0))
                        }
                    }
                }
            }
            
            14 ->
            {
                // Both confirmation screens are started for a result with this copy of the
                // activity's requestCode.
                val resultForMigratedUser = activity.requestCode
                
                val result = data as ResponseValidateCustomerAndBillingAddress?
                
                if (result == null)
                {
                    return
                }
                
                // The result is stored on simRegistrationData before any launch, so it travels
                // inside the same extra to the confirmation screen.
                activity.simRegistrationData.validateCustomerAndBillingAddress = result
                
                // After a successful validation, the multiLineOrder flag chooses between the
                // multiple-line and single-line confirmation screens.
                if (result.validateCustomerAndBillingAddress)
                {
                    if (activity.simRegistrationData.multiLineOrder)
                    {
                        val intent =
                                Intent(activity, MultipleLineOrderConfirmationActivity::class.java).putExtra(
                                        "sim_registration_data",
                                        activity.simRegistrationData)
                        
                        activity.startActivityForResult(intent, resultForMigratedUser)
                    }
                    else
                    {
                        val intent =
                                Intent(activity, SingleLineOrderConfirmationActivity::class.java).putExtra(
                                        "sim_registration_data",
                                        activity.simRegistrationData)
                        activity.startActivityForResult(intent, resultForMigratedUser)
                    }
                }
                else if (!result.multilineOrderDtoList.isNullOrEmpty() ||
                         result.purchaseLimitExceed &&
                         result.purchaseLimitExceedCount > 0L)
                {
                    // This branch is reached when validation failed and either the multi-line
                    // order list is non-empty or the purchase limit was exceeded with a count
                    // above zero, because && binds tighter than ||. For example, an empty list
                    // with purchaseLimitExceed true and a count of 2 passes, but a count of 0 does
                    // not. Only multi-line orders then move on; single-line orders get no screen.
                    if (activity.simRegistrationData.multiLineOrder)
                    {
                        val intent =
                                Intent(activity, MultipleLineOrderConfirmationActivity::class.java).putExtra(
                                        "sim_registration_data",
                                        activity.simRegistrationData)
                        
                        activity.startActivityForResult(intent, resultForMigratedUser)
                    }
                }
            }
            
            else ->
            {
                
                // Any callbackId outside 0 to 14 asks the activity to confirm exit, whatever data
                // holds.
                activity.confirmExit()
            }
        }
    }
    
}

/*
 * Lets the user pick a point on a map and type an address, then returns both to the caller as an
 * activity result. onCreate binds the layout views by id and splits the screen between map and
 * form depending on network availability. It also connects the view model's LiveData streams to
 * callbacks and starts a location helper. onMapReady then sets the first marker from an incoming
 * "fault_selected_location" extra, from device location updates, or from a fixed default point.
 * Marker placement, long clicks and drag ends all lead into placeMarker and saveLocation, which
 * record the point in preferences and in the location model and, for saves, ask the view model for
 * an address. submitResult packs the form text, the location and an outage-notification answer
 * into the result intent and finishes, while showOutageDialog builds a full-screen dialog from
 * outageDetails.
 */
package my.yes.myyes4g.activity.yescare

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.R
import my.yes.myyes4g.model.AddLocation
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.viewmodel.AddLocationViewModel
import my.yes.myyes4g.webservices.response.networkoutage.getoutagedetails.ResponseOutageDetails
import unnamed.AddLocationActivityClickListener
import unnamed.AddLocationCallback
import unnamed.BaseActivity
import unnamed.DialogButtonClickListener
import unnamed.EdgeToEdgeHelper
import unnamed.EditTextUtils
import unnamed.LocationHelper
import unnamed.LocationResultListener
import unnamed.NumberSelectionBinding2
import unnamed.RowViewBinding
import unnamed.ViewFinder
import unnamed.WideObserverAdapter
import unnamed.MultiTextWatcher

/**
 * The activity is its own map-ready, marker-drag and long-click listener; onMapReady registers the
 * drag and long-click listeners, so those callbacks can only fire after the map is ready.
 */
class AddLocationActivity : BaseActivity(), OnMapReadyCallback,
    GoogleMap.OnMarkerDragListener,
    GoogleMap.OnMapLongClickListener {
    /**
     * Null until onMapReady assigns it; methods that touch the map either check it or are reached
     * from map callbacks.
     */
    private var map: GoogleMap? = null
    /**
     * Fallback point used when there is no incoming location and no permission, and when the
     * request with code 1111 comes back RESULT_CANCELED.
     */
    private val defaultLatLng = LatLng(3.139, 101.6869)
    lateinit var binding: NumberSelectionBinding2
    /**
     * The one marker on the map; placeMarker removes the old marker before adding a new one, so at
     * most one is kept.
     */
    private var currentMarker: Marker? = null
    /**
     * Set from outside the shown methods; showOutageDialog returns without doing anything while it
     * is null.
     */
    var outageDetails: ResponseOutageDetails? = null
    /**
     * A single intent reused by submitResult, which fills its extras and hands it to setResult.
     */
    private val resultIntent = Intent()
    /**
     * Shared by placeMarker, saveLocation and submitResult; onMapReady replaces the whole object
     * when the caller supplies one.
     */
    private var location = AddLocation()
    /**
     * Flag 0 passed to the text watcher, the toolbar click listener and the first LiveData
     * callback; the other callbacks use 1 to 4 and the save button uses 1.
     */
    private val DEFAULT_FLAG = 0
    /**
     * Holds the launching intent, captured in onCreate and read later in onMapReady.
     */
    private lateinit var intentData: Intent
    lateinit var addLocationViewModel: AddLocationViewModel

    /**
     * One watcher instance is shared by all four address fields.
     */
    private val addressTextWatcher = MultiTextWatcher(this, DEFAULT_FLAG)
    internal var locationHelper: LocationHelper? = null
    /**
     * Compared in onActivityResult; an OK result for this code reopens the outage dialog with the
     * notify controls shown.
     */
    val outageRequestCode: Int = 107

    /**
     * With fine and coarse permission granted and GPS enabled, both the my-location layer and its
     * button are turned on. With permission but no GPS both are turned off, and without permission
     * only the button is turned off. Returns early while the map is null, so calls that arrive
     * before onMapReady do nothing.
     */
    private fun updateMyLocationUi() {
        if (map == null) return

        val hasLocationPermission = if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)) {
            checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        } else {
            checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        }

        if (hasLocationPermission) {
            if (EdgeToEdgeHelper.isGpsEnabled(this)) {
                map?.uiSettings?.isMyLocationButtonEnabled = true
                map?.isMyLocationEnabled = true
            } else {
                map?.uiSettings?.isMyLocationButtonEnabled = false
                map?.isMyLocationEnabled = false
            }
        } else {
            map?.uiSettings?.isMyLocationButtonEnabled = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent so each required child can be checked before setContentView
        // runs.
        val view = layoutInflater.inflate(R.layout.activity_add_location, null, false)
        // Id of the first required view that is not found, reported on failure
        var missingId = R.id.ll_address
        // missingId is updated before each lookup, so when the block returns null it names the
        // view that was absent; for example, if et_city is missing the block stops there and the
        // exception reports et_city's resource name.
        val inflatedBinding = run bind@{
            // ll_address is only checked for presence; it is not passed into the binding.
            if ((ViewFinder.findChildViewById(view, missingId) as LinearLayout?) == null) return@bind null
            missingId = R.id.et_address
            val etAddress = ViewFinder.findChildViewById(view, missingId) as AppCompatEditText? ?: return@bind null
            missingId = R.id.et_city
            val etCity = ViewFinder.findChildViewById(view, missingId) as AppCompatEditText? ?: return@bind null
            missingId = R.id.et_focus
            val etFocus = ViewFinder.findChildViewById(view, missingId) as AppCompatEditText? ?: return@bind null
            missingId = R.id.et_state
            val etState = ViewFinder.findChildViewById(view, missingId) as AppCompatEditText? ?: return@bind null
            missingId = R.id.et_zip_code
            val etZipCode = ViewFinder.findChildViewById(view, missingId) as AppCompatEditText? ?: return@bind null
            missingId = R.id.map_layout
            val mapLayout = ViewFinder.findChildViewById(view, missingId) as RelativeLayout? ?: return@bind null
            // The root view is cast directly instead of looked up, and fills two slots of the
            // binding.
            val contentLayout = view as LinearLayout
            missingId = R.id.scroll_view
            val scrollView = ViewFinder.findChildViewById(view, missingId) as ScrollView? ?: return@bind null
            missingId = R.id.toolbar
            val toolbarView = ViewFinder.findChildViewById<View>(view, missingId) ?: return@bind null
            // The toolbar is found as a plain View and wrapped in its own binding, whose action
            // views are set up below.
            val toolbarBinding = RowViewBinding.bind(toolbarView)
            missingId = R.id.tv_save
            val tvSave = ViewFinder.findChildViewById(view, missingId) as AppCompatTextView? ?: return@bind null
            NumberSelectionBinding2(
                contentLayout, etAddress, etCity, etFocus, etState, etZipCode, mapLayout,
                contentLayout, scrollView, toolbarBinding, tvSave
            )
        }
        if (inflatedBinding == null) {
            // Stops here so that no later code reaches the lateinit binding before it is assigned.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        binding = inflatedBinding
        setContentView(view)
        // The !! throws if the layout has no map fragment; map setup continues asynchronously in
        // onMapReady.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)
        trackScreenWithUser(
            getString(R.string.screen_add_location),
            sessionManager.getSharedInstance().getMsisdn()
        )
        val rowViewBinding =
            binding.toolbarLayout
        // The toolbar action shows a close icon with cancel text, and its click goes to the click
        // listener with flag 0.
        rowViewBinding.actionLayout.visibility=View.VISIBLE
        rowViewBinding.actionText.visibility=View.VISIBLE

        val icon =
            rowViewBinding.actionIcon
        icon.setImageResource(R.drawable.ic_close)

        val title =
            rowViewBinding.actionText
        title.text = getString(R.string.cancel)

        rowViewBinding.actionLayout.setOnClickListener(AddLocationActivityClickListener(this, DEFAULT_FLAG))
        // Created here but started only at the end of onCreate, after the view model and observers
        // exist.
        locationHelper = LocationHelper()
        intentData = intent
        binding.addressInput.addTextChangedListener(addressTextWatcher)
        binding.stateInput.addTextChangedListener(addressTextWatcher)
        binding.cityInput.addTextChangedListener(addressTextWatcher)
        binding.zipCodeInput.addTextChangedListener(addressTextWatcher)
        // weightSum 1 makes the child weights fractions of the height, with height 0 so the weight
        // alone sets the size. Offline the map is GONE with weight 0 and the form gets 1.0; online
        // each gets 0.5.
        binding.contentLayout.weightSum = 1f

        if (!EdgeToEdgeHelper.isNetworkAvailable(this)) {
            binding.mapLayout.visibility = View.GONE
            binding.mapLayout.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0, 0.0f
            )
            binding.formScrollView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0, 1.0f
            )
        } else {
            binding.mapLayout.visibility = View.VISIBLE
            binding.mapLayout.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0, 0.5f
            )
            binding.formScrollView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0, 0.5f
            )
        }
        setButtonStyle()

        //init view model
        addLocationViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[AddLocationViewModel::class]
        // Each of the five LiveData streams gets its own AddLocationCallback, which differs only
        // by flag 0 to 4; observing with this activity ties delivery to its lifecycle.
        addLocationViewModel.statusData.observe(this,
            WideObserverAdapter(
                1,
                AddLocationCallback(this, DEFAULT_FLAG)
            )
        )

        addLocationViewModel.latLongData.observe(this,
            WideObserverAdapter(
                1,
                AddLocationCallback(this, 1)
            )
        )

        addLocationViewModel.latLongHmsData.observe(this,
            WideObserverAdapter(
                1,
                AddLocationCallback(this, 2)
            )
        )

        addLocationViewModel.errorData.observe(this,
            WideObserverAdapter(
                1,
                AddLocationCallback(this, 3)
            )
        )

        addLocationViewModel.networkOutageData.observe(this,
            WideObserverAdapter(
                1,
                AddLocationCallback(this, 4)
            )
        )

        binding.saveButton.setOnClickListener(AddLocationActivityClickListener(this, 1))

        // Runs last so that results reported through LocationResultListener meet a fully set-up
        // activity.
        locationHelper?.start(this, LocationResultListener(this))
    }

    /**
     * Writes the point to preferences as strings, for example 3.5 becomes "3.5" through string
     * concatenation. It then copies the point into location and asks the view model for an
     * address. The address comes back through the observed LiveData, not as a return value.
     */
    private fun saveLocation(lat: Double, lng: Double) {
        PrefUtils.saveString(
            this,
            "last_known_latitude",
            "" + lat
        )
        PrefUtils.saveString(
            this,
            "last_known_longitude",
            "" + lng
        )
        location.latitude=lat
        location.longitude=lng
        addLocationViewModel.fetchAddress(lat, lng)
    }

    fun setButtonStyle() {
        binding.saveButton.setBackgroundResource(R.drawable.bg_dash_blue)
        binding.saveButton.setTextColor(Color.WHITE)
    }

    /**
     * The map is assigned and the listeners are set before any placeMarker call, because
     * placeMarker does nothing while map is null.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.uiSettings.isZoomControlsEnabled = true
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.setOnMarkerDragListener(this)
        googleMap.setOnMapLongClickListener(this)
        updateMyLocationUi()
        // The bottom padding is _55sdp when English or Chinese is selected and _105sdp otherwise.
        if (isEnglishOrChineseSelected()) {
            map!!.setPadding(0, 0, 0, resources.getDimension(R.dimen._55sdp).toInt())
        } else {
            map!!.setPadding(0, 0, 0, resources.getDimension(R.dimen._105sdp).toInt())
        }
        // Starts at the default point at zoom 6, followed by a zoom-in and then a 2000 ms
        // animation to zoom 6.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng, 6f))
        googleMap.animateCamera(CameraUpdateFactory.zoomIn())
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(6f), 2000, null)
        // A location supplied by the caller takes priority and ends the method early, so device
        // location is not requested in that case.
        if (intentData.hasExtra("fault_selected_location")) {
            if (intentData.getParcelableExtra<Parcelable>("fault_selected_location") != null) {
                location = intentData.getParcelableExtra("fault_selected_location")!!
                // When all four address fields of the supplied location are empty, the point is
                // saved again, which triggers an address fetch. Otherwise the fields are filled
                // from the extra and the marker only updates location, without a fetch.
                if (TextUtils.isEmpty(location.address) && TextUtils.isEmpty(location.state) && TextUtils.isEmpty(
                        location.city
                    ) && TextUtils.isEmpty(location.zipCode)
                ) {
                    placeMarker(LatLng(location.latitude, location.longitude), true, true)
                } else {
                    binding.addressInput.setText(location.address)
                    binding.stateInput.setText(location.state)
                    binding.cityInput.setText(location.city)
                    binding.zipCodeInput.setText(location.zipCode)
                    placeMarker(LatLng(location.latitude, location.longitude), true, false)
                }
                return
            }
        }
        val hasLocationPermission = if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)) {
            checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        } else {
            checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        }

        // With permission, GPS on starts location updates and GPS off asks the helper to check
        // settings. Without permission the default point is placed and saved.
        if (hasLocationPermission) {
            if (EdgeToEdgeHelper.isGpsEnabled(this)) {
                locationHelper?.startLocationUpdates()
            } else {
                locationHelper?.checkLocationSettings()
            }
        } else {
            placeMarker(defaultLatLng, true, true)
        }
    }

    /**
     * Does nothing if the map is not ready. Otherwise it replaces the marker, can zoom to 15,
     * stores the coordinates in preferences, then either saves them (with an address fetch) or
     * only updates location. A long click passes false and true: the camera stays put but an
     * address is fetched.
     */
    fun placeMarker(
        latLng: LatLng,
        useDefaultZoomIfPresent: Boolean,
        isSaveLocation: Boolean
    ) {
        if (map != null) {

            if (currentMarker != null) currentMarker!!.remove()

            // The marker is draggable so that onMarkerDragEnd can move the saved point.
            currentMarker = map!!.addMarker(
                MarkerOptions()
                    .position(latLng)
                    .draggable(true).icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location_pin)
                    )
            )

            if (useDefaultZoomIfPresent) {
                // Zoom 15 is used for a specific point, against zoom 6 for the initial overview.
                val zoom = 15f
                map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
                map!!.animateCamera(CameraUpdateFactory.zoomIn())
                map!!.animateCamera(CameraUpdateFactory.zoomTo(zoom), 2000, null)
            }
            PrefUtils.saveString(
                this,
                "last_known_latitude",
                "" + latLng.latitude
            )
            PrefUtils.saveString(
                this,
                "last_known_longitude",
                "" + latLng.longitude
            )

            if (isSaveLocation)
                saveLocation(latLng.latitude, latLng.longitude)
            else {
                // The result carries the marker's position, e.g. one moved by an address search.
                location.latitude = latLng.latitude
                location.longitude = latLng.longitude
            }
        }
    }

    override fun onMarkerDragStart(marker: Marker) {
        clearAllFocus()
    }

    /**
     * Used at drag start and on long click. focusInput takes focus first, so that clearing the
     * four address fields leaves focus on a known view.
     */
    private fun clearAllFocus() {
        binding.focusInput.requestFocus()
        binding.addressInput.clearFocus()
        binding.stateInput.clearFocus()
        binding.cityInput.clearFocus()
        binding.zipCodeInput.clearFocus()
    }

    /**
     * Intermediate drag positions are ignored; only onMarkerDragEnd saves the point.
     */
    override fun onMarkerDrag(marker: Marker) {

    }

    /**
     * The marker moves without a camera change and the point is saved. Any exception is only
     * recorded as a failed-screen event and is not rethrown.
     */
    override fun onMapLongClick(latLng: LatLng) {
        clearAllFocus()
        try {
            placeMarker(latLng, false, true)
        } catch (e: Exception) {
            trackScreenWithUser(
                getString(R.string.screen_add_location_fail),
                sessionManager.getSharedInstance().getMsisdn()
            )
        }
    }

    /**
     * Only the final drag position is saved; failures are tracked as a failed-screen event and are
     * not rethrown.
     */
    override fun onMarkerDragEnd(marker: Marker) {
        try {
            saveLocation(
                marker.getPosition().latitude,
                marker.getPosition().longitude
            )
        } catch (e: Exception) {
            trackScreenWithUser(
                getString(R.string.screen_add_location_fail),
                sessionManager.getSharedInstance().getMsisdn()
            )
        }
    }

    /**
     * For code 1111, OK restarts location updates after a 500 ms delay posted on the content
     * layout, and CANCELED falls back to the default point; other result codes change nothing. For
     * outageRequestCode, OK reopens the outage dialog with the notify controls.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1111) {
            if (resultCode == RESULT_OK) {
                binding.contentLayout.postDelayed({
                    locationHelper?.startLocationUpdates()
                }, 500)
            } else if (resultCode == RESULT_CANCELED) {
                placeMarker(defaultLatLng, true, true)
            }
        } else if (requestCode == outageRequestCode) {
            if (resultCode == RESULT_OK) {
                showOutageDialog(true)
            }
        }
    }

    /**
     * Copies the trimmed field text into location and builds a summary line for each non-empty
     * field. For example, address "A1" and zip "123" alone give "Address : A1\nZip Code : 123\n".
     * The outage line ends in "Yes" when isAllowed is true and "NO" when it is false.
     */
    fun submitResult(isAllowed: Boolean) {
        location.address = binding.addressInput.text.toString().trim()
        location.state = binding.stateInput.text.toString().trim()
        location.city = binding.cityInput.text.toString().trim()
        location.zipCode = binding.zipCodeInput.text.toString().trim()

        var addLocationStr = ""
        // The summary reads the fields through EditTextUtils, separately from the trimmed values
        // stored in location above.
        if (!EditTextUtils.isEmpty(binding.addressInput)) {
            addLocationStr += "Address : " + EditTextUtils.getText(binding.addressInput) + "\n"
        }
        if (!EditTextUtils.isEmpty(binding.stateInput)) {
            addLocationStr += "State : " + EditTextUtils.getText(binding.stateInput) + "\n"
        }
        if (!EditTextUtils.isEmpty(binding.cityInput)) {
            addLocationStr += "City : " + EditTextUtils.getText(binding.cityInput) + "\n"
        }
        if (!EditTextUtils.isEmpty(binding.zipCodeInput)) {
            addLocationStr += "Zip Code : " + EditTextUtils.getText(binding.zipCodeInput) + "\n"
        }

        resultIntent.putExtra(
            "fault_location_coverage_issue_address",
            addLocationStr
        )
        resultIntent.putExtra("fault_selected_location", location)
        resultIntent.putExtra(
            "network_outage_details",
            "Was the customer notified on outage? : " + if (isAllowed) "Yes" else "NO"
        )
        trackScreenWithUser(
            getString(R.string.screen_add_location_success),
            sessionManager.getSharedInstance().getMsisdn()
        )
        // Returns RESULT_OK with the shared result intent, then closes the activity.
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Binds the dialog views with the same missing-id pattern as onCreate. It picks the texts by
     * which outage lists are non-empty and which flags are set, then shows a dialog that cannot be
     * cancelled. isAllowNotify reveals the continue button, and also the done text when unplanned
     * outages exist.
     */
    fun showOutageDialog(isAllowNotify: Boolean) {
        if (outageDetails == null) return
        val dialog = Dialog(this, R.style.FullScreenDialogStyle)
        val dialogView = layoutInflater.inflate(R.layout.layout_network_outage_dialog, null, false)

        // Id of the first required view that is not found, reported on failure
        var missingId = R.id.btn_continue_dialog
        // On success the block shows the dialog and returns from the function; any failed lookup
        // falls through to the throw below, with missingId naming that view.
        run bind@{
            val btnContinueDialog =
                ViewFinder.findChildViewById(dialogView, missingId) as MaterialButton? ?: return@bind

            missingId = R.id.scroll_content
            if ((ViewFinder.findChildViewById(dialogView, missingId) as ScrollView?) == null) return@bind

            missingId = R.id.txt_info2
            val txtInfo2 = ViewFinder.findChildViewById(dialogView, missingId) as AppCompatTextView? ?: return@bind
            missingId = R.id.txt_done
            val txtDone = ViewFinder.findChildViewById(dialogView, missingId) as AppCompatTextView? ?: return@bind
            missingId = R.id.txt_scheduled_already
            val txtScheduleAlready =
                ViewFinder.findChildViewById(dialogView, missingId) as AppCompatTextView? ?: return@bind
            missingId = R.id.txt_info1
            val txtInfo1 = ViewFinder.findChildViewById(dialogView, missingId) as AppCompatTextView? ?: return@bind

            dialog.setContentView(dialogView as ConstraintLayout)
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.setCancelable(false)

            // Planned outages with no unplanned ones use the planned texts and the
            // check-notification button label. In the other case the first matching branch wins:
            // both lists and both flags, then unplanned with 5G, then unplanned with 4G, then
            // unplanned with both. For example, unplanned outages with is5GOutage and is4GOutage
            // both true get the 5G texts.
            if (!outageDetails?.plannedOutages.isNullOrEmpty() && outageDetails?.unPlannedOutages
                    .isNullOrEmpty()
            ) {
                txtScheduleAlready.text = getString(R.string.des_network_outage_pop_up_title_4)
                txtInfo2.text = getString(R.string.des_network_outage_pop_up_title_2)
                txtInfo1.text =
                    Html.fromHtml(getString(R.string.des_network_outage_pop_up_title_5_txt), 0)
                btnContinueDialog.text = getString(R.string.network_outage_btn_check_notification_txt)
            } else {
                if (!outageDetails?.plannedOutages.isNullOrEmpty() && !outageDetails?.unPlannedOutages
                        .isNullOrEmpty() && outageDetails?.is4GAnd5GOutageBoth!!
                ) {
                    txtScheduleAlready.text = getString(R.string.station_maintenance_already_scheduled)
                    txtInfo2.text = getString(R.string.station_maintenance_description_2)
                } else if (!outageDetails?.unPlannedOutages
                        .isNullOrEmpty() && outageDetails?.is5GOutage!!
                ) {
                    txtScheduleAlready.text = getString(R.string.station_maintenance_unplanned_5G)
                    txtInfo2.text = getString(R.string.station_maintenance_description_5)
                } else if (!outageDetails?.unPlannedOutages
                        .isNullOrEmpty() && outageDetails?.is4GOutage!!
                ) {
                    txtScheduleAlready.text = getString(R.string.station_maintenance_unplanned_4G)
                    txtInfo2.text = getString(R.string.station_maintenance_description_6)
                } else if (!outageDetails?.unPlannedOutages
                        .isNullOrEmpty() && outageDetails?.is4GAnd5GOutageBoth!!
                ) {
                    txtScheduleAlready.text = getString(R.string.station_maintenance_unplanned)
                    txtInfo2.text = getString(R.string.station_maintenance_description_3)
                }
                // Set after every branch, even when no branch above matched and the two texts
                // above keep their layout values.
                txtInfo1.text = Html.fromHtml(getString(R.string.des_network_outage_pop_up_title_txt), 0)
                btnContinueDialog.text = getString(R.string.dialog_button_msg_outage)
            }

            if (isAllowNotify) {
                if (!outageDetails?.unPlannedOutages.isNullOrEmpty()) {
                    txtDone.visibility = View.VISIBLE
                }
                btnContinueDialog.visibility = View.VISIBLE
            }
            // Both views use DialogButtonClickListener holding this dialog, with flag 0 for the
            // info text and flag 1 for the button.
            txtInfo1.setOnClickListener(DialogButtonClickListener(dialog, this, 0))
            btnContinueDialog.setOnClickListener(DialogButtonClickListener(dialog, this, 1))
            dialog.show()
            return
        }
        throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied to the toolbar's status bar view again on each resume.
        EdgeToEdgeHelper.applyInsets(
                this,
                binding.toolbarLayout.statusBarView
        )
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs on both gain and loss of window focus, so the my-location controls follow
        // permission or GPS changes made while the window was not in focus.
        updateMyLocationUi()
    }

    companion object{
        /**
         * Joins the non-empty address, state, city and zip in that order, each followed by ", ".
         * For example, address "A1" and city "C" give "A1, C, ", and all-empty fields give "". It
         * reads the activity's binding, so it must only be called after onCreate has assigned it.
         */
        fun getFullAddress(addLocationActivity: AddLocationActivity): String {
            var fullAddress = ""
            if (EditTextUtils.isEmpty(addLocationActivity.binding.addressInput).not()) {
                fullAddress = fullAddress + EditTextUtils.getText(addLocationActivity.binding.addressInput) + ", "
            }
            if (EditTextUtils.isEmpty(addLocationActivity.binding.stateInput).not()) {
                fullAddress = fullAddress + EditTextUtils.getText(addLocationActivity.binding.stateInput) + ", "
            }
            if (EditTextUtils.isEmpty(addLocationActivity.binding.cityInput).not()) {
                fullAddress = fullAddress + EditTextUtils.getText(addLocationActivity.binding.cityInput) + ", "
            }
            return if (EditTextUtils.isEmpty(addLocationActivity.binding.zipCodeInput).not()) {
                fullAddress + EditTextUtils.getText(addLocationActivity.binding.zipCodeInput) + ", "
            } else {
                fullAddress
            }
        }
    }
}

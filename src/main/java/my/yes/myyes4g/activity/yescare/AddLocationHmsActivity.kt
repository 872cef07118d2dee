/*
 * Lets the user pick a location on a map, look up its address and send it back as an activity
 * result. onCreate binds the views, forwards lifecycle calls to the MapView, observes five
 * AddLocationViewModel streams and starts a LocationHelper. onMapReady chooses the starting point
 * from the intent extra, the device location or a default. placeMarker and updateLocation keep the
 * marker, the saved last-known coordinates and the shared `location` in step, then ask the view
 * model for an address. submitResult reads the four edited fields into the result and finishes.
 */
package my.yes.myyes4g.activity.yescare

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider

import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapView
import com.huawei.hms.maps.MapsInitializer
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions

import kotlin.jvm.internal.Reflection
import kotlin.text.Regex

import my.yes.myyes4g.R
import my.yes.myyes4g.model.AddLocation
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.viewmodel.AddLocationViewModel

import unnamed.ActionRunnable
import unnamed.AddLocationClickListener
import unnamed.AddLocationHmsCallback
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.EditTextUtils
import unnamed.LocationHelper
import unnamed.LocationResultListener
import unnamed.RowViewBinding
import unnamed.StringFormatter
import unnamed.StringTrimmer
import unnamed.TextCodec
import unnamed.TextJoiner
import unnamed.ViewFinder
import unnamed.MultiTextWatcher
import unnamed.WideObserverAdapter

/**
 * Acts as the map's ready, marker-drag and long-click listener, so all map input comes back into
 * this class.
 */
class AddLocationHmsActivity : BaseActivity(), OnMapReadyCallback,
    HuaweiMap.OnMarkerDragListener, HuaweiMap.OnMapLongClickListener {
    /**
     * Created and started in onCreate; onMapReady later asks it for updates or a settings check.
     */
    var locationService: LocationHelper? = null
    /**
     * Key of the nested bundle that holds the MapView's own state, written in onSaveInstanceState
     * and read back in onCreate.
     */
    val mapViewBundleKey: String = "MapViewBundleKey"
    /**
     * Null until onMapReady, so placeMarker and updateMyLocationEnabled do nothing before the map
     * exists.
     */
    var map: HuaweiMap? = null
    /**
     * Fallback position, used when location permission is missing or the request-1111 result is
     * canceled.
     */
    val defaultLatLng: LatLng = LatLng(3.139, 101.6869)
    /**
     * Filled only by submitResult just before setResult.
     */
    val resultIntent: Intent = Intent()
    /**
     * Set to the launching intent in onCreate; onMapReady reads the preselected location from it.
     */
    lateinit var intentData: Intent
    lateinit var addLocationViewModel: AddLocationViewModel
    /**
     * At most one marker is kept, because placeMarker removes the old one before adding another.
     */
    var locationMarker: Marker? = null
    /**
     * Current selection: replaced by the intent extra, given coordinates by updateLocation and
     * given its text fields by submitResult.
     */
    var location: AddLocation = AddLocation()
    lateinit var binding: RowViewBinding

    // The screen's names for its binding's views (RowViewBinding kind 0, activity_coverage_location) and its toolbar's
    // (kind 7, toolbar_row): the back action, its icon, the title and the bar that takes the status bar's inset.
    val RowViewBinding.imageA: View get() = fourthView
    /**
     * Taken together with imageA, radio and subtitleA, these are the four address inputs in
     * address, state, city, zip-code order, as submitResult reads them.
     */
    val RowViewBinding.imageB: View get() = fifthView
    val RowViewBinding.radio: Any get() = thirdItem
    val RowViewBinding.subtitleA: View get() = sixthView
    /**
     * On the screen binding this is the input that takes focus in clearEditFocus; on the toolbar
     * binding it is the back icon.
     */
    val RowViewBinding.cardB: View get() = if (kind == 0) eighthView else fifthView
    val RowViewBinding.titleA: View get() = tenthView
    val RowViewBinding.cardRoot: Any get() = firstItem
    /**
     * On the screen binding this is the MapView; on the toolbar binding it is the view that
     * onResume passes to EdgeToEdgeHelper.applyInsets.
     */
    val RowViewBinding.textB: Any get() = if (kind == 0) ninthItem else fourthView
    /**
     * Map container on the screen binding, back-action layout on the toolbar binding.
     */
    val RowViewBinding.textC: Any get() = if (kind == 0) eleventhView else firstItem
    val RowViewBinding.textD: View get() = seventhView
    /**
     * On the screen binding this is the toolbar's own RowViewBinding; on the toolbar binding it is
     * the title text.
     */
    val RowViewBinding.textE: Any get() = if (kind == 0) secondItem else tenthView

    companion object {
        @JvmStatic
        fun buildFullAddress(activity: AddLocationHmsActivity): String = with(activity) {
            var fullAddress =
                if (!EditTextUtils.isEmpty(activity.binding.imageA as AppCompatEditText))
                    TextJoiner.joinWith("", EditTextUtils.getText(activity.binding.imageA as AppCompatEditText), ", ")
                else ""

            if (!EditTextUtils.isEmpty(activity.binding.radio as AppCompatEditText))
                fullAddress = TextJoiner.joinWith(fullAddress, EditTextUtils.getText(activity.binding.radio as AppCompatEditText), ", ")
            if (!EditTextUtils.isEmpty(activity.binding.imageB as AppCompatEditText))
                fullAddress = TextJoiner.joinWith(fullAddress, EditTextUtils.getText(activity.binding.imageB as AppCompatEditText), ", ")
            if (!EditTextUtils.isEmpty(activity.binding.subtitleA as AppCompatEditText))
                fullAddress = TextJoiner.joinWith(fullAddress, EditTextUtils.getText(activity.binding.subtitleA as AppCompatEditText), ", ")

            return@with fullAddress
        }

        /**
         * Base for the selector numbers passed to the helper classes, which pick their action by
         * these small integers.
         */
        const val INITIAL_INDEX = 0
    }

    /**
     * One watcher, with selector 1, is shared by all four address inputs.
     */
    private val addressTextWatcher = MultiTextWatcher(this, INITIAL_INDEX + 1)

    /**
     * Turns on the my-location layer and button only when fine and coarse permission are both
     * granted and GPS is on. With GPS off both are turned off; without permission only the button
     * is turned off. It runs on map ready and on every window focus change, so permission or GPS
     * changes made outside the screen are picked up.
     */
    private fun updateMyLocationEnabled() {
        map?.let { map ->
            val permissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            } else {
                this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            }

            if (permissionGranted) {
                val gpsEnabled = EdgeToEdgeHelper.isGpsEnabled(this)
                if (gpsEnabled) {
                    map.uiSettings?.isMyLocationButtonEnabled = true
                    map.setMyLocationEnabled(true)
                } else {
                    map.uiSettings?.isMyLocationButtonEnabled = false
                    map.setMyLocationEnabled(false)
                }
            } else {
                map.uiSettings?.isMyLocationButtonEnabled = false
            }
        }
    }

    /**
     * Stores the coordinates as strings under the last-known keys, so 3.139 is saved as "3.139".
     * The address comes back later through the addressData observer.
     */
    private fun updateLocation(latitude: Double, longitude: Double) {
        PrefUtils.saveString(this, "last_known_latitude", "" + latitude)
        PrefUtils.saveString(this, "last_known_longitude", "" + longitude)

        location.latitude = latitude
        location.longitude = longitude

        addLocationViewModel.fetchAddress(latitude, longitude)
    }

    /**
     * Shows the submit button with the green rounded background and white text.
     */
    fun highlightSubmitButton() {
        (binding.titleA as AppCompatTextView).setBackgroundResource(R.drawable.bg_primary_gradient_green_rounded_corner)
        (binding.titleA as AppCompatTextView).setTextColor(Color.WHITE)
    }

    /**
     * Moves focus to cardB first so focus has a target, then clears it from the four address
     * inputs. Called on long-press and drag start.
     */
    private fun clearEditFocus() {
        (binding.cardB as AppCompatEditText).requestFocus()
        (binding.imageA as AppCompatEditText).clearFocus()
        (binding.radio as AppCompatEditText).clearFocus()
        (binding.imageB as AppCompatEditText).clearFocus()
        (binding.subtitleA as AppCompatEditText).clearFocus()
    }

    /**
     * The AddLocation fields get trimmed text, but the summary uses EditTextUtils.getText. The
     * summary lists each non-empty field under its label, ending each with "\n". Filling only
     * address and city gives an "Address : " part and then a "City : " part.
     */
    fun submitResult(notified: Boolean) {
        location.address = StringTrimmer.trim((binding.imageA as AppCompatEditText).text.toString()).toString()
        location.state = StringTrimmer.trim((binding.radio as AppCompatEditText).text.toString()).toString()
        location.city = StringTrimmer.trim((binding.imageB as AppCompatEditText).text.toString()).toString()
        location.zipCode = StringTrimmer.trim((binding.subtitleA as AppCompatEditText).text.toString()).toString()

        var fullAddress = ""
        if (!EditTextUtils.isEmpty(binding.imageA as AppCompatEditText))
            fullAddress = TextJoiner.joinWith("Address : ", EditTextUtils.getText(binding.imageA as AppCompatEditText), "\n")
        if (!EditTextUtils.isEmpty(binding.radio as AppCompatEditText))
            fullAddress = StringFormatter.join(fullAddress, "State : ", EditTextUtils.getText(binding.radio as AppCompatEditText), "\n")
        if (!EditTextUtils.isEmpty(binding.imageB as AppCompatEditText))
            fullAddress = StringFormatter.join(fullAddress, "City : ", EditTextUtils.getText(binding.imageB as AppCompatEditText), "\n")
        if (!EditTextUtils.isEmpty(binding.subtitleA as AppCompatEditText))
            fullAddress = StringFormatter.join(fullAddress, "Zip Code : ", EditTextUtils.getText(binding.subtitleA as AppCompatEditText), "\n")

        // Three extras are returned: the labeled summary, the parcelable location and the
        // outage-notice line built from `notified`.
        resultIntent.putExtra("fault_location_coverage_issue_address", fullAddress)
        resultIntent.putExtra("fault_selected_location", location)
        resultIntent.putExtra(
            "network_outage_details",
            "Was the customer notified on outage? : ${if (notified) "Yes" else "NO"}"
        )
        trackScreenWithUser(getString(R.string.submit_area_selected_successful), userSession.getSession().msisdn)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Does nothing until the map is ready. The camera branch jumps to zoom 15, starts a zoom-in,
     * then animates back to 15 over 2000 ms. The coordinates are saved even when fetchAddress is
     * false; when it is true, updateLocation saves them again.
     */
    fun placeMarker(latLng: LatLng, updateCamera: Boolean, fetchAddress: Boolean) {
        val mapInstance = map
        if (mapInstance != null) {
            if (locationMarker != null) locationMarker!!.remove()

            locationMarker = mapInstance.addMarker(
                MarkerOptions()
                    .position(latLng)
                    .draggable(true)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_selector))
            )

            if (updateCamera) {
                mapInstance.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
                mapInstance.animateCamera(CameraUpdateFactory.zoomIn())
                mapInstance.animateCamera(CameraUpdateFactory.zoomTo(15f), 2000, null)
            }

            PrefUtils.saveString(this, "last_known_latitude", "" + latLng.latitude)
            PrefUtils.saveString(this, "last_known_longitude", "" + latLng.longitude)

            // fetchAddress is false only where onMapReady has already filled the fields from the
            // intent, so no new lookup runs there.
            if (fetchAddress) updateLocation(latLng.latitude, latLng.longitude)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1111 is handled, and only RESULT_OK and RESULT_CANCELED; every other
        // result is ignored.
        if (requestCode == 1111) {
            when (resultCode) {
                // On OK, ActionRunnable with selector 1 is posted on the root layout to run after
                // 500 ms. On cancel, the default position is used and its address looked up.
                Activity.RESULT_OK -> (binding.cardRoot as LinearLayout).postDelayed(ActionRunnable(this, INITIAL_INDEX + 1), 500)
                Activity.RESULT_CANCELED -> placeMarker(defaultLatLng, true, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The map API key is set before MapsInitializer.initialize and before the MapView is
        // created, since both need it.
        MapsInitializer.setApiKey(
            TextCodec.decode(
                Regex("[^a-zA-Z0-9]").replace(
                    ";v7c#Pb0}rx;", ""
                ),
                "ECYyDxHSwGt8WQJhte23GWCn4asV4pMcjqPAj15mzy+HuVo2ZNTiYYO5xa5Q6CzY33fEwres4MTqpHQ5Oa613y6H7cA4Epaq+Jn0cgqcnfbq3eoXgYBlT3iA1mtOXKsBDWIqQzpZg5CmLbuJMTcIkQ=="
            )
        )
        MapsInitializer.initialize(this)

        // Inflated without a parent; setContentView attaches it once every required child has been
        // found.
        val view = layoutInflater.inflate(R.layout.activity_coverage_location, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = 2131361897
        // Each lookup sets missingId first, so a null result leaves missingId naming the view that
        // was missing. The first lookup's result is not kept, but its absence still fails the
        // binding.
        val inflatedBinding = run bind@{
            ViewFinder.findChildViewById<LinearLayout>(view, missingId) ?: return@bind null
            missingId = 2131362341
            val addressInput = ViewFinder.findChildViewById<AppCompatEditText>(view, missingId) ?: return@bind null
            missingId = 2131362345
            val cityInput = ViewFinder.findChildViewById<AppCompatEditText>(view, missingId) ?: return@bind null
            missingId = 2131362359
            val focusInput = ViewFinder.findChildViewById<AppCompatEditText>(view, missingId) ?: return@bind null
            missingId = 2131362385
            val stateInput = ViewFinder.findChildViewById<AppCompatEditText>(view, missingId) ?: return@bind null
            missingId = 2131362395
            val zipCodeInput = ViewFinder.findChildViewById<AppCompatEditText>(view, missingId) ?: return@bind null
            missingId = 2131362893
            val mapView = ViewFinder.findChildViewById<MapView>(view, missingId) ?: return@bind null
            missingId = 2131362894
            val mapContainer = ViewFinder.findChildViewById<RelativeLayout>(view, missingId) ?: return@bind null
            val rootLayout = view as LinearLayout
            missingId = 2131363506
            val scrollView = ViewFinder.findChildViewById<ScrollView>(view, missingId) ?: return@bind null
            missingId = 2131363609
            val toolbarView = ViewFinder.findChildViewById<View>(view, missingId) ?: return@bind null
            // The toolbar is wrapped in its own RowViewBinding, which the screen binding reaches
            // through textE.
            val toolbarBinding = RowViewBinding.bind(toolbarView)
            missingId = 2131363926
            val submitButton = ViewFinder.findChildViewById<AppCompatTextView>(view, missingId) ?: return@bind null
            RowViewBinding(
                rootLayout, addressInput, cityInput, focusInput, stateInput, zipCodeInput, mapView,
                mapContainer, rootLayout, scrollView, toolbarBinding, submitButton
            )
        }
        // Fails fast with the resource name of the first missing view.
        if (inflatedBinding == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        binding = inflatedBinding
        setContentView(view)

        // The MapView restores only from its own nested bundle, not from the whole saved state.
        var mapViewBundle: Bundle? = null
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(mapViewBundleKey)
        }
        (binding.textB as MapView).onCreate(mapViewBundle)
        (binding.textB as MapView).getMapAsync(this)

        // Records this screen for analytics along with the session's msisdn.
        trackScreenWithUser(getString(R.string.nc_outage_area_selected), userSession.getSession().msisdn)

        ((binding.textE as RowViewBinding).textC as LinearLayout).visibility = View.VISIBLE
        ((binding.textE as RowViewBinding).textE as AppCompatTextView).visibility = View.VISIBLE
        ((binding.textE as RowViewBinding).cardB as AppCompatImageView).setImageResource(R.drawable.ic_back_secondary)
        ((binding.textE as RowViewBinding).textE as AppCompatTextView).text = getString(R.string.location_title)

        ((binding.textE as RowViewBinding).textC as LinearLayout).setOnClickListener(AddLocationClickListener(this, INITIAL_INDEX))

        // Started at the end of onCreate with a LocationResultListener that calls back into this
        // activity.
        locationService = LocationHelper()

        intentData = this.intent
        (binding.imageA as AppCompatEditText).addTextChangedListener(addressTextWatcher)
        (binding.radio as AppCompatEditText).addTextChangedListener(addressTextWatcher)
        (binding.imageB as AppCompatEditText).addTextChangedListener(addressTextWatcher)
        (binding.subtitleA as AppCompatEditText).addTextChangedListener(addressTextWatcher)

        (binding.cardRoot as LinearLayout).weightSum = INITIAL_INDEX + 1f

        val hasConnection = EdgeToEdgeHelper.isNetworkAvailable(this)
        if (hasConnection) {
            (binding.textC as RelativeLayout).visibility = View.VISIBLE
            (binding.textC as RelativeLayout).layoutParams = LinearLayout.LayoutParams(-1, 0, (INITIAL_INDEX + 0.5f))
            (binding.textD as ScrollView).layoutParams = LinearLayout.LayoutParams(-1, 0, (INITIAL_INDEX + 0.5f))
        } else {
            (binding.textC as RelativeLayout).visibility = View.GONE
            (binding.textC as RelativeLayout).layoutParams = LinearLayout.LayoutParams(-1, 0, INITIAL_INDEX.toFloat())
            (binding.textD as ScrollView).layoutParams = LinearLayout.LayoutParams(-1, 0, (INITIAL_INDEX + 1f))
        }

        highlightSubmitButton()

        val owner = this
        // Fetches the view model under the same default key that ViewModelProvider.get(Class)
        // builds, so the instance outlives configuration changes.
        val viewModelProvider = ViewModelProvider(
            owner.viewModelStore,
            owner.defaultViewModelProviderFactory,
            owner.defaultViewModelCreationExtras
        )
        val candidateClass = AddLocationViewModel::class.java
        val modelClass = Reflection.getOrCreateKotlinClass(candidateClass)
        val canonicalName = modelClass.qualifiedName
        // Local and anonymous classes have no qualified name, so no key could be built for them.
        if (canonicalName == null) {
            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        }

        addLocationViewModel = viewModelProvider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName",
            modelClass as kotlin.reflect.KClass<AddLocationViewModel>
        )

        // Each of the five streams is observed while this activity is alive. Each uses a
        // WideObserverAdapter with selector 2 around an AddLocationHmsCallback, whose selector
        // picks the handler: 0 status, 1 address, 2 latLongHms, 3 error, 4 networkOutage.
        addLocationViewModel.statusData.observe(
            this,
            WideObserverAdapter(
                INITIAL_INDEX + 2,
                AddLocationHmsCallback(this, INITIAL_INDEX)
            )
        )
        addLocationViewModel.addressData.observe(
            this,
            WideObserverAdapter(
                INITIAL_INDEX + 2,
                AddLocationHmsCallback(this, INITIAL_INDEX + 1)
            )
        )
        addLocationViewModel.latLongHmsData.observe(
            this,
            WideObserverAdapter(
                INITIAL_INDEX + 2,
                AddLocationHmsCallback(this, INITIAL_INDEX + 2)
            )
        )
        addLocationViewModel.errorData.observe(
            this,
            WideObserverAdapter(
                INITIAL_INDEX + 2,
                AddLocationHmsCallback(this, 3)
            )
        )
        addLocationViewModel.networkOutageData.observe(
            this,
            WideObserverAdapter(
                INITIAL_INDEX + 2,
                AddLocationHmsCallback(this, 4)
            )
        )

        (binding.titleA as AppCompatTextView).setOnClickListener(
            AddLocationClickListener(
                this,
                INITIAL_INDEX + 1
            )
        )

        // Starts location tracking only when the helper exists; results reach this activity
        // through LocationResultListener.
        val locationServiceInstance = locationService
        if (locationServiceInstance != null) {
            locationServiceInstance.start(this, LocationResultListener(this))
        }
    }

    /**
     * The MapView needs each lifecycle call forwarded; destroy comes after the activity's own
     * teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        (binding.textB as MapView).onDestroy()
    }

    /**
     * A long-press moves the marker without moving the camera and looks up the new address. A null
     * position is only logged as a map-error screen.
     */
    override fun onMapLongClick(location: LatLng?) {
        clearEditFocus()
        if (location != null) {
            placeMarker(location, false, true)
        } else {
            trackScreenWithUser(getString(R.string.map_error), userSession.getSession().msisdn)
        }
    }

    override fun onMapReady(map: HuaweiMap) {
        this.map = map

        // Zoom controls are on, while the map toolbar and compass are off.
        map.uiSettings.isZoomControlsEnabled = true
        map.uiSettings.isMapToolbarEnabled = false
        map.uiSettings.isCompassEnabled = false
        map.setOnMarkerDragListener(this)
        map.setOnMapLongClickListener(this)

        updateMyLocationEnabled()

        // Bottom padding is dimenTabHeight for English or Chinese and dimen130dp otherwise, which
        // shifts the map's controls and centre up by that amount.
        if (isEnglishOrChineseSelected()) {
            map.setPadding(0, 0, 0, resources.getDimension(R.dimen.dimenTabHeight).toInt())
        } else {
            map.setPadding(0, 0, 0, resources.getDimension(R.dimen.dimen130dp).toInt())
        }

        // Opens on the default position at zoom 6, with the same zoom-in-then-back animation as
        // placeMarker.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng, 6f))
        map.animateCamera(CameraUpdateFactory.zoomIn())
        map.animateCamera(CameraUpdateFactory.zoomTo(6f), 2000, null)

        val hasAddress = intentData.hasExtra("fault_selected_location")

        // With a preselected location, all-empty text fields mean only coordinates are known, so
        // the address is looked up. Otherwise the fields are filled from the extra and the marker
        // is placed without a lookup.
        if (hasAddress && intentData.getParcelableExtra<Parcelable>("fault_selected_location") != null) {
            location = intentData.getParcelableExtra<Parcelable>("fault_selected_location")!! as AddLocation

            if (TextUtils.isEmpty(location.address) && TextUtils.isEmpty(location.state) && TextUtils.isEmpty(location.city) && TextUtils.isEmpty(location.zipCode)
            ) {
                placeMarker(LatLng(location.latitude, location.longitude), true, true)
            } else {
                (binding.imageA as AppCompatEditText).setText(location.address)
                (binding.radio as AppCompatEditText).setText(location.state)
                (binding.imageB as AppCompatEditText).setText(location.city)
                (binding.subtitleA as AppCompatEditText).setText(location.zipCode)

                placeMarker(LatLng(location.latitude, location.longitude), true, false)
            }
        } else {
            // With no preselected location, permission and GPS start live updates. Permission
            // without GPS leads to a settings check. With no permission, the default position is
            // used.
            val permissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            } else {
                this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            }

            if (permissionGranted) {
                val gpsEnabled = EdgeToEdgeHelper.isGpsEnabled(this)
                if (gpsEnabled) {
                    locationService?.startLocationUpdates()
                } else {
                    locationService?.checkLocationSettings()
                }
            } else placeMarker(defaultLatLng, true, true)
        }
    }

    /**
     * Nothing is done while dragging; only the end position matters.
     */
    override fun onMarkerDrag(marker: Marker?) { }
    /**
     * The dragged marker already sits at its new position, so only the coordinates and address are
     * updated, with no new marker.
     */
    override fun onMarkerDragEnd(marker: Marker?) {
        if (marker != null && marker.position != null) {
            val latitude = marker.position.latitude
            val longitude = marker.position.longitude
            updateLocation(marker.position.latitude, marker.position.longitude)
        } else {
            trackScreenWithUser(getString(R.string.map_error), userSession.getSession().msisdn)
        }
    }

    /**
     * Clears focus so an open keyboard does not stay over the map while dragging.
     */
    override fun onMarkerDragStart(marker: Marker?) { clearEditFocus() }

    /**
     * The MapView is paused before the activity's own onPause.
     */
    override fun onPause() {
        (binding.textB as MapView).onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        (binding.textB as MapView).onResume()
        // Applies window insets to the toolbar's bar each time the screen resumes.
        EdgeToEdgeHelper.applyInsets(this, (binding.textE as RowViewBinding).textB as View)
    }

    override fun onStart() {
        super.onStart()
        (binding.textB as MapView).onStart()
    }

    override fun onStop() {
        super.onStop()
        (binding.textB as MapView).onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        updateMyLocationEnabled()
    }

    /**
     * Reuses or creates the nested bundle under mapViewBundleKey so onCreate can give the MapView
     * back its own state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        var mapViewBundle = outState.getBundle(mapViewBundleKey)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle(mapViewBundleKey, mapViewBundle)
        }
        (binding.textB as MapView).onSaveInstanceState(mapViewBundle)
    }
}

/*
 * Shows a map screen where the user picks a location by typing an address, dragging the single
 * marker or long-pressing the map, then returns that location to the caller. Typing in a focused
 * address field sends the combined text to the view model for a forward lookup, whose coordinates
 * move the marker without touching the fields. Marker and map gestures first take focus off the
 * fields, then save the coordinates and request a reverse lookup whose first result refills the
 * fields. Because the text watcher only reacts while a field has focus, those refills do not start
 * another lookup. The Set Location button packs the trimmed fields and coordinates into the result
 * intent and finishes.
 */
package my.yes.myyes4g

import android.content.Intent
import android.location.Address
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import callback.LocationCallback2
import location.LocationHelper
import binding.AddLocationBinding

import my.yes.myyes4g.model.AddLocation
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.AddLocationViewModel

class AddLocationActivity : BaseActivity(), OnMapReadyCallback,
    GoogleMap.OnMarkerDragListener,
    GoogleMap.OnMapLongClickListener {

    /**
     * Set only in onMapReady; showLocation and updateMyLocationControls return early while it is
     * null, so location results that arrive before the map is ready are dropped.
     */
    private var map: GoogleMap? = null
    /**
     * At most one marker exists, because showLocation removes the previous one before adding a new
     * one.
     */
    private var marker: Marker? = null
    private val defaultLatLng = LatLng(3.1390, 101.6869)

    /**
     * Collects the coordinates and address fields returned to the caller; setupMap replaces it
     * with the caller's parcel when one is passed in.
     */
    private var selectedLocation = AddLocation()

    private var resultIntent =
        Intent()

    private lateinit var intentData: Intent
    private lateinit var binding: AddLocationBinding
    private lateinit var addLocationViewModel: AddLocationViewModel
    private var locationProvider: LocationHelper? = null

    /**
     * Re-evaluated on every window focus change and after map setup. When location services are
     * off, only the button is disabled and the blue-dot layer keeps its previous state.
     */
    private fun updateMyLocationControls() {
        if (map == null) return
        val enabled = GeneralUtils.isLocationServiceEnabled(this)
        if (enabled) {
            if (AppUtils.hasLocationPermission(this)) {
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

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus returns after dialogs or settings screens close, so permission or location-service
        // changes made there are picked up here.
        updateMyLocationControls()
    }

    private fun initViews() {
        logEvent(getString(R.string.view_add_location_screen), sessionManager.getUserProfile().yesId)
        binding.toolbar.layoutBack.visibility = View.VISIBLE
        binding.toolbar.tvTitle.visibility = View.VISIBLE
        binding.toolbar.ivLogo.setImageResource(R.drawable.yes_only_red)
        binding.toolbar.tvTitle.text = getString(R.string.add_location_title)
        binding.toolbar.layoutBack.setOnClickListener {
            onBackPressed()
        }
        // Must be created before onCreate calls initialize on it; the safe call there would
        // otherwise skip initialization without an error.
        locationProvider = LocationHelper()
        // Kept for setupMap, which runs later from the map callback; reading it before this line
        // would throw because it is lateinit.
        intentData = intent
        binding.etAddress.addTextChangedListener(addressTextWatcher)
        binding.etState.addTextChangedListener(addressTextWatcher)
        binding.etCity.addTextChangedListener(addressTextWatcher)
        binding.etZipCode.addTextChangedListener(addressTextWatcher)
        // Both sections use height 0 with weights summing to 1, so the weights alone decide the
        // split: primary takes everything when secondary is hidden, otherwise each gets half.
        binding.layoutContainer.weightSum = 1f
        if (!AppUtils.isSecondarySectionVisible(this@AddLocationActivity)) {
            binding.layoutSecondary.visibility = View.GONE
            binding.layoutSecondary.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f)
            binding.layoutPrimary.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
        } else {
            binding.layoutSecondary.visibility = View.VISIBLE
            binding.layoutSecondary.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f)
            binding.layoutPrimary.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f)
        }
        addLocationViewModel = ViewModelProvider(this)
            .get(AddLocationViewModel::class.java)

        binding.btnSetLocation.setOnClickListener {
            // Text is trimmed here so the parcel matches the trimmed values used in the
            // description below.
            selectedLocation.address = binding.etAddress.text.toString().trim()
            selectedLocation.state = binding.etState.text.toString().trim()
            selectedLocation.city = binding.etCity.text.toString().trim()
            selectedLocation.zipCode = binding.etZipCode.text.toString().trim()
            // For example, address "A" and city "B" with state and zip blank gives "Address :
            // A\nCity : B\n".
            resultIntent.putExtra(
                "fault_location_coverage_issue_address",
                buildAddressDescription()
            )
            resultIntent.putExtra("fault_selected_location", selectedLocation)
            logEvent(getString(R.string.click_set_location_btn), sessionManager.getUserProfile().yesId)
            setResult(RESULT_OK, resultIntent)
            finish()
        }

        // Forward-lookup result: the marker moves and the camera zooms, but updateLocation is
        // false so no reverse lookup overwrites what the user is typing.
        addLocationViewModel.getGeocodedLatLng()
            .observe(this, Observer { latLng ->
                latLng?.let { value ->
                    selectedLocation.latitude = value.latitude
                    selectedLocation.longitude = value.longitude
                    showLocation(value, true, false)
                }
            })

        // Reverse-lookup results from saveLocation; a null or empty list clears all four fields.
        addLocationViewModel.getAddressList()
            .observe(this, Observer { addressList ->
                fillAddressFields(addressList)
            })
    }

    // Looks up the typed address only while one of the address fields has focus
    private val addressTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // buildAddressString returns an empty string when all four fields are blank, so clearing
        // the fields sends no search.
        override fun afterTextChanged(s: Editable?) {
            val focusedView = currentFocus
            if (focusedView == binding.etAddress || focusedView == binding.etState || focusedView == binding.etCity || focusedView == binding.etZipCode) {
                if (!TextUtils.isEmpty(buildAddressString())) {
                    addLocationViewModel.searchAddress(buildAddressString())
                }
            }
        }
    }

    /**
     * Only request code 1111 is handled; any other code or result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1111 -> when (resultCode) {
                RESULT_OK -> {
                    // Location updates start 500 ms after RESULT_OK instead of immediately. The
                    // runnable then removes itself from the container's queue.
                    val runable = object : Runnable {
                        override fun run() {
                            locationProvider?.startLocationUpdates()
                            binding.layoutContainer.removeCallbacks(this)
                        }
                    }
                    binding.layoutContainer.postDelayed(runable, 500)
                }
                // On cancel the default coordinates are shown and reverse-looked-up, so the fields
                // still get filled.
                RESULT_CANCELED -> showLocation(defaultLatLng, true, true)
            }
        }
    }

    /**
     * Joins the non-blank trimmed fields in address, state, city, zip order, each followed by ",
     * ". For example "A" and "B" with the others blank give "A, B, ", trailing separator included.
     */
    private fun buildAddressString(): String {
        var addressString = ""

        if (!TextUtils.isEmpty(binding.etAddress.text.toString().trim())) {
            addressString += "${binding.etAddress.text.toString().trim()}, "
        }

        if (!TextUtils.isEmpty(binding.etState.text.toString().trim())) {
            addressString += "${binding.etState.text.toString().trim()}, "
        }

        if (!TextUtils.isEmpty(binding.etCity.text.toString().trim())) {
            addressString += "${binding.etCity.text.toString().trim()}, "
        }

        if (!TextUtils.isEmpty(binding.etZipCode.text.toString().trim())) {
            addressString += "${binding.etZipCode.text.toString().trim()}, "
        }

        return addressString
    }

    /**
     * Shared by marker drag, long press and showLocation with updateLocation true. It stores the
     * coordinates in preferences and in the result, then starts the reverse lookup that
     * fillAddressFields handles.
     */
    private fun saveLocation(lat: Double, lng: Double) {
        PrefUtils.setString(this, "last_known_latitude", "$lat")
        PrefUtils.setString(this, "last_known_longitude", "$lng")
        selectedLocation.latitude = lat
        selectedLocation.longitude = lng
        addLocationViewModel.fetchAddress(lat, lng)
    }

    /**
     * Like buildAddressString but labels each non-blank field and ends each with a newline; an
     * all-blank form yields an empty string.
     */
    private fun buildAddressDescription(): String {
        var desc = ""

        if (!TextUtils.isEmpty(binding.etAddress.text.toString().trim())) {
            desc += "Address : ${binding.etAddress.text.toString().trim()}\n"
        }

        if (!TextUtils.isEmpty(binding.etState.text.toString().trim())) {
            desc += "State : ${binding.etState.text.toString().trim()}\n"
        }

        if (!TextUtils.isEmpty(binding.etCity.text.toString().trim())) {
            desc += "City : ${binding.etCity.text.toString().trim()}\n"
        }

        if (!TextUtils.isEmpty(binding.etZipCode.text.toString().trim())) {
            desc += "Zip Code : ${binding.etZipCode.text.toString().trim()}\n"
        }

        return desc
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The map arrives through onMapReady, which runs setupMap.
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        initViews()
        // A received location stops further updates so only the first fix moves the marker, then
        // it is shown and reverse-looked-up. On failure the default coordinates get the same
        // treatment.
        locationProvider?.initialize(this, this, object : LocationCallback2 {
            override fun onLocationReceived(latitude: Double, longitude: Double) {
                locationProvider?.stopLocationUpdates()
                showLocation(LatLng(latitude, longitude), true, true)
            }

            override fun onLocationFailed() {
                showLocation(defaultLatLng, true, true)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.updateToolbar(this, binding.toolbar.toolbarContainer)
    }

    override fun onMarkerDrag(marker: Marker) {}

    /**
     * If the marker has no position, only an event is logged and the selection stays unchanged.
     */
    override fun onMarkerDragEnd(marker: Marker) {
        if (marker.position != null) {
            saveLocation(marker.position.latitude, marker.position.longitude)
        } else {
            logEvent(getString(R.string.click_drag_pin_default), sessionManager.getUserProfile().yesId)
        }
    }

    /**
     * Moving focus away first keeps the reverse-lookup refill that follows the drag from
     * triggering the address watcher.
     */
    override fun onMarkerDragStart(marker: Marker) {
        clearFieldFocus()
    }

    private fun setupMap(googleMap: GoogleMap?) {
        if (googleMap == null) return
        googleMap.uiSettings.isZoomControlsEnabled = true
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.setOnMarkerDragListener(this)
        googleMap.setOnMapLongClickListener(this)
        updateMyLocationControls()
        // The bottom padding shifts the map's controls and centre up by 45dp on small screens or
        // 90dp otherwise.
        if (isSmallScreen()) {
            googleMap.setPadding(0, 0, 0, resources.getDimension(R.dimen.dimen_45dp).toInt())
        } else {
            googleMap.setPadding(0, 0, 0, resources.getDimension(R.dimen.dimen_90dp).toInt())
        }
        // Starts on the default coordinates at zoom 6 and runs the same zoom-in, zoom-back
        // sequence showLocation uses at 15.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng, 6f))
        googleMap.animateCamera(CameraUpdateFactory.zoomIn())
        val zoomTo = CameraUpdateFactory.zoomTo(6f)
        googleMap.animateCamera(zoomTo, 2000, null)
        if (intentData.hasExtra("fault_selected_location")) {
            if (intentData.getParcelableExtra<Parcelable>("fault_selected_location") != null) {
                selectedLocation =
                    intentData.getParcelableExtra("fault_selected_location")!!
                // If the caller passed any address text, the fields are restored and the marker
                // placed without a reverse lookup, so that text is kept. A parcel with coordinates
                // only is shown with updateLocation true, so its address is derived.
                if (
                    !TextUtils.isEmpty(selectedLocation.address) ||
                    !TextUtils.isEmpty(selectedLocation.state) ||
                    !TextUtils.isEmpty(selectedLocation.city) ||
                    !TextUtils.isEmpty(selectedLocation.zipCode)
                ) {
                    binding.etAddress.setText(selectedLocation.address)
                    binding.etState.setText(selectedLocation.state)
                    binding.etCity.setText(selectedLocation.city)
                    binding.etZipCode.setText(selectedLocation.zipCode)
                    showLocation(
                        LatLng(
                            selectedLocation.latitude,
                            selectedLocation.longitude
                        ), true, false
                    )
                } else {
                    showLocation(
                        LatLng(
                            selectedLocation.latitude,
                            selectedLocation.longitude
                        ), true, true
                    )
                }
            } else {
                // A missing or null parcel falls back to the device location.
                requestCurrentLocation()
            }
        } else {
            requestCurrentLocation()
        }
    }

    /**
     * Services off shows the default coordinates; services on without permission requests it, and
     * the outcome is handled elsewhere; otherwise location updates start.
     */
    private fun requestCurrentLocation() {
        if (GeneralUtils.isLocationServiceEnabled(this)) {
            if (AppUtils.hasLocationPermission(this)) {
                locationProvider?.startLocationUpdates()
            } else {
                locationProvider?.requestLocationPermission()
            }
        } else {
            showLocation(defaultLatLng, true, true)
        }
    }

    /**
     * The holder view takes focus so that currentFocus no longer matches any address field and the
     * text watcher ignores programmatic setText calls.
     */
    private fun clearFieldFocus() {
        binding.focusHolder.requestFocus()
        binding.etAddress.clearFocus()
        binding.etState.clearFocus()
        binding.etCity.clearFocus()
        binding.etZipCode.clearFocus()
    }

    private fun clearFields() {
        binding.etAddress.setText("")
        binding.etState.setText("")
        binding.etCity.setText("")
        binding.etZipCode.setText("")
    }

    private fun fillAddressFields(addressList: List<Address>?) {
        if (addressList != null && addressList.isNotEmpty()) {
            if (!TextUtils.isEmpty(addressList[0].getAddressLine(0))) {
                binding.etAddress.setText(addressList[0].getAddressLine(0))
            } else {
                binding.etAddress.setText("")
            }

            if (!TextUtils.isEmpty(addressList[0].adminArea)) {
                binding.etState.setText(addressList[0].adminArea)
            } else {
                binding.etState.setText("")
            }

            if (!TextUtils.isEmpty(addressList[0].locality)) {
                binding.etCity.setText(addressList[0].locality)
            } else {
                binding.etCity.setText("")
            }

            if (!TextUtils.isEmpty(addressList[0].postalCode)) {
                binding.etZipCode.setText(addressList[0].postalCode)
            } else {
                binding.etZipCode.setText("")
            }
        } else {
            clearFields()
        }
    }

    /**
     * Updates the last-known coordinates in preferences on every call; with updateLocation,
     * saveLocation also records them in the result and starts a reverse lookup.
     */
    private fun showLocation(latLng: LatLng, animateCameraToLocation: Boolean, updateLocation: Boolean) {
        if (map == null) return
        marker?.remove()
        marker = map?.addMarker(
            MarkerOptions()
                .position(latLng)
                .draggable(true)

                .icon(BitmapDescriptorFactory.fromResource(R.drawable.accuracy_red_marker))
        )

        if (animateCameraToLocation) {
            // Jumps to zoom 15, animates one step in, then animates back to 15 over 2000 ms, which
            // ends at 15 with a short zoom effect.
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
            map?.animateCamera(CameraUpdateFactory.zoomIn())
            val zoomTo = CameraUpdateFactory.zoomTo(15f)
            map?.animateCamera(zoomTo, 2000, null)
        }

        PrefUtils.setString(this, "last_known_latitude", "${latLng.latitude}")
        PrefUtils.setString(this, "last_known_longitude", "${latLng.longitude}")

        if (updateLocation) {
            saveLocation(latLng.latitude, latLng.longitude)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        setupMap(googleMap)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * A long press places the marker without moving the camera, then reverse-looks-up the point;
     * focus is cleared first for the same reason as in onMarkerDragStart.
     */
    override fun onMapLongClick(latLng: LatLng) {
        clearFieldFocus()
        showLocation(latLng, false, true)
    }
}

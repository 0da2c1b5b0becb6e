/*
 * An Android screen that shows stores as markers on a Google map, shows details and a directions
 * button for the chosen store, and opens a store search screen. onCreate injects the repository,
 * waits for both layout and map, asks for location permission and has StoresPresenter load the
 * stores, preselecting the one named by the "storeId" extra when present. The presenter answers
 * through the View callbacks. showStores keeps the list in loadedStores and redraws the map, and
 * onMapReady draws from the same fields, so markers appear whichever of map and data arrives last.
 * Marker taps select a store and slide the info panel in, and map taps clear the selection and
 * slide it out.
 */
package com.pellenia.pellenia.stores.views

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v4.app.ActivityCompat
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter
import android.support.v7.app.AlertDialog
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout

import com.pellenia.pellenia.R
import com.pellenia.pellenia.activities.ChildActivity
import com.pellenia.pellenia.stores.Store
import com.pellenia.pellenia.stores.presenters.StoresPresenter
import com.pellenia.pellenia.stores.repositories.StoresRepository
import com.pellenia.pellenia.trackers.models.TrackingEvent
import com.pellenia.pellenia.utils.AlertDialogUtils
import com.pellenia.pellenia.utils.CollectionUtils
import com.pellenia.pellenia.utils.LocationUtils
import com.pellenia.pellenia.utils.MapUtils
import com.pellenia.pellenia.utils.OnMapAndViewReadyListener
import com.pellenia.pellenia.utils.PermissionsPresenter
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.android.synthetic.main.activity_stores.*

import javax.inject.Inject

/**
 * One class serves as the map, marker, permission and presenter callback target, so all of them
 * share the fields below.
 */
class StoresActivity : ChildActivity(), OnMapAndViewReadyListener.OnGlobalLayoutAndMapReadyListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener,
        PermissionsPresenter.View, StoresPresenter.View {

    companion object {
        /**
         * Request codes matched in onActivityResult and onRequestPermissionsResult, so the two
         * must stay distinct.
         */
        private const val SEARCH_STORES_REQUEST = 231
        private const val ACCESS_FINE_LOCATION_REQUEST = 232
        /**
         * Zoom used when the camera centers on one selected store.
         */
        private const val STORE_ZOOM = 15f
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, StoresActivity::class.java)
    }

    /**
     * Filled by the inject call in onCreate, which must run before the presenter is built with it.
     */
    @Inject lateinit var storesRepository: StoresRepository

    private lateinit var permissionPresenter: PermissionsPresenter
    private lateinit var storesPresenter: StoresPresenter
    /**
     * Null until onMapReady, and every map change goes through map?, so store or permission
     * updates before then do nothing to the map until onMapReady draws them.
     */
    private var map: GoogleMap? = null
    /**
     * The one marker with the highlighted icon, or null when nothing is selected.
     */
    private var selectedMarker: Marker? = null
    private var alertDialog: AlertDialog? = null
    /**
     * Last non-null list from the presenter, used for the markers and to decide whether the search
     * item shows.
     */
    private var loadedStores: List<Store>? = null
    /**
     * Matched by id against each store when markers are drawn, and kept across later redraws.
     */
    private var loadedSelectStore: Store? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applicationComponent.inject(this)
        setContentView(R.layout.activity_stores)
        setErrorImage(R.drawable.service_error_maps)
        setErrorTitle(R.string.service_error_stores_title)
        setErrorDescription(R.string.service_error_stores_message)

        // The panel and FAB start hidden and appear only when a store is shown.
        storesInformationContainer.visibility = View.GONE
        directionsFab.visibility = View.GONE

        val supportMapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // Registers this activity so onMapReady runs once both the layout and the map are ready.
        OnMapAndViewReadyListener(supportMapFragment, this)

        permissionPresenter = PermissionsPresenter(this)
        permissionPresenter.requestPermission()
        storesPresenter = StoresPresenter(this, storesRepository)
        // A missing or blank "storeId" extra loads every store with no preselection.
        val storeId = intent.extras?.get("storeId") as String?
        if (storeId.isNullOrBlank()) {
            storesPresenter.loadStores()
        } else {
            storesPresenter.loadStoresAndSelect(storeId)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            ACCESS_FINE_LOCATION_REQUEST -> {
                // Only one permission is requested, so the first result is the only one needed,
                // and an empty array is ignored.
                if (grantResults.isNotEmpty()) {
                    permissionPresenter.onRequestPermissionsResult(grantResults[0])
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            SEARCH_STORES_REQUEST -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The search screen returns the chosen store, which is reloaded and selected
                    // by id, while a cancelled result or missing extra leaves the map as it is.
                    val currentStore: Store? = data?.extras?.getParcelable("EXTRA_SELECTED_STORE")
                    currentStore?.let {
                        storesPresenter.loadStoresAndSelect(it.id)
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onDestroy() {
        safeStop(storesRepository)
        // alertDialog is null unless the permission explanation was shown.
        safeDismiss(alertDialog)
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_stores, menu)
        val searchMenuItem = menu.findItem(R.id.action_search)
        // Hidden until stores load, and showStores calls invalidateOptionsMenu so this is
        // re-evaluated after each load.
        searchMenuItem.isVisible = shouldShowSearch()
        return true
    }

    private fun shouldShowSearch(): Boolean {
        return CollectionUtils.isNotEmpty(loadedStores)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search) {
            // The presenter decides what to do and answers through showStoreSearch.
            storesPresenter.searchStores()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun updateMapWithLocationPermission() {
        // The grant is read afresh on each call, so the map's location layer follows the current
        // state even after the dialog is cancelled.
        val permissionGranted = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        map?.run {
            isMyLocationEnabled = permissionGranted
            uiSettings.isMyLocationButtonEnabled = permissionGranted
        }
    }

    private fun updateMapWithStores() {
        map?.run {
            loadedStores?.let { storesList ->
                clear()
                var toSelectMarker: Marker? = null
                selectedMarker = null
                storesList.forEach { store ->
                    store.position?.let { position ->
                        val markerOptions = MarkerOptions()
                                .position(position)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_market))
                        val marker = addMarker(markerOptions)
                        marker.tag = store
                        // For example, with loadedSelectStore id "42" the marker of the store with
                        // id "42" is selected. When none match, the camera moves to the closest
                        // store instead.
                        if (store.id == loadedSelectStore?.id) {
                            toSelectMarker = marker
                        }
                    }
                }
                toSelectMarker.let { markerToSelect ->
                    if (markerToSelect == null) {
                        updateMapCameraToClosestStore(this, storesList)
                    } else {
                        selectMarker(markerToSelect)
                        // The tag set above carries the Store, so the marker alone is enough to
                        // show its details.
                        showStoreInformation(markerToSelect.tag as Store)
                        updateMapCameraToStore(this, markerToSelect.tag as Store)
                    }
                }
            }
        }
    }

    private fun updateMapCameraToStore(googleMap: GoogleMap, store: Store) {
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(store.position, Companion.STORE_ZOOM))
    }

    private fun hideStoreInformation() {
        // When the FAB is showing, the panel slides down only after the FAB's hide callback fires.
        if (directionsFab.visibility == View.VISIBLE) {
            directionsFab.hide(object : FloatingActionButton.OnVisibilityChangedListener() {
                override fun onHidden(fab: FloatingActionButton?) {
                    super.onHidden(fab)
                    hideStoresInformationContainer()
                }
            })
        } else {
            hideStoresInformationContainer()
        }
    }

    private fun hideStoresInformationContainer() {
        // Moving down by its own height slides the panel out of its resting place while leaving it
        // VISIBLE.
        ViewCompat.animate(storesInformationContainer)
                .translationY(storesInformationContainer.height.toFloat())
                .setListener(null)
                .start()
    }

    private fun showStoreInformation(store: Store) {
        // Needed for the first show, since onCreate starts the panel as GONE.
        storesInformationContainer.visibility = View.VISIBLE
        infoSelectedStoreName.text = store.name
        showStoreDistanceInformation(store)
        showStoreAddressInformation(store)
        showStoreOpenTimeInformation(store)
        val storeLatitude = store.latitude
        val storeLongitude = store.longitude
        // The click listener is set only when a navigation app exists and both coordinates are
        // known.
        setupDirectionsFab(storeLatitude, storeLongitude)
        ViewCompat.animate(storesInformationContainer)
                .translationY(0f)
                .setListener(object : ViewPropertyAnimatorListenerAdapter() {
                    override fun onAnimationEnd(view: View) {
                        // The FAB appears only after the slide-in ends, under the same conditions
                        // as setupDirectionsFab.
                        if (MapUtils.canHandleGeoIntent(this@StoresActivity) && storeLatitude != null && storeLongitude != null) {
                            directionsFab.show()
                        }
                    }
                })
                .start()
    }

    private fun setupDirectionsFab(storeLatitude: Double?, storeLongitude: Double?) {
        if (MapUtils.canHandleGeoIntent(this)) {
            if (storeLatitude != null && storeLongitude != null) {
                directionsFab.setOnClickListener({ _ ->
                    val intent = MapUtils.createNavigationIntent(storeLatitude, storeLongitude)
                    startActivity(intent)
                })
            }
        }
    }

    private fun showStoreOpenTimeInformation(store: Store) {
        // A blank open time hides the row instead of formatting an empty value.
        if (store.openTime.isNullOrBlank()) {
            infoSelectedStoreOpenTime.visibility = View.GONE
        } else {
            infoSelectedStoreOpenTime.text = getString(R.string.selected_store_open_time_format, store.openTime)
            infoSelectedStoreOpenTime.visibility = View.VISIBLE
        }
    }

    private fun showStoreAddressInformation(store: Store) {
        if (store.address.isNullOrBlank()) {
            infoSelectedStoreAddress.visibility = View.GONE
        } else {
            infoSelectedStoreAddress.text = store.address
            infoSelectedStoreAddress.visibility = View.VISIBLE
        }
    }

    private fun showStoreDistanceInformation(store: Store) {
        // userLocation is computed on each access, so one snapshot serves both the null check and
        // the distance.
        val userLocation = userLocation
        if (userLocation == null || store.location == null) {
            infoSelectedStoreDistance.visibility = View.GONE
        } else {
            infoSelectedStoreDistance.text = getString(R.string.selected_store_distance, LocationUtils.readableKilometersDistance(userLocation, store.location))
            infoSelectedStoreDistance.visibility = View.VISIBLE
        }
    }

    /**
     * The order matters: the camera first jumps to the country view, then the location layer is
     * set, then the stores are drawn, which may animate to a selected or closest store.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.setOnMapClickListener(this)
        googleMap.setOnMarkerClickListener(this)
        map = googleMap
        updateMapCameraToArgentina(googleMap)
        updateMapWithLocationPermission()
        updateMapWithStores()
    }

    private fun updateMapCameraToArgentina(googleMap: GoogleMap) {
        // The dimension is converted to pixels for the camera padding.
        val cameraUpdate = MapUtils.getArgentinaCameraUpdate(resources.getDimensionPixelSize(R.dimen.stores_padding))
        googleMap.moveCamera(cameraUpdate)
    }

    private fun updateMapCameraToClosestStore(googleMap: GoogleMap, stores: List<Store>) {
        // With no user location, or no closest store found, the camera stays where it was.
        userLocation?.let { currentUserLocation ->
            val closestStore: Store? = Store.getClosestToLocation(stores, currentUserLocation.latitude, currentUserLocation.longitude)
            closestStore?.let { currentClosestStore ->
                val cameraUpdate = MapUtils.getLocationsCameraUpdate(currentUserLocation, currentClosestStore.location, resources.getDimensionPixelSize(R.dimen.stores_padding))
                googleMap.animateCamera(cameraUpdate)
            }
        }
    }

    override fun showNativeRequestPermission() {
        // The answer arrives in onRequestPermissionsResult under ACCESS_FINE_LOCATION_REQUEST.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), ACCESS_FINE_LOCATION_REQUEST)
    }

    override fun shouldShowExplanation(): Boolean = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)

    override fun showExplanation(listener: PermissionsPresenter.AcceptExplanationAndProceedToRequestListener) {
        // Kept in a field so onDestroy can dismiss it.
        alertDialog = AlertDialog.Builder(this)
                .setMessage(getString(R.string.stores_permission_explanation_message))
                .setTitle(getString(R.string.stores_permission_explanation_title))
                .setPositiveButton(getString(R.string.stores_permission_request_ok)) { _, _ -> listener.proceed() }
                .setNegativeButton(getString(R.string.stores_permission_request_cancel)) { _, _ -> updateMapWithLocationPermission() }
                .create()
        AlertDialogUtils.showWithButtonsColors(this, alertDialog as AlertDialog)
    }

    /**
     * Each permission outcome re-reads the real grant state instead of trusting the callback.
     */
    override fun showPermissionGranted() {
        updateMapWithLocationPermission()
    }

    override fun showPermissionDenied() {
        updateMapWithLocationPermission()
    }

    override fun showPermissionDeniedUserShouldOpenSettingsToEnable() {
        updateMapWithLocationPermission()
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        selectMarker(marker)
        val store = marker.tag as Store
        showStoreInformation(store)
        trackEvent(TrackingEvent("Stores", "MapPinTap", store.name))
        // Returning false lets the map also run its default marker handling.
        return false
    }

    private fun selectMarker(marker: Marker) {
        // The previous selection gets the normal icon back before the new one is highlighted.
        selectedMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_market))
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker))
        selectedMarker = marker
    }

    override fun onMapClick(latLng: LatLng) {
        // Tapping empty map clears the selection and hides the panel.
        selectedMarker?.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_market))
        selectedMarker = null
        hideStoreInformation()
    }

    override fun showStoresLoadingView() {
        showLoadingView()
    }

    override fun showLoadingView() {
        // A clickable loading overlay takes touches so the views under it cannot be used while
        // loading.
        super.showLoadingView()
        (findViewById(R.id.childLoadingContainer) as FrameLayout).isClickable = true
    }

    override fun showStoresErrorView() {
        showErrorView(View.OnClickListener {
            reloadStores()
        })
    }

    override fun showStoresNetworkErrorView() {
        showNetworkErrorView(View.OnClickListener {
            reloadStores()
        })
    }

    private fun reloadStores() {
        // A retry re-reads the original intent extra, so a store chosen later in search is not the
        // one reselected.
        val storeId = intent.extras?.get("storeId") as String?
        if (storeId.isNullOrBlank()) {
            storesPresenter.loadStores()
        } else {
            storesPresenter.loadStoresAndSelect(storeId)
        }
    }

    override fun showStores(stores: List<Store>?) {
        showContentView()
        // A null list leaves the previous stores and markers untouched.
        stores?.let {
            this.loadedStores = it
            invalidateOptionsMenu()
            updateMapWithStores()
        }
    }

    override fun showContentView() {
        super.showContentView()
        (findViewById(R.id.childLoadingContainer) as FrameLayout).isClickable = false
    }

    override fun showStoresAndSelect(stores: List<Store>?, selectStore: Store?) {
        // Set before showStores so updateMapWithStores sees the store to select.
        loadedSelectStore = selectStore
        showStores(stores)
    }

    override fun showStoreSearch(stores: List<Store>?) {
        stores?.let {
            val searchStoreIntent = Intent(this, StoreSearchActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelableArrayList("EXTRA_STORES", ArrayList(it))
            bundle.putParcelable("EXTRA_USER_LOCATION", userLocation)
            // SINGLE_TOP keeps an instance of the search screen already on top from being started
            // again.
            searchStoreIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            searchStoreIntent.putExtras(bundle)
            startActivityForResult(searchStoreIntent, SEARCH_STORES_REQUEST)
        }
    }

    /**
     * Asked of LocationUtils on every read, so it may change between uses.
     */
    private val userLocation: Location?
        get() = LocationUtils.getUserLocation(this)

    /**
     * Name under which this screen is tracked, matching the category of the pin-tap event.
     */
    override fun getTrackingScreenName(): String {
        return "Stores"
    }

}

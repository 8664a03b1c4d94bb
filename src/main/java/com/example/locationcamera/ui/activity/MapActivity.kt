/*
 * Lets the user edit a coordinate pair and address fields over a Google map, and hands the edited
 * coordinates back to the caller. onCreate preloads the "id_inter_back_setting" interstitial,
 * fills the fields from the intent extras and SettingController.preData, then requests the map.
 * onMapReady reads the latitude and longitude text to place a marker and the camera. Saving
 * validates the text, writes the fields into preData, sets the result and requests the map again
 * so it follows the edit. Both the back button and the system back press go through the
 * interstitial, and the activity finishes only when that ad closes or fails to show.
 */
package com.example.locationcamera.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.example.locationcamera.R
import com.example.locationcamera.base.SettingController
import com.example.locationcamera.databinding.ActivityMapDataBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.brinedor.proxads.ads.cache.ProxAdsCache
import com.brinedor.proxads.ads.callback.ShowAdsCallback

/**
 * Reads the start coordinates from the "Latitude" and "Longitude" extras and returns edits with
 * result code MainActivity.REQUEST_CODE.
 */
class MapActivity : AppCompatActivity(), OnMapReadyCallback{

    /**
     * Reused for every analytics event, so each save overwrites the same "event_type" entry
     * instead of adding a new one.
     */
    private val params = Bundle()
    private lateinit var binding : ActivityMapDataBinding
    /**
     * Assigned only in onMapReady; reading it before the map is ready would throw because it is
     * lateinit.
     */
    private lateinit var mMap: GoogleMap
    private lateinit var mapFragment: SupportMapFragment

override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loadAds()



        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        // Kept in a field so save() can request the map again after a change.
        mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        // Runs before getMapAsync, so onMapReady finds the coordinate text already filled in when
        // it builds the marker.
        loadData()
        mapFragment.getMapAsync(this)
        binding.btnDone.setOnClickListener {
            save()
        }
        binding.btnBack.setOnClickListener {
            loadInter()
        }
    }

    /**
     * Preloads the same ad key that loadInter later shows, so the back path can have an ad ready.
     */
    private fun loadAds() {
        ProxAdsCache.getInstance().loadInterstitialAds(
            this,
            "id_inter_back_setting",
            InterBackSettingLoadCallback()
        )
    }

    private fun save() {
        params.putString("event_type", "click_save")
        // Logged before validation, so rejected attempts are counted as well.
        logEvent(params)

        // Check if coordinate is valid
        if (!validCoordinate()) {
            // Display toast and break the action
            Toast.makeText(this,"Invalid coordinates", Toast.LENGTH_SHORT).show()
            return
        }

        // Get preData instance from SettingController
        val preData = SettingController.preData

        // Add change to data
        preData.lastLongLocation = binding.detailsAddress.text.toString()
        preData.lastDistrict = binding.district.text.toString()
        preData.lastCity = binding.city.text.toString()
        preData.lastCountry = binding.country.text.toString()
        // Example: district "A", city "B" and country "C" give "A, B, C".
        preData.lastShortLocation =
            "${preData.lastDistrict}, ${preData.lastCity}, ${preData.lastCountry}"
        // Parsing and then printing normalises the text, so an entry of "10" is stored as "Lat:
        // 10.0 Long: ...".
        preData.lastLatLng = "Lat: ${
            binding.etLatitude.text.toString().toDouble()
        } Long: ${binding.etLongitude.text.toString().toDouble()}"

        // Back to main activity
        setResult(MainActivity.REQUEST_CODE, Intent().putExtra("change", true).putExtra("Latitude",
            binding.etLatitude.text.toString().toDouble()).putExtra("Longitude",
            binding.etLongitude.text.toString().toDouble())
        )

        // Update changes
        mapFragment.getMapAsync(this)

        // Change visibility
        binding.btnDone.visibility = View.INVISIBLE

        // Display changes saved
        Toast.makeText(this,"Save", Toast.LENGTH_SHORT).show()
    }

    /**
     * Does not call super, so a back press never finishes the activity directly; loadInter
     * finishes it from its ad callbacks.
     */
    override fun onBackPressed() {
        loadInter()
    }

    private fun validCoordinate(): Boolean {
        // Latitude: [-90; 90]
        // Longitude: [-180:180]
        // Accept "-"

        val regex = Regex("-?\\d+(\\.\\d+)?") // helps to check if a string is formatted as a number

        if (!binding.etLatitude.text.toString().matches(regex) || !binding.etLongitude.text.toString().matches(regex)) {
            return false
        }

        val latitude: Double = binding.etLatitude.text.toString().toDouble()
        val longitude: Double = binding.etLongitude.text.toString().toDouble()

        return (
                (latitude >= -90 && latitude <= 90)
                && (longitude >= -180 && longitude <= 180)
                )
    }

    /**
     * Missing "Latitude" or "Longitude" extras fall back to 0.0, which shows as "0.0" and passes
     * validation. The address fields come from preData, not from the intent.
     */
    private fun loadData() {
        // Get preData instance from SettingController
        val preData = SettingController.preData

        // Get data from Intent
        binding.etLatitude.setText(intent.getDoubleExtra("Latitude", 0.0).toString())
        binding.etLongitude.setText(intent.getDoubleExtra("Longitude", 0.0).toString())
        binding.detailsAddress.setText(preData.lastLongLocation)
        binding.district.setText(preData.lastDistrict)
        binding.city.setText(preData.lastCity)
        binding.country.setText(preData.lastCountry)
    }

/**
 * Runs once for each getMapAsync request, and save issues one too. Each save therefore adds
 * another marker at the edited point and recentres the camera at zoom 12.
 */
override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        // Display map
        val currentLatitude = if (binding.etLatitude.text.toString() == "") 0.0 else binding.etLatitude.text.toString().toDouble()
        val currentLongitude = if (binding.etLongitude.text.toString() == "") 0.0 else binding.etLongitude.text.toString().toDouble()
        val cur = LatLng(currentLatitude, currentLongitude)
        val cameraPosition = CameraPosition.builder().target(cur)
            .zoom(12f).build() // Update zoom
        mMap.addMarker(MarkerOptions().position(cur).title("Mark"))
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

        // Without a location permission the my-location layer stays off
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The marker and camera are already set here, so only the my-location layer, its
            // button and the zoom controls depend on having a permission.
            return
        }
        mMap.isMyLocationEnabled = true
        val mUiSettings: UiSettings = mMap.uiSettings
        mUiSettings.isMyLocationButtonEnabled = true
        mUiSettings.isZoomControlsEnabled = true
    }

    /**
     * Every event from this screen goes under the single "prox_map_layout" name and is told apart
     * by the bundle's entries.
     */
    private fun logEvent(params: Bundle) {
        FirebaseAnalytics.getInstance(this).logEvent("prox_map_layout", params)
    }

    /**
     * A failed show and a closed ad both lead to finish, so leaving this screen waits on the ad
     * library calling one of them.
     */
    private fun loadInter() {
        ProxAdsCache.getInstance()
            .showInterstitialAds(this, "id_inter_back_setting", object : ShowAdsCallback() {
                override fun onShowFailed(message: String?) {
                    super.onShowFailed(message)
                    Log.d("ntduc_debug", "id_inter_back_setting onShowFailed: $message")
                    goToScreen()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    Log.d("ntduc_debug", "id_inter_back_setting onAdClosed: ")
                    goToScreen()
                }

                private fun goToScreen() {
                    finish()
                }
            })
    }

}

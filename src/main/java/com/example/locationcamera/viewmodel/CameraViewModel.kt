/*
 * Holds the camera screen's state and work. A main-thread ticker rewrites the time strings each
 * second and publishes the main one to time, and an accelerometer listener publishes coarse device
 * rotation. A capture is decoded off the main thread into camera; the screen then has
 * CameraManager combine the picture with the widget, and optionally a map snapshot, and save
 * writes the file on IO and posts a thumbnail to combineResult. init must run before anything that
 * touches the GPS helper or the manager, and onCleared stops the ticker and the sensor listener.
 */
package com.example.locationcamera.viewmodel

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.ThumbnailUtils
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.locationcamera.R
import com.example.locationcamera.base.DataStore
import com.example.locationcamera.base.SettingController
import com.example.locationcamera.constant.Rotation
import com.example.locationcamera.constant.TimeFormatProvider
import com.example.locationcamera.gps.AltitudeGetter
import com.example.locationcamera.gps.GPSTrackerHelper
import com.example.locationcamera.gps.LocationParser
import com.example.locationcamera.interfaces.CameraListener
import com.example.locationcamera.model.MapDataSnapshot
import com.example.locationcamera.model.WeatherData
import com.example.locationcamera.model.coordinate.Coordinates
import com.example.locationcamera.model.coordinate.ListLocation
import com.example.locationcamera.other.CameraManager
import com.example.locationcamera.weather.ApiHelper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Callback

class CameraViewModel : ViewModel() {
    lateinit var manager: CameraManager
    lateinit var parser: LocationParser
    private lateinit var gps: GPSTrackerHelper

    val rotation = MutableLiveData<Rotation>()
    val camera = MutableLiveData<Bitmap>()
    val combineResult = MutableLiveData<Bitmap?>()
    val time = MutableLiveData<String>()
    var currentTime = ""
    var localTime = ""

    private var format = SimpleDateFormat(TimeFormatProvider.getDateFormat(0), Locale.getDefault())
    /**
     * localFormat starts as the very same SimpleDateFormat object as format; loadWidget gives each
     * one its own instance, so setting format's time zone there leaves localFormat alone.
     */
    private var localFormat = format
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Runs on the main looper and re-posts itself 1000 ms later, so once started it repeats until
     * removeCallbacks; it refreshes both strings before publishing the main one to time.
     */
    private val ticker = object : Runnable {
        override fun run() {
            updateTime()
            time.value = currentTime
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * Null until enableRotation; calling disableRotation before that does nothing.
     */
    private var sensorManager: SensorManager? = null
    /**
     * Gravity along the device's x axis: the device turned left reads positive x (LEFT, 90°),
     * turned right negative (RIGHT, 270°). Only changes are posted.
     */
    private val rotationListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            if (event.sensor.type != Sensor.TYPE_ACCELEROMETER) return
            val x = event.values[0]
            // Example: x = 7.5 gives LEFT, x = -7.5 gives RIGHT, x = 3 gives PORTRAIT; exactly 6
            // or -6 also counts as PORTRAIT.
            val r = when {
                x > ROTATION_THRESHOLD -> Rotation.LEFT
                x < -ROTATION_THRESHOLD -> Rotation.RIGHT
                else -> Rotation.PORTRAIT
            }
            if (rotation.value != r) rotation.value = r
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }

    companion object {
        /**
         * In m/s², like accelerometer values; with gravity near 9.8, x passes 6 once the device
         * leans roughly 38 degrees sideways.
         */
        private const val ROTATION_THRESHOLD = 6f
    }

    /**
     * Must run before updateLocation, stopGPS, getLatLng and the combine methods, which read these
     * lateinit fields and would throw otherwise.
     */
    fun init(activity: Activity, cameraView: CameraView, listener: CameraListener) {
        manager = CameraManager(cameraView, listener)
        parser = LocationParser(activity, true)
        gps = GPSTrackerHelper(activity)
    }

    fun updateLocation() = gps.updateLocation()

    fun stopGPS() = gps.stopGPS()

    fun getLatLng() = LatLng(gps.coor.latitude, gps.coor.longitude)

    fun enableRotation(context: Context) {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Without an accelerometer nothing is registered and rotation keeps no value.
        sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager?.registerListener(rotationListener, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    fun disableRotation() {
        sensorManager?.unregisterListener(rotationListener)
    }

    fun startRealTime() {
        // Removing first means repeated calls keep a single ticker loop instead of stacking extra
        // updates each second.
        handler.removeCallbacks(ticker)
        handler.post(ticker)
    }

    /**
     * Takes the date format of the template now chosen; the researcher template shows GMT as its
     * main time and the local time beside it.
     */
    fun loadWidget() {
        val id = SettingController.viewSettings.resId
        localFormat = SimpleDateFormat(TimeFormatProvider.getDateFormat(id), Locale.getDefault())
        format = SimpleDateFormat(TimeFormatProvider.getDateFormat(id), Locale.getDefault())
        // Example: at 15:00 in a GMT+7 zone, with a pattern that shows hours, currentTime reads
        // 08:00 while localTime reads 15:00.
        if (id == R.layout.widget_for_reseacher) format.timeZone = TimeZone.getTimeZone("GMT")
        // Refreshes the strings at once; time itself is only posted on the next tick.
        updateTime()
    }

    private fun updateTime() {
        // A single timestamp for both strings keeps them in step.
        val now = System.currentTimeMillis()
        currentTime = format.format(now)
        localTime = localFormat.format(now)
    }

    fun callApiToGetWeather(coor: Coordinates, callback: Callback<WeatherData>) {
        ApiHelper.call(coor, callback)
    }

    fun callApiToGetAltitude(coor: Coordinates, callback: (String) -> Unit) {
        AltitudeGetter.getAltitude(
            ListLocation(listOf(ListLocation.Point(coor.latitude, coor.longitude)))
        ) {
            // Stored before the caller hears of it, so the settings always hold the latest
            // altitude string.
            SettingController.preData.lastAltitude = it
            callback(it)
        }
    }

    fun takePicture(pic: PictureResult) {
        viewModelScope.launch(Dispatchers.Default) {
            // Runs off the main thread, hence postValue; a null decode posts nothing. inMutable
            // asks for a bitmap that can be changed in place.
            BitmapFactory.decodeByteArray(pic.data, 0, pic.data.size, BitmapFactory.Options().apply { inMutable = true })?.let { camera.postValue(it) }
        }
    }

    /**
     * The map snapshot is placed where the map shows on the preview (displayScreen).
     */
    fun combineWidgetAndMap(
        context: Context,
        pic: Bitmap,
        map: GoogleMap,
        mapView: View,
        location: View,
        angle: Float,
        displayScreen: View
    ) {
        map.snapshot(object : GoogleMap.SnapshotReadyCallback {
            override fun onSnapshotReady(snapshot: Bitmap?) {
                val mapPos = IntArray(2)
                val screenPos = IntArray(2)
                mapView.getLocationInWindow(mapPos)
                displayScreen.getLocationInWindow(screenPos)
                // The offset is the map view's window position minus the preview's. Example: map
                // at (40, 1500) and preview at (0, 200) give (40, 1300). The snapshot may be null
                // and is passed on as it is.
                val data = MapDataSnapshot(
                    snapshot,
                    (mapPos[0] - screenPos[0]).toFloat(),
                    (mapPos[1] - screenPos[1]).toFloat()
                )
                save(context, manager.combineInfoToPic(pic, data, location, angle, displayScreen))
            }
        })
    }

    fun combineOnlyWidget(
        context: Context,
        pic: Bitmap,
        location: View,
        angle: Float,
        displayScreen: View
    ) {
        save(context, manager.combineInfoToPic(pic, location, angle, displayScreen))
    }

    private fun save(context: Context, picture: Bitmap) {
        viewModelScope.launch(Dispatchers.IO) {
            val name = "GPSCamera_" + System.currentTimeMillis() + ".jpg"
            // Runs on IO: the path DataStore returns is recorded as the last picture, then a
            // centre-cropped 100 by 100 thumbnail is posted for the preview.
            SettingController.saveLastPicPath(DataStore.saveToFile(context, picture, name, isCapture = true))
            combineResult.postValue(ThumbnailUtils.extractThumbnail(picture, 100, 100))
        }
    }

    override fun onCleared() {
        // Without this, the ticker and the sensor listener would keep running and keep holding
        // this view model after it is cleared.
        handler.removeCallbacks(ticker)
        disableRotation()
    }
}

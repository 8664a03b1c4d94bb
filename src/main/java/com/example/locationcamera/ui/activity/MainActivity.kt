/*
 * Runs the main camera screen: a live preview with a location, weather and time widget laid over
 * it, an optional map, a compass, and the flash, HDR, timer, picker and settings controls.
 * CameraViewModel owns the camera manager, GPS, clock and image composition, and this activity
 * reacts through LiveData observers, the Observer location callback, a Retrofit weather callback
 * and a rotation-vector sensor listener. A capture goes from the capture button to the camera,
 * then to viewModel.takePicture, and the viewModel.camera bitmap goes to processBitmap. The
 * composed combineResult comes back to the gallery thumbnail. Shared state lives in
 * SettingController and is restored in onCreate and saved in onPause. The widget views must be
 * bound by loadWidget before any display method runs.
 */
package com.example.locationcamera.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spanned
import android.text.SpannedString
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.example.locationcamera.BuildConfig
import com.example.locationcamera.R
import com.example.locationcamera.adapter.LoadingDataAdapter
import com.example.locationcamera.adapter.ViewPagerAdapter
import com.example.locationcamera.base.RootActivity
import com.example.locationcamera.base.SettingController
import com.example.locationcamera.constant.PropertiesCache
import com.example.locationcamera.constant.Rotation
import com.example.locationcamera.constant.Type
import com.example.locationcamera.constant.WidgetFactory
import com.example.locationcamera.databinding.ActivityMainBinding
import com.example.locationcamera.interfaces.CameraListener
import com.example.locationcamera.interfaces.Observer
import com.example.locationcamera.model.WeatherData
import com.example.locationcamera.model.WidgetSettings
import com.example.locationcamera.model.compass.MathUtils
import com.example.locationcamera.model.compass.RotationVector
import com.example.locationcamera.model.compass.SensorAccuracy
import com.example.locationcamera.model.coordinate.Coordinates
import com.example.locationcamera.other.BitmapDecoder
import com.example.locationcamera.other.NetworkManager
import com.example.locationcamera.ui.fragment.PlaceholderFragment
import com.example.locationcamera.viewmodel.CameraViewModel
import com.example.locationcamera.weather.ApiHelper
import com.example.locationcamera.weather.IconConverter
import com.example.locationcamera.widget.CompassView
import com.example.locationcamera.widget.MovingLayout
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.otaliastudios.cameraview.CameraListener as CameraViewListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Hdr
import com.brinedor.proxads.ads.cache.ProxAdsCache
import com.brinedor.proxads.ads.callback.LoadAdsCallback
import com.brinedor.proxads.ads.callback.ShowAdsCallback
import com.brinedor.pushupdate.PushUpdateConfig

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.math.roundToInt

import lv.chi.photopicker.PhotoPickerFragment

import retrofit2.Call
import retrofit2.Response

/**
 * Screen host for the camera, map and widget, and also the click, map-ready, location,
 * photo-picker and sensor callback for all of them.
 */
class MainActivity : RootActivity(), View.OnClickListener, OnMapReadyCallback, Observer,
    PhotoPickerFragment.Callback,
    SensorEventListener {
    /**
     * View binding inflated in onCreate; every binding access assumes onCreate has already run.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * Single map marker, removed and re-added on each onMapReady so repeated map callbacks never
     * stack markers.
     */
    private var marker: Marker? = null
    private lateinit var options: GoogleMapOptions
    /**
     * The location TextView fields and the location_info layout are rebound by loadWidget each
     * time the widget layout changes, so they always point into the widget currently inflated.
     */
    private lateinit var location: TextView
    private lateinit var detail_location: TextView
    private lateinit var location_info: MovingLayout
    private lateinit var coordinate: TextView
    private lateinit var weather_icon: ImageView
    private lateinit var temperature: TextView
    private lateinit var weather: TextView
    private lateinit var time: TextView
    /**
     * Set only in onMapReady; stays null until the map has loaded, which is why processBitmap and
     * changeMapType check it.
     */
    private var ggMap: GoogleMap? = null
    /**
     * Tracks which options layout optionWindow holds, so timerControl inflates the timer options
     * only once.
     */
    private var type = 0
    private lateinit var pager: ViewPager
    /**
     * View id of the selected timer option (five, ten or off), found from the saved timer in
     * loadPreviousSetting and highlighted when the timer window is first built.
     */
    private var id = 0
    private lateinit var viewModel: CameraViewModel
    /**
     * Current widget rotation in degrees (0, 90 or 270) from rotateCamera, passed into image
     * composition so the stamped widget matches the device orientation.
     */
    private var angle = 0f
    /**
     * Guards initSettingLayout so the pager adapter and tab listeners are attached only on the
     * first open of the settings menu.
     */
    private var settingInited = false
    /**
     * Upright size of widgetContainer, captured by the first access of rotationParam and reused to
     * swap dimensions when rotating.
     */
    private var height = 0
    private var width = 0
    private lateinit var anim: Animation
    private lateinit var compassView: CompassView
    private lateinit var sensorManager: SensorManager
    /**
     * Latest rotation-sensor accuracy from onAccuracyChanged; it starts as NO_CONTACT until the
     * sensor reports.
     */
    private var sensorAccuracy = SensorAccuracy.NO_CONTACT

    /**
     * Created on first use with a transparent background, full width and content height;
     * timerControl and setOn fill and update its content.
     */
    private val optionWindow: PopupWindow by lazy {
        PopupWindow(this).apply {
            this.setBackgroundDrawable(ColorDrawable(0))
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            this.elevation = 0f
            this.animationStyle = R.style.OptionWindowAnimation
        }
    }
    private val params = Bundle()
    private var compassEnable = true
    /**
     * Settings menu popup, built once. Each item opens the settings layout at one pager page:
     * properties at 1, position at 3, map type at 2 and template at 0. It then dismisses itself
     * and logs which item was clicked.
     */
    private val popWin: PopupWindow by lazy {
        val view: View = layoutInflater.inflate(R.layout.layout_menu_window, null, false)
        val window = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        view.findViewById<TextView>(R.id.btn_menu_main).setOnClickListener {
            binding.layoutSetting.root.visibility = View.VISIBLE
            binding.layoutSetting.viewpager.currentItem = 1
            window.dismiss()
            params.putString("event_type", "click_menu_properties")
            logEvent(params)
        }
        view.findViewById<TextView>(R.id.btn_menu_position).setOnClickListener {
            binding.layoutSetting.root.visibility = View.VISIBLE
            binding.layoutSetting.viewpager.currentItem = 3
            window.dismiss()
            params.putString("event_type", "click_menu_position")
            logEvent(params)
        }
        view.findViewById<TextView>(R.id.btn_menu_map_type).setOnClickListener {
            binding.layoutSetting.root.visibility = View.VISIBLE
            binding.layoutSetting.viewpager.currentItem = 2
            window.dismiss()
            params.putString("event_type", "click_menu_map_type")
            logEvent(params)
        }
        view.findViewById<TextView>(R.id.btn_menu_template).setOnClickListener {
            binding.layoutSetting.root.visibility = View.VISIBLE
            binding.layoutSetting.viewpager.currentItem = 0
            window.dismiss()
            params.putString("event_type", "click_menu_template")
            logEvent(params)
        }
        window.animationStyle = R.style.OptionWindowAnimation
        window
    }

    /**
     * Close icon, 50 by 50 pixels, constrained just above and centred on location_info. Tapping it
     * leaves lite edit mode; MovingLayout shows or hides it through setIconMovingForThis.
     */
    private val movingView: ImageView by lazy {
        ImageView(this@MainActivity).apply {
            this.setImageResource(R.drawable.ic_close)
            val params = ConstraintLayout.LayoutParams(50, 50)
            params.bottomMargin = 5
            params.bottomToTop = location_info.id
            params.rightToRight = location_info.id
            params.leftToLeft = location_info.id
            this.layoutParams = params
            this.visibility = View.GONE
            this.setOnClickListener {
                finishEditMode(lite = true)
            }
        }
    }

    /**
     * Last known coordinates, 0,0 until the first location or a map pick. They are sent to
     * MapActivity and used for weather and address lookups.
     */
    private var coor = Coordinates(0.0, 0.0)

    companion object {
        const val PICK_IMAGE = 100
        const val REQUEST_CODE = 10
        private val TAG = "MainActivity"
        // Mixed lookup table: Flash modes map to toolbar drawables, and timer option view ids map
        // to delays in milliseconds (five to 5000, ten to 10000, off to 0). The key type tells the
        // two kinds apart.
        private val ANYTOVALUE: HashMap<Any, Int> = hashMapOf<Any, Int>().apply {
            put(Flash.ON, R.drawable.ic_flash_on)
            put(Flash.OFF, R.drawable.ic_flash_off)
            put(Flash.AUTO, R.drawable.ic_flash_auto)
            put(R.id.five, 5000)
            put(R.id.ten, 10000)
            put(R.id.off, 0)
        }
        private const val SCENERY = 2
    }

    /**
     * On a weather response with a body, shows the first weather entry's icon, the temperature
     * truncated to an Int (21.8 shows as 21) and the description. It stores the same values in
     * SettingController.preData for later reloads.
     */
    private val weatherCallback = object : retrofit2.Callback<WeatherData> {
        override fun onFailure(call: Call<WeatherData>, t: Throwable) {
        }

        override fun onResponse(
            call: Call<WeatherData>,
            response: Response<WeatherData>
        ) {
            response.body()?.let { data ->
                weather_icon.setImageResource(IconConverter.getIconResIdFrom(data.weather[0].icon))
                temperature.text =
                    WidgetFactory.getTemperatureFormat(this@MainActivity, data.main.temp.toInt())
                weather.text = data.weather[0].description
                SettingController.preData.set(
                    data.main.temp.toInt(),
                    data.weather[0].icon,
                    data.weather[0].description
                )
            }
        }
    }
    /**
     * Camera manager callbacks that keep the toolbar in step with camera state and drive the
     * self-timer countdown display.
     */
    private val mListener: CameraListener = object : CameraListener {
        override fun onSceneryChanged() {
        }

        override fun onFlashChanged(flash: Flash) {
            // Every Flash value the manager reports must have a drawable in ANYTOVALUE, or the
            // non-null assertion throws.
            binding.itemFlash.setImageResource(ANYTOVALUE.get(flash)!!)
        }

        override fun onFaceChanged(facing: Facing) {
        }

        override fun onHdrChanged(hdr: Hdr) {
            // HDR shown by opacity: full when on, dimmed to 0.6 when off.
            binding.itemHdr.alpha = if (hdr == Hdr.ON) 1.0f else 0.6f
        }

        override fun onTimerChanged(enable: Boolean) {
            if (enable) binding.itemTimer.setImageResource(R.drawable.ic_stopwatch_on)
            else binding.itemTimer.setImageResource(R.drawable.ic_stopwatch)
        }

        override fun onTick(millisec: Long) {
            // Converts the remaining milliseconds to whole seconds by integer division, so 4999 ms
            // shows as 4.
            showDigit(millisec / 1000)
        }

        // When the countdown ends, the digit overlay is hidden and the real capture is fired on
        // the CameraView.
        override fun onFinishCountDown() {
            binding.tvTimerDisplay.visibility = View.GONE
            binding.camera.takePicture()
        }
    }

    /**
     * Order matters here. The ViewModel is initialised with the camera and listener before the
     * observers are registered. loadWidget binds the widget views before initAll wires clicks and
     * loads cached data into them. The map receives onCreate before its other lifecycle calls.
     * sensorManager is assigned here so onResume can register the compass listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loadAds()
        viewModel = ViewModelProvider(this).get(CameraViewModel::class.java)
        viewModel.init(this, binding.camera, mListener)
        registerObserver()
        anim = AnimationUtils.loadAnimation(this, R.anim.showing)
        ApiHelper.apiKey = getString(R.string.weatherKey)
        loadWidget()
        initAll()
        binding.map.onCreate(savedInstanceState)
        // A zero pivot makes rotateCamera turn the widget container around its top-left corner,
        // which its translation offsets rely on.
        binding.widgetContainer.pivotX = 0.0f
        binding.widgetContainer.pivotY = 0.0f
        PushUpdateConfig(R.mipmap.ic_launcher_round, getString(R.string.app_name)).show(this, BuildConfig.VERSION_CODE, false)

        viewModel.startRealTime()
        compassView = binding.compass
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        showIfNetworkNotAvailableMessage()
    }

    /**
     * Preloads the interstitial that is later shown when leaving settings or after picking a
     * photo.
     */
    private fun loadAds() {
        ProxAdsCache.instance.loadInterstitialAds(this, "id_inter_back_setting",
            object : LoadAdsCallback() {})
    }

    /**
     * Only warns with a toast; location and weather calls still run and fill placeholder text on
     * failure.
     */
    private fun showIfNetworkNotAvailableMessage() {
        if (!NetworkManager.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_internet_connection_warning), Toast.LENGTH_LONG).show()
        }
    }


    /**
     * Loads cached properties, wires camera controls, requests the map, enables widget
     * tap-to-edit, starts location updates, restores camera settings and refills the widget with
     * previously stored data.
     */
    private fun initAll() {
        PropertiesCache.loadCache(this)
        initCameraFeature()
        initMap()
        initInfo()
        viewModel.updateLocation()
        loadPreviousSetting()
        LoadingDataAdapter.loadPreviousData(binding.widgetWrapper)
    }

    /**
     * A tap on the location widget enters lite edit mode so it can be dragged; it runs again from
     * loadWidget because each new widget has a new location_info.
     */
    private fun initInfo() {
        location_info.setOnClickListener {
            Log.i(TAG, "initInfo: ${location_info.moving}")
            location_info.requestFocus()
            editMode(true)
        }
    }

    /**
     * The lite-mode options are built but not passed to the map view; getMapAsync later delivers
     * the map to onMapReady.
     */
    private fun initMap() {
        options = GoogleMapOptions()
            .liteMode(true)
            .mapType(GoogleMap.MAP_TYPE_NORMAL)
        binding.map.getMapAsync(this)
    }

    /**
     * Wires the capture button, toolbar items and compass. The compass controls are hidden when
     * the device has no compass sensor feature.
     */
    private fun initCameraFeature() {
        binding.camera.setLifecycleOwner(this)
        binding.camera.addCameraListener(object : CameraViewListener() {
            // Raw capture results go to the ViewModel, which later publishes a bitmap on
            // viewModel.camera for composition.
            override fun onPictureTaken(pic: PictureResult) {
                viewModel.takePicture(pic)
            }

            override fun onVideoTaken(result: VideoResult) {
                super.onVideoTaken(result)
            }
        })
        // ACTION_DOWN starts the capture at once, ends any lite edit mode and shows the loading
        // spinner; returning true is what makes the matching ACTION_UP arrive to restore the
        // button look.
        binding.btnCaptureInner.setOnTouchListener { v, m ->
            when (m.action) {
                MotionEvent.ACTION_DOWN -> {
                    finishEditMode(lite = true)
                    onButtonPress()
                    params.putString("event_type", "click_camera")
                    logEvent(params)
                    viewModel.manager.takePicture()
                    showPreviewLoading()
                    findViewById<EditText>(R.id.tv_note)?.clearFocus()
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_UP -> {
                    onButtonRelease()
                    return@setOnTouchListener true
                }
            }
            false
        }
        binding.itemFlash.setOnClickListener(this)
        binding.flipCamera.setOnClickListener(this)
        binding.itemHdr.setOnClickListener(this)
        binding.itemScenery.setOnClickListener(this)
        binding.galleryPreview.setOnClickListener(this)
        binding.btnMore.setOnClickListener(this)
        binding.itemTimer.setOnClickListener(this)
        binding.editPhoto.setOnClickListener(this)
        binding.mapData.setOnClickListener(this)
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) disableCompassFeature()
        else binding.itemCompass.setOnClickListener(this)
    }

    /**
     * Builds the settings pager and tabs once. Tab selections are logged under their own event
     * name, and the back button closes editing, then routes through the interstitial to adClose.
     */
    private fun initSettingLayout(viewParent: View) {
        if (settingInited) {
            return
        }
        settingInited = true
        val adapter = ViewPagerAdapter(this, supportFragmentManager)
        pager = viewParent.findViewById(R.id.viewpager)
        pager.adapter = adapter
        val tabs = viewParent.findViewById<TabLayout>(R.id.tabs)
        tabs.setupWithViewPager(pager)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(p0: TabLayout.Tab?) {
                params.putString("event_type", "click_tab_${p0?.text}")
                logEvent("prox_setting_layout", params)
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
                Log.i(TAG, "onTabUnselected: ${p0?.text}")
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {
                Log.i(TAG, "onTabReselected: ${p0?.text}")
            }
        })
        binding.layoutSetting.btnBack.setOnClickListener {
            finishEditMode(lite = false)
            ProxAdsCache.instance.showInterstitialAds(
                this, "id_inter_back_setting", adClose
            )
        }
    }

    private fun disableCompassFeature() {
        binding.compass.visibility = View.GONE
        binding.itemCompass.visibility = View.GONE
    }

    /**
     * Shows a 50 by 50 thumbnail of the last saved picture. If the stored path no longer exists,
     * both saved path and Uri are cleared and a grey placeholder is shown.
     */
    private fun initPreviewGallery() {
        if (SettingController.lastPicPath == null) return
        val file = File(SettingController.lastPicPath!!)
        if (!file.exists()) {
            SettingController.saveLastPicPath(null)
            SettingController.saveLastPicUri(null)
            binding.galleryPreview.setImageResource(R.color.gray)
            return
        }
        binding.galleryPreview.setImageBitmap(BitmapDecoder.decodeBitmapFromFile(file, 50, 50))
    }

    /**
     * All observers are bound to this activity's lifecycle. A composed result both updates the
     * thumbnail and hides the loading spinner started on capture.
     */
    private fun registerObserver() {
        viewModel.rotation.observe(this) { rotateCamera(it) }
        viewModel.camera.observe(this) { processBitmap(it) }
        viewModel.combineResult.observe(this, {
            displayCapturePicture(it)
            hidePreviewLoading()
        })
        viewModel.time.observe(this) { displayTime() }
    }

    /**
     * Builds names from the current epoch milliseconds, for example GPSCamera_1700000000000.jpg.
     */
    private fun getPictureName(): String {
        return "GPSCamera_" + System.currentTimeMillis() + ".jpg"
    }

    /**
     * The flicker animation runs even when composition returned null, so a capture always gets
     * visible feedback.
     */
    private fun displayCapturePicture(pic: Bitmap?) {
        val anim: Animation = AnimationUtils.loadAnimation(this, R.anim.flicker)
        binding.galleryPreview.startAnimation(anim)
        if (pic == null) return
        binding.galleryPreview.setImageBitmap(pic)
    }

    /**
     * The no-internet text never overwrites an address already shown; it only fills an empty
     * field.
     */
    private fun displayLocation(loc: Spanned?) {
        if (loc.toString() == getString(R.string.no_internet_connection)) {
            if (location.text != "") return
        }
        location.text = loc
    }

    /**
     * Same rule as displayLocation for the long address line.
     */
    private fun displayDetailLocation(loc: String) {
        if (loc == getString(R.string.no_internet_connection)) {
            if (detail_location.text != "") return
        }
        detail_location.text = loc.toString()
    }

    /**
     * Applies only to the researcher widget layout, the only one expected to contain the altitude
     * view; findViewById returns null otherwise.
     */
    fun displayAltitude(str: String) {
        if (SettingController.viewSettings.resId != R.layout.widget_for_reseacher) return
        if (str == getString(R.string.no_internet_connection)) {
            if (detail_location.text != "") return
        }
        findViewById<TextView>(R.id.altitude)?.let {
            it.text = str
        }
    }

    private fun displayLatLongitude(latlng: Spanned?) {
        coordinate.text = latlng
    }

    /**
     * The researcher layout gets separate GMT and local time lines, with the time field showing
     * only a US-locale date such as Mon, 2024/01/15. Other layouts show the ViewModel's current
     * time string in that field.
     */
    private fun displayTime() {
        if (SettingController.viewSettings.resId == R.layout.widget_for_reseacher) {
            findViewById<TextView>(R.id.gmt_time)?.let { txt ->
                txt.text = "GMT ${viewModel.currentTime}"
            }
            findViewById<TextView>(R.id.local_time)?.let { txt ->
                txt.text = "Local ${viewModel.localTime}"
            }
            time.text = SimpleDateFormat("EEE, yyyy/MM/dd", Locale.US).format(System.currentTimeMillis())
        } else time.text = viewModel.currentTime
    }

    /**
     * Pressed look: dimmed to 0.6 and scaled to 90 percent; onButtonRelease restores 1.
     */
    private fun onButtonPress() {
        binding.btnCaptureInner.alpha = 0.6f
        binding.btnCaptureInner.scaleX = 0.9f
        binding.btnCaptureInner.scaleY = 0.9f
    }

    private fun onButtonRelease() {
        binding.btnCaptureInner.alpha = 1f
        binding.btnCaptureInner.scaleX = 1f
        binding.btnCaptureInner.scaleY = 1f
    }

    /**
     * Every click first closes the option window and any lite edit mode, then is routed by view
     * id. The timer option ids (five, ten, off) arrive here because timerControl registers this
     * activity as their listener.
     */
    override fun onClick(view: View?) {
        optionWindow.dismiss()
        finishEditMode(lite = true)
        when (view!!.id) {
            R.id.item_flash -> viewModel.manager.flashControl()
            R.id.item_hdr -> viewModel.manager.hdrControl()
            R.id.item_timer -> timerControl()
            R.id.item_compass -> {
                compassEnable = !compassEnable
                compassView.visibility = if (compassEnable) View.VISIBLE else View.GONE
                binding.itemCompass.alpha = if (compassEnable) 1f else 0.6f
            }
            R.id.five, R.id.ten, R.id.off -> {
                setOn(view.id)
                // The option's millisecond value from ANYTOVALUE becomes the manager's timer
                // delay, for example ten gives 10000.
                ANYTOVALUE[view.id]?.let {
                    viewModel.manager.timerControl(it.toLong())
                    optionWindow.dismiss()
                }
            }
            R.id.flip_camera -> {
                viewModel.manager.flipControl()
            }
            R.id.gallery_preview -> openGallery()
            R.id.btn_more -> more()
            R.id.edit_photo -> {
                params.putString("event_type", "click_custom_photo")
                logEvent(params)
                openPicker()
            }
            R.id.map_data -> {
                params.putString("event_type", "click_custom_map")
                logEvent(params)
                // The current coordinates seed the map picker; its answer is handled in
                // onActivityResult under REQUEST_CODE.
                val intent = Intent(this, MapActivity::class.java)
                intent.putExtra("Latitude", coor.latitude)
                intent.putExtra("Longitude", coor.longitude)
                startActivityForResult(intent, REQUEST_CODE)
            }
            R.id.item_scenery -> sceneryControl()
        }
    }

    /**
     * Below API 25 the system content picker is used and its result returns through
     * onActivityResult as PICK_IMAGE; otherwise the in-app photo picker reports through
     * onImagesPicked.
     */
    private fun openPicker() {
        if (Build.VERSION.SDK_INT < 25) {
            openGalleryForPick()
            return
        }
        PhotoPickerFragment.newInstance(
            true,
            false,
            1,
            R.style.ChiliPhotoPicker_Dark
        ).show(supportFragmentManager, "picker")
    }

    private fun openGalleryForPick() {
        val gallery = Intent()
        gallery.type = "image/*"
        gallery.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(gallery, PICK_IMAGE)
    }

    /**
     * Shows the interstitial first and opens EditActivity with the first picked Uri only after the
     * ad closes or fails to show, so navigation happens on both outcomes.
     */
    override fun onImagesPicked(photos: ArrayList<Uri>) {
        ProxAdsCache.instance.showInterstitialAds(this, "id_inter_back_setting", object: ShowAdsCallback() {
            override fun onShowFailed(e: String?) {
                super.onShowFailed(e)
                Log.d("app_debug", "id_inter_back_setting onShowFailed: $e")
                goToScreen()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                Log.d("app_debug", "id_inter_back_setting onAdClosed: ")
                goToScreen()
            }

            private fun goToScreen() {
                val intent = Intent(this@MainActivity, EditActivity::class.java)
                intent.data = photos[0]
                startActivity(intent)
            }
        })
    }

    /**
     * Resets all three timer options to white and then colours only the chosen one. getColor(Int)
     * on Context needs API 23, hence the fixed RGB fallback below it.
     */
    private fun setOn(id: Int) {
        optionWindow.contentView.findViewById<TextView>(R.id.five)?.setTextColor(Color.WHITE)
        optionWindow.contentView.findViewById<TextView>(R.id.ten)?.setTextColor(Color.WHITE)
        optionWindow.contentView.findViewById<TextView>(R.id.off)?.setTextColor(Color.WHITE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            optionWindow.contentView.findViewById<TextView>(id)?.setTextColor(
                getColor(R.color.option_on)
            )
        } else
            optionWindow.contentView.findViewById<TextView>(id)?.setTextColor(
                Color.rgb(248, 160, 6)
            )
    }

    /**
     * Acts as a toggle: a second tap while the window is showing only dismisses it. Otherwise the
     * window is shown just below the toolbar.
     */
    private fun timerControl() {
        if (optionWindow.isShowing) {
            optionWindow.dismiss()
            return
        }
        // 2 marks the timer options as the current content of the option window
        if (type != 2) {
            val itemView = LayoutInflater.from(this).inflate(R.layout.option_timer, null)
            optionWindow.contentView = itemView
            itemView.findViewById<TextView>(R.id.five)?.setOnClickListener(this)
            itemView.findViewById<TextView>(R.id.ten)?.setOnClickListener(this)
            itemView.findViewById<TextView>(R.id.off)?.setOnClickListener(this)
            type = 2

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                itemView.findViewById<TextView>(id).setTextColor(getColor(R.color.option_on))
            } else {
                itemView.findViewById<TextView>(id)
                    .setTextColor(
                        Color.rgb(
                            248,
                            160,
                            6
                        )
                    )
            }
        }
        optionWindow.showAtLocation(binding.toolbar, Gravity.TOP, binding.toolbar.x.toInt(),
            (binding.toolbar.y + binding.toolbar.height).toInt())
    }

    /**
     * Sets up the settings pager lazily, then opens the menu popup above the More button, shifted
     * up by the _135sdp dimension from the button's on-screen top.
     */
    private fun more() {
        params.putString("event_type", "click_setting")
        logEvent(params)
        initSettingLayout(binding.layoutSetting.root)
        val buttons = IntArray(2)
        binding.btnMore.getLocationOnScreen(buttons)
        popWin.showAtLocation(
            binding.btnMore,
            Gravity.NO_GRAVITY,
            buttons[0],
            buttons[1] - resources.getDimension(R.dimen._135sdp).toInt()
        )
    }

    /**
     * Opens the last saved picture in an external viewer.
     */
    private fun openGallery() {
        params.putString("event_type", "click_view_picture")
        logEvent(params)
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // Up to API 28 the stored file is opened through the FileProvider; later versions use the
        // stored content Uri.
        if (Build.VERSION.SDK_INT <= 28) {
            val uri = getLastPicUri()
            if (uri != null) {
                intent.setDataAndType(uri, "image/*")
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(intent)
            }
        } else {
            if (SettingController.lastPicUri == null) {
                Toast.makeText(this, "Empty", Toast.LENGTH_SHORT).show()
            } else {
                val uri = SettingController.lastPicUri
                if (uri != null) {
                    intent.setDataAndType(uri, "image/*")
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Turns the saved file path into a FileProvider content Uri that an outside viewer may read.
     * It returns null with an Empty toast when no path is saved or the file is gone.
     */
    private fun getLastPicUri(): Uri? {
        val lastPicPath = SettingController.lastPicPath
        return if (lastPicPath == null) {
            Toast.makeText(this, "Empty", Toast.LENGTH_SHORT).show()
            null
        } else {
            val file = File(lastPicPath)
            if (!file.exists()) {
                Toast.makeText(this, "Empty", Toast.LENGTH_SHORT).show()
                null
            } else {
                FileProvider.getUriForFile(this, "lv.chi.sample.fileprovider", file)
            }
        }
    }

    /**
     * The thumbnail is refreshed on every start so pictures deleted while away are caught.
     */
    override fun onStart() {
        super.onStart()
        binding.map.onStart()
        initPreviewGallery()
        viewModel.enableRotation(this)
        if (SettingController.preferences == null)
            SettingController.preferences = getSharedPreferences("Settings", Context.MODE_PRIVATE)
    }

    /**
     * The compass listener is registered only while resumed and only if the compass is enabled at
     * that moment; devices without a rotation vector sensor just log a warning.
     */
    override fun onResume() {
        super.onResume()
        binding.map.onResume()
        if (compassEnable) {
            sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)?.also { rotation ->
                this.sensorManager.registerListener(this, rotation, SensorManager.SENSOR_DELAY_FASTEST)
            } ?: Log.w(TAG, "Rotation vector sensor not available")
        }
    }

    /**
     * Camera settings are persisted every time the screen leaves the foreground, and the sensor
     * listener is released.
     */
    override fun onPause() {
        super.onPause()
        binding.map.onPause()
        saveSetting()
        sensorManager.unregisterListener(this)
    }

    override fun onStop() {
        super.onStop()
        binding.map.onStop()
        viewModel.disableRotation()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.stopGPS()
        binding.map.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.map.onLowMemory()
    }

    /**
     * While settings are open, back closes them through the interstitial and adClose instead of
     * leaving the screen.
     */
    override fun onBackPressed() {
        if (binding.layoutSetting.root.visibility == View.VISIBLE) {
            finishEditMode(lite = false)
            ProxAdsCache.instance.showInterstitialAds(
                this, "id_inter_back_setting", adClose
            )
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Does nothing if already moving. It lets the widget and map be dragged, and the full mode
     * also hides the settings tabs and pager, shows a blur and a Done button.
     */
    fun editMode(lite: Boolean) {
        if (location_info.moving) return
        binding.mapWrapper.moving = true
        location_info.enableMovingWithUpdateView()
        if (!lite) {
            binding.layoutSetting.viewpager.visibility = View.GONE
            binding.layoutSetting.tabs.visibility = View.GONE
            binding.blur.visibility = View.VISIBLE
            binding.layoutSetting.btnDone.visibility = View.VISIBLE
            binding.layoutSetting.btnDone.setOnClickListener {
                finishEditMode(lite = false)
            }
        }
    }

    /**
     * Does nothing if not moving. Lite mode only stops dragging; the full mode also brings back
     * the settings tabs and pager and hides blur and Done. Elevations are reset in both cases.
     */
    private fun finishEditMode(lite: Boolean) {
        if (!location_info.moving) return
        binding.mapWrapper.moving = false
        location_info.moving = false
        location_info.invalidate()

        if (!lite) {
            binding.layoutSetting.btnDone.visibility = View.INVISIBLE
            binding.layoutSetting.viewpager.visibility = View.VISIBLE
            binding.layoutSetting.tabs.visibility = View.VISIBLE
            binding.blur.visibility = View.GONE
        }
        location_info.elevation = 0f
        binding.map.elevation = 0f
    }

    /**
     * Called on first load and again after every getMapAsync. It applies the saved map type,
     * replaces the marker and centres on the ViewModel's position.
     */
    override fun onMapReady(map: GoogleMap) {
        ggMap = map
        map.mapType = SettingController.viewSettings.mapType
        val latLng = viewModel.getLatLng()
        val position: CameraUpdate = CameraUpdateFactory.newLatLng(latLng)
        marker?.remove()
        marker = map.addMarker(MarkerOptions().position(latLng))!!
        map.animateCamera(position)
        map.moveCamera(position)

    }

    /**
     * Location updates are ignored while WidgetSettings.isAvailable is false, which
     * onActivityResult sets after a manual map pick so GPS does not overwrite the chosen place.
     * Otherwise the coordinates, address, map, cached widget text, place names and weather are
     * refreshed in that order.
     */
    override fun onLocationChanged(any: Any) {
        if (!WidgetSettings.isAvailable)
            return
        coor = any as Coordinates
        updateLocation()
        displayLatLongitude(
            WidgetFactory.returnContentLatLongWith(
                SettingController.viewSettings.resId,
                coor
            )
        )
        binding.map.getMapAsync(this)
        // Caches the text shown before the asynchronous address lookup finishes, so these values
        // may be one update behind.
        SettingController.preData.set(
            location.text.toString(),
            detail_location.text.toString(),
            coordinate.text.toString()
        )
        // Missing parser names fall back to the literal placeholders City, Country and District.
        if (viewModel.parser.city != null)
            SettingController.preData.lastCity = viewModel.parser.city!!
        else
            SettingController.preData.lastCity = "City"
        if (viewModel.parser.country != null)
            SettingController.preData.lastCountry = viewModel.parser.country!!
        else
            SettingController.preData.lastCountry = "Country"
        if (viewModel.parser.district != null)
            SettingController.preData.lastDistrict = viewModel.parser.district!!
        else
            SettingController.preData.lastDistrict = "District"
        viewModel.callApiToGetWeather(coor, weatherCallback)
    }

    /**
     * Shared ad callback for leaving settings. Whether the ad closes or fails to show, the
     * settings layout is hidden and dragging is turned off for both the map and the widget.
     */
    private val adClose = object: ShowAdsCallback() {
        override fun onShowFailed(e: String?) {
            super.onShowFailed(e)
            Log.d("app_debug", "id_inter_back_setting onShowFailed: $e")
            goToScreen()
        }

        override fun onAdClosed() {
            super.onAdClosed()
            Log.d("app_debug", "id_inter_back_setting onAdClosed: ")
            goToScreen()
        }

        private fun goToScreen() {
            binding.layoutSetting.root.visibility = View.GONE
            binding.mapWrapper.moving = false
            location_info.moving = false
        }
    }

    /**
     * Stores flash and facing as enum ordinals, HDR as a Boolean and the timer delay;
     * loadPreviousSetting reverses this by indexing values() with those ordinals.
     */
    private fun saveSetting() {
        SettingController.cameraSettings.set(
            binding.camera.flash.ordinal,
            binding.camera.hdr == Hdr.ON,
            viewModel.manager.time,
            binding.camera.facing.ordinal
        )
        SettingController.saveAllSetting()
    }

    private fun loadPreviousSetting() {
        val cameraSettings = SettingController.cameraSettings
        // A saved ordinal outside the Flash or Facing range would throw here, so stored values
        // must come from saveSetting.
        binding.camera.flash = Flash.values()[cameraSettings.flash]
        binding.camera.hdr = if (cameraSettings.hdr) Hdr.ON else Hdr.OFF
        viewModel.manager.timerControl(cameraSettings.timer)
        binding.camera.facing = Facing.values()[cameraSettings.facing]
        // Finds the timer option whose milliseconds match the saved timer, for example 5000 gives
        // R.id.five. The Int-key check skips flash entries, whose drawable values could otherwise
        // match by chance.
        for (entry in ANYTOVALUE) {
            if (entry.value.toLong() == cameraSettings.timer && entry.key is Int)
                id = entry.key as Int
        }
        binding.itemFlash.setImageResource(ANYTOVALUE[binding.camera.flash]!!)
        binding.itemHdr.alpha = if (cameraSettings.hdr) 1.0f else 0.6f
    }

    /**
     * Replaces the widget with the layout chosen in settings, falling back to widget_default if
     * inflation throws. It then rebinds every widget view field, reattaches movingView, reapplies
     * visibility and rewires the tap-to-edit listener.
     */
    private fun loadWidget() {
        viewModel.loadWidget()
        val viewSetting = SettingController.viewSettings

        // movingView is reused across widgets, and a view can have only one parent, so it is
        // detached from the old widget before being added to the new one.
        if (::location_info.isInitialized) {
            (location_info.parent as ViewGroup).removeView(movingView)
        }
        //Widget
        val widgetView: View = try {
            LayoutInflater.from(this).inflate(viewSetting.resId, null)
        } catch (e: Exception) {
            LayoutInflater.from(this).inflate(R.layout.widget_default, null)
        }
        binding.widgetWrapper.removeAllViews()
        binding.widgetWrapper.addView(widgetView)
        location_info = widgetView.findViewById(R.id.location_info)
        location_info.setIconMovingForThis(movingView)
        location = widgetView.findViewById(R.id.location)
        detail_location = widgetView.findViewById(R.id.detail_location)
        coordinate = widgetView.findViewById(R.id.coordinate)
        time = widgetView.findViewById(R.id.time)
        weather_icon = widgetView.findViewById(R.id.weather_icon)
        temperature = widgetView.findViewById(R.id.temperature)
        weather = widgetView.findViewById(R.id.weather)
        (widgetView as ConstraintLayout).addView(movingView)
        binding.mapWrapper.invalidate()
        setVisibleView(viewSetting)
        initInfo()
    }

    /**
     * Hides the whole location widget when location is off; otherwise each part follows its own
     * flag. Hidden parts use INVISIBLE so layout space is kept, while the map wrapper uses GONE.
     */
    fun setVisibleView(viewSetting: WidgetSettings) {
        if (!viewSetting.location)
            location_info.visibility = View.INVISIBLE
        else {
            location_info.visibility = View.VISIBLE
            if (!viewSetting.weatherIcon) weather_icon.visibility = View.INVISIBLE
            else weather_icon.visibility = View.VISIBLE
            if (!viewSetting.temperature) temperature.visibility = View.INVISIBLE
            else temperature.visibility = View.VISIBLE
            if (!viewSetting.shortLocation) location.visibility = View.INVISIBLE
            else location.visibility = View.VISIBLE
            if (!viewSetting.longLocation) detail_location.visibility = View.INVISIBLE
            else detail_location.visibility = View.VISIBLE
            if (!viewSetting.latlng) coordinate.visibility = View.INVISIBLE
            else coordinate.visibility = View.VISIBLE
            if (!viewSetting.time) time.visibility = View.INVISIBLE
            else time.visibility = View.VISIBLE

            findViewById<TextView>(R.id.local_time)?.let { txt ->
                txt.visibility = if (viewSetting.localTime) View.VISIBLE else View.INVISIBLE
            }
            findViewById<TextView>(R.id.gmt_time)?.let { txt ->
                txt.visibility = if (viewSetting.gmtTime) View.VISIBLE else View.INVISIBLE
            }
            findViewById<TextView>(R.id.altitude)?.let { txt ->
                txt.visibility = if (viewSetting.altitude) View.VISIBLE else View.INVISIBLE
            }
        }
        binding.mapWrapper.visibility = if (viewSetting.map) View.VISIBLE else View.GONE
    }

    /**
     * Re-enables all properties, refreshes the properties page (FragmentPagerAdapter tag for
     * position 1) with the list for the new layout, then rebuilds the widget and refills its data
     * and time.
     */
    fun changeWidget() {
        SettingController.viewSettings.enableAll()
        val fragment = supportFragmentManager.findFragmentByTag("android:switcher:${binding.layoutSetting.viewpager.id}:1") as? PlaceholderFragment
        fragment?.let {
            it.updateFragment(WidgetFactory.getList(Type.PROPERTIES, SettingController.viewSettings.resId) as List<String>)
        }
        loadWidget()
        LoadingDataAdapter.loadPreviousData(binding.widgetWrapper)
        displayTime()
    }

    fun changeMapType(mapType: Int) {
        ggMap?.let { it.mapType = mapType }
    }

    /**
     * Composition includes the map only when the map is visible and already loaded; otherwise only
     * the widget is stamped. Both paths pass the current rotation angle.
     */
    private fun processBitmap(pic: Bitmap) {
        if (binding.mapWrapper.visibility == View.VISIBLE && ggMap != null) {
            ggMap!!.let {
                viewModel.combineWidgetAndMap(
                    this,
                    pic,
                    it,
                    binding.mapWrapper,
                    location_info,
                    angle,
                    binding.cameraArea
                )
            }
        } else viewModel.combineOnlyWidget(this, pic, location_info, angle, binding.cameraArea)
    }

    /**
     * Shows the countdown overlay on the first tick and replays the showing animation on each new
     * second.
     */
    private fun showDigit(digit: Long) {
        if (binding.tvTimerDisplay.visibility == View.GONE)
            binding.tvTimerDisplay.visibility = View.VISIBLE

        binding.tvTimerDisplay.text = digit.toString()
        binding.tvTimerDisplay.startAnimation(anim)
    }

    /**
     * Evaluated once, on the first rotation, so it records the container's upright width and
     * height; rotateCamera later swaps these for the sideways angles.
     */
    private val rotationParam: ConstraintLayout.LayoutParams by lazy {
        width = binding.widgetContainer.width
        height = binding.widgetContainer.height
        ConstraintLayout.LayoutParams(binding.widgetContainer.height, binding.widgetContainer.width)
    }

    /**
     * Rotates the toolbar icons and widget container to match device orientation. With the
     * container pivot at its top-left, turning by 90 or 270 degrees moves it out of view, so it is
     * shifted back by its width or height. For a 300 by 500 container turned LEFT to 90,
     * translationX becomes 300 and the layout becomes 500 wide by 300 tall.
     */
    fun rotateCamera(type: Rotation) {
        val a = when (type) {
            Rotation.RIGHT -> {
                binding.widgetContainer.translationY = binding.widgetContainer.height.toFloat()
                binding.widgetContainer.translationX = 0f
                270f
            }
            Rotation.LEFT -> {
                binding.widgetContainer.translationY = 0f
                binding.widgetContainer.translationX = binding.widgetContainer.width.toFloat()
                90f
            }
            else -> {
                binding.widgetContainer.translationY = 0f
                binding.widgetContainer.translationX = 0f
                0f
            }
        }
        angle = a
        binding.itemFlash.rotation = a
        binding.itemHdr.rotation = a
        binding.itemTimer.rotation = a
        binding.flipCamera.rotation = a
        binding.galleryPreview.rotation = a
        binding.mapData.rotation = a
        binding.editPhoto.rotation = a
        binding.widgetContainer.rotation = a
        if (angle == 0f) {
            binding.widgetContainer.layoutParams = rotationParam.apply {
                this.width = this@MainActivity.width
                this.height = this@MainActivity.height
            }
        } else
            binding.widgetContainer.layoutParams = rotationParam.apply {
                this.height = this@MainActivity.width
                this.width = this@MainActivity.height
            }
    }

    /**
     * Shown on capture, hidden when a composed result arrives.
     */
    private fun showPreviewLoading() {
        binding.pgbLoadPreview.visibility = View.VISIBLE
    }

    private fun hidePreviewLoading() {
        binding.pgbLoadPreview.visibility = View.GONE
    }

    /**
     * Reverse-geocodes the current coordinates in the background and posts results to the UI
     * thread, because the callback may run on another thread. The summer layout gets city and
     * country fields, and the researcher layout also requests altitude. On failure, only empty
     * fields get the no-internet text.
     */
    private fun updateLocation() {
        viewModel.parser.updateAddressAsync(coor.latitude, coor.longitude) { status ->
            runOnUiThread {
                if (status) {
                    if (SettingController.viewSettings.resId == R.layout.widget_summer) {
                        binding.widgetWrapper.findViewById<TextView>(R.id.city).text =
                            viewModel.parser.city
                        binding.widgetWrapper.findViewById<TextView>(R.id.country).text =
                            viewModel.parser.country
                    } else
                        displayLocation(WidgetFactory.returnContentLocationWith(viewModel.parser, SettingController.viewSettings.resId))
                    displayDetailLocation(viewModel.parser.longLocation)
                    if (SettingController.viewSettings.resId == R.layout.widget_for_reseacher) {
                        viewModel.callApiToGetAltitude(coor) { altitude -> displayAltitude(altitude) }
                    }
                } else {
                    if (location.text == null || location.text == "") {
                        displayLocation(SpannedString.valueOf(getString(R.string.no_internet_connection)))
                    }
                    if (detail_location.text == null || detail_location.text == "")
                        displayDetailLocation(getString(R.string.no_internet_connection))
                }
            }
        }
    }

    /**
     * Refreshes coordinates text, address and weather together from the stored coordinates.
     */
    private fun updateAllInformation() {
        displayLatLongitude(
            WidgetFactory.returnContentLatLongWith(
                SettingController.viewSettings.resId,
                coor
            )
        )
        updateLocation()
        viewModel.callApiToGetWeather(coor, weatherCallback)
    }

    /**
     * The map-picker branch runs when the result code equals REQUEST_CODE and the returned intent
     * has change set to true. It freezes GPS updates, reloads stored widget data, applies the
     * picked latitude and longitude, caches the coordinate text and recentres the map. The
     * PICK_IMAGE branch opens the picked image in EditActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == REQUEST_CODE) {
            if (data!!.getBooleanExtra("change", false)) {
                WidgetSettings.isAvailable = false
                LoadingDataAdapter.loadPreviousData(binding.widgetWrapper)
                coor.latitude = data.getDoubleExtra("Latitude", 0.0)
                coor.longitude = data.getDoubleExtra("Longitude", 0.0)
                displayLatLongitude(
                    WidgetFactory.returnContentLatLongWith(
                        SettingController.viewSettings.resId,
                        coor
                    )
                )
                SettingController.preData.lastLatLng = coordinate.text.toString()
                binding.map.getMapAsync(this)
            }
        } else if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            val i = Intent(this, EditActivity::class.java)
            i.data = data?.data
            startActivity(i)
        }
    }

    /**
     * Logs under the home-screen event name; the public overload lets callers choose the event
     * name.
     */
    private fun logEvent(params: Bundle) {
        FirebaseAnalytics.getInstance(this)
            .logEvent("prox_home_layout", params)
    }

    fun logEvent(key: String, params: Bundle) {
        FirebaseAnalytics.getInstance(this).logEvent(key, params)
    }

    private fun sceneryControl () {
    }

    /**
     * Converts the rotation vector's x, y and z values to an azimuth for the compass view. The
     * label rounds the degrees (44.6 gives 45) and adds the cardinal direction label.
     */
    private fun updateCompass(rotation: SensorEvent) {
        val azimuth = MathUtils.calculateAzimuth(
            RotationVector(rotation.values[0], rotation.values[1], rotation.values[2]))
        compassView.azimuth = azimuth
        findViewById<TextView>(R.id.tv_compass_direction)?.let { txt ->
            txt.text = getString(R.string.degrees,
                azimuth.degrees.roundToInt()) + " " + getString(
                azimuth.cardinalDirection.labelResourceId)
        }
    }

    private fun updateSensorAccuracy(accuracy: Int) {
        Log.v(TAG, "Sensor accuracy value " + accuracy)
        sensorAccuracy = adaptAccuracy(accuracy)
    }

    /**
     * Only the rotation vector sensor is registered, so any other type is just logged.
     */
    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
            updateCompass(event)
        } else {
            Log.w(TAG, "Unexpected sensor changed event of type " + event.sensor.type)
        }
    }

    override fun onAccuracyChanged(mySensor: Sensor, accuracy: Int) {
        if (mySensor.type == Sensor.TYPE_ROTATION_VECTOR) {
            updateSensorAccuracy(accuracy)
        } else {
            Log.w(TAG, "Unexpected accuracy changed event of type " + mySensor.type)
        }
    }

    /**
     * Maps Android's accuracy constants one to one onto SensorAccuracy; any unknown value is
     * logged and treated as NO_CONTACT.
     */
    private fun adaptAccuracy(accuracy: Int): SensorAccuracy {
        return when (accuracy) {
            SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> SensorAccuracy.HIGH
            SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM -> SensorAccuracy.MEDIUM
            SensorManager.SENSOR_STATUS_ACCURACY_LOW -> SensorAccuracy.LOW
            SensorManager.SENSOR_STATUS_UNRELIABLE -> SensorAccuracy.UNRELIABLE
            SensorManager.SENSOR_STATUS_NO_CONTACT -> SensorAccuracy.NO_CONTACT
            else -> {
                Log.w(TAG, "Encountered unexpected sensor accuracy '$accuracy'")
                SensorAccuracy.NO_CONTACT
            }
        }
    }

}

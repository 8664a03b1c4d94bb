/*
 * Opens a photo from the intent's content URI, lets the user place and edit an information widget
 * over it, and saves the combined image. The decoded photo is shown at once, while a bottom popup
 * offers widget layouts and a second popup edits location, coordinates, temperature, time and a
 * weather icon. Values move from `PreviousData` into the edit fields (`loadData`), back into
 * `data` (`onSave`) and into the placed widget (`LoadingDataAdapter.loadPreviousData`). On Done
 * the widget view is rendered, scaled to photo pixels and drawn onto a copy of the photo before
 * `DataStore.saveToFile` writes it. `initPopup` must run before anything that uses `popEdit`,
 * `popWidget` or `weatherIconRv`.
 */
package com.example.locationcamera.ui.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Geocoder
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.HORIZONTAL
import androidx.recyclerview.widget.SimpleItemAnimator

import com.example.locationcamera.R
import com.example.locationcamera.adapter.LoadingDataAdapter
import com.example.locationcamera.adapter.OnlyImageAdapter
import com.example.locationcamera.base.DataStore
import com.example.locationcamera.base.SettingController
import com.example.locationcamera.constant.Type
import com.example.locationcamera.constant.WidgetFactory
import com.example.locationcamera.databinding.ActivityEditPhotoBinding
import com.example.locationcamera.model.PreviousData
import com.example.locationcamera.weather.IconConverter
import com.example.locationcamera.widget.MovingLayout
import com.google.firebase.analytics.FirebaseAnalytics

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditActivity : AppCompatActivity(), CoroutineScope {

    /**
     * Coroutines started with `launch` run on the main thread unless given another dispatcher, and
     * all of them are children of `job`, so cancelling it in `onDestroy` stops pending decode or
     * save work; the getter reads `job` lazily, so declaring it afterwards is fine.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    private val job = Job()
    lateinit var binding: ActivityEditPhotoBinding
    private val data: PreviousData = PreviousData()
    lateinit var photo: Bitmap
    private lateinit var popWidget: PopupWindow
    private lateinit var smoothScroller: RecyclerView.SmoothScroller
    /**
     * Time text shown in the edit popup and copied into the widget's `time` view by `setWidget`;
     * `loadData` resets it to the current clock and `onSave` replaces it with the typed text.
     */
    private var time: String = "time"
    /**
     * One bundle is shared by every analytics call, so each call overwrites `event_type` before
     * logging.
     */
    private val params = Bundle()
    /**
     * Each placed widget fills the whole `widgetWrapper`, so its inner `MovingLayout` coordinates
     * are relative to the wrapper.
     */
    private val widgetParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
    )
    private lateinit var popEdit: PopupWindow
    private lateinit var weatherIconRv: RecyclerView
    private var geocoder: Geocoder? = null
    /**
     * Layout id of the widget currently placed, kept so `onSave` can reload the same layout with
     * edited data.
     */
    private var curId: Int = 0
    private val hideAnimation: Animation = AlphaAnimation(1f, 0f).apply { duration = 500 }
    private val appearAnimation: Animation = AlphaAnimation(0f, 1f).apply { duration = 500 }
    /**
     * Built on first use; the button lambdas can refer to `confirm` because they run only after
     * creation has finished.
     */
    private val confirm: AlertDialog by lazy {
        AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.discard_title))
            setNegativeButton("No") { _, _ ->
                confirm.dismiss()
            }
            setPositiveButton("Yes") { _, _ ->
                confirm.dismiss()
                finish()
            }
        }.create()
    }
    /**
     * Eleven weather drawables; their order defines positions 0 to 10 in the icon row, and
     * `onSave` maps the first visible position back through this list.
     */
    private val list = ArrayList<Int>().apply {
        add(R.drawable.ic_clear_day)
        add(R.drawable.ic_few_clouds_day)
        add(R.drawable.ic_scattered_clouds)
        add(R.drawable.ic_broken_clouds)
        add(R.drawable.ic_shower_rain)
        add(R.drawable.ic_rain_day)
        add(R.drawable.ic_thunderstorm)
        add(R.drawable.ic_snow)
        add(R.drawable.ic_mist)
        add(R.drawable.ic_clear_night)
        add(R.drawable.ic_few_clouds_night)
    }
    val TAG = "vanh"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditPhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Decoding runs on the IO dispatcher; a null URI or stream throws through `!!` into the
        // catch, which shows a toast and closes the activity.
        launch(Dispatchers.IO) {
            try {
                photo = contentResolver.openInputStream(
                    intent.data!!
                )!!.use { BitmapFactory.decodeStream(it) }
                withContext(Dispatchers.Main) {
                    binding.mainPhoto.setImageBitmap(photo)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@EditActivity, "Cannot open this photo", Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }
            }
        }
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
        )
        // `data` is handed to `LoadingDataAdapter.cloneData` before `initPopup`, whose final
        // `loadData` call copies `data` into the edit fields.
        LoadingDataAdapter.cloneData(data)
        initPopup()
        geocoder = Geocoder(this)
        setListener()
    }

    /**
     * Copies `data` into the edit popup's fields and stamps `time` with the current clock in
     * 12-hour form followed by day-month-year, so any time typed earlier is replaced each time the
     * popup opens.
     */
    private fun loadData() {
        val tvLocation = popEdit.contentView.findViewById<EditText>(R.id.tv_address)
        val tvDetails = popEdit.contentView.findViewById<EditText>(R.id.tv_details_address)
        val tvCoor = popEdit.contentView.findViewById<EditText>(R.id.tv_coor)
        val tvTemp = popEdit.contentView.findViewById<EditText>(R.id.tv_temp)
        val tvTime = popEdit.contentView.findViewById<EditText>(R.id.tv_time)
        val sdf = SimpleDateFormat("hh:mm:ss a dd-MM-yyyy", Locale.getDefault())
        time = sdf.format(System.currentTimeMillis())
        tvLocation.setText(data.lastShortLocation)
        tvDetails.setText(data.lastLongLocation)
        tvCoor.setText(data.lastLatLng)
        tvTemp.setText(data.temperature.toString())
        tvTime.setText(time)
        popEdit.contentView.findViewById<EditText>(R.id.tv_city).setText(data.lastCity)
        popEdit.contentView.findViewById<EditText>(R.id.tv_country).setText(data.lastCountry)
    }

    private fun setListener() {
        binding.btnEdit.setOnClickListener { openWidget() }
        binding.btnBack.setOnClickListener { showConfirmDialog() }
        // The save maps the widget from view coordinates to photo pixels, assuming the photo is
        // fitted to the edit area's width and centred vertically. Example: a 3000×3000 photo in a
        // 1000×2000 area gives ratio 3, a shown height of 1000 and paddingTop 500; a widget at
        // (100, 600) lands at (300, 300) on the photo.
        binding.btnDone.setOnClickListener {
            params.putString("event_type", "click_save")
            logEvent(params)
            binding.loading.visibility = View.VISIBLE
            launch(Dispatchers.IO) {
                // A mutable ARGB_8888 copy is needed because a `Canvas` can only draw into a
                // mutable bitmap, and it leaves `photo` unchanged.
                val bmp = photo.copy(Bitmap.Config.ARGB_8888, true)
                val canvas = Canvas(bmp)
                val layout = binding.widgetWrapper.findViewById<MovingLayout>(R.id.location_info)
                val ratio = bmp.width.toFloat() / binding.editArea.width
                val paddingTop = (binding.editArea.height - bmp.height / ratio) / 2
                val x = layout.x * ratio
                val y = (layout.y - paddingTop) * ratio
                // Rendering the view touches the UI, so it switches to the main thread; the result
                // is then enlarged by the same ratio so it keeps its on-screen proportion to the
                // photo.
                var overlay = withContext(Dispatchers.Main) { layout.drawToBitmap() }
                overlay = Bitmap.createScaledBitmap(
                    overlay,
                    (overlay.width * ratio).toInt(),
                    (overlay.height * ratio).toInt(),
                    false
                )
                canvas.drawBitmap(overlay, x, y, null)
                // The path returned by `saveToFile` is stored as the last picture path and logged
                // before the activity closes.
                SettingController.saveLastPicPath(
                    DataStore.saveToFile(
                        context = this@EditActivity,
                        bmp,
                        getPictureName(),
                        true
                    )
                )
                Log.i(TAG, SettingController.lastPicPath!!)
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@EditActivity, "Done", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }
        binding.btnEditText.setOnClickListener { openEdit() }
    }

    private fun openEdit() {
        loadData()
        params.putString("event_type", "click_edit_location")
        logEvent(params)
        // The popup sits above the bottom bar, plus the system navigation bar height from
        // `softKey`, plus a 10-pixel gap.
        popEdit.showAtLocation(
            window.decorView,
            Gravity.BOTTOM,
            0,
            binding.navBar.height + softKey() + 10
        )
    }

    private fun openWidget() {
        params.putString("event_type", "click_widget_selection")
        logEvent(params)
        popWidget.showAtLocation(
            window.decorView, Gravity.BOTTOM, 0, binding.navBar.height + softKey() + 10
        )
    }

    /**
     * Both popups are built once here and reused; only `popEdit` is focusable, so its `EditText`
     * fields can receive keyboard input.
     */
    private fun initPopup() {
        val inflater: LayoutInflater = layoutInflater
        val root: ViewGroup = window.decorView as ViewGroup
        val layout: View =
            inflater.inflate(R.layout.layout_popup_widget, root, false)
        popWidget = PopupWindow(this).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            width = FrameLayout.LayoutParams.MATCH_PARENT
            height = FrameLayout.LayoutParams.WRAP_CONTENT
            animationStyle = R.style.WidgetWindowAnimation
        }
        val rv: RecyclerView = layout.findViewById(R.id.pop_rv)
        rv.layoutManager = LinearLayoutManager(this, HORIZONTAL, false)
        rv.adapter = OnlyImageAdapter(
            this,
            ArrayList<Int>().apply {
                addAll(WidgetFactory.getList(Type.TEMPLATE) as List<Int>)
                // The 0 kept for the template tab's ad row is dropped; it is no widget.
                removeAt(1)
            },
            true
        )
        (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        popWidget.contentView = layout

        val editLayout = inflater.inflate(R.layout.layout_popup_edit_text, root, false)
        editLayout.findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            if (popEdit.isShowing) popEdit.dismiss()
        }
        editLayout.findViewById<Button>(R.id.btn_save).setOnClickListener {
            onSave()
            if (popEdit.isShowing) popEdit.dismiss()
        }
        popEdit = PopupWindow(this)
        popEdit.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            width = FrameLayout.LayoutParams.MATCH_PARENT
            height = FrameLayout.LayoutParams.WRAP_CONTENT
            animationStyle = R.style.WidgetWindowAnimation
            // Must be focusable before the popup is shown, and `update()` applies the changed
            // flags.
            isFocusable = true
            update()
        }
        weatherIconRv = editLayout.findViewById(R.id.weather_icon)
        weatherIconRv.layoutManager = LinearLayoutManager(this, HORIZONTAL, false)
        weatherIconRv.adapter = OnlyImageAdapter(this, list, false)
        (weatherIconRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        popEdit.contentView = editLayout
        smoothScroller = LinearSmoothScroller(this)
        editLayout.findViewById<ImageView>(R.id.btn_go_left).setOnClickListener {
            val manager = weatherIconRv.layoutManager as LinearLayoutManager
            // The left arrow targets one position before the first visible icon, clamped at 0; the
            // shared scroller is reused for both arrows.
            smoothScroller.targetPosition =
                (manager.findFirstVisibleItemPosition() - 1).coerceAtLeast(0)
            weatherIconRv.layoutManager?.startSmoothScroll(smoothScroller)
        }
        editLayout.findViewById<ImageView>(R.id.btn_go_right).setOnClickListener {
            val manager = weatherIconRv.layoutManager as LinearLayoutManager
            smoothScroller.targetPosition =
                (manager.findFirstVisibleItemPosition() + 1).coerceAtMost(10)
            weatherIconRv.layoutManager?.startSmoothScroll(smoothScroller)
        }

        // Icons are only changed through the arrow buttons, not by swiping
        weatherIconRv.setOnTouchListener { _, _ -> true }
        loadData()
    }

    /**
     * Swaps in the widget layout `id`, which must contain a `MovingLayout` with id `location_info`
     * and a `TextView` with id `time`. Showing Done only after a widget exists is what `onSave`
     * later checks to decide whether a widget needs refreshing.
     */
    fun setWidget(id: Int) {
        curId = id
        binding.widgetWrapper.removeAllViews()
        binding.widgetWrapper.addView(
            LayoutInflater.from(this).inflate(id, null, false), widgetParams
        )
        // Setting `moving` on the layout makes the widget draggable inside the wrapper.
        binding.widgetWrapper.findViewById<MovingLayout>(R.id.location_info).moving = true
        binding.btnDone.visibility = View.VISIBLE
        popWidget.dismiss()
        hideFeatureBar()
        LoadingDataAdapter.loadPreviousData(binding.widgetWrapper, data, id)
        binding.widgetWrapper.findViewById<TextView>(R.id.time).text = time
    }

    /**
     * Converts the chosen drawable resource to the icon id kept in `data`.
     */
    fun setIcon(id: Int) {
        data.iconID = IconConverter.getIdFrom(id)
    }

    /**
     * Returns the system navigation bar height in pixels only when the platform flag
     * `config_showNavigationBar` is true and the device reports a permanent menu key or a back
     * key; every other case returns 0.
     */
    private fun softKey(): Int {
        val resourceId =
            resources.getIdentifier("config_showNavigationBar", "bool", "android")
        return if (resourceId > 0 && resources.getBoolean(resourceId)) {
            if (ViewConfiguration.get(this)
                    .hasPermanentMenuKey() || KeyCharacterMap.deviceHasKey(
                    KeyEvent.KEYCODE_BACK
                )
            ) {
                val navBarId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                if (navBarId > 0) resources.getDimensionPixelSize(navBarId) else 0
            } else {
                0
            }
        } else {
            0
        }
    }

    /**
     * Receives only touches that no child view consumed; any such touch closes the widget popup,
     * and each press toggles both bars.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (popWidget.isShowing) {
            popWidget.dismiss()
        }
        if (event?.action == MotionEvent.ACTION_DOWN) {
            if (barIsShowing()) hideFeatureBar()
            else showFeatureBar()
        }
        return super.onTouchEvent(event)
    }

    /**
     * Back first closes the widget popup; otherwise it asks for discard confirmation, and only
     * falls through to the default behaviour while the dialog is already showing.
     */
    override fun onBackPressed() {
        if (::popWidget.isInitialized && popWidget.isShowing) {
            popWidget.dismiss()
            return
        }
        if (confirm.isShowing) super.onBackPressed()
        else showConfirmDialog()
    }

    /**
     * Both bars share one 500 ms fade, and `GONE` frees their space so the edit area can use it.
     */
    private fun hideFeatureBar() {
        binding.toolbar.apply {
            startAnimation(hideAnimation)
            visibility = View.GONE
        }
        binding.navBar.apply {
            startAnimation(hideAnimation)
            visibility = View.GONE
        }
    }

    private fun showFeatureBar() {
        binding.toolbar.apply {
            startAnimation(appearAnimation)
            visibility = View.VISIBLE
        }
        binding.navBar.apply {
            startAnimation(appearAnimation)
            visibility = View.VISIBLE
        }
    }

    /**
     * Either bar being visible counts as showing, so a touch then hides both.
     */
    private fun barIsShowing(): Boolean {
        return binding.toolbar.visibility == View.VISIBLE || binding.navBar.visibility == View.VISIBLE
    }

    private fun showConfirmDialog() {
        if (!confirm.isShowing) confirm.show()
    }

    /**
     * The name is unique per millisecond of the save time.
     */
    fun getPictureName(): String {
        return "GPSCamera_" + System.currentTimeMillis() + ".jpg"
    }

    /**
     * Copies the edit fields into `data`; the icon is taken from the first visible position in the
     * icon row, which only the arrow buttons change.
     */
    private fun onSave() {
        params.putString("event_type", "click_save_custom_location")
        logEvent(params)
        val manager = weatherIconRv.layoutManager as LinearLayoutManager
        val iconID = list[manager.findFirstVisibleItemPosition()]
        setIcon(iconID)
        val tvLocation = popEdit.contentView.findViewById<EditText>(R.id.tv_address)
        val tvLongLocation = popEdit.contentView.findViewById<EditText>(R.id.tv_details_address)
        val tvCoor = popEdit.contentView.findViewById<EditText>(R.id.tv_coor)
        val tvTemp = popEdit.contentView.findViewById<EditText>(R.id.tv_temp)
        val tvTime = popEdit.contentView.findViewById<EditText>(R.id.tv_time)

        data.lastShortLocation = tvLocation.text.toString()
        data.lastLongLocation = tvLongLocation.text.toString()
        data.lastLatLng = tvCoor.text.toString()

        // An empty temperature becomes "0" both in the field and in `data`, so the parse below
        // does not meet an empty string.
        if (tvTemp.text.toString() == "") tvTemp.setText("0")
        data.temperature = tvTemp.text.toString().toInt()
        time = tvTime.text.toString()

        data.lastCity = popEdit.contentView.findViewById<EditText>(R.id.tv_city).text.toString()

        data.lastCountry =
            popEdit.contentView.findViewById<EditText>(R.id.tv_country).text.toString()

        // The short location typed earlier is replaced by city and country, for example "Paris"
        // and "France" give "Paris, France".
        data.lastShortLocation = "${data.lastCity}, ${data.lastCountry}"

        // `btnDone` is visible only after `setWidget` has placed a widget, so this refresh is
        // skipped when no widget exists.
        if (binding.btnDone.visibility == View.VISIBLE)
            LoadingDataAdapter.loadPreviousData(binding.widgetWrapper, data, curId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels `job` and all of its children, dropping any decode or save still in progress.
        coroutineContext.cancel()
    }

    /**
     * Every action is logged under one event name and told apart by the bundle's `event_type`
     * value.
     */
    private fun logEvent(params: Bundle) {
        FirebaseAnalytics.getInstance(this).logEvent("prox_custom_photo", params)
    }
}

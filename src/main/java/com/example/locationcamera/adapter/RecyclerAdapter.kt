/*
 * Shows one of three settings lists, chosen by Type: template thumbnails, property toggles or map
 * types. Each tap writes into the shared SettingController.viewSettings and then calls back into
 * the hosting MainActivity. Because onBindViewHolder reads the same settings object to set each
 * radio button, a tap followed by notifyDataSetChanged moves the check mark to the tapped row. In
 * TEMPLATE mode one native ad starts loading when the adapter is built, and it fills the row at
 * ADS_POSITION. List entries are Int drawable ids in TEMPLATE mode and Strings in the other modes.
 */
package com.example.locationcamera.adapter

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.locationcamera.R
import com.example.locationcamera.base.SettingController
import com.example.locationcamera.constant.PropertiesCache
import com.example.locationcamera.constant.Type
import com.example.locationcamera.constant.WidgetFactory
import com.example.locationcamera.ui.activity.MainActivity
import com.example.locationcamera.ui.viewholder.CommonViewHolder
import com.brinedor.proxads.ads.base.NativeAds
import com.brinedor.proxads.ads.cache.ProxAdsCache
import com.brinedor.proxads.ads.callback.LoadAdsCallback

class RecyclerAdapter(private val activity: Activity, private val type: Type, private var list: List<Any>) :
        RecyclerView.Adapter<CommonViewHolder>() {

    /**
     * One Bundle is created on first use and reused for every template click, so each event
     * overwrites the same two keys before it is logged.
     */
    private val params: Bundle by lazy { Bundle() }

    /**
     * Built once in init and attached to every ad row inflated later; isLoading stays true until
     * either load callback fires.
     */
    private var native: NativeAds<*>? = null
    private var isLoading = true

    init {
        native = ProxAdsCache.getInstance().loadNativeAds(
            activity,
            null,
            "id_native_teamplate",
            object : LoadAdsCallback() {
                override fun onLoadSuccess() {
                    super.onLoadSuccess()
                    Log.d("devuser_debug", "id_native_teamplate onLoadSuccess: ")
                    isLoading = false
                }

                override fun onLoadFailed(message: String) {
                    super.onLoadFailed(message)
                    Log.d("devuser_debug", "id_native_teamplate onLoadFailed: $message")
                    isLoading = false
                }

            },
        )
    }

    private val NORMAL = 1
    private val ADS = 0
    /**
     * In TEMPLATE mode index 1 is drawn as the ad, so list[1] still counts in getItemCount but its
     * thumbnail is never shown.
     */
    private val ADS_POSITION = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val view = if (viewType == NORMAL) {
            LayoutInflater.from(parent.context).inflate(getItemViewId(), parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.item_ads, parent, false)
        }


        val viewHolder = CommonViewHolder(view)

        if (viewType == ADS) {
            // The root of item_ads must be a FrameLayout, or this cast throws ClassCastException;
            // the ad view is placed into it after any existing children are cleared.
            val layout = view as FrameLayout
            layout.removeAllViews()
            native?.showAds(layout)
            // The shimmer is turned on only if the ad load has not yet succeeded or failed when
            // the holder is created.
            if (isLoading) native?.enableShimmer()
            return viewHolder
        }

        when (type) {
            Type.TEMPLATE ->
                viewHolder.setViewController(object : CommonViewHolder.ItemViewListener() {
                    override fun onClick(v: View) {
                        super.onClick(v)
                        // read before notifyDataSetChanged, which invalidates adapter positions
                        val position = viewHolder.adapterPosition
                        val settings = SettingController.viewSettings
                        // When the holder is detached, adapterPosition is -1
                        // (RecyclerView.NO_POSITION), so getResIdViaIndex returns 0 rather than
                        // reading list[-1].
                        settings.resId = getResIdViaIndex(position)
                        // Rebinding every row lets onBindViewHolder compare each row against the
                        // new resId, so only the tapped template stays checked.
                        notifyDataSetChanged()

                        val activity = activity as MainActivity
                        params.putString("event_type", "click_item")
                        // The row index, not a name, is logged under this key.
                        params.putInt("widget_name", position)
                        activity.logEvent("prox_template_layout", params)
                        activity.changeWidget()
                    }
                })

            Type.PROPERTIES ->
                viewHolder.setViewController(object : CommonViewHolder.ItemViewListener() {
                    override fun onClick(v: View) {
                        super.onClick(v)
                        val settings = SettingController.viewSettings
                        // The tapped String is matched against the PropertiesCache names; if none
                        // match, no flag flips, but setVisibleView is still called with the
                        // unchanged settings.
                        val title = list[viewHolder.adapterPosition]
                        if (title == PropertiesCache.map) {
                            settings.map = !settings.map
                        } else if (title == PropertiesCache.address) {
                            settings.shortLocation = !settings.shortLocation
                        } else if (title == PropertiesCache.detailsAddress) {
                            settings.longLocation = !settings.longLocation
                        } else if (title == PropertiesCache.coordinate) {
                            settings.latlng = !settings.latlng
                        } else if (title == PropertiesCache.temperature) {
                            settings.temperature = !settings.temperature
                        } else if (title == PropertiesCache.weather) {
                            settings.weatherIcon = !settings.weatherIcon
                        } else if (title == PropertiesCache.time) {
                            settings.time = !settings.time
                        } else if (title == PropertiesCache.localTime) {
                            settings.localTime = !settings.localTime
                        } else if (title == PropertiesCache.gmtTime) {
                            settings.gmtTime = !settings.gmtTime
                        } else if (title == PropertiesCache.altitude) {
                            settings.altitude = !settings.altitude
                        }

                        val activity = activity as MainActivity
                        activity.setVisibleView(settings)
                    }
                })

            Type.TYPE ->
                viewHolder.setViewController(object : CommonViewHolder.ItemViewListener() {
                    override fun onClick(v: View) {
                        super.onClick(v)
                        val settings = SettingController.viewSettings
                        // Same -1 guard as above: a detached holder sets mapType to 0.
                        settings.mapType = getMapTypeViaIndex(viewHolder.adapterPosition)
                        notifyDataSetChanged()
                        (activity as MainActivity).changeMapType(SettingController.viewSettings.mapType)
                    }

                })


            else -> {
            }
        }
        return viewHolder
    }

    override fun getItemViewType(position: Int): Int {
        // Only TEMPLATE mode shows an ad; every row in the other modes is NORMAL.
        if (type == Type.TEMPLATE && position == ADS_POSITION) return ADS
        return NORMAL
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        when (type) {

            Type.PROPERTIES -> {
                // properties
                val btnSelect = holder.itemView.findViewById<RadioButton>(R.id.btn_select)
                // The check state comes from WidgetFactory keyed by the row's title, not from the
                // tap handler's when-chain.
                btnSelect.isChecked = isViewVisibleViaName(list[position] as String)

                val content: TextView? = holder.itemView.findViewById(R.id.content)
                content?.text = list[position] as String
            }

            Type.TEMPLATE -> {
                // The ad row was already filled in onCreateViewHolder and has no btn_select, so
                // binding stops here.
                if (position == ADS_POSITION) return
                // template
                val btnSelect = holder.itemView.findViewById<RadioButton>(R.id.btn_select)
                btnSelect.isChecked =
                        (getResIdViaIndex(position) == SettingController.viewSettings.resId)

                val content = holder.itemView.findViewById<ImageView>(R.id.content)
                // Glide loads the entry as a drawable resource id into the thumbnail ImageView.
                Glide.with(activity).load(list[position] as Int).into(content)
            }

            else -> {
                // map type
                val btnSelect = holder.itemView.findViewById<RadioButton>(R.id.btn_select)
                // Both TYPE mode and any other Type reach this branch and treat entries as
                // map-type names.
                btnSelect.isChecked =
                        (getMapTypeViaIndex(position) == SettingController.viewSettings.mapType)

                val content: TextView? = holder.itemView.findViewById(R.id.content)
                content?.text = list[position] as String
            }
        }
    }

    private fun getResIdViaIndex(index: Int): Int {
        // For example, index -1 gives 0; any other index maps the drawable id at that position to
        // a layout id through WidgetFactory.
        return if (index < 0) 0 else WidgetFactory.getLayoutIdViaDrawable(list[index] as Int)
    }


    private fun getMapTypeViaIndex(index: Int): Int {
        // For example, index -1 gives 0; otherwise the name at that position is turned into a map
        // type constant.
        return if (index < 0) 0 else WidgetFactory.getMapTypeViaName(list[index] as String)
    }


    private fun isViewVisibleViaName(name: String): Boolean {
        return WidgetFactory.isViewVisibleViaName(name)
    }

    /**
     * The template grid uses its own item layout; the properties and map-type lists share
     * itemview_main.
     */
    private fun getItemViewId(): Int {
        return when (type) {
            Type.TEMPLATE -> {
                R.layout.itemview_template
            }
            else -> {
                R.layout.itemview_main
            }
        }
    }

    fun updateList(list: List<Any>) {
        // The new list must hold the same element type the current Type expects, because the bind
        // and click code cast entries to Int or String.
        this.list = list
        // Every row is rebound, and in TEMPLATE mode the ad still occupies index 1 of the new
        // list.
        notifyDataSetChanged()
    }

}

/*
 * RecyclerView adapter showing drawable resource ids as tappable images for EditActivity. When
 * type is true, a tap maps the drawable to a layout id for setWidget; otherwise the drawable id
 * goes straight to setIcon.
 */
package com.example.locationcamera.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.locationcamera.R
import com.example.locationcamera.constant.WidgetFactory
import com.example.locationcamera.ui.activity.EditActivity
import java.util.ArrayList

class OnlyImageAdapter(
    private val activity: AppCompatActivity,
    private val list: ArrayList<Int>,
    private val type: Boolean
) : RecyclerView.Adapter<OnlyImageAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val widget: ImageView = itemView.findViewById(R.id.im_main)

        /**
         * The listener is set once per holder and reads adapterPosition at tap time, so a recycled
         * holder acts on the row it currently shows.
         */
        init {
            widget.setOnClickListener {
                if (type) {
                    selectWidget(WidgetFactory.getLayoutIdViaDrawable(list[adapterPosition]))
                } else {
                    selectWeather(list[adapterPosition])
                }

            }
        }
    }

    /**
     * The layout comes from the type flag, not viewType, so every row uses the same layout; both
     * layouts must contain R.id.im_main.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (type) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.itemview_widget, parent, false)
            ViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.itemview_weather, parent, false)
            ViewHolder(view)
        }
    }

    override fun getItemCount() = list.size


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder) {
            widget.setImageResource(list[position])
        }
    }

    /**
     * activity must be an EditActivity; the cast throws ClassCastException otherwise.
     */
    fun selectWidget(id: Int) {
        (activity as EditActivity).setWidget(id)
    }

    fun selectWeather(id: Int) {
        (activity as EditActivity).setIcon(id)
    }
}

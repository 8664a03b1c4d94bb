/*
 * Holds a list row whose click toggles the RadioButton btn_select inside that row;
 * setViewController attaches an ItemViewListener subclass as the row's click handler.
 */
package com.example.locationcamera.ui.viewholder

import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.example.locationcamera.R

class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun setViewController(listener: ItemViewListener) {
        itemView.setOnClickListener(listener)
    }

    abstract class ItemViewListener : View.OnClickListener {
        override fun onClick(v: View) {
            val radioButton = v.findViewById<RadioButton>(R.id.btn_select)
            radioButton.isChecked = !radioButton.isChecked
        }
    }
}

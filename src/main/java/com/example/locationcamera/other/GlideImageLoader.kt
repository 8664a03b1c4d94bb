/*
 * Supplies the photo picker with a Glide loader that shows a placeholder drawable while the image
 * at the URI loads, then center-crops it into the ImageView.
 */
package com.example.locationcamera.other

import android.content.Context
import android.net.Uri
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.example.locationcamera.R

import lv.chi.photopicker.loader.ImageLoader

class GlideImageLoader : ImageLoader {
    override fun loadImage(context: Context, view: ImageView, uri: Uri) {
        Glide.with(context)
            .load(uri)
            .placeholder(R.drawable.bg_placeholder)
            .centerCrop()
            .into(view)
    }
}

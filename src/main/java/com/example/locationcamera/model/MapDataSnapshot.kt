/*
 * Holds an optional map bitmap together with x and y float coordinates.
 */
package com.example.locationcamera.model

import android.graphics.Bitmap

data class MapDataSnapshot(var snapShot: Bitmap?, var x: Float, var y: Float)

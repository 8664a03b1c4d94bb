/*
 * Keeps an initially empty TrackingType-to-Bundle map; getTrackingParam returns Unit and leaves
 * that map untouched.
 */
package com.example.locationcamera.base

import android.os.Bundle
import com.example.locationcamera.constant.TrackingType
import java.util.HashMap

object TrackingParamsFactory {
    private val bundleInstance: HashMap<TrackingType, Bundle?> = HashMap()

    fun getTrackingParam(trackingType: TrackingType) {
    }
}

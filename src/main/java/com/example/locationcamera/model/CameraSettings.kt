/*
 * Mutable camera settings, where set overwrites all four fields in one call and flash and facing
 * are Int codes.
 */
package com.example.locationcamera.model

data class CameraSettings(var flash: Int, var hdr: Boolean, var timer: Long, var facing: Int) {

    fun set(flash: Int, hdr: Boolean, timer: Long, facing: Int) {
        this.flash = flash
        this.hdr = hdr
        this.timer = timer
        this.facing = facing
    }

}

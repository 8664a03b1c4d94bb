/*
 * Callbacks a camera screen sends when flash, HDR, lens facing, timer or scenery change, plus
 * countdown ticks with remaining milliseconds and the countdown's end.
 */
package com.example.locationcamera.interfaces

import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Hdr

interface CameraListener {
    fun onFlashChanged(flash: Flash)
    fun onHdrChanged(hdr: Hdr)
    fun onFaceChanged(facing: Facing)
    fun onTimerChanged(on: Boolean)
    fun onSceneryChanged()
    fun onTick(millisUntilFinished: Long)
    fun onFinishCountDown()
}

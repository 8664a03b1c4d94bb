/*
 * Drives a CameraView's flash, HDR, facing and delayed capture, reporting each change to a
 * CameraListener, and composites overlay images onto a captured photo. The control methods read
 * the current view setting, tell the listener the next value and then assign it. A delay set
 * through timerControl decides whether takePicture shoots at once or starts a countdown whose
 * ticks and end go to the listener. Each combineInfoToPic overload rotates the photo into a new
 * bitmap and draws a map snapshot and/or a view image over it, scaled by an integer factor or by
 * the photo-to-screen width ratio.
 */
package com.example.locationcamera.other

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.view.View

import androidx.core.view.drawToBitmap

import com.example.locationcamera.interfaces.CameraListener
import com.example.locationcamera.interfaces.TimerListener
import com.example.locationcamera.model.MapDataSnapshot
import com.example.locationcamera.model.Timer
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Hdr

class CameraManager(
    private val cameraView: CameraView,
    private val listener: CameraListener
) {


    fun flashControl() {
        // Cycles OFF to AUTO to ON and back to OFF; any other mode, such as TORCH, resets to AUTO.
        // The listener hears the new mode before the view is set.
        cameraView.flash = when (cameraView.flash) {
            Flash.OFF  -> {
                listener.onFlashChanged(Flash.AUTO)
                Flash.AUTO
            }
            Flash.AUTO -> {
                listener.onFlashChanged(Flash.ON)
                Flash.ON
            }
            Flash.ON   -> {
                listener.onFlashChanged(Flash.OFF)
                Flash.OFF
            }
            else       -> {
                listener.onFlashChanged(Flash.AUTO)
                Flash.AUTO
            }
        }
    }

    fun hdrControl() {
        // Toggles: ON becomes OFF and any other value becomes ON.
        cameraView.hdr = when (cameraView.hdr) {
            Hdr.ON -> {
                listener.onHdrChanged(Hdr.OFF)
                Hdr.OFF
            }
            else   -> {
                listener.onHdrChanged(Hdr.ON)
                Hdr.ON
            }
        }

    }

    /**
     * Countdown length in milliseconds; 0 means takePicture captures immediately.
     */
    var time = 0L

    /**
     * Built on first use, which only a non-zero countdown triggers; the same Timer is reused for
     * later countdowns.
     */
    private val cdtimer: Timer by lazy {
        Timer(object : TimerListener {
            override fun onTick(millisUntilFinished: Long) {
                listener.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                listener.onFinishCountDown()
            }
        })
    }

    fun takePicture() {
        if(time == 0L){
            cameraView.takePicture()
        } else{
            // This path does not call cameraView.takePicture itself; countTime is refreshed before
            // each start, so a changed delay applies.
            cdtimer.countTime = time
            cdtimer.start()
        }
    }

    fun timerControl(time: Long){
        this.time = time

        // Reports only whether a delay is active, not its length.
        listener.onTimerChanged(time != 0L)
    }

    fun sceneryControl() {

    }

    fun flipControl() {
        cameraView.toggleFacing()
    }

    fun combineInfoToPic(
        pic: Bitmap,
        map: MapDataSnapshot,
        location: View,
        scale: Int,
        rotation: Float
    ): Bitmap {

        // Rotates by the negated angle: rotation 90 turns the photo 90 degrees counter-clockwise
        // and swaps its width and height in output.
        val matrix = Matrix().apply {
            postRotate(-rotation)
        }
        val output =
            Bitmap.createBitmap(
                /* source = */ pic,
                /* x = */ 0,
                /* y = */ 0,
                /* width = */ pic.width,
                /* height = */ pic.height,
                /* m = */ matrix,
                /* filter = */ false
            )
        val canvas = Canvas(output)
        map.snapShot?.let {
            // Integer scale multiplies both size and position: with scale 2, a 300x100 snapshot at
            // x 40 is drawn 600x200 at x 80. Filtering is off, so enlargement repeats pixels.
            val input = Bitmap.createScaledBitmap(
                it,
                it.width * scale,
                it.height * scale,
                false
            )

            canvas.drawBitmap(
                input,
                map.x * scale.toFloat(),
                map.y * scale.toFloat(),
                null
            )
        }
        // A zero width or height means the view has nothing to render, so only the rotated photo,
        // with any map, is returned.
        if (location.width != 0 && location.height != 0) {

            val locationBitmap = location.drawToBitmap()
            val input = Bitmap.createScaledBitmap(
                locationBitmap,
                locationBitmap.width * scale,
                locationBitmap.height * scale,
                false
            )

            canvas.drawBitmap(
                input,
                location.x * scale.toFloat(),
                location.y * scale.toFloat(),
                null
            )


            return output
        } else return output
    }

    /**
     * Same as the map overload, but without the map layer and without the size check on location.
     */
    fun combineInfoToPic(pic: Bitmap, location: View, scale: Int, rotation: Float): Bitmap {

        val matrix = Matrix().apply {
            postRotate(-rotation)
        }
        val output = Bitmap.createBitmap(pic, 0, 0, pic.width, pic.height, matrix, false)
        val canvas = Canvas(output)

        val locationBitmap = location.drawToBitmap()
        val input = Bitmap.createScaledBitmap(
            locationBitmap,
            locationBitmap.width * scale,
            locationBitmap.height * scale,
            false
        )

        canvas.drawBitmap(
            input,
            location.x * scale.toFloat(),
            location.y * scale.toFloat(),
            null
        )

        return output
    }

    fun combineInfoToPic(
        pic: Bitmap,
        map: MapDataSnapshot,
        location: View,
        rotation: Float,
        displayScreen: View
    ): Bitmap {

        val matrix = Matrix().apply {
            postRotate(-rotation)
        }
        val output = Bitmap.createBitmap(pic, 0, 0, pic.width, pic.height, matrix, false)
        val canvas = Canvas(output)
        // Ratio between the picture and the on-screen preview sizes
        val scale = pic.width.toFloat() / displayScreen.width.toFloat()

        map.snapShot?.let {
            // The ratio uses the unrotated photo width: a 3000-pixel photo over a 1080-pixel
            // screen gives about 2.78, so a 300-pixel snapshot at x 100 is drawn about 833 wide at
            // x 278, with sizes truncated to whole pixels.
            val input = Bitmap.createScaledBitmap(
                it,
                (it.width.toFloat() * scale).toInt(),
                (it.height.toFloat() * scale).toInt(),
                false
            )

            canvas.drawBitmap(
                input,
                map.x * scale,
                map.y * scale,
                null
            )
        }


        if (location.width != 0 && location.height != 0) {

            // Drawn after the map, so the location image lies on top where they overlap.
            val locationBitmap = location.drawToBitmap()
            val input = Bitmap.createScaledBitmap(
                locationBitmap,
                (locationBitmap.width * scale).toInt(),
                (locationBitmap.height * scale).toInt(),
                false
            )

            canvas.drawBitmap(
                input,
                location.x * scale,
                location.y * scale,
                null
            )
            return output
        } else return output
    }

    fun combineInfoToPic(
        pic: Bitmap,
        location: View,
        rotation: Float,
        displayScreen: View
    ): Bitmap {


        val matrix = Matrix().apply {
            postRotate(-rotation)
        }
        val output =
            Bitmap.createBitmap(
                /* source = */ pic,
                /* x = */ 0,
                /* y = */ 0,
                /* width = */ pic.width,
                /* height = */ pic.height,
                /* m = */ matrix,
                /* filter = */ false
            )
        val canvas = Canvas(output)
        if (location.width != 0 && location.height != 0) {
            val locationBitmap = location.drawToBitmap()
            // Computed only when there is something to draw; it is the same photo-to-screen width
            // ratio as in the map overload.
            val scale = pic.width.toFloat() / displayScreen.width.toFloat()
            val input = Bitmap.createScaledBitmap(
                locationBitmap,
                (locationBitmap.width * scale).toInt(),
                (locationBitmap.height * scale).toInt(),
                false
            )

            canvas.drawBitmap(
                input,
                location.x * scale,
                location.y * scale,
                null
            )

            return output
        } else return output
    }

}

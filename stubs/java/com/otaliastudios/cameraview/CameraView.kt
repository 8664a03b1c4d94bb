// Stand-in for the CameraView library (it needs a camera device): a view that previews a generated frame
// (sky over ground from the back camera, a flat wall from the front one) and delivers it as a JPEG picture.
package com.otaliastudios.cameraview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Hdr
import java.io.ByteArrayOutputStream

class CameraView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var flash = Flash.OFF
    var hdr = Hdr.OFF
    var facing = Facing.BACK
        set(value) {
            field = value
            invalidate()
        }
    private val listeners = mutableListOf<CameraListener>()

    init {
        setWillNotDraw(false)
    }

    fun toggleFacing() {
        facing = if (facing == Facing.BACK) Facing.FRONT else Facing.BACK
    }

    fun setLifecycleOwner(owner: LifecycleOwner?) {}

    fun addCameraListener(listener: CameraListener) {
        listeners.add(listener)
    }

    /** Posts to every listener a frame of the view's size (640x480 while unlaid) as JPEG bytes. */
    fun takePicture() {
        val bitmap = Bitmap.createBitmap(
            width.takeIf { it > 0 } ?: 640, height.takeIf { it > 0 } ?: 480, Bitmap.Config.ARGB_8888
        )
        drawFrame(Canvas(bitmap), bitmap.width, bitmap.height)
        val jpeg = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        Handler(Looper.getMainLooper()).post { listeners.toList().forEach { it.onPictureTaken(PictureResult(jpeg)) } }
    }

    override fun onDraw(canvas: Canvas) = drawFrame(canvas, width, height)

    private fun drawFrame(canvas: Canvas, width: Int, height: Int) {
        if (facing == Facing.FRONT) {
            canvas.drawColor(Color.rgb(200, 190, 175))
            return
        }
        val sky = Paint().apply {
            shader = LinearGradient(0f, 0f, 0f, height / 2f, Color.rgb(70, 130, 200), Color.rgb(170, 210, 240), Shader.TileMode.CLAMP)
        }
        canvas.drawRect(0f, 0f, width.toFloat(), height / 2f, sky)
        canvas.drawRect(0f, height / 2f, width.toFloat(), height.toFloat(), Paint().apply { color = Color.rgb(90, 140, 70) })
    }
}

open class CameraListener {
    open fun onPictureTaken(result: PictureResult) {}
    open fun onVideoTaken(result: VideoResult) {}
}

/** A taken picture as JPEG bytes. */
class PictureResult internal constructor(val data: ByteArray)

class VideoResult

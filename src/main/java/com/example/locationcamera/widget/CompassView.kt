/*
 * Draws a square compass dial centred in the view: a ring of ticks and degree labels every 30°,
 * cardinal labels every 90°, all rotated by the current azimuth, with a fixed red heading mark at
 * the top and the rounded heading in degrees in the middle. Setting azimuth triggers a redraw, and
 * every size and offset is a fraction of the shorter view side.
 */
package com.example.locationcamera.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.example.locationcamera.model.compass.Azimuth
import com.example.locationcamera.model.compass.CardinalDirection

import kotlin.math.min
import kotlin.math.roundToInt

/**
 * These ratios are fractions of size, the shorter side: for size 400, cardinal labels sit 92 px
 * below the dial top at text size 32, and degree labels use text size 12.
 */
private const val CARDINAL_DIRECTION_TEXT_RATIO = 0.23f
private const val CARDINAL_DIRECTION_TEXT_SIZE_FACTOR = 0.08f
private const val DEGREE_TEXT_RATIO = 0.08f
private const val DEGREE_TEXT_SIZE_FACTOR = 0.03f
private const val STATUS_TEXT_SIZE_FACTOR = 0.08f

/**
 * A dial turned by -azimuth, so its north mark points north; the fixed red mark at the top is the
 * heading, and the heading in degrees is written in the middle.
 */
class CompassView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var azimuth = Azimuth(0f)
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        strokeWidth = 3f
    }
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        strokeWidth = 6f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // top is the upper edge of the size-by-size square centred in the view, so a wide view
        // leaves side margins.
        val size = min(width, height).toFloat()
        val cx = width / 2f
        val cy = height / 2f
        val top = cy - size / 2
        // The save and restore bracket both the azimuth rotation and the twelve 30° turns in the
        // loop, so the red mark and centre text are drawn unrotated.
        canvas.save()
        canvas.rotate(-azimuth.degrees, cx, cy)
        for (degree in 0 until 360 step 30) {
            canvas.drawLine(cx, top, cx, top + size * DEGREE_TEXT_RATIO / 2, paint)
            // The shared paint's textSize is reset each pass because the cardinal label changes
            // it.
            paint.textSize = size * DEGREE_TEXT_SIZE_FACTOR
            // The tick is half of DEGREE_TEXT_RATIO long, and the degree text's baseline sits one
            // full ratio plus one text height below the top; for size 400 this is 16 px and then
            // 44 px.
            canvas.drawText("$degree", cx, top + size * DEGREE_TEXT_RATIO + paint.textSize, paint)
            if (degree % 90 == 0) {
                paint.textSize = size * CARDINAL_DIRECTION_TEXT_SIZE_FACTOR
                // degree / 45 picks entries 0, 2, 4 and 6 for 0, 90, 180 and 270, so every other
                // CardinalDirection entry is used.
                val label = context.getString(CardinalDirection.values()[degree / 45].labelResourceId)
                canvas.drawText(label, cx, top + size * CARDINAL_DIRECTION_TEXT_RATIO, paint)
            }
            // Turning the canvas 30° moves the next tick and label to the next position while
            // still drawing them at the top of the dial.
            canvas.rotate(30f, cx, cy)
        }
        canvas.restore()
        canvas.drawLine(cx, top, cx, top + size * DEGREE_TEXT_RATIO, markPaint)
        paint.textSize = size * STATUS_TEXT_SIZE_FACTOR
        // Offsetting the baseline by a third of the text size roughly centres the digits
        // vertically on cy.
        canvas.drawText("${azimuth.degrees.roundToInt()}°", cx, cy + paint.textSize / 3, paint)
    }
}

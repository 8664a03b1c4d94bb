package com.example.locationcamera.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.example.locationcamera.R

class MovingLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?, defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {


    private var preX = -1f
    private var preY = -1f

    private var iconMove: ImageView? = null
    var moving = false
        set(value) {
            field = value
            iconMove?.visibility = if (value) View.VISIBLE else View.GONE
        }
    private var enableDraw = false
    private val coverPaint = Paint().apply {
        color = Color.WHITE
        strokeWidth = 5f
        style = Paint.Style.STROKE
        // Dashes are 15 px drawn and 10 px blank.
        pathEffect = DashPathEffect(floatArrayOf(15f, 10f), 0F)
    }

    /**
     * Mặc định là cho s này có touchable hay ko
     */
    private var untouchable = false

    init {
        if (attributeSet != null) {
            // The flag is the negation of the touchable attribute. Leaving it unset in XML
            // makes the layout untouchable. With no attribute set, the flag stays false.
            val typedArray =
                context.obtainStyledAttributes(attributeSet, R.styleable.MovingLayout)
            untouchable = !typedArray.getBoolean(R.styleable.MovingLayout_touchable, false)
            // The typed array must not be read after it is recycled.
            typedArray.recycle()
        }
    }


    /**
     * Returning true takes every gesture from the children and routes it to onTouchEvent below.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return untouchable
    }

    /**
     * Phải có điều kiện trong đây trong đó có moving là đủ
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!moving) return super.onTouchEvent(event)

        // Returning true on down is what keeps the following move events coming here.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            preX = event.x
            preY = event.y
            return true
        }
        if (event?.action == MotionEvent.ACTION_MOVE) {
            val parentView = parent as View
            // tinh toan so dich chuyen
            val disX = event.x - preX
            val disY = event.y - preY
            // kiem tra view co vuot qua vien cua parent ko?
            val willMoveX = if (x + disX > 0 && x + disX + width < parentView.width) disX else 0f
            val willMoveY =
                if (y + disY > 0 && y + disY + height < parentView.height) disY else 0f
            // doi vi tri trai phai
            x += willMoveX
            // doi vi tri len xuong
            y += willMoveY

            // The icon moves by the same delta to keep its offset from the layout.
            iconMove?.apply {
                x += willMoveX
                y += willMoveY
            }
            return true
        }

        if (event?.action == MotionEvent.ACTION_OUTSIDE) {
            // The setter also hides the icon.
            moving = false
            Log.i("vanh", "onTouchEvent: ")
        }

        return super.onTouchEvent(event)
    }

    fun enableTouchable() {
        untouchable = false
    }

    fun disableTouchable() {
        untouchable = true
    }

    fun enableMovingWithUpdateView() {
        moving = true
        enableDraw = true
        drawCoverBox()
    }

    fun setIconMovingForThis(icon: ImageView) {
        this.iconMove = icon
    }

    private fun drawCoverBox() {
        if (moving) invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The border needs both flags, so clearing moving alone hides it on the next draw.
        if (!enableDraw || !moving || canvas == null) return

        canvas.drawRect(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), coverPaint)

    }

}

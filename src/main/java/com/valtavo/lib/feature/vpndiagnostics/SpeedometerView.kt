package com.valtavo.lib.feature.vpndiagnostics

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.valtavo.lib.R

/**
 * Gauge with a 270° arc that fills relative to the maximum speed,
 * a bold speed readout and an "Mbps" label.
 */
class SpeedometerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    var speed: Double = 0.0
        set(v) {
            field = v
            invalidate()
        }

    var maxSpeed: Double = 100.0
        set(v) {
            field = v
            invalidate()
        }

    // Sweep of the speed arc computed in the last draw
    var sweepAngle: Float = 0f

    // Theme setter
    var speedTestDarkTheme: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val arcRect = RectF()

    // Non-speed theme colors
    private val colorHigh  = context.getColor(R.color.green)
    private val colorLow   = context.getColor(R.color.colorYellow)
    private val colorTrack = context.getColor(R.color.white)
    private val colorText  = context.getColor(R.color.textColorPrimary)

    /**
     * Draws the custom speedometer dial
     * 
     * @param canvas The canvas to draw on
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val size = minOf(width, height).toFloat()

        // Arc stroke width scaled to the view size
        val arcWidth = (size * 0.10f).coerceIn(22f, 48f)
        paint.strokeWidth = arcWidth
        
        val cx = width / 2f
        val cy = height / 2f
        
        // Calculate arc radius
        val padding = arcWidth * 0.55f
        val topMargin = size * 0.06f
        val arcRadius = (minOf(width, height) / 2f) - (topMargin + padding)
        arcRect.set(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius)

        // Track arc - faint in the light theme
        if (speedTestDarkTheme) {
            paint.color = context.getColor(R.color.accentDark)
            paint.alpha = 255
        } else {
            paint.color = colorTrack
            paint.alpha = 50
        }
        canvas.drawArc(arcRect, 135f, 270f, false, paint)
        paint.alpha = 255

        // Speed arc - fills based on speed
        val fraction = (speed / maxSpeed).coerceAtMost(1.0)
        val sweep = fraction.toFloat() * 270f
        
        sweepAngle = sweep // Active sweep

        // Arc color
        if (speedTestDarkTheme) {
            paint.color = context.getColor(R.color.yellowDark) // Standard yellow for dark theme
        } else {
            paint.color = when {
                speed >= 30 -> colorHigh
                speed >= 5  -> try { context.getColor(R.color.colorOrange) } catch (_: Exception) { context.getColor(android.R.color.holo_orange_dark) }
                else        -> colorLow
            }
        }
        
        canvas.drawArc(arcRect, 135f, sweep, false, paint)

        // Text sizes scaled to view with minimum readable size
        val speedTextSize = (size * 0.34f).coerceIn(56f, 108f)
        val speedTextSize1 = speedTextSize * 0.8f
        val labelTextSize = (size * 0.13f).coerceIn(22f, 44f)

        val speedToMbpsUnitGap = size * 0.11f
        val mbpsToIconGap = size * 0.26f

        // Speed number - BOLD, large
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = speedTextSize1
        paint.color = if (speedTestDarkTheme) {
            context.getColor(R.color.textColorPrimaryDark)
        } else {
            colorText
        }
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        canvas.drawText("%.1f".format(speed), cx, cy - speedToMbpsUnitGap, paint)

        // "Mbps" label
        paint.textSize = labelTextSize
        paint.typeface = Typeface.DEFAULT
        paint.color = if (speedTestDarkTheme) {
            context.getColor(R.color.accentLight)
        } else {
            colorTrack
        }
        canvas.drawText("Mbps", cx, cy + mbpsToIconGap, paint)

        paint.style = Paint.Style.STROKE
    }

}

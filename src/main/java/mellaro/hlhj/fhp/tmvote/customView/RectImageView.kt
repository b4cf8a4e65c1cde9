/*
 * Draws the image inside a slanted four-sided shape. Each onDraw opens an offscreen layer, clips
 * it to a parallelogram sized from the measured width and height, paints white, and lets ImageView
 * draw the picture on top. Both the white fill and the picture stay inside the shape.
 */
package mellaro.hlhj.fhp.tmvote.customView

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Xfermode
import android.util.AttributeSet
import android.widget.ImageView

/**
 * 右切角ImageView
 */
class RectImageView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, def: Int = 0) : ImageView(context, attributeSet, def) {

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mXfermode: Xfermode? = null//图形混合模式
    init {
        mPaint.color = 0xffff0000.toInt()
        mPaint.isAntiAlias = true
        mXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        createMask()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        // The offscreen layer holds the clip and drawing until restoreToCount at the end; layerId
        // is null only when canvas is null.
        var layerId:Int? = canvas?.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), null, Canvas.ALL_SAVE_FLAG)

        // Turns on anti-aliasing and bitmap filtering for every draw on this canvas, which smooths
        // the slanted clip edges and the scaled image.
        canvas?.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        mPaint.setXfermode(mXfermode)

        // The points run clockwise: top edge from 13% of the width to the right edge, bottom edge
        // from the left edge to 87%. For a 200x100 view they are (26,0), (200,0), (174,100),
        // (0,100).
        val path = Path()
        path.moveTo(getMeasuredWidth().toFloat() * 13 / 100, 0f)
        path.lineTo(getMeasuredWidth().toFloat(), 0f)
        path.lineTo(getMeasuredWidth().toFloat() * 87 / 100, getMeasuredHeight().toFloat())
        path.lineTo(0f, getMeasuredHeight().toFloat())

        canvas?.clipPath(path)
        // The white fill fills the shape first, so transparent parts of the image show white
        // instead of the parent.
        canvas?.drawColor(Color.WHITE)

        mPaint.setXfermode(null)
        super.onDraw(canvas)
        layerId?.let { canvas?.restoreToCount(it) }
    }


    private fun createMask() {
    }

}

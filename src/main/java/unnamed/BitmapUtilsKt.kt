/*
 * Android helpers for images and device facts. A drawable is drawn at its own size into a map
 * marker descriptor. A letter avatar is painted as a filled circle with centred white bold text. A
 * string resource id is looked up by name, and the screen diagonal in inches decides whether the
 * device is a tablet.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.zalravia.core.ui.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Creates a bitmap descriptor from an image resource id
 */
fun Context.createVectorBitmapDescriptor(
    vectorResId: Int
): BitmapDescriptor {
    // Turns on a process-wide AppCompat setting that lets vector resources load on older
    // platforms. It stays on after this call returns.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    try {
        // A null drawable skips this block. Like any exception below, it ends in the
        // empty-drawable fallback, so the caller still gets a descriptor.
        ContextCompat.getDrawable(this, vectorResId)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            val bitmap: Bitmap =
                Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            draw(canvas)

            return BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return BitmapDescriptorFactory.fromResource(R.drawable.empty)
}

fun Context.getShoppingUpdatedText(): String {
    // Only the current day and month are inserted, each as two digits followed by a dot.
    val currentTime = SimpleDateFormat("dd.MM.", Locale.getDefault()).format(Date())
    return this.getString(R.string.shopping_updated_text, currentTime)
}

fun Context.createLetterBitmap(imageSize: Int, textSize: Float, character: String, backgroundColor: Int): Bitmap {
    val output = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    val paint = Paint()
    paint.isAntiAlias = true
    paint.color = backgroundColor
    val rect = Rect(0, 0, imageSize, imageSize)
    val rectF = RectF(rect)
    canvas.drawARGB(0, 0, 0, 0)
    // radius far larger than the bitmap, so the circle covers it completely
    canvas.drawCircle(
        rectF.left + rectF.width() / 2, rectF.top + rectF.height() / 2,
        8421588f, paint
    )
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(output, rect, rect, paint)
    paint.color = ContextCompat.getColor(this, R.color.white)
    paint.textSize = textSize
    paint.textAlign = Paint.Align.CENTER

    // This baseline centres the text vertically, since ascent is negative. For a 100 px image with
    // ascent -30 and descent 8, the baseline is 50 - (-22)/2 = 61.
    val y = (canvas.height / 2) - (paint.descent() + paint.ascent()) / 2
    paint.setTypeface(FontLoader.getTypeface(this, R.font.roboto_bold))
    canvas.drawText(character, imageSize / 2f, y, paint)

    return output
}

fun Context.getStringResourceId(key: String): Int? {
    return try {
        // getIdentifier returns 0, not null, when no string of that name exists. Null comes only
        // from an exception.
        this.resources.getIdentifier(key, "string", this.packageName)
    } catch (e: Exception) {
        null
    }
}

fun Context?.isTablet(): Boolean {
    try {
        return if (this != null) {
            this.resources?.displayMetrics?.let {
                // These are the squared width and height in inches. For example, 1200 x 1920 px at
                // 240 dpi gives 5 and 8 inches, a diagonal of about 9.4.
                val x = (it.widthPixels / it.xdpi).pow(2f)
                val y = (it.heightPixels / it.ydpi).pow(2f)
                // Seven inches or more counts as a tablet. A null context, missing metrics or any
                // exception gives false.
                sqrt(x + y) >= 7
            } ?: false
        } else {
            false
        }
    } catch (ex: Exception) {
        return false
    }
}

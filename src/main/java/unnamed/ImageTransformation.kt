package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import coil.size.Size
import coil.size.pxOrElse
import coil.transform.Transformation

/**
 * A Coil transformation for the ingredient pictures and the image-with-text views: the whole
 * picture is drawn centred, aspect kept, on a transparent bitmap of the requested size, so cut-out
 * images are never cropped. Where the size is undefined, the picture is returned as it is.
 */
class ImageTransformation : Transformation {

    override val cacheKey: String = ImageTransformation::class.java.name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val width = size.width.pxOrElse { input.width }
        val height = size.height.pxOrElse { input.height }
        if (width == input.width && height == input.height) return input
        val scale = minOf(width.toFloat() / input.width, height.toFloat() / input.height)
        val drawnWidth = input.width * scale
        val drawnHeight = input.height * scale
        val left = (width - drawnWidth) / 2f
        val top = (height - drawnHeight) / 2f
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(output).drawBitmap(
            input, null, RectF(left, top, left + drawnWidth, top + drawnHeight),
            Paint(Paint.FILTER_BITMAP_FLAG)
        )
        return output
    }

    override fun equals(other: Any?) = other is ImageTransformation

    override fun hashCode() = cacheKey.hashCode()
}

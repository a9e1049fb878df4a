package unnamed

import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation

/**
 * A suggestion's cover in the discovery search (DiscoverySearchAdapter): the image's centred square,
 * for the square thumbnail.
 */
class CoverTransformation : Transformation {
    override val cacheKey: String = CoverTransformation::class.java.name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val side = minOf(input.width, input.height)
        return Bitmap.createBitmap(input, (input.width - side) / 2, (input.height - side) / 2, side, side)
    }
}

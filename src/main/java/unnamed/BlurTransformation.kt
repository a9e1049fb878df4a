/*
 * Blurs a bitmap for Coil by repeating box blurs. transform copies the pixels into an array, runs
 * two rounds of a horizontal pass then a vertical pass over it in place, and writes the result
 * into a new bitmap.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation

/**
 * A Coil transformation that blurs the image (a box blur run twice, horizontally and vertically,
 * over the pixels), for the blurred covers behind the recipe steps and the discovery lists.
 */
class BlurTransformation(
    private val context: Context,
    private val radius: Int = 10,
) : Transformation {

    /**
     * Includes the radius so Coil caches results made with different radii under separate keys.
     */
    override val cacheKey: String = "${BlurTransformation::class.java.name}-$radius"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val width = input.width
        val height = input.height
        val pixels = IntArray(width * height)
        input.getPixels(pixels, 0, width, 0, 0, width, height)
        repeat(2) {
            blurPass(pixels, width, height, horizontal = true)
            blurPass(pixels, width, height, horizontal = false)
        }
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        output.setPixels(pixels, 0, width, 0, 0, width, height)
        return output
    }

    private fun blurPass(pixels: IntArray, width: Int, height: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        // Each line is copied before averaging so that every output uses this pass's input values,
        // not neighbours already blurred in the same pass.
        val line = IntArray(length)
        for (l in 0 until lines) {
            for (i in 0 until length) line[i] = pixels[index(l, i, width, horizontal)]
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0
                // The window is clipped at the edges. With radius 10, the pixel at i 3 averages
                // indices 0 to 13, so n is 14.
                val from = maxOf(0, i - radius)
                val to = minOf(length - 1, i + radius)
                for (k in from..to) {
                    val c = line[k]
                    // ushr keeps alpha unsigned, and the integer division below truncates each
                    // channel.
                    a += c ushr 24; r += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
                }
                val n = to - from + 1
                pixels[index(l, i, width, horizontal)] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }

    private fun index(line: Int, i: Int, width: Int, horizontal: Boolean) =
        if (horizontal) line * width + i else i * width + line
}

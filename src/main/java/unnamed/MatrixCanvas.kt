package unnamed

import androidx.compose.ui.graphics.Path

interface MatrixCanvas {
    /**
     * The matrix values and their layout are defined by the implementation.
     */
    fun transform(matrix: FloatArray)

    /**
     * Clips to the specified rectangle using [clipOp].
     *
     * @param left   The left edge of the rectangle
     * @param top    The top edge of the rectangle
     * @param right  The right edge of the rectangle
     * @param bottom The bottom edge of the rectangle
     * @param clipOp The region op to apply to this clip.
     */
    fun clipRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        clipOp: Int
    )

    /**
     * Clips to the specified path using [clipOp].
     *
     * @param path The path to clip to
     * @param clipOp The region op to apply to this clip.
     */
    fun clipPath(
        path: Path,
        clipOp: Int = ClipRegionOp.defaultOp
    )


    /**
     * Both offsets default to zero, so translate() alone changes nothing.
     */
    fun translate(left: Float = 0.0f, top: Float = 0.0f)

    /**
     * pivot is one Long, not separate x and y values.
     */
    fun scale(
        scaleX: Float,
        scaleY: Float,
        pivot: Long
    )

    fun rotate(
        degrees: Float,
        pivot: Long
    )

    /**
     * Edges use the same order as clipRect: left, top, right, bottom.
     */
    fun setBounds(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
    )
}

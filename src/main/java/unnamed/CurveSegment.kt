/*
 * Moves one (x, y) pair from a start point to an end point over a time span, either in a straight
 * line or along a quarter ellipse. The constructor picks the shape from mode and the deltas and
 * sets the direction sign. For arcs it also builds arcTable, so that equal steps of time cover
 * equal arc length. computeAngle must run before sin, cos, derivativeX or derivativeY are read,
 * because all of them depend on the angle it stores. getX and getY interpolate in a straight line.
 */
package unnamed

class CurveSegment(
        mode: Int,
        val startTime: Float,
        val endTime: Float,
        val startX: Float,
        val startY: Float,
        val endX: Float,
        val endY: Float
) {
    /**
     * Holds -1 when the arc is walked from its end point back: mode 1, mode 4 with a rising y, or
     * mode 5 with a falling y. Otherwise it holds 1.
     */
    val sign: Float
    /**
     * Holds 1 / (endTime - startTime). Equal times give infinity.
     */
    val invDuration: Float
    /**
     * Has 101 entries. Entry i holds the fraction of 90 degrees reached once i/100 of the arc
     * length is covered.
     */
    val arcTable = FloatArray(101)
    val isLinear: Boolean
    val dxScale: Float
    val dyScale: Float
    /**
     * For a straight segment, baseX and baseY are the change per unit time. For an arc, they are
     * the ellipse corner that dxScale·sin and dyScale·cos are added to.
     */
    val baseX: Float
    val baseY: Float
    /**
     * Holds the path length per unit time. The derivative getters scale their unit tangent to this
     * speed.
     */
    val arcScale: Float

    /**
     * Length of the segment's path; for arcs it is measured while building [arcTable].
     */
    var arcLength = 0.0f
    /**
     * Set by computeAngle and read by the derivative getters and by SplineCurve.
     */
    var sin: Float = 0.toFloat()
    var cos: Float = 0.toFloat()

    // Builds the table that maps normalized arc length to the quarter-ellipse angle parameter.
    private fun buildArcTable(x0: Float, y0: Float, x1: Float, y1: Float) {
        val dx = x1 - x0
        val dy = y0 - y1

        val segments = FloatArrayPool.obtain()
        val maxIndex = segments.size - 1
        val maxIndexFloat = maxIndex.toFloat()

        var length = 0f
        var prevX = 0f
        // Sampling starts at angle 0, where sin is 0 and cos is 1, so the first point is (0, dy).
        var prevY = dy
        var i = 1
        while (i <= maxIndex) {
            val angle90 = Math.toRadians(i * 90.0 / maxIndex)
            val angle = angle90.toFloat()
            val x = Math.sin(angle.toDouble()).toFloat() * dx
            val y = Math.cos(angle.toDouble()).toFloat() * dy
            val diff = Math.hypot((x - prevX).toDouble(), (y - prevY).toDouble()).toFloat()
            length += diff
            segments[i] = length
            prevX = x
            prevY = y
            i++
        }
        arcLength = length
        i = 1
        while (i <= maxIndex) {
            // Dividing by the total makes the cumulative lengths run up to 1 at maxIndex, so they
            // can be searched with fractions.
            segments[i] /= length
            i++
        }

        i = 0
        while (i < arcTable.size) {
            val v = i / ANGLE_COUNT_FLOAT
            // The cumulative lengths are ascending, so binarySearch works here. A miss returns
            // -(insertion point) - 1.
            var index = segments.binarySearch(v)
            if (index >= 0) { // exact result, no interpolation required.
                arcTable[i] = index / maxIndexFloat
            } else if (index == -1) {
                arcTable[i] = 0f
            } else { // linear interpolation based on index
                // For example, if v falls between segments[3] and segments[4], the search returns
                // -5 and index becomes 5. The result is then (3 + lerpFactor) / maxIndex.
                index = -index
                val startValue = segments[index - 2]
                val endValue = segments[index - 1]
                val startLowBound = (index - 2).toFloat()
                val lerpFactor = (v - startValue) / (endValue - startValue)
                arcTable[i] = (startLowBound + lerpFactor) / maxIndexFloat
            }
            i++
        }
    }

    fun getX(time: Float): Float {
        // relativeTime is 0 at startTime and 1 at endTime. Outside that span the line keeps
        // extending.
        var relativeTime = (time - startTime) * invDuration
        return startX + relativeTime * (endX - startX)
    }

    fun getY(time: Float): Float {
        var relativeTime = (time - startTime) * invDuration
        return startY + relativeTime * (endY - startY)
    }

    private fun toParameter(time: Float): Float {
        // Clamps to 0..1. A value of 0.253, for example, reads entries 25 and 26 and mixes them
        // 0.3 of the way, and 1 never indexes past entry 100.
        if (time <= 0.0f) {
            return 0f
        } else if (time >= 1f) {
            return 1f
        }

        val indexFloat = time * ANGLE_COUNT
        val index = indexFloat.toInt()
        // between index and index+1

        val v = arcTable[index]
        val v2 = arcTable[index + 1]
        return v + (indexFloat - index) * (v2 - v)
    }

    fun computeAngle(time: Float) {
        var time = time
        // A flipped segment counts time back from endTime, so the arc is traversed from its other
        // end.
        if (sign == -1f) {
            time = endTime - time
        } else {
            time -= startTime
        }
        val relativeTime = time * invDuration
        val param = toParameter(relativeTime)
        // 1.5707964 is π/2, so the angle covers a quarter turn.
        val angle = (param * 1.5707964f).toDouble()
        sin = Math.sin(angle).toFloat()
        cos = Math.cos(angle).toFloat()
    }

    val derivativeX: Float
        get() {
            // (dxScale·cos, -dyScale·sin) is the derivative of the ellipse point with respect to
            // the angle. Dividing by its length and multiplying by arcScale gives a tangent at
            // constant speed.
            val dxScaleCos = dxScale * cos
            val multiplier = -dyScale * sin
            val hypot: Float = Math.hypot(dxScaleCos.toDouble(), multiplier.toDouble()).toFloat()
            return dxScaleCos * sign * (arcScale / hypot)
        }
    val derivativeY: Float
        get() {
            val dxScaleCos = dxScale * cos
            val multiplier = -dyScale * sin
            val hypot: Float = Math.hypot(dxScaleCos.toDouble(), multiplier.toDouble()).toFloat()
            return multiplier * sign * (arcScale / hypot)
        }

    init {
        val x = endX - startX
        val y = endY - startY
        // && binds tighter than ||, so each mode test is paired with its own sign test on y.
        val flipped = mode == 1 || mode == 4 && y > 0 || mode == 5 && y < 0
        sign = if (flipped) {
            -1f
        } else {
            1f
        }
        invDuration = 1f / (endTime - startTime)
        // Mode 3, or a delta below 0.001 on either axis, gives a straight segment with no arc
        // table.
        isLinear = (mode == 3) || (Math.abs(x) < 0.001f) || (Math.abs(y) < 0.001f)
        if (isLinear) {
            arcLength = Math.hypot(y.toDouble(), x.toDouble()).toFloat()
            arcScale = arcLength * invDuration
            dxScale = Float.NaN
            dyScale = Float.NaN
            baseX = x * invDuration
            baseY = y * invDuration
        } else {
            dxScale = x * sign
            dyScale = y * -sign
            // The bases put angle 0 where time starts counting. When not flipped, angle 0 gives
            // (startX, endY - y) = (startX, startY) and 90 degrees gives (endX, endY).
            baseX = if (flipped) endX else startX
            baseY = if (flipped) startY else endY
            buildArcTable(startX, startY, endX, endY)
            arcScale = arcLength * invDuration
        }
    }

    companion object {
        /**
         * Step count of arcTable, which has one entry more than this.
         */
        private const val ANGLE_COUNT = 100
        private const val ANGLE_COUNT_FLOAT = 100f
    }
}

/*
 * Builds a piecewise path from keyframes. timePoints holds each keyframe's time, and y holds its
 * values read as (x, y) pairs. Each interval between neighbouring times becomes one row with one
 * CurveSegment per pair. evaluate writes positions and getTangent writes velocities into a
 * caller's array with two entries per segment. arcModes decides, per interval, whether segments
 * are straight or quarter arcs and which way they bend.
 */
package unnamed

class SplineCurve(
    arcModes: IntArray,
    timePoints: FloatArray,
    y: Array<FloatArray>
) {
    /**
     * Row index is the time interval, and column index is the value pair.
     */
    val segments: Array<Array<CurveSegment>>
    /**
     * Fixed to true, so evaluate extends past the ends of the curve instead of clamping.
     */
    val extrapolate = true

    init {
        // Needs at least two time points, and y needs one row per time point.
        val segmentCount = timePoints.size - 1
        // Mode 3 alternates the start direction between 1 and 2; unknown modes keep the previous one.
        var startDirection = 1
        var segmentStrategy = 1
        segments = Array(segmentCount) { segIndex ->
            val currentArr: FloatArray
            val currentLen: Float
            val nextLen: FloatArray
            val nextLenTime: Float

            when (arcModes[segIndex]) {
                // Arc mode 0 maps to CurveSegment mode 3, which is always straight.
                0 -> segmentStrategy = 3
                1 -> {
                    startDirection = 1
                    segmentStrategy = startDirection
                }
                2 -> {
                    startDirection = 2
                    segmentStrategy = startDirection
                }
                3 -> {
                    startDirection = if (startDirection == 1) 2 else 1
                    segmentStrategy = startDirection
                }
                // Modes 4 and 5 let CurveSegment pick the flip from the sign of the y delta.
                4 -> segmentStrategy = 4
                5 -> segmentStrategy = 5
            }

            currentArr = y[segIndex]
            currentLen = timePoints[segIndex]
            nextLen = y[segIndex + 1]
            nextLenTime = timePoints[segIndex + 1]

            val maxPairs = currentArr.size / 2
            val arcCount = currentArr.size % 2 + maxPairs
            // Column k takes values 2k and 2k+1 of this keyframe as its start and of the next
            // keyframe as its end.
            val segments = Array<CurveSegment>(arcCount) {
                CurveSegment(
                    segmentStrategy,
                    currentLen,
                    nextLenTime,
                    currentArr[it * 2],
                    currentArr[it * 2 + 1],
                    nextLen[it * 2],
                    nextLen[it * 2 + 1]
                )
            }

            segments
        }
    }

    fun getTangent(time: Float, v: FloatArray) {
        var currentTime = time
        val firstTime = segments[0][0]
        val startSegment = firstTime.startTime
        val endTime = segments[segments.size - 1][0].endTime

        // Tangents are clamped to the curve's span, so times beyond either end read the tangent at
        // that end.
        if (currentTime < startSegment) {
            currentTime = startSegment
        }
        if (currentTime > endTime) {
            currentTime = endTime
        }

        val maxTime = v.size
        val segmentCount = segments.size
        var found = false
        // The first row whose endTime reaches the time is filled, and then the loop stops. With
        // times [0, 1, 2] and time 1.5, row 0 is skipped and row 1 is used.
        for (row in 0 until segmentCount) {
            var outIdx = 0
            var col = 0
            // Each column takes two output slots, so v.size / 2 columns are read from each row.
            while (outIdx < maxTime - 1) {
                val segment = segments[row][col]
                if (currentTime <= segment.endTime) {
                    if (segment.isLinear) {
                        // A straight segment has a constant velocity, which is its per-time delta.
                        v[outIdx] = segment.baseX
                        v[outIdx + 1] = segment.baseY
                    } else {
                        segment.computeAngle(currentTime)
                        v[outIdx] = segment.derivativeX
                        v[outIdx + 1] = segment.derivativeY
                    }
                    found = true
                }
                outIdx += 2
                col += 1
            }
            if (found) {
                break
            }
        }
    }

    fun evaluate(time: Float, v: FloatArray) {
        val segments = segments
        val segmentsLast = segments.size - 1
        val firstSegment = segments[0][0].startTime
        val lastSegment = segments[segmentsLast][0].endTime
        val outputLen = v.size
        var time = time

        if (extrapolate) {
            if (time < firstSegment || time > lastSegment) {
                // Outside the curve: continue linearly from the nearest end along its tangent.
                val referenceTime = if (time > lastSegment) lastSegment else firstSegment
                val row = if (time > lastSegment) segmentsLast else 0
                // Holds the time past the nearest end. With a last end of 2 and time 2.5 it is
                // 0.5, and a straight segment then gives getX(2) + baseX·0.5.
                val extrapolateX = time - referenceTime
                var outIdx = 0
                var col = 0

                while (outIdx < outputLen - 1) {
                    val segment = segments[row][col]
                    if (segment.isLinear) {
                        v[outIdx] = segment.getX(referenceTime) + segment.baseX * extrapolateX
                        v[outIdx + 1] = segment.getY(referenceTime) + segment.baseY * extrapolateX
                    } else {
                        segment.computeAngle(referenceTime)
                        // The point on the ellipse at the end, plus the constant-speed tangent
                        // times the overshoot.
                        v[outIdx] = segment.baseX + segment.dxScale * segment.sin + segment.derivativeX * extrapolateX
                        v[outIdx + 1] = segment.baseY + segment.dyScale * segment.cos + segment.derivativeY * extrapolateX
                    }
                    outIdx += 2
                    col += 1
                }

                return
            }
        } else {
            // Clamping only happens when extrapolate is false.
            time = Math.min(Math.max(time, firstSegment), lastSegment)
        }

        val segmentCount = segments.size
        var found = false
        for (row in 0 until segmentCount) {
            var outIdx = 0
            var col = 0
            while (outIdx < outputLen - 1) {
                val segment = segments[row][col]
                // The check is <=, so a time on a shared boundary belongs to the earlier interval.
                if (time <= segment.endTime) {
                    if (segment.isLinear) {
                        v[outIdx] = segment.getX(time)
                        v[outIdx + 1] = segment.getY(time)
                    } else {
                        var compute = time
                        segment.computeAngle(compute)
                        // Uses the sin and cos just stored by computeAngle, so the two calls must
                        // stay in this order.
                        compute = segment.baseX + segment.dxScale * segment.sin
                        v[outIdx] = compute
                        compute = segment.baseY + segment.dyScale * segment.cos
                        v[outIdx + 1] = compute
                    }
                    found = true
                }
                outIdx += 2
                col += 1
            }
            if (found) {
                break
            }
        }
    }
}

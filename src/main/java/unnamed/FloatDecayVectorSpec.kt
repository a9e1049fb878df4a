/*
 * Adapts a one-dimensional float decay spec to multi-component animation vectors by running it on
 * each component independently. Each query fills a vector that is created on first use from
 * initialValue and then reused, so every call returns the same instance and overwrites the values
 * from the previous call.
 */
package unnamed

import kotlin.math.max

public class FloatDecayVectorSpec<V : AnimationVector>(public val floatDecaySpec: FloatDecayAnimationSpec) :
    VectorizedDecayAnimationSpec<V> {

    private lateinit var valueVector: V

    private lateinit var velocityVector: V

    private lateinit var targetVector: V

    /**
     * Taken directly from the float spec, so one threshold applies to every component.
     */
    override val absVelocityThreshold: Float = floatDecaySpec.absVelocityThreshold

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        initialVelocity: V
    ): V {
        // The result vector is created once and reused on later calls
        if (!::velocityVector.isInitialized) {
            // Sized from the first initialValue; later loops run over this cached size, so inputs
            // must have at least that many components.
            velocityVector = initialValue.newInstance()
        }

        for (i in 0 until velocityVector.size) {
            velocityVector[i] = floatDecaySpec.getVelocityFromNanos(
                playTimeNanos,
                initialValue[i],
                initialVelocity[i]
            )
        }
        return velocityVector
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        initialVelocity: V
    ): V {
        if (!::valueVector.isInitialized) {
            valueVector = initialValue.newInstance()
        }

        for (i in 0 until valueVector.size) {
            valueVector[i] = floatDecaySpec.getValueFromNanos(
                playTimeNanos,
                initialValue[i],
                initialVelocity[i]
            )
        }
        return valueVector
    }

    override fun getTargetValue(initialValue: V, initialVelocity: V): V {
        if (!::targetVector.isInitialized) {
            targetVector = initialValue.newInstance()
        }

        for (i in 0 until targetVector.size) {
            targetVector[i] = floatDecaySpec.getTargetValue(
                initialValue[i],
                initialVelocity[i]
            )
        }
        return targetVector
    }

    /**
     * Returns the longest per-component duration, so the vector animation ends only when its
     * slowest component stops, e.g. 300 ms and 500 ms give 500 ms.
     */
    override fun getDurationNanos(initialValue: V, initialVelocity: V): Long {
        // velocityVector is used here only for its size; it is created here if no velocity query
        // has run yet.
        if (!::velocityVector.isInitialized) {
            velocityVector = initialValue.newInstance()
        }

        // Stays 0 for a zero-size vector.
        var maxDuration = 0L
        for (i in 0 until velocityVector.size) {
            maxDuration = max(
                maxDuration,
                floatDecaySpec.getDurationNanos(initialValue[i], initialVelocity[i])
            )
        }
        return maxDuration
    }

}

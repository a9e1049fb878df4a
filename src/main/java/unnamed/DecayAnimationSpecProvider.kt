/*
 * Ignores the type converter, and each vectorize call wraps the same FloatDecaySpec in a new
 * FloatDecayVectorSpec.
 */
package unnamed

class DecayAnimationSpecProvider<T>(private val floatDecaySpec: FloatDecaySpec) : AnimationSpecProvider<T> {
    override fun <V : AnimationVector> vectorize(typeConverter: TwoWayConverter<T, V>): VectorizedDecayAnimationSpec<V> {
        return FloatDecayVectorSpec(floatDecaySpec)
    }
}

/*
 * Shared function values that ignore their input and return the input itself, true, null or Unit.
 * Each property holds a single instance, so every access hands out that same object.
 */
package unnamed

public object NoOpCallbacks {

    public val identityFunction: (Any?) -> Any? = ::identity
    public val alwaysTrueFunction: (Any?) -> Boolean = ::isTrue
    public val nullFunction: (Any?) -> Any? = { _: Any? -> null }
    public val unitFunction1: (Any?) -> Unit = ::consumeUnit
    public val unitFunction2: (Any?, Any?) -> Unit = ::consumeUnit2
    public val unitFunction3: Function3<Any?, Any?, Any?, Unit> = ::consumeUnit3

    /**
     * Fits any T because the function never reads its argument and always returns true.
     */
    public fun <T> alwaysTrue(): (T) -> Boolean {
        return alwaysTrueFunction
    }

    /**
     * Hands out the shared three-argument instance, which accepts any values and does nothing.
     */
    public fun noOpConsumer3(): Function3<Any?, Any?, Any?, Unit> {
        return unitFunction3
    }

    private fun consumeUnit(unused: Any?) {}
    private fun consumeUnit2(unused: Any?, unused1: Any?) {}
    private fun consumeUnit3(unused: Any?, unused1: Any?, unused2: Any?) {}

    private fun identity(value: Any?): Any? {
        return value
    }

    private fun isTrue(value: Any?): Boolean {
        return true
    }
}

package unnamed

/**
 * Mutable Long state whose value property simply delegates to longValue.
 */
interface MutableLongState : LongState, MutableState<Long> {
    override var value: Long
        get() = longValue
        set(value) { longValue = value }

    override var longValue: Long
}

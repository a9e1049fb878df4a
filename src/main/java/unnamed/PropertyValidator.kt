package unnamed

/**
 * Checks event properties against the tracking plan's limits before an event is sent, and returns
 * one message for each limit a value breaks (none when it passes).
 */
object PropertyValidator {

    /** A number below the plan's smallest allowed value gives an ExpectedMinMessage. */
    fun validateIntProperty(propertyId: String, propertyName: String, minValue: Int, value: Int): List<InspectorMessage> =
        if (value < minValue) {
            listOf(ExpectedMinMessage(propertyId, "$propertyName should be at least $minValue but you provided the value $value"))
        } else {
            emptyList()
        }
}

package unnamed

/**
 * A problem validation found in one property of a tracked event, as reported to Avo's inspector.
 */
sealed class InspectorMessage {
    abstract val propertyId: String
    abstract val message: String
}

/**
 * A number property below the smallest value the tracking plan allows.
 */
class ExpectedMinMessage(
    override val propertyId: String,
    override val message: String,
) : InspectorMessage()

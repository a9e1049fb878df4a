package unnamed

/**
 * Wraps a mapping and checks its results against both text lengths. The delegate's value is always
 * returned unchanged.
 */
private class OffsetMappingAdapter(
    private val delegate: TextOffsetMapping,
    private val originalLength: Int,
    private val transformedLength: Int,
) : TextOffsetMapping {

    override fun mapOriginalToTransformed(offset: Int): Int {
        val transformedOffset = delegate.mapOriginalToTransformed(offset)

        // If original offset is in bounds, check the result is also in bounds
        if (offset in 0..originalLength) {
            OffsetMappingValidation.validateOriginalToTransformed(
                transformedOffset = transformedOffset,
                transformedTextLength = transformedLength,
                originalOffset = offset
            )
        }

        return transformedOffset
    }

    override fun mapTransformedToOriginal(offset: Int): Int {
        val originalOffset = delegate.mapTransformedToOriginal(offset)

        // If transformed offset is in bounds, check the result is also in bounds
        if (offset in 0..transformedLength) {
            OffsetMappingValidation.validateTransformedToOriginal(
                originalOffset = originalOffset,
                originalTextLength = originalLength,
                transformedOffset = offset
            )
        }

        return originalOffset
    }
}

package analytics.avo

/** The favorites collection an event is about. */
data class CollectionProperties(
    public val collectionId: String,
    public val collectionName: String,
)

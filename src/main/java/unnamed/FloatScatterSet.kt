package unnamed

class FloatScatterSet(initialCapacity: Int) : ScatterSetBase() {
    @JvmField
    var growthLeft: Int = 0

    init {
        // Zero is accepted and gives empty storage; only negative values throw.
        if (initialCapacity < 0) {
            Preconditions.throwIllegalArgumentException("Capacity must be a positive value.")
        }
        val initializedCapacity = ScatterHelpers.unloadedCapacity(initialCapacity)
        allocateStorage(initializedCapacity)
    }

    /**
     * Updates the internal state variable for how many elements we can hold before
     * needing to grow.
     */
    fun updateGrowthLeft() {
        // Must be rerun whenever size or capacity changes, or growthLeft goes stale.
        growthLeft = ScatterHelpers.loadedCapacity(capacity) - size
    }

    /**
     * Initializes the metadata array with the default values for the given [capacity].
     */
    fun initControlBytes(capacity: Int) {
        val size: Int
        val metadata: LongArray
        if (capacity == 0) {
            metadata = ScatterHelpers.EmptyGroup
        } else {
            // One Long holds the control bytes of 8 slots; the size is rounded up to cover
            // the extra sentinel byte as well.
            size = capacity + 15 and 7.inv() shr 3
            // For capacity 7, (7 + 15) and ~7 = 16, and shifting right by 3 gives 2 Longs.
            metadata = LongArray(size)
            metadata.fill(-9187201950435737472L)
        }
        this.controlBytes = metadata
        // Set the control byte at index capacity to 0xFF as the end sentinel.
        val capacityLongIndex = capacity shr 3
        val old = controlBytes[capacityLongIndex]
        // For capacity 7, this is Long index 0 with shift (7 and 7) shl 3 = 56, the top byte.
        val mask = 255L shl ((capacity and 7) shl 3)
        // Clears that byte and then ORs in the mask, leaving the other seven bytes unchanged.
        controlBytes[capacityLongIndex] = old and mask.inv() or mask
        // We keep track of how many elements we can hold before needing to grow.
        updateGrowthLeft()
    }

    /**
     * Allocates the storage for this set: the capacity is normalized (at least 7, or 0 for
     * an empty set), then the metadata and element arrays are created for it.
     */
    fun allocateStorage(initialCapacity: Int) {
        val newCapacity = if (initialCapacity > 0) {
            Math.max(7, ScatterHelpers.normalizeCapacity(initialCapacity))
        } else {
            0
        }
        // Set before initControlBytes, which ends by recomputing growthLeft from capacity.
        this._capacity = newCapacity
        initControlBytes(newCapacity)
        elements = FloatArray(newCapacity)
    }

}

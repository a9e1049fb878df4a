/*
 * An immutable set of Mergeable attributes, each held in the slot whose id its key gets from the
 * companion's shared registry. merge and intersect walk allIndices() and combine the two
 * containers slot by slot. plus and remove build new containers and never change this one.
 * createFrom hands back the shared empty instance for an empty list, so empty results share one
 * object.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class AttributeContainer private constructor(
    attributes: List<Mergeable<*>>,
) : AttributeArrayOwner<Mergeable<*>, Mergeable<*>>(), Iterable<Mergeable<*>> {

    init {
        for (attribute in attributes) {
            // Each attribute goes into the slot for its key, so two attributes with the same key
            // end up in the same slot.
            registerComponent(attribute.key, attribute)
        }
    }

    private constructor(attribute: Mergeable<*>) : this(listOf(attribute))

    companion object : TypeRegistry<Mergeable<*>, Mergeable<*>>() {
        // Checks again under the map's lock so every caller gets the same id for a key.
        override fun ConcurrentHashMap<String, Int>.customComputeIfAbsent(
            key: String,
            compute: (String) -> Int,
        ): Int {
            return this[key] ?: synchronized(this) {
                this[key] ?: compute(key).also { putIfAbsent(key, it) }
            }
        }

        fun createFrom(attributes: List<Mergeable<*>>): AttributeContainer =
            if (attributes.isEmpty()) empty else AttributeContainer(attributes)

        val empty: AttributeContainer = AttributeContainer(emptyList())
    }

    override val typeRegistry: TypeRegistry<Mergeable<*>, Mergeable<*>>
        get() = Companion

    /**
     * Combines the attributes of `this` and [other] key by key using their union.
     */
    fun merge(other: AttributeContainer): AttributeContainer {
        // When both sides are empty, this is returned and nothing is allocated.
        if (isEmpty() && other.isEmpty()) return this
        val attributes = ArrayList<Mergeable<*>>()
        for (index in allIndices()) {
            val thisValue = arrayMap[index]
            val otherValue = other.arrayMap[index]
            // If only other has a value, the call becomes otherValue.union(null); if both are
            // null, nothing is added. A null union result is dropped by addIfNotNull, so that key
            // disappears from the result.
            attributes.addIfNotNull(if (thisValue == null) otherValue?.union(thisValue) else thisValue.union(otherValue))
        }
        return createFrom(attributes)
    }

    fun containsAttribute(attribute: Mergeable<*>): Boolean {
        // The check is by key only, so a different attribute with the same key counts as
        // contained.
        val index = getId(attribute.key)
        return arrayMap[index] != null
    }

    /**
     * Combines the attributes of `this` and [other] key by key using their intersection.
     */
    fun intersect(other: AttributeContainer): AttributeContainer {
        if (isEmpty() && other.isEmpty()) return this
        val attributes = ArrayList<Mergeable<*>>()
        for (index in allIndices()) {
            val thisValue = arrayMap[index]
            val otherValue = other.arrayMap[index]
            // Same slot-by-slot walk as merge, but with intersect. A slot present on one side only
            // is passed as intersect(null), and a null result drops that key.
            attributes.addIfNotNull(if (thisValue == null) otherValue?.intersect(thisValue) else thisValue.intersect(otherValue))
        }
        return createFrom(attributes)
    }

    fun plus(attribute: Mergeable<*>): AttributeContainer {
        // plus never replaces an existing attribute with the same key; it returns this unchanged
        // instead.
        if (containsAttribute(attribute)) return this
        if (isEmpty()) return AttributeContainer(attribute)
        val attributes = toList() + attribute
        return createFrom(attributes)
    }

    fun remove(attribute: Mergeable<*>): AttributeContainer {
        if (isEmpty()) return this
        // Matching here is by equality, unlike containsAttribute. An unequal attribute that shares
        // the key is kept.
        val attributes = arrayMap.filter { it != attribute }
        // An unchanged size means nothing matched, so this is returned instead of building a copy.
        if (attributes.size == arrayMap.size) return this
        return createFrom(attributes)
    }
}

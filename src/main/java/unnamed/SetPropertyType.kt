/*
 * Value type describing a set property by its Realm storage type and nullability. equals, hashCode
 * and toString are written by hand over exactly these two fields, so instances with the same pair
 * compare equal and hash alike.
 */
package unnamed

import io.realm.kotlin.schema.RealmStorageType

class SetPropertyType(
    val storageType: RealmStorageType,
    public override val isNullable: Boolean,
) : PropertyType {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetPropertyType) return false
        if (storageType != other.storageType) return false
        if (isNullable != other.isNullable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = storageType.hashCode()
        result = 31 * result + isNullable.hashCode()
        return result
    }

    override fun toString(): String {
        return "SetPropertyType(storageType=$storageType, isNullable=$isNullable)"
    }
}

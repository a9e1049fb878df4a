package com.zalravia.core.data.model

import android.location.Location
import io.realm.kotlin.internal.CollectionOperatorType
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.ValueType
import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.schema.RealmClassKind
import io.realm.kotlin.types.RealmAny
import unnamed.g15
import unnamed.j08
import unnamed.j18
import unnamed.k08
import unnamed.l18
import unnamed.m08
import unnamed.p18
import unnamed.y08

/**
 * Realm model for the app's user. Each getter reads the backing field while the object is
 * unmanaged, and reads the stored value from the realm once io_realm_kotlin_objectReference is
 * set.
 */
open class User() : y08, j18 {

    var mealPlannerOverride: Boolean = false
        get() {
            // A null reference means the object is unmanaged, so the plain field is returned and
            // nothing touches the database.
            val objectReference = io_realm_kotlin_objectReference ?: return field
            // The string must match the property name in the realm schema. The key is looked up
            // again on every read.
            val propertyKey = objectReference.N("mealPlannerOverride").e()
            val rawValue = RealmInterop.g0(g15, objectReference.a(), propertyKey)
            // A stored null is mapped to null before conversion, so the converter only ever sees a
            // non-null value.
            val value = when (rawValue.l() == ValueType.RLM_TYPE_NULL.b()) {
                true -> null
                false -> rawValue
            }
            return value?.let { b.a(it).f().n() } as Boolean
        }

    var mealPlannerSubscribed: Boolean = false
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            val propertyKey = objectReference.N("mealPlannerSubscribed").e()
            val rawValue = RealmInterop.g0(g15, objectReference.a(), propertyKey)
            val value = when (rawValue.l() == ValueType.RLM_TYPE_NULL.b()) {
                true -> null
                false -> rawValue
            }
            return value?.let { b.a(it).f().n() } as Boolean
        }

    var lastName: String = ""
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            val propertyKey = objectReference.N("lastName").e()
            val rawValue = RealmInterop.g0(g15, objectReference.a(), propertyKey)
            val value = when (rawValue.l() == ValueType.RLM_TYPE_NULL.b()) {
                true -> null
                false -> rawValue
            }
            return value?.let { b.a(it).f().j() } as String
        }

    var measurementType: Int = 0
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            val propertyKey = objectReference.N("measurementType").e()
            // The value is read as a 64-bit integer and narrowed with toInt() further down.
            val rawValue = RealmInterop.g0(g15, objectReference.a(), propertyKey)
            val value = when (rawValue.l() == ValueType.RLM_TYPE_NULL.b()) {
                true -> null
                false -> rawValue
            }
            // The stored Long is truncated to Int. For example, 2^32 + 1 comes back as 1.
            return value?.let { b.a(it).f().g() }?.toInt() as Int
        }

    var lastIngredientsFetch: Long = 0
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            val propertyKey = objectReference.N("lastIngredientsFetch").e()
            val rawValue = RealmInterop.g0(g15, objectReference.a(), propertyKey)
            val value = when (rawValue.l() == ValueType.RLM_TYPE_NULL.b()) {
                true -> null
                false -> rawValue
            }
            return value?.let { b.a(it).f().g() } as Long
        }

    var latitude: Double = 0.0
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            val propertyKey = objectReference.N("latitude").e()
            val rawValue = RealmInterop.g0(g15, objectReference.a(), propertyKey)
            val value = when (rawValue.l() == ValueType.RLM_TYPE_NULL.b()) {
                true -> null
                false -> rawValue
            }
            return value?.let { b.a(it).f().e() } as Double
        }

    var loggedInEmail: Boolean = false
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            val propertyKey = objectReference.N("loggedInEmail").e()
            val rawValue = RealmInterop.g0(g15, objectReference.a(), propertyKey)
            val value = when (rawValue.l() == ValueType.RLM_TYPE_NULL.b()) {
                true -> null
                false -> rawValue
            }
            return value?.let { b.a(it).f().n() } as Boolean
        }

    var longitude: Double = 0.0
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            val propertyKey = objectReference.N("longitude").e()
            val rawValue = RealmInterop.g0(g15, objectReference.a(), propertyKey)
            val value = when (rawValue.l() == ValueType.RLM_TYPE_NULL.b()) {
                true -> null
                false -> rawValue
            }
            return value?.let { b.a(it).f().e() } as Double
        }

    /**
     * The empty default is used only while unmanaged. Once managed, every read returns a list view
     * bound to the stored object, and this field is ignored.
     */
    var onlineRetailers: k08<String> = m08.b()
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            // The element class decides which collection operator backs the list. String has no
            // realm companion, so it falls into the primitive branch.
            val elementClass = String::class
            val companion = l18.a(elementClass)
            // Picks how the list elements are stored: primitive/RealmAny values or (embedded) objects
            val operatorType = if (companion == null) {
                if (elementClass == RealmAny::class) CollectionOperatorType.REALM_ANY else CollectionOperatorType.PRIMITIVE
            } else if (companion.io_realm_kotlin_classKind == RealmClassKind.EMBEDDED) {
                CollectionOperatorType.EMBEDDED_OBJECT
            } else {
                CollectionOperatorType.REALM_OBJECT
            }
            // The list view is built fresh on each read. Holding onto it keeps it tied to this
            // object reference.
            return t.C(objectReference, objectReference.N("onlineRetailers"), elementClass, operatorType)
        }

    var planningTime: PlanningTime? = null
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            objectReference.e()
            val propertyKey = objectReference.N("planningTime").e()
            // The link is checked for null first, so an unset planningTime yields null rather than
            // an object.
            return (if (RealmInterop.g0(g15, objectReference.a(), propertyKey).l() == ValueType.RLM_TYPE_NULL.b()) {
                null
            } else {
                // A non-null link is resolved into a managed PlanningTime, using the owner
                // reference's realm data so that it reads from the same realm.
                p18.g(
                    j08.e(RealmInterop.g0(g15, objectReference.a(), propertyKey)),
                    PlanningTime::class,
                    objectReference.l(),
                    objectReference.r()
                )
            }) as PlanningTime?
        }

    var portionCount: Int = 0
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            val propertyKey = objectReference.N("portionCount").e()
            val rawValue = RealmInterop.g0(g15, objectReference.a(), propertyKey)
            val value = when (rawValue.l() == ValueType.RLM_TYPE_NULL.b()) {
                true -> null
                false -> rawValue
            }
            // The value is narrowed from Long to Int in the same way as measurementType.
            return value?.let { b.a(it).f().g() }?.toInt() as Int
        }

    var rateDialogShown: Int = 0
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            val propertyKey = objectReference.N("rateDialogShown").e()
            val rawValue = RealmInterop.g0(g15, objectReference.a(), propertyKey)
            val value = when (rawValue.l() == ValueType.RLM_TYPE_NULL.b()) {
                true -> null
                false -> rawValue
            }
            return value?.let { b.a(it).f().g() }?.toInt() as Int
        }

    var rateDialogTriggerCount: Int = 0
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            val propertyKey = objectReference.N("rateDialogTriggerCount").e()
            val rawValue = RealmInterop.g0(g15, objectReference.a(), propertyKey)
            val value = when (rawValue.l() == ValueType.RLM_TYPE_NULL.b()) {
                true -> null
                false -> rawValue
            }
            return value?.let { b.a(it).f().g() }?.toInt() as Int
        }

    var recipeFilter: String = ""
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            val propertyKey = objectReference.N("recipeFilter").e()
            val rawValue = RealmInterop.g0(g15, objectReference.a(), propertyKey)
            val value = when (rawValue.l() == ValueType.RLM_TYPE_NULL.b()) {
                true -> null
                false -> rawValue
            }
            return value?.let { b.a(it).f().j() } as String
        }

    /**
     * Same list handling as onlineRetailers. RecipeLabel has a realm companion, so it takes the
     * embedded or object branch depending on its class kind.
     */
    var recipeLabels: k08<RecipeLabel> = m08.b()
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            val elementClass = RecipeLabel::class
            val companion = l18.a(elementClass)
            val operatorType = if (companion == null) {
                if (elementClass == RealmAny::class) CollectionOperatorType.REALM_ANY else CollectionOperatorType.PRIMITIVE
            } else if (companion.io_realm_kotlin_classKind == RealmClassKind.EMBEDDED) {
                CollectionOperatorType.EMBEDDED_OBJECT
            } else {
                CollectionOperatorType.REALM_OBJECT
            }
            return t.C(objectReference, objectReference.N("recipeLabels"), elementClass, operatorType)
        }

    var recipeLikeCount: Int = 0
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            val propertyKey = objectReference.N("recipeLikeCount").e()
            val rawValue = RealmInterop.g0(g15, objectReference.a(), propertyKey)
            val value = when (rawValue.l() == ValueType.RLM_TYPE_NULL.b()) {
                true -> null
                false -> rawValue
            }
            return value?.let { b.a(it).f().g() }?.toInt() as Int
        }

    var recipeNotes: k08<RecipeNote> = m08.b()
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            val elementClass = RecipeNote::class
            val companion = l18.a(elementClass)
            val operatorType = if (companion == null) {
                if (elementClass == RealmAny::class) CollectionOperatorType.REALM_ANY else CollectionOperatorType.PRIMITIVE
            } else if (companion.io_realm_kotlin_classKind == RealmClassKind.EMBEDDED) {
                CollectionOperatorType.EMBEDDED_OBJECT
            } else {
                CollectionOperatorType.REALM_OBJECT
            }
            return t.C(objectReference, objectReference.N("recipeNotes"), elementClass, operatorType)
        }

    var partnerId: String = ""
        get() {
            val objectReference = io_realm_kotlin_objectReference ?: return field
            val propertyKey = objectReference.N("partnerId").e()
            val rawValue = RealmInterop.g0(g15, objectReference.a(), propertyKey)
            val value = when (rawValue.l() == ValueType.RLM_TYPE_NULL.b()) {
                true -> null
                false -> rawValue
            }
            return value?.let { b.a(it).f().j() } as String
        }

    // Set while the object is managed by a realm; the getters then read from it instead of the fields
    override var io_realm_kotlin_objectReference: u<User>? = null

    /**
     * A new Location is built on every read. Changing its coordinates does not write back to
     * latitude or longitude.
     */
    val location: Location
        get() {
            val ret = Location("")
            ret.latitude = latitude
            ret.longitude = longitude
            return ret
        }

    /**
     * This returns the first preference whose type is "diets", or null when none matches. Later
     * matches are ignored.
     */
    val mealPlannerDiet: FoodPreference?
        get() {
            return foodPreferences.find { it.type == "diets" }
        }

    /**
     * This returns every preference of type "ingredients" in their stored order, or an empty list
     * when there are none.
     */
    val mealPlannerExclusions: List<FoodPreference>
        get() {
            return foodPreferences.filter { it.type == "ingredients" }
        }
}

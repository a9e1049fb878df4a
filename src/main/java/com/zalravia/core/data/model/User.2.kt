package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.CollectionOperatorType
import io.realm.kotlin.internal.ManagedRealmList
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.schema.RealmClassKind
import io.realm.kotlin.types.RealmAny
import java.util.LinkedHashMap
import unnamed.BaseModel
import unnamed.Model
import unnamed.ModelCompanions
import unnamed.ModelList
import unnamed.ModelLists
import unnamed.ObjectImporter
import unnamed.ObjectReferenceHolder
import unnamed.ObjectReferences
import unnamed.TransportAllocator
import unnamed.TransportScope

/**
 * While unmanaged, the setters store values in the local fields; once the object is
 * managed, they write the values through its object reference.
 */
open class User : Model, ObjectReferenceHolder {
    /**
     * Null means the object is unmanaged. Every setter checks this on each call, so the same
     * instance switches to writing through the reference as soon as it is set.
     */
    override var io_realm_kotlin_objectReference: RealmObjectReference<User>? = null
    private var mealPlannerSubscribed: Boolean = false
    private var planningTime: PlanningTime? = null
    /**
     * The counters start at 0 while unmanaged. On a managed object they are stored as 64-bit
     * integers.
     */
    private var rateDialogShown: Int = 0
    private var rateDialogTriggerCount: Int = 0
    private var recipeLikeCount: Int = 0
    private var recipeOpenCount: Int = 0
    /**
     * Unmanaged users start with empty label and note lists, not with uninitialised ones.
     */
    private var recipeLabels: ModelList<RecipeLabel> = ModelLists.modelListOf<RecipeLabel>()
    private var recipeNotes: ModelList<RecipeNote> = ModelLists.modelListOf<RecipeNote>()
    private var measurementType: Int = 0
    /**
     * Reading recipeFilter, onlineRetailers or partnerId on an unmanaged object before its setter
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var recipeFilter: String
    private lateinit var onlineRetailers: ModelList<String>
    private var portionCount: Int = 0
    private lateinit var partnerId: String

    fun setMealPlannerSubscribed(mealPlannerSubscribed: Boolean) {
        val reference = io_realm_kotlin_objectReference
        if (reference == null) {
            this.mealPlannerSubscribed = mealPlannerSubscribed
        } else {
            val value: Any = mealPlannerSubscribed
            reference.e()
            val key = reference.N("mealPlannerSubscribed").key()
            val metadata = reference.n()
            val primaryKey = metadata.primaryKeyProperty()?.key()
            // Primary key values cannot be changed on a managed object
            if (primaryKey != null && key == primaryKey) {
                val name = metadata.propertyByKey(primaryKey)!!.name
                throw IllegalArgumentException("Cannot update primary key property '${reference.k()}.$name'")
            }
            val policy = UpdatePolicy.ERROR
            LinkedHashMap<BaseModel, BaseModel>()
            val scope = TransportAllocator()
            if (value is ByteArray) {
                RealmObjectHelper.setValueTransportByKey(reference, key, scope.byteArrayTransport(value))
            } else {
                RealmObjectHelper.setValueTransportByKey(reference, key, scope.booleanTransport(value as Boolean))
            }
            // The transport allocations made for this write are released once the value has been
            // set.
            scope.free()
        }
    }

    fun setMeasurementType(measurementType: Int) {
        val reference = io_realm_kotlin_objectReference
        if (reference == null) {
            this.measurementType = measurementType
        } else {
            // Int properties are written through a long transport, so the value is widened first.
            // Every Int fits in a Long, so 7 is stored as 7L and -1 as -1L, with no loss.
            val value: Any = measurementType.toLong()
            reference.e()
            val key = reference.N("measurementType").key()
            val metadata = reference.n()
            val primaryKey = metadata.primaryKeyProperty()?.key()
            // Same rule as above: a primary-key property cannot be changed through a setter once
            // the object is managed.
            if (primaryKey != null && key == primaryKey) {
                val name = metadata.propertyByKey(primaryKey)!!.name
                throw IllegalArgumentException("Cannot update primary key property '${reference.k()}.$name'")
            }
            val policy = UpdatePolicy.ERROR
            LinkedHashMap<BaseModel, BaseModel>()
            val scope = TransportAllocator()
            if (value is ByteArray) {
                RealmObjectHelper.setValueTransportByKey(reference, key, scope.byteArrayTransport(value))
            } else {
                // value was built from toLong() above, so this cast always succeeds.
                RealmObjectHelper.setValueTransportByKey(reference, key, scope.longTransport(value as Long))
            }
            scope.free()
        }
    }

    /**
     * On a managed object this replaces the stored list's contents. It does not keep the passed
     * list itself, so later changes to that list are not reflected.
     */
    fun setOnlineRetailers(onlineRetailers: ModelList<String>) {
        val reference = io_realm_kotlin_objectReference
        if (reference == null) {
            this.onlineRetailers = onlineRetailers
        } else {
            // ALL is passed to insertAll, so elements whose primary key already exists are updated
            // rather than rejected.
            val policy = UpdatePolicy.ALL
            val map = LinkedHashMap<BaseModel, BaseModel>()
            val elementType = String::class
            val companion = ModelCompanions.companionOrNull(elementType)
            // The operator type depends on the element class. Types without a model companion are
            // treated as plain values, and RealmAny gets its own handling. Companion types are
            // handled as embedded objects or as object links, depending on their class kind.
            val type = if (companion == null) {
                if (elementType == RealmAny::class) CollectionOperatorType.REALM_ANY
                else CollectionOperatorType.PRIMITIVE
            } else if (companion.io_realm_kotlin_classKind == RealmClassKind.EMBEDDED) {
                CollectionOperatorType.EMBEDDED_OBJECT
            } else {
                CollectionOperatorType.REALM_OBJECT
            }
            val list: ManagedRealmList<String> = RealmObjectHelper.getListByKey(reference,
                    reference.N("onlineRetailers"), elementType, type)
            // Skip the copy when the same managed list is assigned again
            if (onlineRetailers !is ManagedRealmList<*> || !RealmInterop.realm_equals(list.c0(), onlineRetailers.c0())) {
                // Clearing before inserting at list.size (0 by then) leaves the stored list
                // holding exactly the new elements in their order. For example, stored [A, B]
                // assigned [C] becomes [C]. An empty argument leaves the stored list empty.
                list.clear()
                list.d0().insertAll(list.size, onlineRetailers, policy, map)
            }
        }
    }

    /**
     * On a managed object the string is written through a string transport. The property must not
     * be the primary key.
     */
    fun setPartnerId(partnerId: String) {
        val reference = io_realm_kotlin_objectReference
        if (reference == null) {
            this.partnerId = partnerId
        } else {
            reference.e()
            val key = reference.N("partnerId").key()
            val metadata = reference.n()
            val primaryKey = metadata.primaryKeyProperty()?.key()
            // A managed object's primary key cannot be reassigned. Attempting it throws, and the
            // message names the class and the property.
            if (primaryKey != null && key == primaryKey) {
                val name = metadata.propertyByKey(primaryKey)!!.name
                throw IllegalArgumentException("Cannot update primary key property '${reference.k()}.$name'")
            }
            val policy = UpdatePolicy.ERROR
            LinkedHashMap<BaseModel, BaseModel>()
            val scope: TransportScope = TransportAllocator()
            RealmObjectHelper.setValueTransportByKey(reference, key, scope.stringTransport(partnerId))
            scope.free()
        }
    }

    /**
     * Passing null removes the planning time. A non-null unmanaged value is copied in before it is
     * linked.
     */
    fun setPlanningTime(planningTime: PlanningTime?) {
        // value starts as the argument and is replaced by the imported object when the argument is
        // unmanaged. It is only used on the managed path.
        var value: BaseModel? = planningTime
        val reference = io_realm_kotlin_objectReference
        if (reference == null) {
            this.planningTime = planningTime
        } else {
            // ALL is passed to the import, so an object already stored under the same primary key
            // is updated rather than causing an error.
            val policy = UpdatePolicy.ALL
            val map = LinkedHashMap<BaseModel, BaseModel>()
            reference.e()
            val key = reference.N("planningTime").key()
            reference.e()
            val mediator = reference.l()
            val owner = reference.r()
            if (planningTime != null) {
                val existing = ObjectReferences.referenceOf(planningTime)
                if (existing != null) {
                    // A managed object can only be linked here if it comes from the same owner as
                    // this User. Any other managed object is rejected rather than imported.
                    if (existing.r() != owner) {
                        throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                    }
                } else {
                    // Unmanaged objects are copied into the database first
                    value = ObjectImporter.importObject(mediator, owner.liveReference(), planningTime, policy, map)
                }
            } else {
                // A null argument writes an empty object transport, which clears the link.
                value = null
            }
            // The link is written from the reference of value, which is the imported copy when
            // planningTime was unmanaged, not from the argument itself.
            val objectReference = if (value != null) ObjectReferences.referenceOf(value) else null
            val scope = TransportAllocator()
            RealmObjectHelper.setValueTransportByKey(reference, key, scope.objectTransport(objectReference))
            scope.free()
        }
    }

    fun setPortionCount(portionCount: Int) {
        val reference = io_realm_kotlin_objectReference
        if (reference == null) {
            this.portionCount = portionCount
        } else {
            val value: Any = portionCount.toLong()
            reference.e()
            val key = reference.N("portionCount").key()
            val metadata = reference.n()
            val primaryKey = metadata.primaryKeyProperty()?.key()
            if (primaryKey != null && key == primaryKey) {
                val name = metadata.propertyByKey(primaryKey)!!.name
                throw IllegalArgumentException("Cannot update primary key property '${reference.k()}.$name'")
            }
            val policy = UpdatePolicy.ERROR
            LinkedHashMap<BaseModel, BaseModel>()
            val scope = TransportAllocator()
            if (value is ByteArray) {
                RealmObjectHelper.setValueTransportByKey(reference, key, scope.byteArrayTransport(value))
            } else {
                RealmObjectHelper.setValueTransportByKey(reference, key, scope.longTransport(value as Long))
            }
            scope.free()
        }
    }

    fun setRateDialogShown(rateDialogShown: Int) {
        val reference = io_realm_kotlin_objectReference
        if (reference == null) {
            this.rateDialogShown = rateDialogShown
        } else {
            val value: Any = rateDialogShown.toLong()
            reference.e()
            val key = reference.N("rateDialogShown").key()
            val metadata = reference.n()
            val primaryKey = metadata.primaryKeyProperty()?.key()
            if (primaryKey != null && key == primaryKey) {
                val name = metadata.propertyByKey(primaryKey)!!.name
                throw IllegalArgumentException("Cannot update primary key property '${reference.k()}.$name'")
            }
            val policy = UpdatePolicy.ERROR
            LinkedHashMap<BaseModel, BaseModel>()
            val scope = TransportAllocator()
            if (value is ByteArray) {
                RealmObjectHelper.setValueTransportByKey(reference, key, scope.byteArrayTransport(value))
            } else {
                RealmObjectHelper.setValueTransportByKey(reference, key, scope.longTransport(value as Long))
            }
            scope.free()
        }
    }

    fun setRateDialogTriggerCount(rateDialogTriggerCount: Int) {
        val reference = io_realm_kotlin_objectReference
        if (reference == null) {
            this.rateDialogTriggerCount = rateDialogTriggerCount
        } else {
            val value: Any = rateDialogTriggerCount.toLong()
            reference.e()
            val key = reference.N("rateDialogTriggerCount").key()
            val metadata = reference.n()
            val primaryKey = metadata.primaryKeyProperty()?.key()
            if (primaryKey != null && key == primaryKey) {
                val name = metadata.propertyByKey(primaryKey)!!.name
                throw IllegalArgumentException("Cannot update primary key property '${reference.k()}.$name'")
            }
            val policy = UpdatePolicy.ERROR
            LinkedHashMap<BaseModel, BaseModel>()
            val scope = TransportAllocator()
            if (value is ByteArray) {
                RealmObjectHelper.setValueTransportByKey(reference, key, scope.byteArrayTransport(value))
            } else {
                RealmObjectHelper.setValueTransportByKey(reference, key, scope.longTransport(value as Long))
            }
            scope.free()
        }
    }

    fun setRecipeFilter(recipeFilter: String) {
        val reference = io_realm_kotlin_objectReference
        if (reference == null) {
            this.recipeFilter = recipeFilter
        } else {
            reference.e()
            val key = reference.N("recipeFilter").key()
            val metadata = reference.n()
            val primaryKey = metadata.primaryKeyProperty()?.key()
            if (primaryKey != null && key == primaryKey) {
                val name = metadata.propertyByKey(primaryKey)!!.name
                throw IllegalArgumentException("Cannot update primary key property '${reference.k()}.$name'")
            }
            val policy = UpdatePolicy.ERROR
            LinkedHashMap<BaseModel, BaseModel>()
            val scope: TransportScope = TransportAllocator()
            RealmObjectHelper.setValueTransportByKey(reference, key, scope.stringTransport(recipeFilter))
            scope.free()
        }
    }

    /**
     * On a managed object the stored label list is refilled from the argument. The argument itself
     * is not kept.
     */
    fun setRecipeLabels(recipeLabels: ModelList<RecipeLabel>) {
        val reference = io_realm_kotlin_objectReference
        if (reference == null) {
            this.recipeLabels = recipeLabels
        } else {
            val policy = UpdatePolicy.ALL
            val map = LinkedHashMap<BaseModel, BaseModel>()
            val elementType = RecipeLabel::class
            val companion = ModelCompanions.companionOrNull(elementType)
            val type = if (companion == null) {
                if (elementType == RealmAny::class) CollectionOperatorType.REALM_ANY
                else CollectionOperatorType.PRIMITIVE
            } else if (companion.io_realm_kotlin_classKind == RealmClassKind.EMBEDDED) {
                CollectionOperatorType.EMBEDDED_OBJECT
            } else {
                CollectionOperatorType.REALM_OBJECT
            }
            val list: ManagedRealmList<RecipeLabel> = RealmObjectHelper.getListByKey(reference,
                    reference.N("recipeLabels"), elementType, type)
            // Same guard as for onlineRetailers: reassigning the same managed list must not clear
            // it, because clearing would also empty the source.
            if (recipeLabels !is ManagedRealmList<*> || !RealmInterop.realm_equals(list.c0(), recipeLabels.c0())) {
                list.clear()
                list.d0().insertAll(list.size, recipeLabels, policy, map)
            }
        }
    }

    fun setRecipeLikeCount(recipeLikeCount: Int) {
        val reference = io_realm_kotlin_objectReference
        if (reference == null) {
            this.recipeLikeCount = recipeLikeCount
        } else {
            val value: Any = recipeLikeCount.toLong()
            reference.e()
            val key = reference.N("recipeLikeCount").key()
            val metadata = reference.n()
            val primaryKey = metadata.primaryKeyProperty()?.key()
            if (primaryKey != null && key == primaryKey) {
                val name = metadata.propertyByKey(primaryKey)!!.name
                throw IllegalArgumentException("Cannot update primary key property '${reference.k()}.$name'")
            }
            val policy = UpdatePolicy.ERROR
            LinkedHashMap<BaseModel, BaseModel>()
            val scope = TransportAllocator()
            if (value is ByteArray) {
                RealmObjectHelper.setValueTransportByKey(reference, key, scope.byteArrayTransport(value))
            } else {
                RealmObjectHelper.setValueTransportByKey(reference, key, scope.longTransport(value as Long))
            }
            scope.free()
        }
    }

    /**
     * On a managed object the stored note list is refilled from the argument. The argument itself
     * is not kept.
     */
    fun setRecipeNotes(recipeNotes: ModelList<RecipeNote>) {
        val reference = io_realm_kotlin_objectReference
        if (reference == null) {
            this.recipeNotes = recipeNotes
        } else {
            val policy = UpdatePolicy.ALL
            val map = LinkedHashMap<BaseModel, BaseModel>()
            val elementType = RecipeNote::class
            val companion = ModelCompanions.companionOrNull(elementType)
            val type = if (companion == null) {
                if (elementType == RealmAny::class) CollectionOperatorType.REALM_ANY
                else CollectionOperatorType.PRIMITIVE
            } else if (companion.io_realm_kotlin_classKind == RealmClassKind.EMBEDDED) {
                CollectionOperatorType.EMBEDDED_OBJECT
            } else {
                CollectionOperatorType.REALM_OBJECT
            }
            val list: ManagedRealmList<RecipeNote> = RealmObjectHelper.getListByKey(reference,
                    reference.N("recipeNotes"), elementType, type)
            // Same guard as for onlineRetailers: reassigning the same managed list must not clear
            // it, because clearing would also empty the source.
            if (recipeNotes !is ManagedRealmList<*> || !RealmInterop.realm_equals(list.c0(), recipeNotes.c0())) {
                list.clear()
                list.d0().insertAll(list.size, recipeNotes, policy, map)
            }
        }
    }

    fun setRecipeOpenCount(recipeOpenCount: Int) {
        val reference = io_realm_kotlin_objectReference
        if (reference == null) {
            this.recipeOpenCount = recipeOpenCount
        } else {
            val value: Any = recipeOpenCount.toLong()
            reference.e()
            val key = reference.N("recipeOpenCount").key()
            val metadata = reference.n()
            val primaryKey = metadata.primaryKeyProperty()?.key()
            if (primaryKey != null && key == primaryKey) {
                val name = metadata.propertyByKey(primaryKey)!!.name
                throw IllegalArgumentException("Cannot update primary key property '${reference.k()}.$name'")
            }
            val policy = UpdatePolicy.ERROR
            LinkedHashMap<BaseModel, BaseModel>()
            val scope = TransportAllocator()
            if (value is ByteArray) {
                RealmObjectHelper.setValueTransportByKey(reference, key, scope.byteArrayTransport(value))
            } else {
                RealmObjectHelper.setValueTransportByKey(reference, key, scope.longTransport(value as Long))
            }
            scope.free()
        }
    }
}

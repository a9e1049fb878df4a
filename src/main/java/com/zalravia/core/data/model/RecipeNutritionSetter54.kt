/*
 * Stores a realm object in the field at key on obj. A managed input is checked against obj's
 * owner, and an unmanaged input is copied in using the shared cache. The final reference is
 * wrapped in a transport from a MemoryScope, passed to t.H, and the scope is freed.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.MemoryScope
import unnamed.ObjectCopier
import unnamed.RealmObjectUtils
import unnamed.RealmObjectValue

class RecipeNutritionSetter54(val obj: u<RecipeNutrition>, val key: Long, val updatePolicy: UpdatePolicy, val cache: MutableMap<Any, u<*>>): (RealmAny) -> Unit {

				override fun invoke(realmValue: RealmAny) {
					var value: RealmObjectValue? = realmValue.asRealmObject(RealmObjectValue::class)
					obj.e()
					val mediator = obj.l()
					val owner = obj.r()
					if (value != null) {
						val reference = RealmObjectUtils.managedReference(value)
						if (reference != null) {
							if (reference.r() != owner) {
								// A managed value whose owner differs from obj's owner is rejected
								// here, so nothing is written for it.
								throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
							}
						} else {
							// Unmanaged objects are copied into the realm before they are linked
							value = ObjectCopier.copyToRealm(mediator, owner.realmInstance(), value, updatePolicy, cache)
						}
					}
					// A null input gives a null valueReference, which is still passed on to the
					// write.
					val valueReference = value?.let { RealmObjectUtils.managedReference(it) }
					val scope = MemoryScope()
					try {
						t.H(obj, key, scope.objectTransport(valueReference))
					} finally {
						// Released in finally so the scope's memory does not outlive a failed
						// write.
						scope.free()
					}
				}
			}

/*
 * Two factories. One copies an array of key-value pairs into a new unmanaged string dictionary.
 * The other builds a q for String elements from a mediator, class info and native pointer, with
 * both dynamic flags defaulting to false.
 */
package unnamed

import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.q

fun <T> Array<out Pair<String, T>>.toMapOfPairs(): StringDictionary<T> {
    return UnmanagedStringDictionary<T>().apply {
        putAll(this@toMapOfPairs)
    }
}

fun createManagedStringList(
    mediator: RealmMediator,
    realm: ClassInfo,
    nativePointer: NativePointer<Any>,
    issueDynamicObject: Boolean = false,
    issueDynamicMutableObject: Boolean = false
): q<String> {
    return q(
        mediator,
        realm,
        ElementConverters.converterFor(String::class),
        nativePointer,
        issueDynamicObject,
        issueDynamicMutableObject
    )
}

/*
 * Acts as a function over b so it can serve as a callback. invoke extracts a realm_value_t with
 * f(), and setValue passes it together with the fixed accessor and columnKey to t.a_4.H.
 */
package unnamed

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

/**
 * Записывает полученное значение в свойство объекта по ключу.
 */
internal class RealmValueSetter(
    private val accessor: u<out RealmObjectValue>,
    private val columnKey: Long
) : (b) -> Unit {

    override fun invoke(result: b) {
        setValue(result.f())
    }

    fun setValue(realmValue: realm_value_t) {
        t.a_4.H(accessor, columnKey, realmValue)
    }
}

// In-memory stand-in for Realm Kotlin (io.realm.kotlin), written for this project: Realm Kotlin
// ships no native library for Linux arm64 JVMs, so the app runs on this small replacement of the
// calls it makes. Not Realm's code; data lives in memory only.
package io.realm.kotlin.inmemory

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import io.realm.kotlin.types.RealmList
import java.lang.reflect.ParameterizedType

/**
 * Lets a plain Gson() read and write RealmList fields (the app copies models through a JSON round
 * trip): written as a JSON array, read back into a new unmanaged list. Named on RealmList by
 * @JsonAdapter, so no Gson needs it registered.
 */
internal class RealmListJsonAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (!RealmList::class.java.isAssignableFrom(type.rawType)) return null
        val element = (type.type as? ParameterizedType)?.actualTypeArguments?.firstOrNull() ?: Any::class.java
        @Suppress("UNCHECKED_CAST")
        val list = gson.getAdapter(TypeToken.getParameterized(List::class.java, element)) as TypeAdapter<List<Any?>>
        @Suppress("UNCHECKED_CAST")
        return object : TypeAdapter<RealmList<Any?>>() {
            override fun write(out: JsonWriter, value: RealmList<Any?>?) = list.write(out, value)

            override fun read(reader: JsonReader): RealmList<Any?>? =
                list.read(reader)?.let { RealmListImpl(it.toMutableList()) }
        }.nullSafe() as TypeAdapter<T>
    }
}

package com.zalravia.core.data.model

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmList
import java.lang.reflect.ParameterizedType

/**
 * Lets a plain Gson() read a RealmList field back (Recipe.copy() is a JSON round trip): the list is
 * written as a JSON array and read into a new unmanaged RealmList. Gson on its own would build an
 * ArrayList, which a RealmList field does not take. Named on each field by @JsonAdapter.
 */
class RealmListJsonAdapter : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (!RealmList::class.java.isAssignableFrom(type.rawType)) return null
        val element = (type.type as? ParameterizedType)?.actualTypeArguments?.firstOrNull() ?: Any::class.java
        @Suppress("UNCHECKED_CAST")
        val list = gson.getAdapter(TypeToken.getParameterized(List::class.java, element)) as TypeAdapter<List<Any?>>
        @Suppress("UNCHECKED_CAST")
        return object : TypeAdapter<RealmList<Any?>>() {
            override fun write(out: JsonWriter, value: RealmList<Any?>?) = list.write(out, value)

            override fun read(reader: JsonReader): RealmList<Any?>? = list.read(reader)?.toRealmList()
        }.nullSafe() as TypeAdapter<T>
    }
}

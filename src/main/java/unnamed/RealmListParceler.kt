package unnamed

import android.os.Parcel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.InstanceCreator
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmList
import kotlinx.parcelize.Parceler

/**
 * Parcels a RealmList of one model class: its size, then each element as JSON. The models need
 * not be Parcelable; getClazz names the element class the JSON is read back into.
 */
interface RealmListParceler<T> : Parceler<RealmList<T>> {
    fun getClazz(): Class<T>

    override fun create(parcel: Parcel): RealmList<T> {
        val size = parcel.readInt()
        return List(size) { realmListGson.fromJson(parcel.readString(), getClazz()) }.toRealmList()
    }

    override fun RealmList<T>.write(parcel: Parcel, flags: Int) {
        parcel.writeInt(size)
        forEach { parcel.writeString(realmListGson.toJson(it)) }
    }
}

// List properties of the models are RealmLists, which Gson cannot create by itself.
private val realmListGson: Gson = GsonBuilder()
    .registerTypeAdapter(RealmList::class.java, InstanceCreator<RealmList<Any?>> { realmListOf() })
    .create()

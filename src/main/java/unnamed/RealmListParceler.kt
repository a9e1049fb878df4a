package unnamed

import android.os.Parcel
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmList
import kotlinx.parcelize.Parceler

/**
 * Parcels a RealmList of one model class element by element with Parcel.writeList and readList,
 * so the elements must be Parcelable. getClazz names the element class; its class loader reads
 * the elements back.
 */
interface RealmListParceler<T> : Parceler<RealmList<T>> {
    fun getClazz(): Class<T>

    override fun create(parcel: Parcel): RealmList<T> {
        val list = ArrayList<T>()
        @Suppress("DEPRECATION")
        parcel.readList(list, getClazz().classLoader)
        return list.toRealmList()
    }

    override fun RealmList<T>.write(parcel: Parcel, flags: Int) {
        parcel.writeList(this)
    }
}

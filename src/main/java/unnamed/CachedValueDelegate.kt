package unnamed

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Subclass of [CacheOwner.CacheBase] that implements [ReadOnlyProperty].
 * Reading the property returns the value looked up for the receiver instance.
 */
public class CachedValueDelegate<K, V, T : V>(cacheSize: Int) :
    CacheOwner.CacheBase<K, V, T>(cacheSize),
    ReadOnlyProperty<CacheOwner<K, V>, V> {

    /**
     * Every read calls lookup for the owning instance and returns T, narrower than the declared V.
     */
    override fun getValue(thisRef: CacheOwner<K, V>, property: KProperty<*>): T {
        return lookup(thisRef)
    }
}

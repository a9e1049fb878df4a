/*
 * A Compose modifier element that pairs a typed key with a value of the key's type.
 */
package unnamed

import androidx.compose.ui.Modifier

interface KeyValueHolder<T> : Modifier.Element {
    val key: ValueKey<T>
    val value: T
}

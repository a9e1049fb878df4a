package unnamed

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.ProvidableCompositionLocal

/**
 * Returns true if this [PersistentLocalMap] holds a value for given [CompositionLocal]
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> PersistentLocalMap.containsLocal(key: CompositionLocal<T>): Boolean =
  containsKey(key as CompositionLocal<Any?>)

/**
 * Returns the value provided for a given [CompositionLocal], or its default value
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> PersistentLocalMap.getValue(
  key: CompositionLocal<T>,
): T = (get(key as CompositionLocal<Any?>) ?: key.defaultValueHolder).provided(this) as T

/**
 * Creates a new [PersistentLocalMap] from the [values] provided. A value is taken if it may
 * override or if [parentScope] does not hold its [CompositionLocal]; the holder it replaces
 * is looked up in [previous].
 */
internal fun provideScope(
  values: Array<out ProvidedValue<*>>,
  parentScope: PersistentLocalMap,
  previous: PersistentLocalMap = empty(),
): PersistentLocalMap {
  // The builder starts empty, so the result holds only locals provided here, not the entries of
  // parentScope.
  val defaultsInScope = empty().builder()
  for (provided in values) {
    @Suppress("UNCHECKED_CAST")
    val key = provided.compositionLocal as ProvidableCompositionLocal<Any?>
    // A value that cannot override is dropped when the parent scope already provides that local.
    if (provided.canOverride || !parentScope.containsLocal(key)) {
      @Suppress("UNCHECKED_CAST")
      val previousValue = previous.get(key) as CompositionLocalValue<Any?>?
      @Suppress("UNCHECKED_CAST")
      val value = provided as ProvidedValue<Any?>
      // If values names the same local twice, the later put replaces the earlier one.
      defaultsInScope.put(
        key,
        key.updatedStateOf(
          value,
          previousValue,
        ),
      )
    }
  }

  return defaultsInScope.build()
}

/*
 * Sealed status with exactly three singleton cases, so a when over it can be exhaustive.
 */
package unnamed

sealed class LoadState {

    data object Loading : LoadState()

    data object Enabled : LoadState()

    data object Disabled : LoadState()
}

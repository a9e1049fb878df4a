/*
 * Holds one DeprecatedBooleanHolder, created with false and shared by every caller of instance.
 */
package unnamed

internal object SharedInstanceHolder {

    val instance = DeprecatedBooleanHolder(false)
}

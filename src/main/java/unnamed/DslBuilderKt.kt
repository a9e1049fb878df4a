/*
 * Applies the builder lambda to a new Builder and names the built result.
 */
package unnamed

internal fun build(
    name: String,
    builder: Builder.() -> Unit
): Definition = Builder().also(builder).build().let {
    Definition(name, it)
}

/*
 * An item element exposing an optional name, a type and an enabled flag.
 */
package unnamed

interface NamedTypedItem: ItemElement {
    val name: Name?
    val type: ItemType
    val isEnabled: Boolean
}

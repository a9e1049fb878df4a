/*
 * Holds three binding keys, the third derived from the second.
 */
package unnamed

object ZkBindings {

    val primaryBinding = BindingKey.create()

    val secondaryBinding = BindingKey.create()

    val derivedBinding = BindingKey.derive(secondaryBinding)

}

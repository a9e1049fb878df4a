/*
 * Wraps a bya value, labelling it WaiterEB in toString output.
 */
package unnamed

internal class EventBusWaiter(val waiter: bya) {

    override fun toString() = "WaiterEB($waiter)"
}

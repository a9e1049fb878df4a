/*
 * Exposes a FlowableList as RealmChangeResults by holding its reference.
 */
package unnamed

class ListWrapper<T>(
    override val list: FlowableList<T>,
) : RealmChangeResults

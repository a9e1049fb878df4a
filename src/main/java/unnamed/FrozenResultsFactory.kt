/*
 * Supplies the emitter base with three results events. An empty list change stands for no data, an
 * initial change carries the frozen reference, and an update change carries indices built from the
 * native change set.
 */
package unnamed

import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.k

class FrozenResultsFactory<E>(
    scope: ChangeProducerScope<in ResultsChangeEvent<E>>
) : ChangeEmitter<k<E>, ResultsChangeEvent<E>>(scope) {

    override fun emptyChange(): ResultsChangeEvent<E> =
        ListResultsChange(ResultsList())

    override fun initialChange(frozenRef: k<E>): ResultsChangeEvent<E> =
        InitialResultsChange(frozenRef)

    override fun updateChange(frozenRef: k<E>, change: NativePointer<Any>): ResultsChangeEvent<E> =
        ChangeSetBuilder(change).build()
            .let { indices -> UpdatedResultsChange(frozenRef, indices) }
}

/*
 * Discards every emitted value, so collecting with it only runs the flow's side effects.
 */
package unnamed

object NoOpFlowCollector: FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // Do nothing
  }
}

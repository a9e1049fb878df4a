/*
 * Wraps a type delegate with fixed attributes; withDelegate swaps the delegate but keeps those
 * same attributes.
 */
package unnamed

public class AttributedDelegate(
  delegate: TypeDelegate,
  public override val attributes: AttributeContainer
) : DelegatingType(delegate) {

  public override fun withDelegate(delegate: TypeDelegate): AttributedDelegate {
    return AttributedDelegate(delegate, attributes)
  }
}

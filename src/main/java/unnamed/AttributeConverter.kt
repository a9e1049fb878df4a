/*
 * Declares one conversion from annotations, with optional base and source annotations, into
 * attributes.
 */
package unnamed

public interface AttributeConverter {
  public abstract fun toAttributes(
    annotations: Annotations,
    base: TypeInfo? = null,
    presentAbles: SourceAnnotations? = null
  ): AttributeContainer
}

package unnamed;

/** Static null checks. */
public final class Preconditions {

  /** Checks that the given object is not null and throws a {@link NullPointerException} if it is. */
  public static <T> T checkNotNullClass(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    // Returns the argument so the check can be used inline.
    return reference;
  }

  /**
   * Checks that the provided instance is not {@code null}.
   *
   * @throws IllegalStateException if the provided instance is {@code null}.
   */
  public static <T> void checkSet(T instance, Class<T> expectedType) {
    if (instance == null) {
      // expectedType is used only to build the message. An anonymous or local class has no
      // canonical name, so the message then reads "null must be set".
      throw new IllegalStateException(expectedType.getCanonicalName() + " must be set");
    }
  }

  /**
   * Similar to {@link java.util.Objects#requireNonNull(Object, String)}, except specifically for
   * throwing {@link NullPointerException} when provision methods return null.
   *
   * @throws NullPointerException if the provided instance is {@code null}.
   * @return the provided instance.
   */
  public static <T> T checkProvidesNonNull(T instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return instance;
  }

    /**
     * Same contract as Objects.requireNonNull: throws with the given message, otherwise returns
     * obj for chaining.
     */
    public static <T> T requireNonNull(T obj, String message) {
      if (obj == null)
        throw new NullPointerException(message);
      return obj;
    }
}

/*
 * Immutable value holding sign-up name, email, password and two subscription choices.
 */
package unnamed

public data class RegisterWithEmail(
  public val firstName: String,
  public val lastName: String,
  public val email: String,
  public val password: String,
  public val subscribeToMarketing: Boolean,
  public val subscribeToNewsletter: Boolean
)

/*
 * Runtime-retained class annotation that carries a single discriminator string.
 */
package unnamed

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Discriminator(
    val discriminator: String
)

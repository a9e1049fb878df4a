package unnamed

/**
 * Singleton object holding a default [Options] instance.
 */
object ConfigHolder {

    /**
     * Default options.
     */
    val defaultOptions = Options()

}

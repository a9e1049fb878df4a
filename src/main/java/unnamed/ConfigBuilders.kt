/*
 * Applies a builder block on top of a base Config and returns a new ConfigImpl.
 */
package unnamed

inline fun buildFrom(
    from: Config = Config.Default,
    builderAction: ConfigBuilder.() -> Unit
): Config {
    val builder = ConfigBuilder(from)
    builder.builderAction()
    return ConfigImpl(props = builder.build(), defaults = builder.defaults)
}

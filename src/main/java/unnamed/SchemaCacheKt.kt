/*
 * Gives Config a schemaCache property, evaluated by calling g() on every access.
 */
package unnamed

val Config.schemaCache: mk2
    get() = g()

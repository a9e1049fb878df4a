/*
 * Holds one throwable, possibly null, as its cause property.
 */
package unnamed

internal class CauseWrapper(val cause: Throwable?)

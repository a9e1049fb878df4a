/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package analytics.avo

class AvoException(message: String) : RuntimeException(message)

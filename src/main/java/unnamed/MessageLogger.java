package unnamed;

/**
 * Message sink with four levels. Only errors and warnings carry a Throwable.
 */
public interface MessageLogger
{
    /**
     * Logs an error.
     *
     * @param s message
     * @param t {@link Throwable}
     */
    void logError(String s, Throwable t);

    /**
     * Logs an informational message.
     *
     * @param s message
     */
    void logInfo(String s);

    /**
     * Logs a debug message.
     *
     * @param s message
     */
    void logDebug(String s);

    /**
     * Logs a warning.
     *
     * @param s message
     * @param t {@link Throwable} cause
     */
    void logWarning(final String s, final Throwable t);
}

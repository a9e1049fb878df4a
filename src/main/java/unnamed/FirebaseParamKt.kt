package unnamed

/**
 * Firebase Analytics keeps at most 100 characters of a parameter value, so longer values are cut
 * to that length.
 */
fun String.toFirebaseParam(): String = take(100)

package unnamed

/**
 * The whole number this text holds, surrounding spaces ignored; throws NumberFormatException where
 * it holds none (parseMinutes catches it).
 */
fun String.toIntValue(): Int = trim().toInt()

package unnamed

/**
 * How AlertDialog lays out its two buttons: stacked large buttons, side by side, or stacked text
 * buttons.
 */
enum class DialogButtons {
    Big,
    Horizontal,
    Vertical,
}

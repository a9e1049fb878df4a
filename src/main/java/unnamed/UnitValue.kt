package unnamed

/** The no-value result of a callback (Kotlin's Unit), as the favorites dialogs name it. */
typealias UnitValue = Unit

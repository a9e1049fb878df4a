package unnamed

/** A callback taking no arguments (Kotlin's Function0), as the favorites dialogs name it. */
typealias Callback0<R> = () -> R

package unnamed

/**
 * The realm list a step's timers (and a user's food preferences) are held in, under the name some
 * callers use; the one type is io.realm.kotlin.types.RealmList.
 */
typealias StepList<T> = io.realm.kotlin.types.RealmList<T>

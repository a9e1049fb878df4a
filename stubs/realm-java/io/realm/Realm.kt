/*
 * Stand-in for Realm Java's io.realm.Realm (io.realm:realm-android-library; no registry serves a version that
 * runs on a desktop JVM). Only the members the built callers use: core/presentation/BaseViewModel opens the
 * default instance lazily and closes it when the view model is cleared. It holds no data: the app's data lives
 * in the Realm Kotlin stand-in (stubs/realm); the callers that run Realm Java queries or transactions stay out
 * of the build (old generation).
 */
package io.realm

import java.io.Closeable

class Realm private constructor() : Closeable {

    /** Releases this handle; it holds nothing. */
    override fun close() {}

    companion object {
        /** A new handle on the default realm, as Realm Java gives one per call (each is closed by its opener). */
        @JvmStatic
        fun getDefaultInstance(): Realm = Realm()
    }
}

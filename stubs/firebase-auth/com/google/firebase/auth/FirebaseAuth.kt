// Stands in for Firebase Authentication (com.google.firebase:firebase-auth), which Maven Central
// does not serve. Written for this project from the app's calls: one process-wide auth state,
// signed in with the custom token the backend's auth/bridge hands out, and signed out again.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {

    /** The id of the signed-in user, null while signed out. */
    @Volatile
    var uid: String? = null
        private set

    /**
     * Signs in with a custom token. There is no token service here: the token itself names the
     * user. An empty token fails the task, as a malformed token would.
     */
    fun signInWithCustomToken(token: String): Task<AuthResult> {
        if (token.isBlank()) {
            return Tasks.forException(IllegalArgumentException("The custom token is empty"))
        }
        uid = token
        return Tasks.forResult(SignedIn(token))
    }

    fun signOut() {
        uid = null
    }

    private class SignedIn(override val uid: String) : AuthResult

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

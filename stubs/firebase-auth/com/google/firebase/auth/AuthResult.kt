// Stands in for Firebase Authentication's AuthResult (com.google.firebase:firebase-auth, not on
// Maven Central). Written for this project: the outcome of a sign-in, naming the signed-in user.
package com.google.firebase.auth

interface AuthResult {
    val uid: String
}

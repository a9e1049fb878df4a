// Stands in for Firebase Realtime Database's DatabaseException (com.google.firebase:firebase-database,
// not on Maven Central). Written for this project: thrown when a stored value does not convert to
// the type asked for.
package com.google.firebase.database

class DatabaseException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

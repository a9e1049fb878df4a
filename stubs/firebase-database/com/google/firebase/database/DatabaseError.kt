// Stands in for Firebase Realtime Database's DatabaseError (com.google.firebase:firebase-database,
// not on Maven Central). Written for this project: the in-memory database has no access rules and
// no connection to lose, so it never cancels a listener with one.
package com.google.firebase.database

class DatabaseError(val code: Int, val message: String) {
    fun toException(): DatabaseException = DatabaseException(message)
}

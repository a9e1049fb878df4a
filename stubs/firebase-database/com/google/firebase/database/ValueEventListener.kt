// Stands in for Firebase Realtime Database's ValueEventListener (com.google.firebase:firebase-database,
// not on Maven Central). Written for this project.
package com.google.firebase.database

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}

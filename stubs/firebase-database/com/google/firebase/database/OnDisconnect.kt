// Stands in for Firebase Realtime Database's OnDisconnect (com.google.firebase:firebase-database,
// not on Maven Central). Written for this project: the in-memory database never disconnects, so
// the writes queued here would never run; the app queues none.
package com.google.firebase.database

class OnDisconnect internal constructor(val reference: DatabaseReference)

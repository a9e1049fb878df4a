/*
 * Holds a user's id, avatar URL and names as a Realm object, filled directly or from a Firebase
 * snapshot, and derives the image URL from the stored avatar address.
 */
package com.zalravia.core.data.model

import com.google.firebase.database.DataSnapshot
import io.realm.kotlin.types.RealmObject

open class FirebaseUser(
    var id: String = "",
    var avatar_url: String = "",
    var firstName: String = "",
    var lastName: String = "",
) : RealmObject {

    // Appends the access key to the avatar URL unless it already carries one
    fun getImageUrl(): String {
        if (!avatar_url.contains("kptnkey=")) {
            return "$avatar_url?kptnkey=YOUR_IMAGE_KEY"
        } else {
            return avatar_url
        }
    }

    /**
     * The snapshot's key becomes the id; a null snapshot or absent child leaves that field empty.
     */
    constructor(data: DataSnapshot?) : this() {
        id = data?.key ?: ""
        avatar_url = (data?.child("avatarUrl")?.getValue(String::class.java) ?: "")
        firstName = (data?.child("firstName")?.getValue(String::class.java) ?: "")
        lastName = (data?.child("lastName")?.getValue(String::class.java) ?: "")
    }
}

/*
 * Realm-persisted like and dislike counters, both starting at zero.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject

public open class RecipeRating : RealmObject {
    public var likeCount: Int = 0

    public var dislikeCount: Int = 0
}

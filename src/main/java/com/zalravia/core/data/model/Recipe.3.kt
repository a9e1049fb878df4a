package com.zalravia.core.data.model

import android.os.Parcelable
import com.zalravia.core.data.model.recipe.CookingUtensil
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import kotlinx.parcelize.Parcelize

// Each property setter writes straight to the managed Realm object when one is
// attached, or to the backing field otherwise.
@Parcelize
open class Recipe : RealmObject, Parcelable {

    /**
     * Every property has a default value, giving Realm the no-argument constructor it needs to
     * create instances.
     */
    var country: String = ""

    /**
     * Lists start empty rather than null, so callers can add to them before the object is stored.
     */
    var cookingUtensils: RealmList<CookingUtensil> =
        realmListOf()

    var creationDate: String = ""

    var drinkRecommendation: DrinkRecommendation? = null

    var additionalTipp: String = ""

    var activeTags: RealmList<String> = realmListOf()

    var activeTagsString: String = ""

    var authors: RealmList<Author> = realmListOf()

    var authorComment: String = ""

    var isCurrent: Boolean = false

    var isFavorite: Boolean = false

    var cookingTime: Int = 0

    var isDeleted: Boolean = false

    var deleteDate: Long = 0L

}

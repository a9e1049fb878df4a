/*
 * Realm-stored recipe list that refers to its recipes by id strings, with companion string
 * constants, one of which matches the id property's name.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

import java.util.UUID

public class RecipeList : RealmObject {
    /**
     * Each new instance gets a random UUID string as its id unless one is assigned afterwards.
     */
    public var id: String = UUID.randomUUID().toString()
    public var name: String = ""
    /**
     * Recipes are held only as id strings, not as embedded objects.
     */
    public var recipeIds: RealmList<String> = realmListOf<String>()
    public var iconId: Int = 0
    public var creationDate: Long = 0

    public companion object {
        /**
         * Equals the name of the id property above.
         */
        public const val KEY_ID: String = "id"
        public const val KEY_ID_WANTCOOK: String = "wantCook"
        public const val KEY_ID_COOKED: String = "cooked"
        public const val KEY_ID_DELETED: String = "deleted"
        public const val KEY_ID_ALL: String = ""
    }
}

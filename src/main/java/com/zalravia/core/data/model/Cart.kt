/*
 * Defines a Realm-stored shopping cart shared among users, with display colours derived from its
 * stored hex background. Colour getters parse background on every read and fall back to gray when
 * parsing fails. The companion's create builds new carts with a timestamp and a random base
 * colour, attaching a local owner only for offline carts. Equality compares selected fields while
 * hashing uses only the id.
 */
package com.zalravia.core.data.model

import android.content.Context
import android.graphics.Color
import com.zalravia.core.R
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import unnamed.ColorTools

open class Cart(
    @PrimaryKey
    var firebaseId: String = "",
    var title: String = "",
    var background: String = "",
    var icon: String = "",
    var image: String = "",
    var firebaseUsers: RealmList<FirebaseUser> = realmListOf(),
    var items: RealmList<CartItem> = realmListOf(),
    var owner: FirebaseUser? = null,
    var updateDate: Long = 0L,
    var isDeleted: Boolean = false,
    var isOffline: Boolean = false,
    var selectedRetailerId: String = "",
    var checkedIngredientsExpanded: Boolean? = null,
    var popularIngredientsExpanded: Boolean? = null
) : RealmObject {

    /**
     * Recomputed on each read; any background string that Color.parseColor rejects yields gray
     * instead of throwing.
     */
    val color: Int
        get() = try {
            Color.parseColor(background)
        } catch (e: Exception) {
            Color.GRAY
        }

    /**
     * Built from color, so a cart with an unparseable background gets a darkened gray.
     */
    val darkColor: Int
        get() = ColorTools.darken(color)

    // Lighter shade of the cart colour, used behind avatars
    val avatarColor: Int
        get() = try {
            // Only the five base colours map to their own light shade; any other background,
            // including valid custom hex values, gets BLUE_LIGHT.
            Color.parseColor(
                when (background) {
                    BLUE -> BLUE_LIGHT
                    CYAN -> CYAN_LIGHT
                    GREEN -> GREEN_LIGHT
                    ORANGE -> ORANGE_LIGHT
                    YELLOW -> YELLOW_LIGHT
                    else -> BLUE_LIGHT
                }
            )
        } catch (e: Exception) {
            Color.GRAY
        }

    /**
     * The id in it decides the role: found in ownerIds, it replaces owner outright; otherwise a
     * new entry is appended to firebaseUsers, so repeated calls for the same user add repeated
     * entries.
     */
    fun addOwnerOrUser(user: User, ownerIds: List<String>, it: String) {
        if (ownerIds.contains(it)) {
            owner = FirebaseUser().apply {
                id = user.id
                avatar_url = user.avatarUrl
                firstName = user.firstName
                lastName = user.lastName
            }
        } else {
            firebaseUsers.add(FirebaseUser(user.id, user.avatarUrl, user.firstName, user.lastName))
        }
    }

    fun getPortionCount(id: String): Int {
        // Uses the first item with a matching recipeId, and returns 2 when no item matches.
        val item = items.firstOrNull { it.recipeId == id }
        return item?.recipePortionCount ?: 2
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Cart) return false
        if (other.firebaseId != firebaseId) return false
        if (other.title != title) return false
        if (other.background != background) return false
        if (other.firebaseUsers != firebaseUsers) return false
        if (other.updateDate != updateDate) return false
        // Only the listed fields decide equality.
        return true
    }

    /**
     * Consistent with equals, since equal carts must share firebaseId and so share this hash.
     */
    override fun hashCode(): Int = firebaseId.hashCode()

    companion object {
        const val BLUE = "#465564"
        private const val BLUE_LIGHT = "#9099a2"
        const val CYAN = "#64c8aa"
        private const val CYAN_LIGHT = "#a2e0cc"
        const val GREEN = "#96b340"
        private const val GREEN_LIGHT = "#c0d18c"
        const val ORANGE = "#f28c24"
        private const val ORANGE_LIGHT = "#f7b97c"
        const val YELLOW = "#f7a90d"
        private const val YELLOW_LIGHT = "#f5bf44"

        const val KEY_CUSTOM = "custom"
        const val KEY_FIREBASEID = "firebaseId"
        const val KEY_ISDELETED = "isDeleted"
        const val KEY_ISOFFLINE = "isOffline"
        const val KEY_ITEMS = "items"
        const val KEY_TITLE = "title"
        const val KEY_UPDATEDATE = "updateDate"

        // Picks only base colours, so avatarColor always finds a matching light shade for carts
        // created with the default.
        fun getRandomColor(): String {
            return listOf(BLUE, CYAN, ORANGE, GREEN, YELLOW).random()
        }

        /** The title a new shopping list starts with, in the device's language. */
        fun createTitle(context: Context): String = context.getString(R.string.cart_default_title)

        fun create(
            id: String,
            user: User? = null,
            isOffline: Boolean = false,
            title: String,
            color: String = getRandomColor()
        ): Cart {
            // Offline carts carry their owner locally
            val owner = if (isOffline) {
                // With no user, the offline owner is built with empty-string fields.
                FirebaseUser().apply {
                    this.id = user?.id ?: ""
                    firstName = user?.firstName ?: ""
                    lastName = user?.lastName ?: ""
                    avatar_url = user?.avatarUrl ?: ""
                }
            } else {
                // Online carts start with no owner; addOwnerOrUser can set one later.
                null
            }
            // updateDate is stamped with the current time, and all other fields, such as items and
            // firebaseUsers, keep their empty defaults.
            return Cart(
                firebaseId = id,
                title = title,
                background = color,
                owner = owner,
                updateDate = System.currentTimeMillis(),
                isOffline = isOffline
            )
        }
    }
}

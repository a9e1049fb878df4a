/*
 * Holds a user account record and converts it to and from an Android Parcel, so it can be passed
 * between components. writeToParcel writes the fields in a fixed order, and createFromParcel reads
 * them back in that same order. Each list is written as its size followed by its elements, and the
 * nullable planning time is preceded by a 0/1 presence flag. Adding, removing or reordering a
 * field means changing both methods together, or every later read will be misaligned.
 */
package com.zalravia.core.data.model.account

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class UserResponse(
    var id: String = "",
    var accessToken: String = "",
    var avatarUrl: String = "",
    var confirmedNewestLegalPolicy: Boolean = false,
    var creationDate: Date = Date(),
    var email: String = "",
    var favoriteLists: List<UserCollection> = listOf(),
    var favorites: List<UserFavorite> = listOf(),
    var favspace: Int = 7,
    var firstName: String = "",
    var foodPreferences: List<UserFoodPreference> = listOf(),
    var goals: List<String> = listOf(),
    var hashId: String = "",
    var hasModularizationAccess: Boolean = false,
    var hasSubscriptionAccess: Boolean = false,
    var inviteCode: String = "",
    var lastName: String = "",
    var planningTime: UserPlanningTime? = null,
    var portionCount: Int = 2,
    var recipeFilter: String = "none",
    var status: String = "",
    var subscriptions: List<UserSubscription> = listOf(),
    var partnerId: String = ""
) : Parcelable {

    /**
     * Named CREATOR so the companion is exposed as the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<UserResponse> {

        override fun createFromParcel(parcel: Parcel): UserResponse =
            with(parcel) {
                // Each !! throws if the parcel holds null at that position, so this only accepts
                // parcels written with non-null strings, as writeToParcel produces.
                return UserResponse(
                    id = readString()!!,
                    accessToken = readString()!!,
                    avatarUrl = readString()!!,
                    confirmedNewestLegalPolicy = readInt() != 0,
                    creationDate = readSerializable() as Date,
                    email = readString()!!,
                    favoriteLists = MutableList(readInt()) {
                        UserCollection.createFromParcel(parcel)
                    },
                    favorites = MutableList(readInt()) {
                        UserFavorite.CREATOR.createFromParcel(parcel)
                    },
                    favspace = readInt(),
                    firstName = readString()!!,
                    foodPreferences = MutableList(readInt()) {
                        UserFoodPreference.CREATOR.createFromParcel(parcel)
                    },
                    goals = createStringArrayList()!!,
                    hashId = readString()!!,
                    hasModularizationAccess = readInt() != 0,
                    hasSubscriptionAccess = readInt() != 0,
                    inviteCode = readString()!!,
                    lastName = readString()!!,
                    planningTime = if (readInt() == 0) null else UserPlanningTime.CREATOR.createFromParcel(parcel),
                    portionCount = readInt(),
                    recipeFilter = readString()!!,
                    status = readString()!!,
                    subscriptions = MutableList(readInt()) {
                        UserSubscription.CREATOR.createFromParcel(parcel)
                    },
                    partnerId = readString()!!
                )
            }

        /**
         * Creates an array of the requested size with every slot initially null.
         */
        override fun newArray(size: Int): Array<UserResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel field for field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(accessToken)
        writeString(avatarUrl)
        writeInt(if (confirmedNewestLegalPolicy) 1 else 0)
        // Date is stored through Java serialization and read back with readSerializable and a
        // cast.
        writeSerializable(creationDate)
        writeString(email)
        // Writes the count before the elements, for example 2 followed by two collection records,
        // which is the count the reader uses to size its list.
        favoriteLists.size.also {
            writeInt(it)
            for (i in 0 until it) {
                favoriteLists[i].writeToParcel(dest, flags)
            }
        }

        favorites.size.also {
            writeInt(it)
            for (i in 0 until it) {
                favorites[i].writeToParcel(dest, flags)
            }
        }

        writeInt(favspace)
        writeString(firstName)
        foodPreferences.size.also {
            writeInt(it)
            for (i in 0 until it) {
                foodPreferences[i].writeToParcel(dest, flags)
            }
        }
        // Pairs with createStringArrayList on the read side.
        writeStringList(goals)
        writeString(hashId)
        writeInt(if (hasModularizationAccess) 1 else 0)
        writeInt(if (hasSubscriptionAccess) 1 else 0)
        writeString(inviteCode)
        writeString(lastName)
        // Writes the presence flag that createFromParcel checks before reading a planning time.
        if (planningTime == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The safe call is needed because a var property cannot be smart-cast after the null
            // check.
            planningTime?.writeToParcel(dest, flags)
        }
        writeInt(portionCount)
        writeString(recipeFilter)
        writeString(status)
        subscriptions.size.also {
            writeInt(it)
            for (i in 0 until it) {
                subscriptions[i].writeToParcel(dest, flags)
            }
        }

        // Last field written, so it must also be the last field read.
        writeString(partnerId)
    }

}

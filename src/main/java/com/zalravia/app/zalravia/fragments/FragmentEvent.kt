/*
 * Lists the closed set of one-off events a fragment can receive. Events without data are singleton
 * data objects, and events carrying data are data classes. A `when` over FragmentEvent can
 * therefore be exhaustive without an else branch.
 */
package com.zalravia.app.zalravia.fragments

sealed class FragmentEvent {
    data object ShowRateAppDialog : FragmentEvent()
    data object ShowFavoritesReachedDialog : FragmentEvent()
    data object Error : FragmentEvent()
    data object ShowEditNoteDialog : FragmentEvent()
    data object RecipeFetched : FragmentEvent()
    data object ShowDeleteFavoriteDialog : FragmentEvent()
    data object InvalidateOptionsMenu : FragmentEvent()
    data object Default : FragmentEvent()

    data class ShowFavoritesFeedbackDialog(
        val isFavorite: Boolean,
        val max: Int,
        val used: Int
    ) : FragmentEvent()

    data class ShowShareDialog(
        val title: String,
        val uid: String,
        val lastStepImage: String,
        val sharingDesktopUrl: String
    ) : FragmentEvent()

    data class UpdateNote(val note: String) : FragmentEvent()

    data class UpdateFavoriteIconAndBadge(
        val isFavorite: Boolean,
        val hideBadge: Boolean
    ) : FragmentEvent()

    data class ShowFavoritesAlmostReachedDialog(
        val startedFromDeeplink: Boolean,
        val maxFavoriteSlots: Int
    ) : FragmentEvent()

    /**
     * An array inside a data class is compared by identity in equals and hashCode. Two instances
     * holding equal ids in different arrays are not equal.
     */
    data class ShowAddToCollectionDialog(val recipeIds: Array<String>) : FragmentEvent()
}

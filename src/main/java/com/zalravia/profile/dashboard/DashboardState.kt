/*
 * Sealed set of states for the profile dashboard: one full profile snapshot, single-value updates
 * for avatar and year, and a show/hide pair for the email verification dialog, so a `when` over it
 * can be exhaustive.
 */
package com.zalravia.profile.dashboard

sealed class DashboardState {

    data class ProfileLoaded(
        val name: String,
        val diet: String?,
        val excludedIngredientsCount: Int,
        val favoriteCount: Int,
        val cookedFavoriteCount: Int,
        val avatarUrl: String,
        val showEmailConfirmDialog: Boolean,
        val progressData: List<ProfileDashboardViewModel.ProgressData>
    ) : DashboardState()

    data class UpdateAvatar(val url: String) : DashboardState()
    data class UpdateYear(val year: String) : DashboardState()
    data class ShowEmailVerificationDialog(val accessToken: String) : DashboardState()
    data object HideEmailVerificationDialog : DashboardState()
}

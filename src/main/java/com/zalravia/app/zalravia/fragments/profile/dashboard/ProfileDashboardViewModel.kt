/*
 * Backs a profile dashboard screen: on creation it fetches the account, and initUser loads the
 * user, works out the share of favorites stored locally and counts cooked recipes per calendar
 * month. Those monthly counts are scaled against the busiest month and cached in progressItems
 * before one ProfileSummary carrying them is emitted, followed by an email-status event.
 * onPositionSelected reads that cache, so it only reports real years once initUser has filled it.
 * The screen observes every emitted event through state.
 */
package com.zalravia.app.zalravia.fragments.profile.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.misc.setValueInMainScope
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import unnamed.AccessTokenEvent
import unnamed.AccountRepository
import unnamed.AvatarLoadedEvent
import unnamed.EmailConfirmedEvent
import unnamed.EventLiveData
import unnamed.FavoriteRepository
import unnamed.LocaleHelper
import unnamed.PositionSelectedEvent
import unnamed.ProfileDashboardEvent
import unnamed.RecipeRepository

class ProfileDashboardViewModel(
    private val localeHelper: LocaleHelper,
    private val navigationController: NavigationController,
    private val accountRepository: AccountRepository,
    private val favoriteRepository: FavoriteRepository,
    private val recipeRepository: RecipeRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Exposed read-only as state; some methods emit with setValueInMainScope and others with
     * postEvent.
     */
    private val events = EventLiveData<ProfileDashboardEvent>()
    val state: LiveData<ProfileDashboardEvent> = events

    /**
     * Replaced only on the main thread by initUser and read by onPositionSelected.
     */
    private val progressItems: MutableList<ProgressData> = mutableListOf()

    /**
     * Despite its name, this holds the year of the last selected item, or 0 if that position was
     * out of range.
     */
    private var selectedPosition = 0

    init {
        // The fetched account is not used here; the call is only made once, when the view model is
        // created.
        viewModelScope.launch(Dispatchers.IO) {
            accountRepository.fetchAccount()
        }
    }

    fun navigateBack() {
        navigationController.navigateBack()
    }

    private fun startOfMonth(calendar: Calendar): Unit {
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE))
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }

    /**
     * Milliseconds are set to 0, so each range ends at 23:59:59.000.
     */
    private fun endOfMonth(calendar: Calendar): Unit {
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE))
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 0)
    }

    private fun advanceToNextMonth(calendar: Calendar) {
        // Day 1 is set first so that adding a month cannot overflow; for example, Jan 31 would
        // otherwise become Feb 31 and roll into March. Month 11 plus 1 rolls into January of the
        // next year.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1)
    }

    /**
     * Starts at the month of the latest cooked timestamp, or the current month if there is none,
     * and walks forward. If that month is Jan 2024 and now is Sep 2024, it yields nine ranges, Jan
     * to Sep. If it is Jun 2024 and now is Jun 2024, it keeps going until there are six ranges,
     * Jun to Nov.
     */
    private suspend fun getCookedEventMonthTimestamps(): List<Pair<Long, Long>> {
        val progressCalendar = Calendar.getInstance()
        val currentMonth = toMonthIndex(progressCalendar)
        progressCalendar.time =
            Date(recipeRepository.getLatestCookedTimestamp() ?: Date().time)

        val result: MutableList<Pair<Long, Long>> = mutableListOf()

        // Collect month ranges until there are at least six and the current month is covered
        while (
            (result.size < 6) ||
            (currentMonth >= toMonthIndex(progressCalendar))
        ) {
            startOfMonth(progressCalendar)
            val monthStart = progressCalendar.time.time

            endOfMonth(progressCalendar)
            val monthEnd = progressCalendar.time.time

            result += monthStart to monthEnd

            advanceToNextMonth(progressCalendar)
        }

        return result
    }

    /**
     * Gives consecutive months consecutive numbers across year boundaries; for example, June 2024
     * (month 5) gives 2024 * 12 + 5 = 24293.
     */
    fun toMonthIndex(calendar: Calendar): Int {
        return calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH)
    }

    fun initUser(silent: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {

            val user = userRepository.fetchUser()
            // Duplicate favorite ids are counted once. With a total of zero the ratio below is 0.
            val total = user.favorites.distinctBy { it.id }.size
            val count = favoriteRepository.getFavorites().size
            // For example, 3 local favorites out of 4 distinct user favorites gives 0.75.
            val percentage = if (total > 0) count.toFloat() / total.toFloat() else 0f

            val progressPairs = getCookedEventMonthTimestamps()
            val items: MutableList<ProgressData> = mutableListOf()

            val c = Calendar.getInstance()

            progressPairs.forEach { (start, end) ->
                val rs = recipeRepository.getCookedRecipes(start, end)
                c.time = Date(start)
                // A null display name becomes an empty label.
                val month = c.getDisplayName(
                    Calendar.MONTH,
                    Calendar.SHORT,
                    localeHelper.getLocale()
                ) ?: ""
                items += ProgressData(month, rs.size, 0.0f, c.get(Calendar.YEAR))
            }

            val maxCount = items.maxByOrNull { it.count }?.count ?: 0

            // Scales each count against the busiest month: counts 2, 4 and 0 give 0.5, 1.0 and
            // 0.0. Months with no recipes keep their initial 0.0.
            items.forEach { item ->
                if (item.count > 0 && maxCount > 0) {
                    item.percentage = item.count.toFloat() / maxCount.toFloat()
                }
            }

            withContext(Dispatchers.Main) {
                progressItems.clear()
                progressItems += items
            }

            events.setValueInMainScope(
                ProfileSummary(
                    user.firstName,
                    total,
                    count,
                    percentage,
                    user.avatarUrl,
                    false,
                    items.toList()
                )
            )

            // If the email is unconfirmed and silent is true, nothing more is emitted. Otherwise
            // an AccessTokenEvent follows after 2 s, and if the email is confirmed an
            // EmailConfirmedEvent follows after 100 ms.
            if (user.isEmailUnconfirmed) {
                if (silent) return@launch else {
                    delay(2000)
                    events.setValueInMainScope(AccessTokenEvent(user.accessToken))
                }
            } else {
                delay(100)
                events.setValueInMainScope(EmailConfirmedEvent)
            }

        }
    }

    fun loadAvatarUrl() {
        // Waits on the calling thread until the user is fetched.
        val imageUrl = runBlocking {
            userRepository.fetchUser().avatarUrl
        }
        events.postEvent(AvatarLoadedEvent(imageUrl))
    }

    fun onPositionSelected(position: Int) {
        // An out-of-range position always posts "0". A valid position posts only when its year
        // differs from the last one; for example, with years 2024, 2024, 2025, selecting 0, then
        // 1, then 2 posts "2024", nothing, then "2025".
        if (progressItems.getOrNull(position) == null || progressItems[position].year != selectedPosition) {
            selectedPosition = progressItems.getOrNull(position)?.year ?: 0
            events.postEvent(PositionSelectedEvent(selectedPosition.toString()))
        }
    }

    fun navigateToFavorites() {
        navigationController.openSection(
            "cooked",
            AppSection.FAVORITE,
            false
        )
    }

    /**
     * percentage is filled in only after every month's count is known.
     */
    data class ProgressData(
        val label: String,
        val count: Int,
        var percentage: Float,
        val year: Int
    )

    fun navigateToTab() {
        /**
         * Selects the tab at index 2.
         */
        navigationController.selectTab(2)
    }
}

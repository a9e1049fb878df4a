/*
 * Shows a dialog for choosing a weekly day and a time of day, starting from an existing
 * PlanningTime and returning a new one on save. DayTimePicker owns both pieces of state, a day
 * picker state and a Material time picker state, so its confirm step can read them after Content
 * has let the user change them. Content lays the pickers out as a tab row over a horizontal pager,
 * and two effects keep tabs and pages in step. On confirm, the chosen day name is turned back into
 * a 1-based weekDay and the time into text such as 07:05.
 */
package com.zalravia.core.ui.compose.dialog

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker as MaterialTimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zalravia.core.data.model.PlanningTime
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.NumberPicker
import com.zalravia.core.ui.compose.component.rememberPickerState
import com.zalravia.core.ui.compose.extension.formatTime

import java.time.LocalTime

import unnamed.AlertDialog
import unnamed.FoodColorsLightTheme
import unnamed.PickerState
import unnamed.anchovyGrey
import unnamed.blackOlive
import unnamed.body2Medium
import unnamed.eggshellWhite
import unnamed.tomatoRed
import unnamed.typography

/**
 * Reads initialDayTime.timeOfDay with LocalTime.parse, so text it cannot read throws
 * DateTimeParseException during composition. onDismiss goes straight to the dialog, and onConfirm
 * receives a newly built PlanningTime.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DayTimePicker(
    initialDayTime: PlanningTime,
    onConfirm: (PlanningTime) -> Unit,
    onDismiss: () -> Unit
) {
    // Created here rather than in Content so that the confirm lambda below can read the chosen
    // day.
    val dayPickerState = rememberPickerState()
    // Order must stay Sunday to Saturday: on confirm, the position in this list plus one becomes
    // weekDay, a calendar day as the reminder and its labels read it, so Sunday = 1 and
    // Saturday = 7.
    val days = listOf(
        R.string.week_day_sunday,
        R.string.week_day_monday,
        R.string.week_day_tuesday,
        R.string.week_day_wednesday,
        R.string.week_day_thursday,
        R.string.week_day_friday,
        R.string.week_day_saturday,
    ).map {
        // stringResource is composable, so the names are resolved here. The day picker then holds
        // these localized strings, and the confirm step finds the position of the chosen day by
        // comparing text.
        stringResource(it)
    }

    val initialDayTimePicker = LocalTime.parse(initialDayTime.timeOfDay)

    val timeState = rememberTimePickerState(
        initialHour = initialDayTimePicker.hour,
        initialMinute = initialDayTimePicker.minute
    )


    // On save, indexOf gives the position of the chosen day, so Tuesday yields 1 + 1 = 2. A value
    // missing from days gives -1, so weekDay becomes 0. LocalTime.toString leaves out zero
    // seconds, so 7:05 becomes 07:05.
    AlertDialog(
        dismissText = stringResource(R.string.general_cancel_button_text),
        onDismiss = onDismiss,
        confirmText = stringResource(R.string.general_save_button_text),
        onConfirm = {
            onConfirm(
                PlanningTime(
                    // Week days are stored as calendar days (Sunday = 1)
                    weekDay = days.indexOf(dayPickerState.selectedItem.value) + 1,
                    timeOfDay = LocalTime.of(timeState.hour, timeState.minute).toString()
                )
            )
        }
    ) {
        // The original PlanningTime is passed on only so Content can set the starting index of the
        // day picker.
        Content(dayPickerState, days, initialDayTime, timeState, )
    }
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
private fun Content(dayPickerState: PickerState, days: List<String>, planningTime: PlanningTime, timeState: TimePickerState) {
    // The size of this list sets the number of tabs and pager pages.
    val tabs = listOf("Day", "Time")
    // Index of the highlighted tab: 0 is the time page and 1 is the day page.
    var selectedTab by remember { mutableIntStateOf(0) }
    val pagerState = rememberPagerState { tabs.size }

    // Keep the selected tab and the visible pager page in sync
    LaunchedEffect(selectedTab) {
        pagerState.animateScrollToPage(selectedTab)
    }

    // Copies the page back to the tab only once scrolling stops. This keeps a swipe, or the
    // animation started above, from flipping the tab through in-between pages and restarting that
    // animation.
    LaunchedEffect(pagerState.currentPage, pagerState.isScrollInProgress) {
        if (!pagerState.isScrollInProgress) {
            selectedTab = pagerState.currentPage
        }
    }
    TabRow(
        selectedTabIndex = selectedTab,
        containerColor = FoodColorsLightTheme.blackOlive,
        divider = {}
    ) {
        // Tab 0 shows the formatted time and tab 1 shows the selected day name, matching pager
        // pages 0 and 1.
        tabs.forEachIndexed { index, title ->
            TabItem(
                text = if (index == 0) timeState.formatTime() else dayPickerState.selectedItem.value,
                selected = selectedTab == index,
                onClick = { selectedTab = index }
            )
        }
    }
    // Setting beyondViewportPageCount to the tab count keeps the other page composed while it is
    // off screen.
    HorizontalPager(
        state = pagerState,
        contentPadding = PaddingValues(vertical = 48.dp),
        beyondViewportPageCount = tabs.size
    ) { page ->
        if (page == 0) {
            TimePicker(timeState)
        } else {
            // Converts the 1-based weekDay into a list index (Wednesday, 4, becomes 3); when
            // weekDay is null it starts on Sunday.
            DayPicker(days, dayPickerState, planningTime.weekDay?.minus(1) ?: 0)
        }
    }
}

@Composable
private fun DayPicker(items: List<String>, state: PickerState, startIndex: Int = 0) {
    // startIndex defaults to 0, the position of Sunday in the list.
    NumberPicker(items = items, state = state, initialIndex = startIndex)
}

@Composable
private fun TabItem(text: String, selected: Boolean, onClick: () -> Unit) {
    // Labels are uppercased before display, and the content color switches between the selected
    // and unselected theme values.
    Tab(
        selected = selected,
        onClick = onClick,
        selectedContentColor = FoodColorsLightTheme.eggshellWhite,
        unselectedContentColor = FoodColorsLightTheme.anchovyGrey,
        text = {
            Text(text = text.uppercase(), style = typography.body2Medium)
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TimePicker(timeState: TimePickerState) {
    // The full-width Box lets the clock be centered horizontally inside the page.
    Box(modifier = Modifier.fillMaxWidth()) {
        MaterialTimePicker(
            state = timeState,
            modifier = Modifier
                .padding(top = 16.dp)
                .align(Alignment.Center),
            colors = TimePickerDefaults.colors(
                periodSelectorUnselectedContainerColor = FoodColorsLightTheme.blackOlive,
                periodSelectorSelectedContentColor = FoodColorsLightTheme.eggshellWhite,
                periodSelectorUnselectedContentColor = FoodColorsLightTheme.eggshellWhite,
                timeSelectorSelectedContainerColor = FoodColorsLightTheme.tomatoRed,
                timeSelectorUnselectedContainerColor = FoodColorsLightTheme.blackOlive,
                timeSelectorSelectedContentColor = FoodColorsLightTheme.eggshellWhite,
                timeSelectorUnselectedContentColor = FoodColorsLightTheme.eggshellWhite
            )
        )
    }
}

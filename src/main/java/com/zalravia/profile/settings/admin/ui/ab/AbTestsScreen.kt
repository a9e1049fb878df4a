/*
 * Shows an admin screen that lists feature flags, each with its name, value and description, and
 * reloads them on a pull-to-refresh gesture. The list starts from the view model's current flags
 * and is kept in remembered state. A pull launches a coroutine that turns on the refresh indicator
 * and asks the view model to fetch remote config. Its callback then rereads the flags and turns
 * the indicator off. AbTestItem draws each entry.
 */
package com.zalravia.profile.settings.admin.ui.ab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.smallTopBar
import unnamed.FoodColors
import unnamed.body1Regular
import unnamed.body2Regular
import unnamed.typography
import unnamed.FeatureFlag as AbTest
import com.zalravia.profile.settings.admin.AdminSettingsViewModel
import kotlinx.coroutines.launch

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun AbTestsScreen(
    viewModel: AdminSettingsViewModel,
    onBack: () -> Unit,
) {

    // This is remembered once per composition, so later flag changes in the view model appear only
    // after a refresh callback assigns a new list.
    var testList by remember {
        mutableStateOf(viewModel.getFeatureFlags())
    }

    var refreshing by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val pullToRefreshState = rememberPullToRefreshState()

    Scaffold(
        topBar = {
            smallTopBar(
                title = "AB-Tests",
                navIcon = NavIcon.Back,
                onNavigationClick = { onBack() }
            )
        }
    ) { innerPadding ->
        PullToRefreshBox(
            isRefreshing = refreshing,
            onRefresh = {
                scope.launch {
                    refreshing = true
                    // Both the list and the indicator change only inside this callback, so the
                    // spinner stays visible until the fetch reports back.
                    viewModel.fetchRemoteConfig {
                        testList = viewModel.getFeatureFlags()
                        refreshing = false
                    }
                }
            },
            state = pullToRefreshState,
        ) {
            // Fixed 16dp side padding is combined with the scaffold's top and bottom insets, which
            // keeps the first and last rows clear of the top bar.
            LazyColumn(
                contentPadding = PaddingValues(
                    start = 16.dp,
                    top = innerPadding.calculateTopPadding(),
                    end = 16.dp,
                    bottom = innerPadding.calculateBottomPadding()
                ),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Keys come from the flag name, so rows keep their identity when a refresh
                // reorders the list. With three flags, only index 2 is passed as last.
                itemsIndexed(
                    items = testList,
                    key = { index, item -> item.name.hashCode() },
                ) { index, item ->
                    AbTestItem(
                        test = item,
                        isLast = index == testList.size - 1
                    )
                }
            }
        }
    }
}

/**
 * Emits the row, description and divider as separate children with no wrapping column, so the
 * caller's item scope decides how they are arranged.
 */
@Composable
fun AbTestItem(test: AbTest, isLast: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
    ) {
        // Weight 1f gives the name all leftover width, which pushes the value to the right edge.
        Text(
            text = test.name,
            modifier = Modifier.weight(1f),
            color = FoodColors.current.saltWhite,
            style = typography.body1Regular
        )
        Text(
            text = test.value,
            color = FoodColors.current.tomatoRed,
            style = typography.body1Regular
        )
    }
    Text(
        text = test.description,
        modifier = Modifier.padding(vertical = 16.dp),
        color = FoodColors.current.mushroomGrey,
        style = typography.body2Regular
    )
    // With three entries, indices 0 and 1 draw a divider and the last does not.
    if (!isLast) {
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            color = FoodColors.current.blackOlive
        )
    }
}

/*
 * Builds a full-screen searchable list: a Scaffold whose top bar switches between a titled bar and
 * a text field, above a lazy list of TranslationKey rows. Typed text goes out through
 * onQueryChange, and the rows come from the items lambda, so any filtering is up to the caller.
 * Tapping a row reports its id through onClick. The open flag is held in TopBar and the typed text
 * in SearchBar, so each resets when its composable leaves the composition.
 */
package com.zalravia.core.ui.compose.component

import androidx.annotation.DrawableRes
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zalravia.core.ui.R

import unnamed.FoodColors
import unnamed.TranslationKey
import unnamed.body1Regular
import unnamed.typography

@Composable
fun SearchList(
    title: String,
    query: String = "",
    items: () -> List<TranslationKey>,
    onBack: () -> Unit,
    onClick: (String) -> Unit,
    onQueryChange: (String) -> Unit
) {
    // Scaffold measures the top bar and passes its height and the bottom inset in innerPadding,
    // which SearchItems splits two ways.
    Scaffold(
        containerColor = FoodColors.scheme.background,
        topBar = {
            TopBar(title = title, onBackClick = onBack, searchTitle = query, onQueryChanged = onQueryChange)
        }
    ) { innerPadding ->
        SearchItems(innerPadding = innerPadding, items = items, onClick = onClick)
    }
}

@Composable
private fun SearchItems(
    innerPadding: PaddingValues,
    items: () -> List<TranslationKey>,
    onClick: (String) -> Unit
) {
    // Top padding on the column keeps rows below the bar, while the bottom inset is content
    // padding, so the last row can scroll clear of it.
    LazyColumn(
        modifier = Modifier
            .padding(top = innerPadding.calculateTopPadding()),
        contentPadding = PaddingValues(
            start = 0.dp,
            end = 0.dp,
            bottom = innerPadding.calculateBottomPadding()
        ),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The lambda is read each time this content block runs, and the result feeds the items
        // call below.
        val i = items()
        // Ids must be unique within the list, because Compose throws on duplicate keys; keys also
        // let rows keep their state when the list changes.
        items(i, key = { it.id }) {
            SearchItemRow(translationKey = it, onClick = onClick)
        }
    }
}

@Composable
private fun SearchItemRow(
    translationKey: TranslationKey,
    onClick: (String) -> Unit
) {
    // clickable comes before padding, so the touch target and ripple cover the full padded row,
    // not just the text.
    Box(modifier = Modifier
        .fillMaxWidth().clickable { onClick(translationKey.id) }
        .padding(vertical = 18.dp, horizontal = 24.dp)
    ) {
        Text(
            text = translationKey.name,
            color = FoodColors.EggshellWhite,
            style = typography.body1Regular
        )
    }
}

@Composable
private fun SearchBar(
    title: String,
    onQueryChanged: (String) -> Unit,
    onBackClick: () -> Unit

) {
    // Starts empty each time SearchBar enters the composition, which happens every time TopBar
    // opens search.
    var query by remember { mutableStateOf("") }
    // Each edit updates the local text first and then reports the same string to the caller.
    TextField(
        query,
        onValueChange = {
            query = it
            onQueryChanged(it)},
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                layout(placeable.width, placeable.height) {
                    placeable.placeRelative(0, 0)
                }
            },
        colors = TextFieldDefaults.colors(

            unfocusedContainerColor = FoodColors.saltWhite,
            focusedContainerColor = FoodColors.saltWhite,
            disabledContainerColor = FoodColors.saltWhite
        ),
        placeholder = { Text(title, style = typography.body1Regular) },
        prefix = null,
        suffix = null,
        leadingIcon = {
            IconButton(
                R.drawable.ic_arrow_back_black_24dp,
                contentDescription = "back",
                onClick = {
                    onBackClick()
                    onQueryChanged("")
                },
            )
        },
        trailingIcon = if (query.isNotBlank()) {
            {
                // Shown only while the text is not blank; tapping it resets the local text, sends
                // an empty query and also closes search through onBackClick.
                IconButton(
                    R.drawable.ic_close_white_24dp,
                    onClick = {
                        onBackClick()
                        query = ""
                        onQueryChanged("")
                    },
                    contentDescription = "close",
                )
            }
        } else {
            // Null drops the trailing slot entirely rather than reserving space for an icon.
            null
        },
    )
}

/**
 * The inner call resolves to Material's IconButton because it passes a trailing content lambda,
 * which this overload does not take.
 */
@Composable
fun IconButton(
    @DrawableRes eggshellWhiteDrawableRes: Int,
    contentDescription: String,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick) {
        Icon(
            painter = painterResource(eggshellWhiteDrawableRes),
            contentDescription = contentDescription,
            tint = FoodColors.saltWhite(MaterialTheme.colorScheme)
        )
    }

}

@Composable
private fun TopBar(
    title: String,
    onBackClick: () -> Unit,
    searchTitle: String,
    onQueryChanged: (String) -> Unit
) {
    // Plain remember, so the open state is lost on configuration change.
    val isSearchOpen = remember { mutableStateOf(false) }
    // The title is used as the animation label, and animateContentSize smooths the height change
    // between the two bars.
    Crossfade(
        targetState = isSearchOpen.value,
        modifier = Modifier.animateContentSize(),
        label = title
    ) { open ->
        if (!open) {
            // Here the nav icon leaves the screen through onBackClick, while in the open state
            // back only closes search and sends an empty query.
            SmallTopBar(
                title = title,
                navIcon = NavIcon.Back,
                onNavClick = { onBackClick() },
                actions = {
                    IconButton(
                        R.drawable.ic_search_white,
                        contentDescription = "search",
                        onClick = { isSearchOpen.value = true },
                    )
                }
            )
        } else {
            // The screen title becomes the placeholder; the field's text comes from SearchBar's
            // own state.
            SearchBar(
                title = title,
                onQueryChanged = onQueryChanged,
                onBackClick = { isSearchOpen.value = false },
               )
        }
    }
}

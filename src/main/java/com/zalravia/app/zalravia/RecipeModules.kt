package com.zalravia.app.zalravia

import com.zalravia.app.zalravia.applifecycle.AppLifecycleEventObserver
import com.zalravia.discovery.search.DiscoverySearchViewModel
import com.zalravia.discovery.search.filter.DiscoverySearchFilterViewModel
import com.zalravia.profile.settings.ingredients.search.IngredientsSearchViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import com.zalravia.app.zalravia.recipedetails.author.AuthorViewModel
import com.zalravia.discovery.more.DiscoveryMoreViewModel
import com.zalravia.recipe.rating.RecipeRatingViewModel
import com.zalravia.ai.chat.ChatViewModel
import kotlinx.coroutines.Dispatchers
import unnamed.SpeechToTextController
import unnamed.SubscriptionViewModel
import com.zalravia.core.ui.recipeSelection.RecipeSelectionViewModel

/**
 * The Koin definitions of the recipes part (recipe screens, discovery, AI chat, core UI); MyApp
 * starts them with the other feature modules.
 */
val recipeDefinitions = module {
    // The discovery search and its filters (one selection shared by the search, its filter screen
    // and the fridge finds).
    viewModel { DiscoverySearchFilterViewModel(get()) }
    viewModel { DiscoverySearchViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // The ingredient search of the settings (ingredients to leave out).
    viewModel { IngredientsSearchViewModel(get()) }

    // The app's foreground sessions (analytics session start and length); MyApp registers it with
    // the process lifecycle.
    single { AppLifecycleEventObserver(androidContext(), get(), get(), get()) }

    // Cooking steps (list and slider share the activity's view model): section, recipe id,
    // retailer id, portions.
    viewModel(definition = StepsViewModelDefinition)
    // The author screen: the recipe whose author it shows.
    viewModel { (recipeId: String) -> AuthorViewModel(get(), get(), recipeId, get(), get(), get(), get()) }
    // Discovery's "more" list: the list id (none for some types) and its type.
    viewModel { (id: String?, type: String) ->
        DiscoveryMoreViewModel(id, type, get(), get(), get(), get(), get(), get(), get(), get())
    }
    viewModel { RecipeRatingViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // The recipe detail's view model: MyAppModules' RecipeDetailViewModelFactory (section, diet toggle,
    // theme id, theme name).

    // The recipe screens' dialogs (BaseRecipeFragment: delete favorite, login) use the meal planner module's DialogFactory.

    // The AI chat screen: its context (recipe, discovery ...) and the recipe it was opened from.
    factory { SpeechToTextController(androidContext()) }
    viewModel { (context: String, recipeId: String?) ->
        ChatViewModel(get(), context, Dispatchers.IO, get(), recipeId, get(), get(), get(), get(), get(), get())
    }

    // The recipe selection screens (discovery, discovery more, fridge finds, author): the picked
    // recipes, shared in their activity, and the activity's watch over the subscription.
    viewModel { RecipeSelectionViewModel(get(), get(), get(), get(), get()) }
    viewModel { SubscriptionViewModel(get()) }

    // The start tab's daily and weekly flippers (one view model a page): FlipperViewModelFactory.
    viewModel(definition = FlipperViewModelFactory)
}

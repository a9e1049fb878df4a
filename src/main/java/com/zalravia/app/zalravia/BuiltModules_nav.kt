package com.zalravia.app.zalravia

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.zalravia.ai.AIRepositoryImpl
import com.zalravia.app.zalravia.activities.navigation.NavigationViewModel
import com.zalravia.app.zalravia.deeplinks.DeepLinkViewModel
import com.zalravia.app.zalravia.repository.RecipeRepositoryImpl
import com.zalravia.app.zalravia.repository.SubscriptionRepositoryImpl
import com.zalravia.core.repository.DeepLinkRepositoryImpl
import com.zalravia.core.repository.RetailerRepositoryImpl
import com.zalravia.core.ui.appUpdate.AppUpdateViewModel
import com.zalravia.favorite.data.FavoriteRepositoryImpl
import com.zalravia.network.webservice.ai.WebserviceAIImpl
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.ChatRepository
import unnamed.DeepLinkRepository
import unnamed.FavoriteRecipeRepository
import unnamed.RecipeRepository
import unnamed.RetailerRepository
import unnamed.SubscriptionRepository
import unnamed.TermsHelper
import unnamed.WebserviceAI

/**
 * The Koin definitions of NavigationActivity and the deep links (nav part), with the repositories
 * their view models take that MyApp's modules do not define yet. The app's preferences are its
 * default file, as the other definitions build them.
 */
val builtnavDefinitions = module {
    viewModel<NavigationViewModel>(definition = NavigationViewModelDefinition)
    viewModel<DeepLinkViewModel>(definition = DeepLinkViewModelDefinition)
    viewModel { AppUpdateViewModel(get(), get()) }
    single { TermsHelper(androidContext()) }
    // The reminder alarms open NavigationActivity through it.
    single(definition = PendingIntentFactory)
    single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
    single<DeepLinkRepository> { DeepLinkRepositoryImpl(get()) }
    single<SubscriptionRepository> { SubscriptionRepositoryImpl(get(), get(), get(), get(), get()) }
    single<WebserviceAI> { WebserviceAIImpl(get()) }
    single<ChatRepository> { AIRepositoryImpl(preferences = get(), tracking = get(), webserviceAI = get()) }
    single<RetailerRepository> {
        RetailerRepositoryImpl(retailerDatabase = get(), webserviceRetailers = get(), webserviceStores = get(), userDatabase = get())
    }
    single<RecipeRepository> { RecipeRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single<FavoriteRecipeRepository> { FavoriteRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}

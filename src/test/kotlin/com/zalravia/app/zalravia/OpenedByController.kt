package com.zalravia.app.zalravia

import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
import org.junit.After
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A screen opened by its NavigationController call in NavigationActivity (MyApp's Koin modules, the stub backend).
 * Each test class on it runs in a JVM of its own.
 */
@RunWith(RobolectricTestRunner::class)
abstract class OpenedByController {

    @After
    fun stopApp() = stopKoin()

    val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    lateinit var activity: NavigationActivity
    val navigation get() = GlobalContext.get().get<NavigationController>()
    val host get() = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment

    fun start() {
        activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
    }
}

package com.zalravia.app.zalravia

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Process
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.startup.InitializationProvider
import com.zalravia.core.extension.unscopedJobs
import java.lang.reflect.Method
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.job
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.instance.InstanceContext
import org.koin.core.instance.InstanceFactory
import org.koin.core.scope.Scope
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication

/**
 * The application of every Robolectric test: Robolectric takes `Test` + the manifest's application
 * class when the test class path has one. It is MyApp, plus one guard: Mixpanel's crash handler ends
 * the process (System.exit(10)) on an exception no thread catches when no handler stood before it,
 * which kills the surefire JVM before any report. This handler stands before it, so Mixpanel hands
 * the exception on; the test during which it was thrown then fails with it.
 * Firebase Sessions (which Crashlytics starts) binds its lifecycle service; Robolectric answers a bind
 * with no binder unless one is registered, so the library's own service is created and registered here.
 * androidx.startup's provider (which attaches ProcessLifecycleOwner, whose events MyApp observes) is created here, as
 * a device does it.
 * Robolectric terminates each test's application (MyApp closes its realm) before afterTest; the coroutines the
 * application started are ended first ([endBackgroundWork]), so none of them reaches a closed realm.
 */
class TestMyApp : MyApp(), TestLifecycleApplication {

    private val uncaught = mutableListOf<Pair<Thread, Throwable>>()

    /** The activities created and not yet destroyed. */
    private val activities = mutableListOf<Activity>()

    /** The view models MyApp's Koin modules built, held by a screen or not. */
    private val koinViewModels = mutableListOf<ViewModel>()

    override fun onCreate() {
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            synchronized(uncaught) { uncaught += thread to error }
            System.err.println("uncaught exception on thread ${thread.name}: $error")
        }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { activities += activity }
            override fun onActivityDestroyed(activity: Activity) { activities -= activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
        })
        bindSessionLifecycleService()
        // A device creates the manifest's providers before Application.onCreate; Robolectric only on first use.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "$packageName.androidx-startup")
        super.onCreate()
        recordKoinViewModels()
    }

    @Suppress("UNCHECKED_CAST")
    private fun bindSessionLifecycleService() {
        val service = Class.forName("com.google.firebase.sessions.SessionLifecycleService") as Class<Service>
        val intent = Intent(this, service).setAction(Process.myPid().toString()).setPackage(packageName)
        val binder = Robolectric.buildService(service, intent).create().get().onBind(intent)
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(this, service), binder)
    }

    /** Each view model definition of MyApp's Koin modules hands what it builds to [koinViewModels] too. */
    @OptIn(KoinInternalApi::class)
    private fun recordKoinViewModels() {
        val registry = GlobalContext.get().instanceRegistry
        registry.instances.toList().forEach { (key, factory) ->
            if (!ViewModel::class.java.isAssignableFrom(factory.beanDefinition.primaryType.java)) return@forEach
            @Suppress("UNCHECKED_CAST")
            registry.saveMapping(true, key, object : InstanceFactory<Any?>(factory.beanDefinition as org.koin.core.definition.BeanDefinition<Any?>) {
                override fun get(context: InstanceContext) =
                    factory.get(context).also { synchronized(koinViewModels) { koinViewModels += it as ViewModel } }
                override fun isCreated(context: InstanceContext?) = factory.isCreated(context)
                override fun drop(scope: Scope?) = factory.drop(scope)
                override fun dropAll() = factory.dropAll()
            }, false)
        }
    }

    override fun onTerminate() {
        endBackgroundWork()
        super.onTerminate()
    }

    /**
     * Cancels the coroutines this application started and waits until none of them runs off the main thread: those
     * of its view models (every one MyApp's Koin modules built, and those its screens hold), of its activities' and
     * fragments' lifecycles, those it launched outside any of them ([unscopedJobs]), and [more]. A coroutine left
     * waiting for the main thread stays there, as do the Compose effects, which run on it: the main looper is not run
     * again (the test's @After has stopped Koin, which the screens' code reads), so they cannot reach the realm.
     */
    fun endBackgroundWork(more: List<Job> = emptyList()) {
        val until = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (true) {
            val scopes = more + appScopes()
            scopes.forEach { it.cancel() }
            val running = scopes.flatMap(::innermost).filter { !it.resumesOnMainThread() }
            if (running.isEmpty()) return
            check(System.nanoTime() < until) { "still running 30 s after the test: $running" }
            // Woken as soon as one ends; looked at again after 10 ms in any case, as one may instead come to wait for
            // the main thread.
            val ended = CountDownLatch(1)
            running.forEach { it.invokeOnCompletion { ended.countDown() } }
            ended.await(10, TimeUnit.MILLISECONDS)
        }
    }

    /** The coroutines under [job] that have no unfinished child: the ones running or waiting to run. */
    private fun innermost(job: Job): List<Job> =
        if (job.isCompleted) emptyList() else job.children.toList().ifEmpty { return listOf(job) }.flatMap(::innermost)

    private fun Job.resumesOnMainThread() = (this as? CoroutineScope)?.coroutineContext?.get(ContinuationInterceptor)
        .let { it is MainCoroutineDispatcher || it is AndroidUiDispatcher }

    private fun appScopes(): List<Job> {
        val jobs = unscopedJobs.children.toMutableList()
        val viewModels = synchronized(koinViewModels) { koinViewModels.toMutableList() }
        fun add(store: ViewModelStore) = store.keys().mapNotNullTo(viewModels) { store[it] }
        for (activity in activities.toList()) {
            if (activity !is ComponentActivity) continue
            jobs += activity.lifecycleScope.coroutineContext.job
            add(activity.viewModelStore)
            if (activity !is FragmentActivity) continue
            for (fragment in fragments(activity.supportFragmentManager)) {
                jobs += fragment.lifecycleScope.coroutineContext.job
                fragment.viewLifecycleOwnerLiveData.value?.let { jobs += it.lifecycleScope.coroutineContext.job }
                add(fragment.viewModelStore)
            }
        }
        viewModels.mapTo(jobs) { it.viewModelScope.coroutineContext.job }
        return jobs
    }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        val (thread, error) = synchronized(uncaught) { uncaught.firstOrNull() } ?: return
        throw AssertionError("uncaught exception on thread ${thread.name} during ${method.name}", error)
    }
}

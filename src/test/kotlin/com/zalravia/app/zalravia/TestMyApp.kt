package com.zalravia.app.zalravia

import java.lang.reflect.Method
import org.robolectric.TestLifecycleApplication

/**
 * The application of every Robolectric test: Robolectric takes `Test` + the manifest's application
 * class when the test class path has one. It is MyApp, plus one guard: Mixpanel's crash handler ends
 * the process (System.exit(10)) on an exception no thread catches when no handler stood before it,
 * which kills the surefire JVM before any report. This handler stands before it, so Mixpanel hands
 * the exception on; the test during which it was thrown then fails with it.
 */
class TestMyApp : MyApp(), TestLifecycleApplication {

    private val uncaught = mutableListOf<Pair<Thread, Throwable>>()

    override fun onCreate() {
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            synchronized(uncaught) { uncaught += thread to error }
            System.err.println("uncaught exception on thread ${thread.name}: $error")
        }
        super.onCreate()
    }

    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        val (thread, error) = synchronized(uncaught) { uncaught.firstOrNull() } ?: return
        throw AssertionError("uncaught exception on thread ${thread.name} during ${method.name}", error)
    }
}

package com.zalravia.app.zalravia

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zalravia.stubs.backend.StubBackend
import io.ktor.http.Url
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.File
import java.time.Duration

/**
 * The start command: `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * Starts the stub backend, points the app's hosts at it, opens the manifest's launcher activity
 * under Robolectric with MyApp as the application, runs the main looper, prints what the screen
 * shows and saves target/start-screen.png (Robolectric's native graphics, on x86-64 and Arm).
 */
@RunWith(StartApp.Runner::class)
class StartApp {

    /** Native graphics, for the screenshot. */
    class Runner(testClass: Class<*>) : RobolectricTestRunner(init(testClass)) {
        companion object {
            fun init(testClass: Class<*>): Class<*> {
                System.setProperty("robolectric.graphicsMode", "NATIVE")
                return testClass
            }
        }
    }

    @Test
    fun start() {
        val backend = StubBackend.start(0)
        Host.backend = Url(backend.baseUrl)
        println("stub backend on ${backend.baseUrl}")
        try {
            val app = RuntimeEnvironment.getApplication()
            online(app)
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className)
                .asSubclass(android.app.Activity::class.java), intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

            println("${app.javaClass.simpleName} started ${activity.javaClass.simpleName}; the screen shows:")
            print(activity.window.decorView, 1)

            val started = waitForStartedActivity(app)
            if (started != null) println("it started ${started.component?.className}")
            // The started activity opened as the system would, and what it shows (views and Compose texts).
            // Frames as the clock advances: the onboarding's welcome screen animates without end.
            org.robolectric.shadows.ShadowChoreographer.setPaused(true)
            org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
            val shown = started?.let {
                Robolectric.buildActivity(Class.forName(it.component!!.className).asSubclass(android.app.Activity::class.java), it).setup().get()
            }
            if (shown != null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
                println("${shown.javaClass.simpleName} shows:")
                print(shown.window.decorView, 1)
            }

            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
            root.draw(android.graphics.Canvas(bitmap))
            val file = File("target/start-screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${file.path}")
        } finally {
            stopKoin()
            backend.stop()
        }
    }

    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE || view.alpha == 0f) return
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + text)
        // A Compose host: the texts of its semantics tree.
        if (view is ViewRootForTest) print(view.semanticsOwner.rootSemanticsNode, depth + 1)
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }

    private fun print(node: SemanticsNode, depth: Int) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  ".repeat(depth) + "\"${it.text}\"") }
        node.children.forEach { print(it, depth) }
    }
}

/**
 * Robolectric's device has an active network without internet access, so MyApp.isOffline() reads
 * true and the launcher shows the offline screen; the host is online (the stub backend answers),
 * so the network is given internet access.
 */
fun online(app: android.app.Application) {
    val connectivity = app.getSystemService(android.net.ConnectivityManager::class.java)!!
    val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

/**
 * The next activity the app started, waiting up to [seconds] while the main looper runs: the
 * launch screen's view model does part of its work (account sync, recipe download) off the main thread.
 */
fun waitForStartedActivity(app: android.app.Application, seconds: Long = 10): android.content.Intent? {
    val deadline = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        shadowOf(app).nextStartedActivity?.let { return it }
        Thread.sleep(50)
    }
    return null
}

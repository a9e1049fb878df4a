package com.zalravia.app.zalravia

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * The Compose screens of an activity, driven as a user does. Compose lays out in the draw pass, which
 * Robolectric does not run: each step lays the activity's Compose roots out itself (measureAndLayoutForTest)
 * and reads their semantics. [window] is the activity's unless a dialog's (a bottom sheet) is driven.
 */
class ComposeScreen(private val activity: () -> Activity) {
    private var window: () -> Window = { activity().window }

    constructor(activity: () -> Activity, window: () -> Window) : this(activity) {
        this.window = window
    }

    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun run(ms: Long = 300) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        roots().forEach { it.measureAndLayoutForTest() }
        Thread.sleep(20)
    }

    private fun roots(): List<ViewRootForTest> {
        val roots = mutableListOf<ViewRootForTest>()
        fun walk(view: View) {
            if (view is ViewRootForTest) roots += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(window().decorView)
        return roots
    }

    fun nodes(): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots().flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()

    fun texts() = nodes().flatMap { it.texts() }

    /** Waits until the screen shows [screen] and the screen change has settled. */
    fun waitFor(screen: String) {
        val until = System.currentTimeMillis() + 45_000
        while (screen !in texts()) {
            check(System.currentTimeMillis() < until) { "\"$screen\" not shown; the screen shows ${texts()}" }
            run()
        }
        repeat(4) { run() }
    }

    /** Taps [node], or the nearest of its parents that takes a click. */
    fun tap(node: SemanticsNode) {
        var clickable: SemanticsNode? = node
        while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
        clickable!!.config[SemanticsActions.OnClick].action!!.invoke()
        run()
    }
}

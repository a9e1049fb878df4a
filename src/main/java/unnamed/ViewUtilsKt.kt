/*
 * Extension helpers for Android views: showing and hiding the soft keyboard, alpha fades,
 * background tinting, app bar drag control, a hand-driven ViewPager2 page animation, window insets
 * applied as padding, swipe-to-dismiss, margins, cursor placement and dialog sizing. Each helper
 * acts directly on its receiver. The only state kept across calls is in smoothScrollPagerBy, where
 * a ValueAnimator update listener hands a shared IntRef to onAnimatedScroll so every frame scrolls
 * the pager's inner RecyclerView by just the change since the previous frame, and an end listener
 * then selects the target page.
 */
package unnamed

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.zalravia.core.ui.R
import kotlin.jvm.internal.Ref

public fun View.showKeyboard() {
    // SHOW_IMPLICIT marks the request as implicit rather than forced by the user; the keyboard
    // opens for this view, which normally has to hold focus.
    val activity = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    activity.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

public fun AppBarLayout.setAppBarDragEnabled(enabled: Boolean) {
    val layoutParams = layoutParams
    // Only CoordinatorLayout params carry a behavior; for any other params the call does nothing.
    if (layoutParams is CoordinatorLayout.LayoutParams) {
        // A default Behavior is installed when none is set so the drag callback has somewhere to
        // attach; if a behavior of another type is set, the safe cast below gives null and nothing
        // changes.
        if (layoutParams.behavior == null) {
            layoutParams.behavior = AppBarLayout.Behavior()
        }
        (layoutParams.behavior as? AppBarLayout.Behavior)?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                // The callback captures enabled, so a later call replaces it with a new callback
                // holding the new value.
                return enabled
            }
        })
    }
}

/**
 * Hides the soft keyboard only if it is currently shown (checked through a hidden API via reflection).
 */
public fun View.hideKeyboard() {
    // lazy defers the system service lookup until resolveInputMethodManager first reads it; both
    // reads below then share that one instance.
    val inputMethodManager = lazy {
        getInputMethodManager(this)
    }

    // Calls getInputMethodWindowVisibleHeight through reflection and unboxes the result as Int; a
    // positive height is taken to mean the keyboard is on screen. getMethod throws
    // NoSuchMethodException when the method is absent, and the exception reaches the caller.
    val res = InputMethodManager::class.java.getMethod("getInputMethodWindowVisibleHeight")
        .invoke(resolveInputMethodManager(inputMethodManager)) as Int
    if (res > 0) {
        resolveInputMethodManager(inputMethodManager).hideSoftInputFromWindow(windowToken, 0)
    }
}

private fun getInputMethodManager(view: View): InputMethodManager {
    return view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}

private fun resolveInputMethodManager(lazyManager: Lazy<InputMethodManager>): InputMethodManager {
    return lazyManager.value
}

/**
 * @see [fadeIn] [fadeOut]
 */
private fun View.animateAlpha(
    from: Float,
    to: Float,
    animationDuration: Long,
    listener: Animation.AnimationListener?
) {
    // An AlphaAnimation changes only how the view is drawn, not its alpha property; without
    // fillAfter the view draws at its own alpha again once the animation ends.
    AlphaAnimation(from, to).apply {
        this.duration = animationDuration
        interpolator = LinearInterpolator()
        setAnimationListener(listener)
        startAnimation(this)
    }
}

/**
 * The defaults fade from fully transparent to opaque over 250 ms; fadeOut uses the reverse
 * defaults, 1 to 0.
 */
public fun View.fadeIn(
    from: Float = 0f,
    to: Float = 1f,
    duration: Long = 250,
    listener: Animation.AnimationListener? = null
) {
    animateAlpha(from, to, duration, listener)
}

public fun View.fadeOut(
    from: Float = 1f,
    to: Float = 0f,
    duration: Long = 250,
    listener: Animation.AnimationListener? = null
) {
    animateAlpha(from, to, duration, listener)
}

/**
 * When no item is visible, both calls return RecyclerView.NO_POSITION (-1), so the range is -1..-1
 * rather than empty.
 */
public fun androidx.recyclerview.widget.LinearLayoutManager.getVisibleItemRange(): IntRange = findFirstVisibleItemPosition()..findLastVisibleItemPosition()


public fun View.setBackgroundTint(color: Int) {
    // API 29 (Q) and later use BlendModeColorFilter, and older versions use the PorterDuff
    // overload. SRC_IN keeps the drawable's shape and alpha and fills it with color.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        background.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
    else
        background.setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

/**
 * Smoothly scrolls the pager to [targetPage] by scrolling its inner RecyclerView, then selects that page.
 */
public fun ViewPager2.smoothScrollPagerBy(
    targetPage: Int,
    duration: Long,
    interpolator: TimeInterpolator = PathInterpolator(.8f, 0.0f, 0.35f, 1f),
    pageWidth: Int = width - paddingLeft - paddingRight,
) {
    // The distance is page width times the number of pages to move. For example, a 1000 px page,
    // currentItem 1 and targetPage 3 give 2000 px; a target before the current page gives a
    // negative value and scrolls left.
    val pxToDrag: Int = pageWidth * (targetPage - currentItem)
    val animator = ValueAnimator.ofInt(0, pxToDrag)
    // A boxed Int shared with the update listener; it holds the last animated value so each frame
    // scrolls only by the difference.
    val previousValue = Ref.IntRef()

    // ViewPager2 keeps its paging RecyclerView as child 0. If the cast gives null, the frames
    // scroll nothing, but onAnimationEnd still selects the page.
    val recyclerView = getChildAt(0) as? RecyclerView
    animator.addUpdateListener { valueAnimator: ValueAnimator -> onAnimatedScroll(previousValue, recyclerView, valueAnimator) }
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator): Unit = Unit

        override fun onAnimationEnd(animation: Animator) {
            // After the manual scroll, this syncs the pager's selected item; smooth is true, so
            // any leftover offset is animated.
            setCurrentItem(targetPage, true)
            // Posted so the page transformer runs again after the page change has been processed.
            post { requestTransform() }
        }

        override fun onAnimationCancel(animation: Animator): Unit = Unit

        override fun onAnimationRepeat(animation: Animator): Unit = Unit
    })
    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()
}

private fun onAnimatedScroll(previousValue: Ref.IntRef, rv: RecyclerView?, valueAnimator: ValueAnimator) {
    val currentValue = valueAnimator.animatedValue as Int
    // For example, a previous value of 300 and a current value of 420 scroll by 120. The deltas
    // sum to pxToDrag by the last frame, and the Float round trip of an Int leaves the value
    // unchanged.
    val currentPxToDrag = (currentValue - previousValue.element).toFloat()
    rv?.scrollBy(currentPxToDrag.toInt(), 0)
    // Stored after the scroll so the next frame measures from this value.
    previousValue.element = currentValue;
}

public fun View.applyInsetPadding(
    left: View = this@applyInsetPadding,
    top: View = this@applyInsetPadding,
    right: View = this@applyInsetPadding,
    bottom: View = this@applyInsetPadding,
    consumeEvents: Boolean = false
) {
    // Each side's inset goes into the padding of its own target view (the receiver by default),
    // keeping that view's other three paddings. Because setPadding replaces a side, any padding
    // the view already had on that side is lost.
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, i ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and later the system bar and display cutout insets are combined; the older
            // branch reads the systemWindowInset getters.
            val bars = i.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            left.setPadding(bars.left, left.paddingTop, left.paddingRight, left.paddingBottom)
            top.setPadding(top.paddingLeft, bars.top, top.paddingRight, top.paddingBottom)
            right.setPadding(right.paddingLeft, right.paddingTop, bars.right, right.paddingBottom)
            bottom.setPadding(bottom.paddingLeft, bottom.paddingTop, bottom.paddingRight, bars.bottom)
            // CONSUMED stops the insets from reaching child views; otherwise the untouched insets
            // are returned and passed on.
            if (consumeEvents)
                return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
        } else {
            left.setPadding(i.systemWindowInsetLeft, left.paddingTop, left.paddingRight, left.paddingBottom)
            top.setPadding(top.paddingLeft, i.systemWindowInsetTop, top.paddingRight, top.paddingBottom)
            right.setPadding(right.paddingLeft, right.paddingTop, i.systemWindowInsetRight, right.paddingBottom)
            bottom.setPadding(bottom.paddingLeft, bottom.paddingTop, bottom.paddingRight, i.systemWindowInsetBottom)
            if (consumeEvents)
                return@setOnApplyWindowInsetsListener i.consumeSystemWindowInsets()
        }
        i
    }
    // Asks for insets once, just before the next draw, so the listener also runs when insets were
    // dispatched before it was set.
    OneShotPreDrawListener.add(this) { requestApplyInsets() }
}

public fun View.setViewHeight(height: Int) {
    // A view with no layout params gets fresh 0x0 params, so only the height is set and the width
    // stays 0.
    val lp = layoutParams ?: ViewGroup.LayoutParams(0, 0)
    lp.height = height
    layoutParams = lp
}


public inline fun RecyclerView.enableSwipeToDismiss(crossinline onRemoved: (Int) -> Unit) {
    // SimpleCallback(0, 1) allows no drag directions and one swipe flag, 1, which equals
    // ItemTouchHelper.UP, so only upward swipes reach onSwiped. onRemoved is crossinline because
    // it is called from inside this object.
    object : ItemTouchHelper.SimpleCallback(0, 1) {
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean = false

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            if (direction == ItemTouchHelper.UP)
                onRemoved(viewHolder.adapterPosition)
        }
    }.let { ItemTouchHelper(it).attachToRecyclerView(this@enableSwipeToDismiss) }
}

public fun View.setMargins(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    // Nothing happens when the layout params carry no margins. A null argument keeps that side's
    // current margin, and reassigning layoutParams requests a new layout.
    val params = (layoutParams as? ViewGroup.MarginLayoutParams) ?: return
    params.setMargins(left ?: params.leftMargin, top ?: params.topMargin, right ?: params.rightMargin, bottom ?: params.bottomMargin)
    layoutParams = params
}

public fun EditText.moveCursorToEnd() {
    // text.length puts the cursor after the last character; for empty text it is 0.
    setSelection(text.length)
}

/**
 * Extension function to update the width of a given dialog; the height always wraps its content.
 * If the width is MATCH_PARENT (the default), it is replaced by R.dimen.dialog_standard_width,
 * or by WRAP_CONTENT if the dialog, its context or its resources are null.
 * If the dialog or its window is null, no action is taken.
 *
 * @param width The desired width for the dialog. Default value is MATCH_PARENT.
 */
fun Dialog?.setDialogWidth(width: Int = ViewGroup.LayoutParams.MATCH_PARENT) {
    val newWidth = if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
        // getDimensionPixelSize turns the standard width dimension into a whole number of pixels.
        this?.context?.resources?.getDimensionPixelSize(R.dimen.dialog_standard_width) ?: ViewGroup.LayoutParams.WRAP_CONTENT
    } else {
        width
    }
    this?.window?.setLayout(newWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
}

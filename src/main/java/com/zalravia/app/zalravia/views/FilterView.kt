/*
 * A custom Android view that draws nine category circles evenly spaced around a ring and lets the
 * user toggle each by touch. initItems, run from every constructor, fixes the view's size, places
 * each CategoryItem, prepares the paints and installs the touch listener. Touch handling changes
 * each item's state (idle, pressed or selected), its press and ripple timers and its highlight
 * flag, then asks for a redraw. onDraw reads those fields, advances the timers by 16 each frame
 * and redraws again until every animation has reached its cap. updateSelection and resetItems set
 * the same state from outside, and CategoryClickListener hears of each toggle made by touch.
 */
package com.zalravia.app.zalravia.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.View
import android.view.ViewConfiguration
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.zalravia.app.zalravia.R
import unnamed.ScreenUtils

class FilterView : View {

    /**
     * Side length in pixels of the square view, computed once in initItems and always reported by
     * onMeasure.
     */
    private var size: Int = 0
    /**
     * Drawing radius of each circle: half the item size less one stroke width, so the 1dp outline
     * stays within the item's area.
     */
    private var itemRadius: Int = 0
    private var itemSize: Int = 0

    private val disabledOutlinePaint = Paint()
    private val outlinePaint = Paint()
    private val primaryPaint = Paint()
    private val greyFillPaint = Paint()
    private val rippleDefaultPaint = Paint()
    private val rippleLightPaint = Paint()

    /**
     * List order sets the angle: the first item sits right of center, and later ones follow
     * clockwise because screen y grows downward.
     */
    private var items = kotlin.collections.ArrayList<CategoryItem>()

    private var categoryClickListener: CategoryClickListener? = null

    constructor(context: Context) : super(context) {
        initItems()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initItems()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initItems()
    }

    /**
     * Plain Euclidean distance, used to hit-test the pointer against each item's center.
     */
    private fun distance(x: Double, y: Double, x1: Double, y1: Double): Double {
        val l=x-x1
        val r=y-y1
        return Math.sqrt(l * l + r * r)
    }

    fun setOnCategoryClickListener(onCategoryClickListener: CategoryClickListener) {
        this.categoryClickListener = onCategoryClickListener
    }

    /**
     * Every item is first made active. An id in missingIds wins over selectedIds and leaves the
     * item inactive, idle and with its ripple at 0. A selected id gets ripple time 150, the cap in
     * onDraw, so it shows fully filled with no grow animation. Items in neither list keep their
     * current state. The listener is not called.
     */
    fun updateSelection(missingIds: kotlin.collections.ArrayList<String>,
                        selectedIds: kotlin.collections.ArrayList<String>) {
        for (a1 in items) {
            a1.setActive(true)

            if (missingIds.contains(a1.getId())) {
                a1.setActive(false)
                a1.setRippleTime(0)
                a1.setState(CategoryItem.getIdleState())
            } else {
                if (selectedIds.contains(a1.getId())) {
                    a1.setActive(true)
                    a1.setRippleTime(150)
                    a1.setState(CategoryItem.getSelectedState())
                }
            }
        }

        postInvalidate()
    }

    /**
     * Only the state is reset: active flags, timers and highlights are kept, and no listener is
     * called.
     */
    fun resetItems() {
        for (categoryItem in items) {
            categoryItem.setState(CategoryItem.getIdleState())
        }
        postInvalidate()
    }

    private fun initItems() {
        val distance = ScreenUtils.dpToPx(86f)
        itemSize = ScreenUtils.dpToPx(76f).toInt()
        val strokeWidth = ScreenUtils.dpToPx(1f).toInt()
        itemRadius = itemSize / 2 - strokeWidth
        // With 76dp items and an 86dp gap this is 2·76 + 2·86 = 324dp, so a circle on the ring at
        // 162 + 124 + 38 dp touches the edge exactly.
        size = (itemSize * 2 + 2 * distance).toInt()

        items = kotlin.collections.ArrayList()
        items.add(CategoryItem("Poultry", R.drawable.ic_recipetype_poultry_l, R.string.recipetype_poultry, resources))
        items.add(CategoryItem("Beef", R.drawable.ic_recipetype_beef_l, R.string.recipetype_beef, resources))
        items.add(CategoryItem("Pork", R.drawable.ic_recipetype_pork_l, R.string.recipetype_pork, resources))
        items.add(CategoryItem("Game", R.drawable.ic_recipetype_game_l, R.string.game, resources))
        items.add(CategoryItem("Lamb", R.drawable.ic_recipetype_lamb_l, R.string.lamb, resources))
        items.add(CategoryItem("Fish", R.drawable.ic_recipetype_fish_l, R.string.recipetype_fish, resources))
        items.add(CategoryItem("Seafood", R.drawable.ic_recipetype_seafood_l, R.string.recipetype_seafood, resources))
        items.add(CategoryItem("Veggie", R.drawable.ic_recipetype_veggie_l, R.string.recipetype_veggie, resources))
        items.add(CategoryItem("Vegan", R.drawable.ic_recipetype_vegan_l, R.string.recipetype_vegan, resources))

        // Place the items evenly on a circle around the center of the view
        for (i in items.indices) {
            // Integer division: 360 / 9 = 40, giving angles 0, 40, …, 320. With a count that does
            // not divide 360, the remainder is dropped before the multiplication.
            val degrees = (360 / items.size * i).toFloat()
            // Ring radius from the view center to each item center: 38 + 86 = 124dp.
            val radius = (itemSize / 2 + distance).toFloat()
            val x = size / 2 + Math.cos(degrees * Math.PI / 180) * radius
            val y = size / 2 + Math.sin(degrees * Math.PI / 180) * radius
            items[i].setCenterX(x.toFloat())
            items[i].setCenterY(y.toFloat())
        }

        // The outline stroke width matches the stroke width subtracted from itemRadius.
        outlinePaint.color = ContextCompat.getColor(context, R.color.filterViewOutline)
        outlinePaint.style = Paint.Style.STROKE
        outlinePaint.strokeWidth = strokeWidth.toFloat()
        outlinePaint.isAntiAlias = true

        disabledOutlinePaint.color = ContextCompat.getColor(context, R.color.filterViewOutlineDisabled)
        disabledOutlinePaint.style = Paint.Style.STROKE
        disabledOutlinePaint.strokeWidth = strokeWidth.toFloat()
        disabledOutlinePaint.isAntiAlias = true

        greyFillPaint.color = ContextCompat.getColor(context, R.color.filterViewGreyFill)
        greyFillPaint.style = Paint.Style.FILL
        greyFillPaint.isAntiAlias = true

        rippleDefaultPaint.color = ContextCompat.getColor(context, R.color.rippleDefault)
        rippleDefaultPaint.style = Paint.Style.FILL
        rippleDefaultPaint.isAntiAlias = true

        rippleLightPaint.color = ContextCompat.getColor(context, R.color.rippleDefaultLight)
        rippleLightPaint.style = Paint.Style.FILL
        rippleLightPaint.isAntiAlias = true

        primaryPaint.color = ContextCompat.getColor(context, R.color.colorPrimary)
        primaryPaint.style = Paint.Style.FILL
        primaryPaint.isAntiAlias = true

        // The first pass drops the press on any item the pointer has left, so sliding off a circle
        // cancels it. A press starts only on a MOVE event inside an item; ACTION_DOWN just returns
        // true, so the view keeps receiving this gesture's later MOVE and UP events.
        setOnTouchListener { v, event ->
            var handled = false

            for (a1 in items) {
                if (distance(a1.getCenterX().toDouble(), a1.getCenterY().toDouble(), event.x.toDouble(), event.y.toDouble()) >= itemSize/2) {
                    if (a1.getState() === CategoryItem.getPressedState()) {
                        a1.setPressTime(0)
                        a1.setHighlighted(false)
                        a1.setState(CategoryItem.getIdleState())
                    }
                }
            }

            when (event.action) {
                // A release toggles the item under the pointer.
                MotionEvent.ACTION_UP -> {
                    for (a1 in items) {
                        // The release radius is 6dp wider than the press radius in MOVE. Because
                        // of the break, only the first matching item in list order is affected. An
                        // inactive item still consumes the release but is neither toggled nor
                        // reported.
                        if (distance(a1.getCenterX().toDouble(), a1.getCenterY().toDouble(), event.x.toDouble(), event.y.toDouble()) < itemSize / 2 + ScreenUtils.dpToPx(6f)) {
                            a1.setHighlighted(false)
                            if (a1.isActive()) {
                                // A selected item becomes idle, and an idle or pressed one becomes
                                // selected. Setting the ripple to 0 makes onDraw grow the fill
                                // from the center.
                                a1.setState(if (a1.getState() === CategoryItem.getSelectedState()) CategoryItem.getIdleState() else CategoryItem.getSelectedState())
                                a1.setRippleTime(0)

                                // Called after the toggle, so the flag is the item's new
                                // selection.
                                categoryClickListener?.onCategoryClick(a1.getId(), a1.getState() === CategoryItem.getSelectedState())

                                playSoundEffect(SoundEffectConstants.CLICK)
                            }
                            handled = true
                            break
                        }
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    for (a1 in items) {
                        if (distance(a1.getCenterX().toDouble(), a1.getCenterY().toDouble(), event.x.toDouble(), event.y.toDouble()) < itemSize / 2) {
                            if (a1.getState() === CategoryItem.getIdleState()) {
                                a1.setPressTime(0)
                                a1.setState(CategoryItem.getPressedState())
                            }

                            // pressTime advances only in onDraw, by 16 per frame while the item is
                            // pressed. Once it passes the system long-press timeout, the item's
                            // label is shown in a toast just once, because the highlight flag
                            // blocks repeats until a release or a slide-off clears it.
                            if (!a1.isHighlighted() && a1.getPressTime() > ViewConfiguration.getLongPressTimeout()) {
                                a1.setHighlighted(true)
                                Toast.makeText(context, a1.getTextResId(), Toast.LENGTH_SHORT).show()
                            }

                            handled = true
                        }
                    }
                }
                MotionEvent.ACTION_DOWN -> {
                    handled = true
                }
                else -> {
                }
            }

            // Every event redraws, which also restarts onDraw's animation loop after any state
            // change.
            postInvalidate()

            handled
        }
    }

    /**
     * Each frame adds 16 to the running timers. For an active selected item, the fill radius and
     * alpha scale with rippleTime/150; at rippleTime 80, for example, progress is about 0.533,
     * alpha is 136 and the radius is 0.533·itemRadius. The steps run 0, 16, …, 144, 160, and the
     * last one is clamped to 1. A selected but inactive item gets only its icon.
     */
    override fun onDraw(canvas: Canvas) {
        var animationStillRunning = false
        for (item in items) {
            if (item.getState() === CategoryItem.getSelectedState()) {
                if (item.isActive()) {
                    if (item.getRippleTime() < 150) {
                        item.setRippleTime(item.getRippleTime() + 16)
                        canvas.drawCircle(item.getCenterX(), item.getCenterY(), itemRadius.toFloat(), outlinePaint)
                        animationStillRunning = true
                    }
                    var rippleProgress = item.getRippleTime() / 150f
                    if (rippleProgress > 1) {
                        rippleProgress = 1f
                    }

                    primaryPaint.alpha = (255 * rippleProgress).toInt()

                    canvas.drawCircle(item.getCenterX(), item.getCenterY(), itemRadius * rippleProgress, primaryPaint)
                }
            } else {
                canvas.drawCircle(item.getCenterX(), item.getCenterY(), itemRadius.toFloat(), greyFillPaint)

                // The pressed ripple grows over 1000 time units (pressTime/1000, clamped to 1) and
                // is drawn only for active items; inactive ones still run the timer.
                if (item.getState() === CategoryItem.getPressedState()) {
                    if (item.getPressTime() < 1000) {
                        item.setPressTime(item.getPressTime() + 16)
                        animationStillRunning = true
                    }
                    var rippleProgress = item.getPressTime() / 1000f
                    if (rippleProgress > 1) {
                        rippleProgress = 1f
                    }
                    if (item.isActive()) {
                        canvas.drawCircle(item.getCenterX(), item.getCenterY(), itemRadius * rippleProgress, rippleDefaultPaint)
                        canvas.drawCircle(item.getCenterX(), item.getCenterY(), itemRadius.toFloat(), rippleLightPaint)
                    }
                }

                // Drawn after the fills so the ring sits on top; inactive items use the disabled
                // outline color.
                canvas.drawCircle(item.getCenterX(), item.getCenterY(), itemRadius.toFloat(), if (item.isActive()) outlinePaint else disabledOutlinePaint)
            }
            // Drawn last for every item so the icon sits above its fill and ring, centered on the
            // item's center.
            canvas.drawBitmap(item.icon,
                    item.getCenterX() - item.icon.width / 2,
                    item.getCenterY() - item.icon.height / 2,
                    if (item.isActive()) outlinePaint else disabledOutlinePaint)
        }

        // The view reposts itself every 16ms until all ripple and press timers have reached their
        // caps.
        if (animationStillRunning) {
            postInvalidateDelayed(16)
        }
    }

    /**
     * The result of super.onMeasure is replaced: the parent's constraints are ignored and the view
     * always takes the fixed square size from initItems.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(size, size)
    }

    /**
     * Holds one item's mutable state. The icon bitmap is decoded once, when the item is built in
     * initItems.
     */
    private class CategoryItem(private val id: String, bitmapResourceId: Int, private val textResId: Int, resources: Resources) {

        val icon: Bitmap = BitmapFactory.decodeResource(resources, bitmapResourceId)
        private var isHighlighted: Boolean = false
        private var rippleTime: Long = 0
        private var pressTime: Long = 0
        /**
         * Holds one of the three companion state codes.
         */
        private var state: Int = 0
        private var centerX: Float = 0.toFloat()
        private var centerY: Float = 0.toFloat()
        private var isActive: Boolean = false

        /**
         * New items start idle and active.
         */
        init {
            this.state = getIdleState()
            this.isActive = true
        }

        fun setHighlighted(highlighted: Boolean) {
            isHighlighted = highlighted
        }

        fun setCenterX(centerX: Float) {
            this.centerX = centerX
        }

        fun setState(state: Int) {
            this.state = state
        }

        fun setRippleTime(rippleTime: Long) {
            this.rippleTime = rippleTime
        }

        fun setActive(active: Boolean) {
            isActive = active
        }

        fun setCenterY(centerY: Float) {
            this.centerY = centerY
        }

        fun setPressTime(pressTime: Long) {
            this.pressTime = pressTime
        }

        fun isHighlighted(): Boolean {
            return isHighlighted
        }

        fun getRippleTime(): Long {
            return rippleTime
        }

        fun getPressTime(): Long {
            return pressTime
        }

        fun getState(): Int {
            return state
        }

        fun getCenterX(): Float {
            return centerX
        }

        fun getCenterY(): Float {
            return centerY
        }

        fun isActive(): Boolean {
            return isActive
        }

        fun getId(): String {
            return id
        }

        fun getTextResId(): Int {
            return textResId
        }

        /**
         * Three distinct state codes; the view only compares them for equality.
         */
        companion object {

            private val SELECTED_STATE = 1
            private val IDLE_STATE = 2
            private val PRESSED_STATE = 3

            fun getSelectedState(): Int {
                return SELECTED_STATE
            }

            fun getIdleState(): Int {
                return IDLE_STATE
            }

            fun getPressedState(): Int {
                return PRESSED_STATE
            }
        }
    }

    /**
     * Called only from a release that toggles an active item, with that item's id string (for
     * example "Beef") and whether it is now selected.
     */
    interface CategoryClickListener {
        fun onCategoryClick(id: String, isSelected: Boolean)
    }
}

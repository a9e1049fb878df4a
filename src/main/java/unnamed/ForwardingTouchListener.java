package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * Forwards touch events from one view to another.
 */
public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    public final View view;
    public final float touchSlop;
    public final int tapTimeout;
    public final int longPressTimeout;
    public Runnable disallowInterceptTask;
    public Runnable longPressTask;
    public boolean isForwarding;
    public int activePointerId;

    /**
     * Create a new ForwardingTouchListener
     *
     * @param view the view which handles forwarding
     */
    public ForwardingTouchListener(View view) {
        // The view is marked long-clickable here, and startForwarding() returns early while the
        // view is long-clickable.
        view.setLongClickable(true);
        // Registers for attach events so that detaching resets the forwarding state.
        view.addOnAttachStateChangeListener(this);
        this.view = view;

        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        // Midpoint of the tap and long-press timeouts, in integer math. For example, tap 100 ms
        // and long press 500 ms give (100 + 500) / 2 = 300 ms.
        longPressTimeout = (tapTimeout + ViewConfiguration.getLongPressTimeout()) * 1 / 2;
    }

    /**
     * @param view  the view to check against
     * @param x     x coordinate to check
     * @param y     y coordinate to check
     * @param slack the radius to include as slack around view
     * @return whether point at (x,y) is inside view (including slack pixels space around it depending on slack)
     */
    public static boolean isInsideView(View view, float x, float y, float slack) {
        // x and y are local to the view, so the bounds are 0 to width and 0 to height, widened by
        // slack. For example, width 100 and slack 8 accept x from -8 up to, but not including,
        // 108.
        return x >= -slack && y >= -slack && x < view.getRight() - view.getLeft() + slack && y < view.getBottom() - view.getTop() + slack;
    }

    /**
     * Cancels the pending delayed tasks.
     */
    public final void cancelPendingTasks() {
        if (longPressTask != null) {
            view.removeCallbacks(longPressTask);
        }
        if (disallowInterceptTask != null) {
            view.removeCallbacks(disallowInterceptTask);
        }
    }

    /**
     * Dismisses the popup if it is showing.
     *
     * @return whether forwarding should stop
     */
    public boolean dismissPopup() {
        z99 popup = getPopup();
        if (popup != null && popup.b()) {
            popup.dismiss();
        }
        // Always returns true, so onTouch's "!dismissPopup()" never keeps forwarding alive.
        return true;
    }

    /**
     * Tries to start touch forwarding if the view is enabled, doesn't listen for long press and forwarding is allowed.
     */
    public void startForwarding() {
        cancelPendingTasks();
        final View src = view;

        if (!src.isEnabled() || src.isLongClickable()) {
            return; // Ignore disabled views. Long press is not our business
        }

        if (!canForward()) {
            return; // Ignore if cannot forward
        }

        src.getParent().requestDisallowInterceptTouchEvent(true);

        // Create fake cancel event and pass to current dispatcher immediately.
        final long now = SystemClock.uptimeMillis();
        // The cancel at (0,0) makes the view drop its own pressed state and pending click before
        // the popup takes over the gesture.
        final MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        src.onTouchEvent(cancel);
        cancel.recycle();

        isForwarding = true;
    }

    /**
     * @return the popup to forward events to, or null if there is none.
     */
    public abstract z99 getPopup();

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Clears the gesture state so a later attach starts out not forwarding.
        isForwarding = false;
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        if (disallowInterceptTask != null) {
            view.removeCallbacks(disallowInterceptTask);
        }
    }

    /**
     * Forwards events to the popup view.
     *
     * @param e event to forward
     * @return whether forwarding should continue after the given event
     */
    public final boolean forwardEvent(MotionEvent e) {
        final View src = view;

        final z99 popup = getPopup();
        if (popup != null && popup.b()) {
            final tx2 dst = (tx2) popup.p();

            if (dst != null && dst.isShown()) {
                // Works on a copy so that the offsets below leave the caller's event untouched.
                // The copy is recycled after dispatch.
                final MotionEvent dstEvent = MotionEvent.obtainNoHistory(e);
                // Convert from source coordinates to popup coordinates.
                offsetEventToView(src, dstEvent);
                offsetEventFromView(dst, dstEvent);

                final boolean handled = dst.e(dstEvent, activePointerId);

                dstEvent.recycle();

                final int action = e.getActionMasked();
                final boolean keepForwarding = (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);

                // Forwarding ends after UP or CANCEL even when the popup handled the event.
                return handled && keepForwarding;
            }
        }

        return false;
    }

    /**
     * Determines if the user is forwarding touches from its attached view to another view via long press or move out
     * from its view.
     *
     * @param e The {@code MotionEvent}.
     * @return Whether the user is forwarding touches from its view to another view.
     */
    public final boolean handleTouchEvent(MotionEvent e) {
        final View src = view;
        final boolean enabled = src.isEnabled();


        if (!enabled) {
            // Disabled views should not respond to touch events.
            return false;
        }

        final int action = e.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Store the initial pointer.
                activePointerId = e.getPointerId(0);

                if (disallowInterceptTask == null) {
                    disallowInterceptTask = new DisallowInterceptRunnable();
                }
                // After the tap timeout, the parent is stopped from intercepting. A scroll that
                // starts sooner can still be taken by the parent.
                src.postDelayed(disallowInterceptTask, tapTimeout);

                if (longPressTask == null) {
                    longPressTask = new ForwardLongPressRunnable();
                }
                // The runnables are created once and reused. Each DOWN reposts them after
                // cancelPendingTasks has removed the earlier ones.
                src.postDelayed(longPressTask, longPressTimeout);

                break;

            case MotionEvent.ACTION_MOVE:
                final int activePointerIndex = e.findPointerIndex(activePointerId);

                // A negative index means the tracked pointer is no longer in the event, so the
                // move is ignored.
                if (activePointerIndex >= 0 && !isInsideView(src, e.getX(activePointerIndex), e.getY(activePointerIndex),
                        touchSlop)) {
                    cancelPendingTasks();
                    src.getParent().requestDisallowInterceptTouchEvent(true);
                    // Only a move beyond the slack reports that forwarding should start.
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelPendingTasks();
                break;
        }

        return false;
    }

    /**
     * Adds location of target view to event offsets.
     *
     * @param v View to compute location from
     * @param e Event to compute new coordinates for
     * @return whether the event was transformed
     */
    public final boolean offsetEventToView(View v, MotionEvent e) {
        final int[] loc = location;
        // Uses the shared location buffer, which is overwritten on every call.
        v.getLocationOnScreen(loc);
        e.offsetLocation(loc[0], loc[1]);
        return true;
    }

    /**
     * Subtracts location of given view from event offsets
     *
     * @param v View to compute location from
     * @param e Event to compute new coordinates for
     * @return whether the event was transformed
     */
    public final boolean offsetEventFromView(View v, MotionEvent e) {
        final int[] loc = location;
        v.getLocationOnScreen(loc);
        e.offsetLocation(-loc[0], -loc[1]);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The event that ends forwarding is still consumed, because wasForwarding is true.
        final boolean wasForwarding = isForwarding;
        final boolean forwarding;
        if (wasForwarding) {
            // Stay in forwarding mode if the forwarding works, or the popup could not be dismissed.
            forwarding = forwardEvent(event) || !dismissPopup();
        } else {
            // Start forwarding if the touch left the view and forwarding is allowed.
            forwarding = (handleTouchEvent(event) && canForward());
            if (forwarding) {
                // Send cancel event to the topmost view before forwarding.
                final long now = SystemClock.uptimeMillis();
                final MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                view.onTouchEvent(cancel);
                cancel.recycle();
            }
        }
        isForwarding = forwarding;
        // Consume the event while forwarding or when forwarding has just ended.
        return forwarding || wasForwarding;
    }

    public abstract boolean canForward();

    public class DisallowInterceptRunnable implements Runnable {
        @Override
        public void run() {
            final ViewParent parent = view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    /**
     * Reusable buffer for view locations on screen.
     */
    public final int[] location = new int[2];

    public class ForwardLongPressRunnable implements Runnable {
        @Override
        public void run() {
            startForwarding();
        }
    }
}

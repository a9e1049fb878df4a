// Stands in for FlipView (se.emilsjolander:android-flipview, in the form the app calls it), which
// Maven Central does not serve. Written for this project from the app's calls: shows one page of a
// ListAdapter at a time; flipTo shows a page at once, smoothFlipTo turns the current page away and
// the new one in, and the user's drag past a quarter of the view flips to the next or previous page.
// Pages flip vertically in portrait and horizontally in landscape.
package se.emilsjolander.flipview;

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

public class FlipView extends FrameLayout {

    public interface OnFlipListener {
        void onFlippedToPage(FlipView v, int position, long id);
    }

    public interface OnEndFlipListener {
        void onEndFlip();
    }

    private static final int DEFAULT_FLIP_DURATION = 300;

    private ListAdapter adapter;
    private int currentPage = -1;
    private View currentView;
    private int currentViewType = -1;
    private boolean vertical = true;
    private boolean flipping;
    private OnFlipListener onFlipListener;
    private OnEndFlipListener onEndFlipListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshPages();
        }

        @Override
        public void onInvalidated() {
            refreshPages();
        }
    };

    public FlipView(Context context) {
        this(context, null);
    }

    public FlipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        currentPage = -1;
        showView(null, -1);
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
            if (adapter.getCount() > 0) {
                setCurrentPage(0);
            }
        }
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public int getPageCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The page shown, or -1 while there is none. */
    public int getCurrentPage() {
        return currentPage;
    }

    /** Whether a page is being turned right now. */
    public boolean isFlipping() {
        return flipping;
    }

    public void setOnFlipListener(OnFlipListener listener) {
        onFlipListener = listener;
    }

    public void setOnEndFlipListener(OnEndFlipListener listener) {
        onEndFlipListener = listener;
    }

    /** Takes a Configuration orientation: landscape flips sideways, anything else up and down. */
    public void setOrientation(int orientation) {
        vertical = orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Shows the page at once. */
    public void flipTo(int page) {
        checkPage(page);
        setCurrentPage(page);
    }

    public void smoothFlipTo(int page) {
        smoothFlipTo(page, DEFAULT_FLIP_DURATION);
    }

    /** Turns the current page away and the new one in, over the given milliseconds. */
    public void smoothFlipTo(final int page, int duration) {
        checkPage(page);
        if (page == currentPage || currentView == null) {
            setCurrentPage(page);
            return;
        }
        final boolean forward = page > currentPage;
        final long half = Math.max(duration / 2, 1);
        flipping = true;
        View leaving = currentView;
        turn(leaving.animate(), forward ? 90f : -90f).setDuration(half).withEndAction(() -> {
            setCurrentPage(page);
            View entering = currentView;
            setTurn(entering, forward ? -90f : 90f);
            turn(entering.animate(), 0f).setDuration(half).withEndAction(() -> {
                flipping = false;
                if (onEndFlipListener != null) {
                    onEndFlipListener.onEndFlip();
                }
            }).start();
        }).start();
    }

    private android.view.ViewPropertyAnimator turn(android.view.ViewPropertyAnimator animator, float degrees) {
        return vertical ? animator.rotationX(degrees) : animator.rotationY(degrees);
    }

    private void setTurn(View view, float degrees) {
        view.setRotationX(vertical ? degrees : 0f);
        view.setRotationY(vertical ? 0f : degrees);
    }

    private void checkPage(int page) {
        if (page < 0 || page >= getPageCount()) {
            throw new IllegalArgumentException("No page " + page + " among " + getPageCount());
        }
    }

    private void setCurrentPage(int page) {
        boolean changed = page != currentPage;
        currentPage = page;
        showView(currentView, page);
        if (changed && onFlipListener != null) {
            onFlipListener.onFlippedToPage(this, page, adapter.getItemId(page));
        }
    }

    /** Puts the adapter's view for the page in place, reusing the old view where its type fits. */
    private void showView(View old, int page) {
        if (page < 0 || adapter == null) {
            removeAllViews();
            currentView = null;
            currentViewType = -1;
            return;
        }
        int type = adapter.getItemViewType(page);
        View view = adapter.getView(page, type == currentViewType ? old : null, this);
        if (view != currentView) {
            removeAllViews();
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setTurn(view, 0f);
        currentView = view;
        currentViewType = type;
    }

    private void refreshPages() {
        int count = getPageCount();
        if (count == 0) {
            currentPage = -1;
            showView(null, -1);
        } else if (currentPage < 0 || currentPage >= count) {
            setCurrentPage(Math.max(0, Math.min(currentPage, count - 1)));
        } else {
            showView(currentView, currentPage);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                dragging = !flipping && Math.abs(vertical ? e.getY() - downY : e.getX() - downX) > touchSlop;
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float moved = vertical ? e.getY() - downY : e.getX() - downX;
                float size = vertical ? getHeight() : getWidth();
                dragging = false;
                if (!flipping && Math.abs(moved) > size / 4f) {
                    // Dragging up (or left) brings the next page, down (or right) the previous one.
                    int target = currentPage + (moved < 0 ? 1 : -1);
                    if (target >= 0 && target < getPageCount()) {
                        smoothFlipTo(target);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}

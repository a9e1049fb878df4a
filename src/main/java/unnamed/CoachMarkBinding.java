/*
 * Wraps a coach mark overlay: a finger image, a content container and a plain overlay view.
 * inflate creates the layout and passes its root to bind. bind finds each child by id and throws,
 * naming the first id it cannot find, or returns the binding. The three views are kept as final
 * fields next to the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'coach_mark.xml'.
 */
public final class CoachMarkBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivFinger;

    @NonNull
    public final FrameLayout layoutContainer;

    /**
     * Typed only as View, so callers get no widget-specific methods on it.
     */
    @NonNull
    public final View viewOverlay;

    private CoachMarkBinding(@NonNull final FrameLayout rootView, @NonNull final ImageView ivFinger, @NonNull final FrameLayout layoutContainer, @NonNull final View viewOverlay)
    {
        this.rootView = rootView;
        this.ivFinger = ivFinger;
        this.layoutContainer = layoutContainer;
        this.viewOverlay = viewOverlay;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static CoachMarkBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Inflating without attaching returns the coach mark's own root, which bind needs; the
        // manual addView then attaches it when asked, and that requires a non-null parent.
        final View root = inflater.inflate(R.layout.coach_mark, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoachMarkBinding bind(@NonNull final View rootView)
    {
        // After a break this names the view whose lookup failed.
        int id;
        // Every failed lookup breaks to the throw after this block; the block itself can only end
        // by returning a finished binding.
        missingId:
        {
            // Lookup order is finger image, container, overlay, so the first absent one in that
            // order is the one reported.
            id = R.id.ivFinger;
            final ImageView ivFinger = ViewBindings.findChildViewById(rootView, id);
            if (ivFinger == null)
            {
                break missingId;
            }

            id = R.id.layoutContainer;
            final FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutContainer == null)
            {
                break missingId;
            }

            id = R.id.viewOverlay;
            final View viewOverlay = ViewBindings.findChildViewById(rootView, id);
            if (viewOverlay == null)
            {
                break missingId;
            }

            // The layout's root must be a FrameLayout for this cast to succeed.
            return new CoachMarkBinding((FrameLayout) rootView, ivFinger, layoutContainer, viewOverlay);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

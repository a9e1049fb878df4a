/*
 * Wraps one inflated category item and exposes its four required child views: a filter chip, a
 * title, an icon and an animation view. inflate creates the layout and hands its root to bind.
 * bind looks the children up in a fixed order and throws, naming the id, at the first one missing.
 * Callers use whichever of these views their screen needs from the same layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;
import com.airbnb.lottie.LottieAnimationView;
import com.zalravia.core.ui.view.FilterButton;

/**
 * A view binding of layout 'category_item.xml': a category chip of the favorites filter; a category of the
 * discovery search (icon and title, or the animation of the clear-search entry) reads tvTitle, icon and animationView.
 */
public final class CategoryItemBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FilterButton chip;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LottieAnimationView animationView;

    /**
     * Private, so a binding comes only from bind, after all four views have been found.
     */
    private CategoryItemBinding(@NonNull final FrameLayout rootView, @NonNull final FilterButton chip, @NonNull final TextView tvTitle,
        @NonNull final ImageView icon, @NonNull final LottieAnimationView animationView)
    {
        this.rootView = rootView;
        this.chip = chip;
        this.tvTitle = tvTitle;
        this.icon = icon;
        this.animationView = animationView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    /**
     * There is no one-argument overload here, so callers always pass a parent, which may be null
     * when attachToParent is false.
     */
    @NonNull
    public static CategoryItemBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Inflating unattached returns the item's own root rather than the parent, which is the
        // view bind expects; addView attaches it afterwards if asked.
        final View root = inflater.inflate(R.layout.category_item, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategoryItemBinding bind(@NonNull final View rootView)
    {
        // After a break this still holds the id whose lookup failed.
        int id;
        // Any missing view breaks to the throw after this block; falling through the block's end
        // never happens, because it ends in a return.
        missingId:
        {
            // The order is chip, title, icon, animation view, so when several views are missing
            // only the first of them is reported.
            id = R.id.chip;
            final FilterButton chip = ViewBindings.findChildViewById(rootView, id);
            if (chip == null)
            {
                break missingId;
            }

            id = R.id.tvTitle;
            final TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null)
            {
                break missingId;
            }

            id = R.id.icon;
            final ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null)
            {
                break missingId;
            }

            id = R.id.animationView;
            final LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null)
            {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new CategoryItemBinding((FrameLayout) rootView, chip, tvTitle, icon, animationView);
        }
        // The numeric id becomes a readable resource name for the error message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

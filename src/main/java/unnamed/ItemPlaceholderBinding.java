/*
 * Binds the placeholder row layout. It has no child views to look up, so the binding holds only
 * its root LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'item_placeholder.xml': the row shown when a recipe has no ingredients.
 */
public final class ItemPlaceholderBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    private ItemPlaceholderBinding(@NonNull final LinearLayout rootView)
    {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemPlaceholderBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Attaching is done by addView rather than by the inflater, so inflate returns the row
        // itself. parent must be non-null when attachToParent is true.
        final View root = inflater.inflate(R.layout.item_placeholder, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPlaceholderBinding bind(@NonNull final View rootView)
    {
        // No id lookup happens here, so bind never throws for a missing view; it fails only with
        // ClassCastException when rootView is not a LinearLayout.
        return new ItemPlaceholderBinding((LinearLayout) rootView);
    }
}

/*
 * Wraps the item_avatar layout, whose root is itself the ShapeableImageView, so there are no
 * children to look up. inflate builds the view detached, attaches it to parent only when
 * attachToParent is true, and passes it to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.zalravia.shoppinglist.R;

/**
 * A view binding of layout 'item_avatar.xml': one member's avatar in a shopping-list row.
 */
public final class ItemAvatarBinding implements ViewBinding
{
    @NonNull
    private final ShapeableImageView rootView;

    private ItemAvatarBinding(@NonNull final ShapeableImageView rootView)
    {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ShapeableImageView getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemAvatarBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        final View root = inflater.inflate(R.layout.item_avatar, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAvatarBinding bind(@NonNull final View rootView)
    {
        // No id check is made; the only failure is a ClassCastException if the inflated root is
        // not a ShapeableImageView.
        return new ItemAvatarBinding((ShapeableImageView) rootView);
    }
}

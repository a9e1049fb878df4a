/*
 * Binds a regular ingredient row. inflate builds R.layout.item_regular_ingredient, and bind
 * resolves three views in order: a Material ShapeableImageView, the amount text view and the
 * selected icon. Only when all three are found does bind return a binding. Otherwise the first
 * missing id is named in a NullPointerException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'item_regular_ingredient.xml': a regular ingredient of the recipe detail.
 */
public final class ItemRegularIngredientBinding implements ViewBinding
{
    /**
     * Private root returned by getRoot; the three children are public final fields.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as ShapeableImageView from the Material library, so the layout must use that class or
     * a subclass under this id.
     */
    @NonNull
    public final ShapeableImageView imageView2;

    @NonNull
    public final TextView tvIngredientRegularNeeded;

    @NonNull
    public final ImageView ivSelectedIcon;

    private ItemRegularIngredientBinding(@NonNull final LinearLayout rootView, @NonNull final ShapeableImageView imageView2, @NonNull final TextView tvIngredientRegularNeeded, @NonNull final ImageView ivSelectedIcon)
    {
        this.rootView = rootView;
        this.imageView2 = imageView2;
        this.tvIngredientRegularNeeded = tvIngredientRegularNeeded;
        this.ivSelectedIcon = ivSelectedIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemRegularIngredientBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // The row is inflated unattached, with layout params from parent, and then added by hand
        // if requested. parent must be non-null when attachToParent is true.
        final View root = inflater.inflate(R.layout.item_regular_ingredient, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRegularIngredientBinding bind(@NonNull final View rootView)
    {
        int id;
        // A failed lookup breaks out with id still naming it. If tvIngredientRegularNeeded is
        // missing, for example, ivSelectedIcon is never searched and the message names
        // tvIngredientRegularNeeded.
        missingId:
        {
            id = R.id.imageView2;
            final ShapeableImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null)
            {
                break missingId;
            }

            id = R.id.tvIngredientRegularNeeded;
            final TextView tvIngredientRegularNeeded = ViewBindings.findChildViewById(rootView, id);
            if (tvIngredientRegularNeeded == null)
            {
                break missingId;
            }

            id = R.id.ivSelectedIcon;
            // A view under this id that is not an ImageView causes ClassCastException at the
            // inferred cast.
            final ImageView ivSelectedIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectedIcon == null)
            {
                break missingId;
            }

            // Reached only when all three lookups succeeded; the root must be a LinearLayout.
            return new ItemRegularIngredientBinding((LinearLayout) rootView, imageView2, tvIngredientRegularNeeded, ivSelectedIcon);
        }
        // Turns the missing numeric id into its resource name for the exception.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

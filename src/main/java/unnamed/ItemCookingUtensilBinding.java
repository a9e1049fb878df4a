/*
 * Wraps item_cooking_utensil, exposing its root LinearLayout, the imageView3 image and
 * cookingUtensilTitleTv. inflate always inflates detached, attaches to parent only on request and
 * ends in bind. bind looks up the two children in order and either builds the binding or throws
 * naming the first one absent.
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
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'item_cooking_utensil.xml': a cooking utensil of the recipe.
 */
public final class ItemCookingUtensilBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final TextView cookingUtensilTitleTv;

    private ItemCookingUtensilBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView imageView3, @NonNull final TextView cookingUtensilTitleTv)
    {
        this.rootView = rootView;
        this.imageView3 = imageView3;
        this.cookingUtensilTitleTv = cookingUtensilTitleTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemCookingUtensilBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // parent only supplies layout params here; attaching is done by addView and needs a
        // non-null parent.
        final View root = inflater.inflate(R.layout.item_cooking_utensil, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCookingUtensilBinding bind(@NonNull final View rootView)
    {
        int id;
        // On a missing child, control jumps past the return to the throw with id still set; e.g.
        // if imageView3 is absent, cookingUtensilTitleTv is never searched and the message names
        // imageView3.
        missingId:
        {
            id = R.id.imageView3;
            final ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null)
            {
                break missingId;
            }

            id = R.id.cookingUtensilTitleTv;
            final TextView cookingUtensilTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (cookingUtensilTitleTv == null)
            {
                break missingId;
            }

            // Both children were found; the root must be a LinearLayout or this cast throws.
            return new ItemCookingUtensilBinding((LinearLayout) rootView, imageView3, cookingUtensilTitleTv);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

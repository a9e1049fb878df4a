/*
 * Wraps item_basic_ingredient, a row with an image (imageView3), the tvIngredientBasicNeeded text
 * and the ivSelectedIconBasic icon. inflate produces the row and always routes through bind, which
 * resolves the three children in order and either builds the binding or throws for the first
 * missing one. The private constructor keeps bind the sole way to get an instance.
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
 * A view binding of layout 'item_basic_ingredient.xml': a basic ingredient of the recipe detail.
 */
public final class ItemBasicIngredientBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ShapeableImageView imageView3;

    @NonNull
    public final TextView tvIngredientBasicNeeded;

    @NonNull
    public final ImageView ivSelectedIconBasic;

    private ItemBasicIngredientBinding(@NonNull final LinearLayout rootView, @NonNull final ShapeableImageView imageView3, @NonNull final TextView tvIngredientBasicNeeded, @NonNull final ImageView ivSelectedIconBasic)
    {
        this.rootView = rootView;
        this.imageView3 = imageView3;
        this.tvIngredientBasicNeeded = tvIngredientBasicNeeded;
        this.ivSelectedIconBasic = ivSelectedIconBasic;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemBasicIngredientBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // parent is used only for layout params here; a true attachToParent then needs a non-null
        // parent for addView.
        final View root = inflater.inflate(R.layout.item_basic_ingredient, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBasicIngredientBinding bind(@NonNull final View rootView)
    {
        int id;
        // Any failed lookup breaks to the throw below with id left at the failing view; e.g. with
        // imageView3 present but tvIngredientBasicNeeded absent, id is
        // R.id.tvIngredientBasicNeeded and ivSelectedIconBasic is never looked up.
        missingId:
        {
            id = R.id.imageView3;
            final ShapeableImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null)
            {
                break missingId;
            }

            id = R.id.tvIngredientBasicNeeded;
            final TextView tvIngredientBasicNeeded = ViewBindings.findChildViewById(rootView, id);
            if (tvIngredientBasicNeeded == null)
            {
                break missingId;
            }

            id = R.id.ivSelectedIconBasic;
            final ImageView ivSelectedIconBasic = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectedIconBasic == null)
            {
                break missingId;
            }

            // All three were found; the root must be a LinearLayout or this cast throws.
            return new ItemBasicIngredientBinding((LinearLayout) rootView, imageView3, tvIngredientBasicNeeded, ivSelectedIconBasic);
        }
        // getResourceName turns the int id into its package:type/entry name for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

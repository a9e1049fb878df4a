/*
 * Exposes the card's root LinearLayout and five children: recipe image, select icon, title,
 * cooking time and recipe-type icon. inflate inflates detached, attaches to parent only when asked
 * and passes the root to bind. bind resolves the five ids in a fixed order and returns a binding
 * only when every one is found, since the private constructor has no other caller.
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
 * A view binding of layout 'item_discovery_recipe.xml' (DiscoveryRecipeViewHolder): a small recipe card.
 */
public final class ItemDiscoveryRecipeBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivRecipeImage;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvCookingTime;

    @NonNull
    public final ImageView ivRecipeType;

    private ItemDiscoveryRecipeBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView ivRecipeImage, @NonNull final ImageView ivSelect, @NonNull final TextView title, @NonNull final TextView tvCookingTime, @NonNull final ImageView ivRecipeType)
    {
        this.rootView = rootView;
        this.ivRecipeImage = ivRecipeImage;
        this.ivSelect = ivSelect;
        this.title = title;
        this.tvCookingTime = tvCookingTime;
        this.ivRecipeType = ivRecipeType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemDiscoveryRecipeBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // parent only supplies layout params here; a true attachToParent needs a non-null parent
        // for addView.
        final View root = inflater.inflate(R.layout.item_discovery_recipe, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDiscoveryRecipeBinding bind(@NonNull final View rootView)
    {
        int id;
        // Each lookup that returns null breaks here to the throw, leaving id at the failing view;
        // e.g. with the image, select icon and title present but tvCookingTime missing, the
        // message names tvCookingTime and ivRecipeType is never looked up.
        missingId:
        {
            id = R.id.ivRecipeImage;
            final ImageView ivRecipeImage = ViewBindings.findChildViewById(rootView, id);
            if (ivRecipeImage == null)
            {
                break missingId;
            }

            id = R.id.ivSelect;
            final ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null)
            {
                break missingId;
            }

            id = R.id.title;
            final TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null)
            {
                break missingId;
            }

            id = R.id.tvCookingTime;
            final TextView tvCookingTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCookingTime == null)
            {
                break missingId;
            }

            id = R.id.ivRecipeType;
            final ImageView ivRecipeType = ViewBindings.findChildViewById(rootView, id);
            if (ivRecipeType == null)
            {
                break missingId;
            }

            // All five were found; the cast needs the layout root to be a LinearLayout.
            return new ItemDiscoveryRecipeBinding((LinearLayout) rootView, ivRecipeImage, ivSelect, title, tvCookingTime, ivRecipeType);
        }
        // The NullPointerException carries the full resource name of the missing id.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

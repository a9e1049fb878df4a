/*
 * Holds direct references to the small-recipe row layout's title and RecyclerView under a
 * LinearLayout root. inflate creates the view and passes it to bind, which looks up both views by
 * id and throws an exception naming the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;


/**
 * A view binding of layout 'discovery_recipes.xml' (DiscoveryRecipesViewHolder): a titled row of small recipe cards.
 */
public final class DiscoveryRecipesBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final RecyclerView recyclerView;

    private DiscoveryRecipesBinding(@NonNull final LinearLayout rootView, @NonNull final TextView title, @NonNull final RecyclerView recyclerView)
    {
        this.rootView = rootView;
        this.title = title;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static DiscoveryRecipesBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // The view is inflated without being attached, so the parent's layout params still apply,
        // and it is added to the parent only when attachToParent is true.
        final View root = inflater.inflate(R.layout.discovery_recipes, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DiscoveryRecipesBinding bind(@NonNull final View rootView)
    {
        int id;
        // A failed lookup breaks out of the block with id still set to that view's id. Example: if
        // title is present but recyclerView is missing, the message names R.id.recyclerView.
        missingId:
        {
            id = R.id.title;
            final TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null)
            {
                break missingId;
            }

            id = R.id.recyclerView;
            final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null)
            {
                break missingId;
            }

            // The root is cast to LinearLayout, so the layout's top view must be a LinearLayout.
            return new DiscoveryRecipesBinding((LinearLayout) rootView, title, recyclerView);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

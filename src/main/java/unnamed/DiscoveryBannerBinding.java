/*
 * Holds direct references to the big-recipe list layout's views: its title, its "more" link and
 * the RecyclerView of cards, all under a LinearLayout root. inflate builds the view and hands it
 * to bind. bind looks up each child by id and builds the binding only when all three are found;
 * otherwise it throws an exception naming the first missing id.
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
 * A view binding of layout 'discovery_banner.xml' (BigRecipeViewHolder): a titled list of big recipe cards with its "more" link.
 */
public final class DiscoveryBannerBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final RecyclerView rvRecipes;

    private DiscoveryBannerBinding(@NonNull final LinearLayout rootView, @NonNull final TextView tvTitle, @NonNull final TextView tvMore, @NonNull final RecyclerView rvRecipes)
    {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvMore = tvMore;
        this.rvRecipes = rvRecipes;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static DiscoveryBannerBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // The view is inflated with the parent but not attached, so the parent's layout params
        // still apply. It is added to the parent afterwards only when attachToParent is true.
        final View root = inflater.inflate(R.layout.discovery_banner, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DiscoveryBannerBinding bind(@NonNull final View rootView)
    {
        int id;
        // If any lookup fails, the labeled block jumps past the constructor to one shared error
        // path, and id still holds the id that failed.
        missingId:
        {
            id = R.id.tvTitle;
            final TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null)
            {
                break missingId;
            }

            id = R.id.tvMore;
            final TextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null)
            {
                break missingId;
            }

            id = R.id.rvRecipes;
            final RecyclerView rvRecipes = ViewBindings.findChildViewById(rootView, id);
            if (rvRecipes == null)
            {
                break missingId;
            }

            return new DiscoveryBannerBinding((LinearLayout) rootView, tvTitle, tvMore, rvRecipes);
        }
        // Example: if tvTitle is found but tvMore is not, id holds R.id.tvMore and the message
        // names that resource.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the shopping_list layout: a LinearLayout root holding a toolbar, the RecyclerView of lists
 * and a ProgressBar. inflate inflates the layout and delegates to bind. bind looks up the three
 * children in a fixed order and stops at the first one absent, reporting its id in a
 * NullPointerException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.shoppinglist.R;

/**
 * A view binding of layout 'shopping_list.xml': the shopping-lists screen (its toolbar, the list of lists and the loading spinner).
 */
public final class ShoppingListBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    public final LinearLayout holder;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;

    private ShoppingListBinding(@NonNull final LinearLayout rootView, final LinearLayout holder, final Toolbar toolbar, final RecyclerView recyclerView, final ProgressBar progressBar)
    {
        this.rootView = rootView;
        this.holder = holder;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ShoppingListBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Attach false keeps the call returning the layout's own root, which bind casts to
        // LinearLayout; attaching is done afterwards with addView.
        final View root = inflater.inflate(R.layout.shopping_list, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShoppingListBinding bind(@NonNull final View rootView)
    {
        // id is reassigned before each lookup, so after a break it names the view that failed.
        // With both toolbar and recyclerView missing, only the toolbar's id is reported, because
        // its check comes first.
        int id;
        missingId:
        {
            id = R.id.toolbar;
            final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null)
            {
                break missingId;
            }

            id = R.id.recyclerView;
            final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null)
            {
                break missingId;
            }

            id = R.id.progressBar;
            final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null)
            {
                break missingId;
            }

            // The root is cast to LinearLayout twice, once for rootView and once for holder. A
            // root of another type throws ClassCastException here, after all three children were
            // found.
            return new ShoppingListBinding((LinearLayout) rootView, (LinearLayout) rootView, toolbar, recyclerView, progressBar);
        }
        // Resolves the failing numeric id to its resource name so the exception message says which
        // view is missing.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

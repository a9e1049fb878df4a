/*
 * Binds the favorite_filter layout: a FrameLayout root holding the coordinator, toolbar, recycler
 * view and show-recipes button. inflate creates the view, adds it to the parent only when asked,
 * and then binds it. bind resolves the four children by id in a fixed order. On the first child it
 * cannot find, it throws a NullPointerException naming that id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'favorite_filter.xml': the favorites filter sheet (toolbar with the reset action, the sorting/category/tag chips, the show-recipes button).
 */
public final class FavoriteFilterBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button btnShowRecipes;

    /**
     * The constructor is private, so instances come only from bind (directly or through inflate),
     * which has already checked that every view is non-null.
     */
    private FavoriteFilterBinding(@NonNull final FrameLayout rootView, @NonNull final CoordinatorLayout coordinator, @NonNull final Toolbar toolbar, @NonNull final RecyclerView recyclerView, @NonNull final Button btnShowRecipes)
    {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.btnShowRecipes = btnShowRecipes;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static FavoriteFilterBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // The view is inflated against the parent for layout params but not attached to it. If
        // attachToParent is true, addView below attaches it, which needs a non-null parent.
        final View root = inflater.inflate(R.layout.favorite_filter, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FavoriteFilterBinding bind(@NonNull final View rootView)
    {
        // id tracks the lookup in progress, so the throw after the block can report which view
        // failed.
        int id;
        // Any break from this labeled block jumps past the return to the error path. Falling off
        // the end of the block is impossible because the return ends it.
        missingId:
        {
            // Lookups run in the order coordinator, toolbar, recyclerView, btnShowRecipes. With
            // both the toolbar and the button absent, the toolbar is reported, because it is
            // checked first.
            id = R.id.coordinator;
            final CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null)
            {
                break missingId;
            }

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

            id = R.id.btnShowRecipes;
            final Button btnShowRecipes = ViewBindings.findChildViewById(rootView, id);
            if (btnShowRecipes == null)
            {
                break missingId;
            }

            // The root is cast to FrameLayout. A root of another type throws a ClassCastException,
            // not the NullPointerException used for missing children.
            return new FavoriteFilterBinding((FrameLayout) rootView, coordinator, toolbar, recyclerView, btnShowRecipes);
        }
        // getResourceName turns the numeric id into its resource name for the error message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

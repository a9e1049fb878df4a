/*
 * Binds the themes layout. inflate builds the view tree from R.layout.meal_planner_themes and
 * hands it to bind, which looks up the progress bar, recycler view and toolbar by id and wraps
 * them with the root. The first of these views that cannot be found stops the lookup and throws,
 * naming that view's resource.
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

import com.zalravia.mealplanner.R;

/**
 * A view binding of layout 'meal_planner_themes.xml' (the meal planner's themes screen); root and
 * holder are the same view.
 */
public final class MealPlannerThemesBinding implements ViewBinding
{
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout holder;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    public MealPlannerThemesBinding(@NonNull final LinearLayout root,
        @NonNull final LinearLayout holder,
        @NonNull final ProgressBar progress,
        @NonNull final RecyclerView recyclerView,
        @NonNull final Toolbar toolbar)
    {
        this.root = root;
        this.holder = holder;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static MealPlannerThemesBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent,
        final boolean attachToParent)
    {
        // The layout is inflated with attachToParent false, so the parent only supplies layout
        // parameters. The view is added afterwards only when asked, which then needs a non-null
        // parent.
        final View root = inflater.inflate(R.layout.meal_planner_themes, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MealPlannerThemesBinding bind(@NonNull final View rootView)
    {
        int id;
        // Each lookup stores its id before checking, so breaking out leaves id at the first
        // missing view. For example, with the progress bar present and the recycler view missing,
        // the message names recyclerView.
        missingId:
        {
            id = R.id.progress;
            final ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progress == null)
            {
                break missingId;
            }

            id = R.id.recyclerView;
            final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null)
            {
                break missingId;
            }

            id = R.id.toolbar;
            final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null)
            {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's top-level view is of any other
            // type.
            final LinearLayout holder = (LinearLayout) rootView;
            return new MealPlannerThemesBinding(holder, holder, progress, recyclerView, toolbar);
        }
        // getResourceName gives the id's full name, with package, type and entry, for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the single title text view of the flipper's meal planner page. inflate builds
 * R.layout.row_flipper_24h_mealplan and passes its root to bind, which finds title_tv and wraps it
 * together with the ConstraintLayout root. If title_tv is missing, bind throws a
 * NullPointerException naming that id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'row_flipper_24h_mealplan.xml': the flipper's meal planner page.
 */
public final class MealPlanner24hItemBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleTv;

    private MealPlanner24hItemBinding(@NonNull final ConstraintLayout rootView, @NonNull final AppCompatTextView titleTv)
    {
        this.rootView = rootView;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static MealPlanner24hItemBinding inflate(@NonNull final LayoutInflater inflater)
    {
        // No parent is given, so the page's root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MealPlanner24hItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
        final boolean attachToParent)
    {
        // Inflated unattached so that bind receives the page root; attaching happens explicitly
        // afterwards.
        final View root = inflater.inflate(R.layout.row_flipper_24h_mealplan, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MealPlanner24hItemBinding bind(@NonNull final View rootView)
    {
        int id;
        // The labeled block lets a failed lookup break out to a single throw, with id still
        // holding the id that was sought.
        missingId:
        {
            id = R.id.title_tv;
            final AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null)
            {
                break missingId;
            }

            // The root is cast to ConstraintLayout; a layout with any other root type throws
            // ClassCastException here.
            return new MealPlanner24hItemBinding((ConstraintLayout) rootView, titleTv);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

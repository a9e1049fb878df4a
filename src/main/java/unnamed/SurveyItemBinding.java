/*
 * Binds the flipper's survey page: two text views and a ComposeView under a LinearLayout root. The
 * one-argument inflate passes no parent and no attaching to the three-argument one. That method
 * inflates the page detached, attaches it when asked and hands it to bind. bind resolves the three
 * views in order inside a labelled block. Any miss jumps to a single error path that reports the
 * id it last tried.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'row_flipper_survey.xml': the flipper's survey page (title, description, the answers in Compose).
 */
public final class SurveyItemBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final ComposeView composeView;

    private SurveyItemBinding(@NonNull final LinearLayout rootView, @NonNull final TextView tvTitle, @NonNull final TextView tvDescription, @NonNull final ComposeView composeView)
    {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static SurveyItemBinding inflate(@NonNull final LayoutInflater inflater)
    {
        // With a null parent, the inflated root gets no layout params from a parent, so whoever
        // adds it later sets them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SurveyItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
        final boolean attachToParent)
    {
        final View root = inflater.inflate(R.layout.row_flipper_survey, parent, false);
        // Although parent is marked @Nullable, it must be non-null when attachToParent is true,
        // because addView is called on it.
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SurveyItemBinding bind(@NonNull final View rootView)
    {
        int id;
        // Each step stores its id before the lookup, so after a break the variable names exactly
        // the view that was not found. For example, a missing tv_description leaves id at
        // R.id.tv_description, and compose_view is never searched.
        missingId:
        {
            id = R.id.tv_title;
            final TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null)
            {
                break missingId;
            }

            id = R.id.tv_description;
            final TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null)
            {
                break missingId;
            }

            id = R.id.compose_view;
            final ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null)
            {
                break missingId;
            }

            // This line is reached only when all three lookups succeeded, and the cast requires a
            // LinearLayout root.
            return new SurveyItemBinding((LinearLayout) rootView, tvTitle, tvDescription, composeView);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        // The resource name gives the message its readable id, of the form package:id/tv_title.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

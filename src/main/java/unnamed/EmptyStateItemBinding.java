/*
 * Binds the row_flipper_empty layout to its title, subtitle, button and loading bar. inflate
 * builds the view, optionally adds it to a parent, and then calls bind. bind finds all four
 * children by id and returns them with the ConstraintLayout root. If any child is absent, it
 * throws a NullPointerException carrying that child's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * A view binding of layout 'row_flipper_empty.xml': the flipper's page when it has nothing to show (offline, flight mode, no weekly content).
 */
public final class EmptyStateItemBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView emptyStateTitle;

    @NonNull
    public final TextView emptyStateSubtitle;

    @NonNull
    public final AppCompatButton emptyStateButton;

    @NonNull
    public final MaterialProgressBar pbLoading;

    private EmptyStateItemBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView emptyStateTitle, @NonNull final TextView emptyStateSubtitle, @NonNull final AppCompatButton emptyStateButton, @NonNull final MaterialProgressBar pbLoading)
    {
        this.rootView = rootView;
        this.emptyStateTitle = emptyStateTitle;
        this.emptyStateSubtitle = emptyStateSubtitle;
        this.emptyStateButton = emptyStateButton;
        this.pbLoading = pbLoading;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static EmptyStateItemBinding inflate(@NonNull final LayoutInflater inflater)
    {
        // Passing a null parent with attachToParent false means the root keeps the layout params
        // its own XML gives it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyStateItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
        final boolean attachToParent)
    {
        // The parent only supplies layout params here. Attaching is done explicitly below so that
        // bind receives the same root either way.
        final View root = inflater.inflate(R.layout.row_flipper_empty, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyStateItemBinding bind(@NonNull final View rootView)
    {
        // id is reassigned before each lookup, so when a lookup fails it still holds that lookup's
        // id for the message.
        int id;
        // Breaking out of this label skips the return and lands on the throw. A successful pass
        // through all four lookups never reaches the throw.
        missingId:
        {
            // The order is title, subtitle, button, then pb_loading. If both the title and the
            // button were absent, the error would name the title, because it is checked first.
            id = R.id.empty_state_title;
            final TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateTitle == null)
            {
                break missingId;
            }

            id = R.id.empty_state_subtitle;
            final TextView emptyStateSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateSubtitle == null)
            {
                break missingId;
            }

            id = R.id.empty_state_button;
            final AppCompatButton emptyStateButton = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateButton == null)
            {
                break missingId;
            }

            id = R.id.pb_loading;
            final MaterialProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null)
            {
                break missingId;
            }

            // The root is cast to ConstraintLayout without a check; a different root type throws a
            // ClassCastException here instead of the NullPointerException.
            return new EmptyStateItemBinding((ConstraintLayout) rootView, emptyStateTitle, emptyStateSubtitle, emptyStateButton, pbLoading);
        }
        // getResourceName turns the int id into its resource name, so the message is readable.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

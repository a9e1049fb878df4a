/*
 * Binds the feedback dialog's layout: its LinearLayout root and the title and subtitle text views.
 * inflate builds the views and passes the root to bind. bind finds both texts by id and wraps
 * them, or throws NullPointerException naming the first id that is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;

/**
 * A view binding of layout 'dialog_feedback.xml'.
 */
public final class DialogFeedbackBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSubtitle;

    private DialogFeedbackBinding(@NonNull final LinearLayout rootView, @NonNull final TextView tvTitle, @NonNull final TextView tvSubtitle)
    {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static DialogFeedbackBinding inflate(@NonNull final LayoutInflater inflater)
    {
        // Inflates with no parent and attaches nothing, so the caller adds getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFeedbackBinding inflate(@NonNull final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent)
    {
        // Passing false makes inflate return the layout's root rather than parent. The view is
        // added by hand only when attachToParent is true, and that case needs a non-null parent.
        final View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFeedbackBinding bind(@NonNull final View rootView)
    {
        int id;
        missingId:
        {
            id = R.id.tvTitle;
            final TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            // tvTitle is checked first, so when both views are missing only its id is reported.
            if (tvTitle == null)
            {
                break missingId;
            }

            id = R.id.tvSubtitle;
            final TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null)
            {
                break missingId;
            }

            return new DialogFeedbackBinding((LinearLayout) rootView, tvTitle, tvSubtitle);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

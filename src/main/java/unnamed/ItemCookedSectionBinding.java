/*
 * Wraps item_cooked_section, exposing the cookedButton container, its cookedButtonLabel and the
 * cookedFeedback text. inflate builds it detached, attaches on request and passes the root to
 * bind. bind finds the three children in order inside a labeled block and throws for the first
 * absent one.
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
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'item_cooked_section.xml': the cooked button and its feedback, included in item_footer.
 */
public final class ItemCookedSectionBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout cookedButton;

    @NonNull
    public final TextView cookedButtonLabel;

    @NonNull
    public final TextView cookedFeedback;

    private ItemCookedSectionBinding(@NonNull final LinearLayout rootView, @NonNull final LinearLayout cookedButton, @NonNull final TextView cookedButtonLabel, @NonNull final TextView cookedFeedback)
    {
        this.rootView = rootView;
        this.cookedButton = cookedButton;
        this.cookedButtonLabel = cookedButtonLabel;
        this.cookedFeedback = cookedFeedback;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemCookedSectionBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // parent only supplies layout params here; a true attachToParent then needs a non-null
        // parent for addView.
        final View root = inflater.inflate(R.layout.item_cooked_section, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCookedSectionBinding bind(@NonNull final View rootView)
    {
        int id;
        // A failed lookup breaks out of this block, skipping the remaining lookups and the return;
        // e.g. a missing cookedButtonLabel leaves id at R.id.cookedButtonLabel for the message
        // below.
        missingId:
        {
            id = R.id.cookedButton;
            // cookedButton is typed as a LinearLayout, so a view with this id of another type
            // throws ClassCastException on assignment.
            final LinearLayout cookedButton = ViewBindings.findChildViewById(rootView, id);
            if (cookedButton == null)
            {
                break missingId;
            }

            id = R.id.cookedButtonLabel;
            final TextView cookedButtonLabel = ViewBindings.findChildViewById(rootView, id);
            if (cookedButtonLabel == null)
            {
                break missingId;
            }

            id = R.id.cookedFeedback;
            final TextView cookedFeedback = ViewBindings.findChildViewById(rootView, id);
            if (cookedFeedback == null)
            {
                break missingId;
            }

            // Reached only with all three found; the root must be a LinearLayout.
            return new ItemCookedSectionBinding((LinearLayout) rootView, cookedButton, cookedButtonLabel, cookedFeedback);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds the two text views of a section header row, found once under a LinearLayout root. inflate
 * creates the row and hands it to bind. bind looks up the title first and the action second. The
 * first view that is missing stops the lookup and is named in the thrown exception, and the
 * binding is built only when both views exist.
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
 * A view binding of layout 'item_section_header.xml': a section title of the recipe detail with its action.
 */
public final class ItemSectionHeaderBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvSectionHeaderTitle;

    @NonNull
    public final TextView tvAction;

    private ItemSectionHeaderBinding(@NonNull final LinearLayout rootView, @NonNull final TextView tvSectionHeaderTitle, @NonNull final TextView tvAction)
    {
        this.rootView = rootView;
        this.tvSectionHeaderTitle = tvSectionHeaderTitle;
        this.tvAction = tvAction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    /**
     * Inflates without attaching, so the parent still supplies layout params, then attaches by
     * hand when asked. parent may be null only when attachToParent is false, because addView is
     * called on it otherwise.
     */
    @NonNull
    public static ItemSectionHeaderBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        final View root = inflater.inflate(R.layout.item_section_header, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSectionHeaderBinding bind(@NonNull final View rootView)
    {
        int id;
        // id always holds the id looked up last, so breaking out of this block leaves it on the
        // missing view. For example, a found title and an absent action put the name of
        // R.id.tvAction into the message.
        missingId:
        {
            id = R.id.tvSectionHeaderTitle;
            final TextView tvSectionHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSectionHeaderTitle == null)
            {
                break missingId;
            }

            id = R.id.tvAction;
            final TextView tvAction = ViewBindings.findChildViewById(rootView, id);
            if (tvAction == null)
            {
                break missingId;
            }

            return new ItemSectionHeaderBinding((LinearLayout) rootView, tvSectionHeaderTitle, tvAction);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

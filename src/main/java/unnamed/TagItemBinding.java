/*
 * Binds the single FilterButton of a tag row inside its FrameLayout root. inflate creates the row
 * detached, attaches it when asked and hands it to bind. bind finds the button by id and throws
 * NullPointerException naming the id when it is absent. The constructor stores the one button in
 * two fields, so a change made through either field shows in both.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;
import com.zalravia.core.ui.view.FilterButton;

/**
 * A view binding of layout 'tag_item.xml': a filter button of the search filter screen.
 */
public final class TagItemBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FilterButton filterButton;

    /** The same button under the name the favorites filter's adapters read. */
    @NonNull
    public final FilterButton chip;

    private TagItemBinding(@NonNull final FrameLayout rootView, @NonNull final FilterButton filterButton)
    {
        this.rootView = rootView;
        this.filterButton = filterButton;
        // There is no second lookup here; both fields point at the button that bind found.
        this.chip = filterButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static TagItemBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        final View root = inflater.inflate(R.layout.tag_item, parent, false);
        if (attachToParent)
        {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TagItemBinding bind(@NonNull final View rootView)
    {
        int id;
        missingId:
        {
            // The id is kept in the variable so that the error path after the block can name it.
            id = R.id.filterButton;
            final FilterButton filterButton = ViewBindings.findChildViewById(rootView, id);
            if (filterButton == null)
            {
                break missingId;
            }

            // The cast requires a FrameLayout root.
            return new TagItemBinding((FrameLayout) rootView, filterButton);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

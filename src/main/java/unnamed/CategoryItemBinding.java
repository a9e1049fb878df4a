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
 * A view binding of layout 'category_item.xml': a category chip of the favorites filter.
 */
public final class CategoryItemBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FilterButton chip;

    private CategoryItemBinding(@NonNull final FrameLayout rootView, @NonNull final FilterButton chip)
    {
        this.rootView = rootView;
        this.chip = chip;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static CategoryItemBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        final View root = inflater.inflate(R.layout.category_item, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategoryItemBinding bind(@NonNull final View rootView)
    {
        int id;
        missingId:
        {
            id = R.id.chip;
            final FilterButton chip = ViewBindings.findChildViewById(rootView, id);
            if (chip == null)
            {
                break missingId;
            }

            return new CategoryItemBinding((FrameLayout) rootView, chip);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

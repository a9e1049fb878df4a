package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'title_item.xml': a filter group's title above its buttons, with a divider;
 * also a meal planner day's title with its add button.
 */
public final class TitleItemBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View filterGroupDivider;

    @NonNull
    public final TextView filterGroupTitle;

    /** The same title view under the name the favorites filter's adapters read. */
    @NonNull
    public final TextView titleText;

    /** The same title view under the name the meal planner's day titles read. */
    @NonNull
    public final TextView tvTitle;

    /** The same divider under the name the meal planner's day titles read. */
    @NonNull
    public final View ivDivider;

    @NonNull
    public final ImageView ivAdd;

    private TitleItemBinding(@NonNull final LinearLayout rootView, @NonNull final View filterGroupDivider, @NonNull final TextView filterGroupTitle,
        @NonNull final ImageView ivAdd)
    {
        this.rootView = rootView;
        this.filterGroupDivider = filterGroupDivider;
        this.filterGroupTitle = filterGroupTitle;
        this.titleText = filterGroupTitle;
        this.tvTitle = filterGroupTitle;
        this.ivDivider = filterGroupDivider;
        this.ivAdd = ivAdd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static TitleItemBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        final View root = inflater.inflate(R.layout.title_item, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleItemBinding bind(@NonNull final View rootView)
    {
        int id;
        missingId:
        {
            id = R.id.filterGroupDivider;
            final View filterGroupDivider = ViewBindings.findChildViewById(rootView, id);
            if (filterGroupDivider == null)
            {
                break missingId;
            }

            id = R.id.filterGroupTitle;
            final TextView filterGroupTitle = ViewBindings.findChildViewById(rootView, id);
            if (filterGroupTitle == null)
            {
                break missingId;
            }

            id = R.id.ivAdd;
            final ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivAdd == null)
            {
                break missingId;
            }

            return new TitleItemBinding((LinearLayout) rootView, filterGroupDivider, filterGroupTitle, ivAdd);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

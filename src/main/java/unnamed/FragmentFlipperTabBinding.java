/*
 * Binds fragment_flipper_tab: a ConstraintLayout root holding an optional content view, a required
 * ViewPager2 and a header include wrapped in its own binding. inflate builds and optionally
 * attaches the tree and hands it to bind, which collects the views and throws on the first
 * required one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'fragment_flipper_tab.xml' (FlipperTabFragment): the header and the pager of the daily and weekly flippers.
 */
public final class FragmentFlipperTabBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nullable because bind stores whatever the lookup returns without a check, so this is null
     * when the layout lacks the id.
     */
    @Nullable
    public final View content;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * A nested binding that LayoutFlipperTopBarBinding.bind builds from the view under
     * R.id.header.
     */
    @NonNull
    public final LayoutFlipperTopBarBinding header;

    private FragmentFlipperTabBinding(@NonNull final ConstraintLayout rootView, @Nullable final View content, @NonNull final ViewPager2 viewPager, @NonNull final LayoutFlipperTopBarBinding header)
    {
        this.rootView = rootView;
        this.content = content;
        this.viewPager = viewPager;
        this.header = header;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static FragmentFlipperTabBinding inflate(@NonNull final LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFlipperTabBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
        final boolean attachToParent)
    {
        // attachToRoot is false so the layout root comes back; parent must be non-null when
        // attachToParent is true.
        final View root = inflater.inflate(R.layout.fragment_flipper_tab, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFlipperTabBinding bind(@NonNull final View rootView)
    {
        int id;
        missingId:
        {
            id = R.id.content;
            // There is no break on null here, so a missing content view never raises the
            // exception.
            final View content = ViewBindings.findChildViewById(rootView, id);

            id = R.id.view_pager;
            final ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null)
            {
                break missingId;
            }

            id = R.id.header;
            // The include is fetched as a plain View so that its absence is reported with the
            // header id before the nested bind runs.
            final View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null)
            {
                break missingId;
            }
            final LayoutFlipperTopBarBinding header = LayoutFlipperTopBarBinding.bind(headerView);

            return new FragmentFlipperTabBinding((ConstraintLayout) rootView, content, viewPager, header);
        }
        // id names the last lookup tried, so a missing pager, for example, reports the view_pager
        // resource name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds the two views of the step_slider layout, a ViewPager and a LightweightViewPagerIndicator,
 * under a FrameLayout root. inflate creates the tree and passes it to bind, which resolves each id
 * in turn and fails at the first missing one, so a built instance has both views. Wiring the pager
 * and indicator together is left to callers.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.views.LightweightViewPagerIndicator;

/**
 * A view binding of layout 'step_slider.xml'.
 */
public final class StepSliderBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final LightweightViewPagerIndicator stepsIndicator;

    private StepSliderBinding(@NonNull final FrameLayout rootView, @NonNull final ViewPager viewPager,
        @NonNull final LightweightViewPagerIndicator stepsIndicator)
    {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.stepsIndicator = stepsIndicator;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static StepSliderBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Inflated without attaching so bind sees the layout's root; attaching follows only when
        // asked, which then needs a non-null parent.
        final View root = inflater.inflate(R.layout.step_slider, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StepSliderBinding bind(@NonNull final View rootView)
    {
        int id;
        missingId:
        {
            // Lookups run in field order; the first null leaves the block with id still set to
            // that view's id.
            id = R.id.viewPager;
            final ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null)
            {
                break missingId;
            }

            id = R.id.stepsIndicator;
            final LightweightViewPagerIndicator stepsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (stepsIndicator == null)
            {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout.
            return new StepSliderBinding((FrameLayout) rootView, viewPager, stepsIndicator);
        }
        // Reports the missing view by its resource name, taken from the id the failed lookup left
        // behind.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

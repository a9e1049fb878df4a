/*
 * Holds the single image view of the step_slider_last_page layout under a FrameLayout root.
 * inflate builds the tree and bind looks up the image, throwing with its resource name when it is
 * absent, so a built instance always carries it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'step_slider_last_page.xml'.
 */
public final class StepSliderLastPageBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivLaststepCover;

    private StepSliderLastPageBinding(@NonNull final FrameLayout rootView, @NonNull final ImageView ivLaststepCover)
    {
        this.rootView = rootView;
        this.ivLaststepCover = ivLaststepCover;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static StepSliderLastPageBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Inflated against the parent for layout parameters but not attached; attachToParent true
        // then adds it and requires a non-null parent.
        final View root = inflater.inflate(R.layout.step_slider_last_page, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StepSliderLastPageBinding bind(@NonNull final View rootView)
    {
        int id;
        missingId:
        {
            id = R.id.ivLaststepCover;
            // Searched among the root's descendants; a root that itself carries this id does not
            // count.
            final ImageView ivLaststepCover = ViewBindings.findChildViewById(rootView, id);
            if (ivLaststepCover == null)
            {
                break missingId;
            }

            // The root must be a FrameLayout, otherwise the cast throws ClassCastException.
            return new StepSliderLastPageBinding((FrameLayout) rootView, ivLaststepCover);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

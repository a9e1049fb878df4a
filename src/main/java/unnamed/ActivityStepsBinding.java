/*
 * Binds the steps activity layout: a FrameLayout root with an ImageView, ivCoverBlurred, and a
 * FrameLayout, container, below it. Both inflate overloads hand the tree to bind. bind looks up
 * the image first and the container second and builds the binding only when both are found;
 * otherwise it throws with the id searched last.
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
 * A view binding of layout 'activity_steps.xml'.
 */
public final class ActivityStepsBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivCoverBlurred;

    @NonNull
    public final FrameLayout container;

    private ActivityStepsBinding(@NonNull final FrameLayout rootView, @NonNull final ImageView ivCoverBlurred, @NonNull final FrameLayout container)
    {
        this.rootView = rootView;
        this.ivCoverBlurred = ivCoverBlurred;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ActivityStepsBinding inflate(@NonNull final LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStepsBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Attach stays false, so parent only shapes the root's layout params. The addView below
        // needs a non-null parent when attachToParent is true.
        final View root = inflater.inflate(R.layout.activity_steps, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStepsBinding bind(@NonNull final View rootView)
    {
        // Holds the id being searched, so after a break it names the first missing view. For
        // example, it names ivCoverBlurred when the image is absent, whether or not container
        // exists.
        int id;
        missingId:
        {
            id = R.id.ivCoverBlurred;
            final ImageView ivCoverBlurred = ViewBindings.findChildViewById(rootView, id);
            if (ivCoverBlurred == null)
            {
                break missingId;
            }

            id = R.id.container;
            final FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null)
            {
                break missingId;
            }

            return new ActivityStepsBinding((FrameLayout) rootView, ivCoverBlurred, container);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

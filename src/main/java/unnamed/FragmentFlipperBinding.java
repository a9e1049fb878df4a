/*
 * Binds fragment_flipper: a FrameLayout root with a flip view and a Lottie loading animation, both
 * required. inflate builds and optionally attaches the tree, then bind finds both children and
 * throws if either is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.zalravia.app.zalravia.R;
import se.emilsjolander.flipview.FlipView;

/**
 * A view binding of layout 'fragment_flipper.xml' (FlipperFragment): the flip view of the recipes and its loading animation.
 */
public final class FragmentFlipperBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FlipView flipview;

    @NonNull
    public final LottieAnimationView loadingAnimationView;

    /**
     * Private; bind is the only caller and passes non-null views.
     */
    private FragmentFlipperBinding(@NonNull final FrameLayout rootView, @NonNull final FlipView flipview, @NonNull final LottieAnimationView loadingAnimationView)
    {
        this.rootView = rootView;
        this.flipview = flipview;
        this.loadingAnimationView = loadingAnimationView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static FragmentFlipperBinding inflate(@NonNull final LayoutInflater inflater)
    {
        // No parent and no attach, so the root's XML layout parameters go unresolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFlipperBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
        final boolean attachToParent)
    {
        // attachToRoot is false so the layout root is returned; parent must be non-null when
        // attachToParent is true.
        final View root = inflater.inflate(R.layout.fragment_flipper, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFlipperBinding bind(@NonNull final View rootView)
    {
        int id;
        // Breaking out of this labelled block skips the return and reaches the shared throw, with
        // id still set to the lookup that failed.
        missingId:
        {
            id = R.id.flipview;
            final FlipView flipview = ViewBindings.findChildViewById(rootView, id);
            if (flipview == null)
            {
                break missingId;
            }

            id = R.id.loading_animation_view;
            final LottieAnimationView loadingAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (loadingAnimationView == null)
            {
                break missingId;
            }

            // Reached only when both views were found; a root that is not a FrameLayout throws
            // ClassCastException here.
            return new FragmentFlipperBinding((FrameLayout) rootView, flipview, loadingAnimationView);
        }
        // For example, if flipview is found but the animation is missing, id is left at
        // R.id.loading_animation_view and that name appears in the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

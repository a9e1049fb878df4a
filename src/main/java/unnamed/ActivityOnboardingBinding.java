/*
 * Binds the onboarding activity layout, whose root is a FragmentContainerView, and looks up no
 * child views. Both inflate overloads finish in bind. bind only casts, so it fails only when the
 * root has another type, with ClassCastException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.zalravia.onboarding.R;

/**
 * A view binding of layout 'activity_onboarding.xml': the navigation host the onboarding screens
 * are shown in.
 */
public final class ActivityOnboardingBinding implements ViewBinding
{
    @NonNull
    private final FragmentContainerView rootView;

    private ActivityOnboardingBinding(@NonNull final FragmentContainerView rootView)
    {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull final LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Here parent only gives layout params. When attachToParent is true, the next step adds
        // the view and needs parent to be non-null.
        final View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOnboardingBinding bind(@NonNull final View rootView)
    {
        return new ActivityOnboardingBinding((FragmentContainerView) rootView);
    }
}

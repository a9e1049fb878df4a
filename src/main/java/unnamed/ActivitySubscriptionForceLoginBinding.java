/*
 * Binds the subscription forced login activity layout, whose root is a FragmentContainerView, and
 * looks up no children. Both inflate overloads route through bind. bind only casts, so it accepts
 * any tree whose root has that type and throws ClassCastException otherwise.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'activity_subscription_force_login.xml': the navigation host the subscription forced login's screens
 * are shown in.
 */
public final class ActivitySubscriptionForceLoginBinding implements ViewBinding
{
    @NonNull
    private final FragmentContainerView rootView;

    private ActivitySubscriptionForceLoginBinding(@NonNull final FragmentContainerView rootView)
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
    public static ActivitySubscriptionForceLoginBinding inflate(@NonNull final LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySubscriptionForceLoginBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // With attachToParent true, parent must be non-null because addView is called on it after
        // inflating. Otherwise parent only gives the root its layout params.
        final View root = inflater.inflate(R.layout.activity_subscription_force_login, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySubscriptionForceLoginBinding bind(@NonNull final View rootView)
    {
        return new ActivitySubscriptionForceLoginBinding((FragmentContainerView) rootView);
    }
}

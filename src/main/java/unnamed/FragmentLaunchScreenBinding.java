/*
 * Binds the launch screen layout, a ConstraintLayout root holding an error title and message, a
 * loading text, a logo image and a retry button. inflate builds the view tree detached, optionally
 * adds it to the parent, then passes it to bind. bind looks up the five children in a fixed order
 * and constructs the binding only once all are found. The first missing child ends the lookup and
 * raises an exception naming that child's resource id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'fragment_launch_screen.xml'.
 */
public final class FragmentLaunchScreenBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final TextView errorTitle;

    @NonNull
    public final TextView loadingText;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final Button retryButton;

    /**
     * Private, so instances come only from bind, which has already checked that every view
     * argument is non-null.
     */
    private FragmentLaunchScreenBinding(@NonNull final ConstraintLayout rootView,
        @NonNull final TextView errorMessage, @NonNull final TextView errorTitle,
        @NonNull final TextView loadingText, @NonNull final ImageView logoImage,
        @NonNull final Button retryButton)
    {
        this.rootView = rootView;
        this.errorMessage = errorMessage;
        this.errorTitle = errorTitle;
        this.loadingText = loadingText;
        this.logoImage = logoImage;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static FragmentLaunchScreenBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Inflated with attachToRoot false so that bind always receives the layout's own root
        // rather than the parent. parent is still passed so the root gets layout params from it.
        // With attachToParent true, parent must not be null.
        final View root = inflater.inflate(R.layout.fragment_launch_screen, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLaunchScreenBinding bind(@NonNull final View rootView)
    {
        // id is overwritten before each lookup, so at a break it holds the id of the lookup that
        // just failed.
        int id;
        missingId:
        {
            id = R.id.errorMessage;
            // ViewBindings.findChildViewById searches the views below rootView, not rootView
            // itself.
            final TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
            if (errorMessage == null)
            {
                break missingId;
            }

            id = R.id.errorTitle;
            final TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
            if (errorTitle == null)
            {
                break missingId;
            }

            id = R.id.loadingText;
            final TextView loadingText = ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null)
            {
                break missingId;
            }

            id = R.id.logoImage;
            final ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null)
            {
                break missingId;
            }

            id = R.id.retryButton;
            final Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null)
            {
                break missingId;
            }

            // Reached only after all five lookups succeed. The cast requires the root to be a
            // ConstraintLayout.
            return new FragmentLaunchScreenBinding((ConstraintLayout) rootView, errorMessage,
                errorTitle, loadingText, logoImage, retryButton);
        }
        // Example: suppose errorMessage and errorTitle are found but loadingText is not. Then id
        // is still R.id.loadingText here, logoImage and retryButton were never looked up, and the
        // message ends with the full resource name getResourceName gives for that id.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

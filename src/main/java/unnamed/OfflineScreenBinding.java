/*
 * Binds the offline screen's retry button, icon, error title and error message to typed fields.
 * inflate builds the screen's layout and passes it to bind. bind looks the four views up by id in
 * a fixed order and keeps the ConstraintLayout root behind getRoot. If any lookup finds nothing,
 * binding stops and a NullPointerException names the first missing id, so a returned binding never
 * holds a null view.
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
 * A view binding of layout 'offline_screen.xml'.
 */
public final class OfflineScreenBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnLoadingRetry;

    @NonNull
    public final ImageView loadingIcon;

    @NonNull
    public final TextView tvErrorMessage;

    @NonNull
    public final TextView tvErrorTitle;

    private OfflineScreenBinding(@NonNull final ConstraintLayout rootView,
        @NonNull final Button btnLoadingRetry, @NonNull final ImageView loadingIcon,
        @NonNull final TextView tvErrorMessage, @NonNull final TextView tvErrorTitle)
    {
        this.rootView = rootView;
        this.btnLoadingRetry = btnLoadingRetry;
        this.loadingIcon = loadingIcon;
        this.tvErrorMessage = tvErrorMessage;
        this.tvErrorTitle = tvErrorTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static OfflineScreenBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Parent supplies layout params only; the screen is added to it below when attachToParent
        // is true, which then requires a non-null parent.
        final View root = inflater.inflate(R.layout.offline_screen, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OfflineScreenBinding bind(@NonNull final View rootView)
    {
        // Tracks the id being looked up, so the exception after the block names the view that
        // ended it; with the retry button and icon present but no tvErrorMessage, the message
        // names tvErrorMessage.
        int id;
        missingId:
        {
            id = R.id.btnLoadingRetry;
            // The target type comes from the assignment; a view of another class under this id
            // fails with ClassCastException rather than the missing-view message.
            final Button btnLoadingRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnLoadingRetry == null)
            {
                break missingId;
            }

            id = R.id.loadingIcon;
            final ImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (loadingIcon == null)
            {
                break missingId;
            }

            id = R.id.tvErrorMessage;
            final TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMessage == null)
            {
                break missingId;
            }

            id = R.id.tvErrorTitle;
            final TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorTitle == null)
            {
                break missingId;
            }

            return new OfflineScreenBinding((ConstraintLayout) rootView, btnLoadingRetry,
                loadingIcon, tvErrorMessage, tvErrorTitle);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

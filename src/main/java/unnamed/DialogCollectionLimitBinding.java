/*
 * Holds the collection limit dialog's root layout and its close and upgrade buttons, looked up
 * once so callers can read them as fields. inflate builds the layout and passes its root to bind.
 * bind finds each button by id and builds the binding, or throws and names the first id it could
 * not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalravia.core.ui.R;

/**
 * A view binding of layout 'dialog_collection_limit.xml' (the collection limit dialog).
 */
public final class DialogCollectionLimitBinding implements ViewBinding
{
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final Button upgradeButton;

    /**
     * Public, so code other than bind can also build a binding from views it already holds.
     */
    public DialogCollectionLimitBinding(@NonNull final LinearLayout root,
        @NonNull final ImageButton closeButton,
        @NonNull final Button upgradeButton)
    {
        this.root = root;
        this.closeButton = closeButton;
        this.upgradeButton = upgradeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static DialogCollectionLimitBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent,
        final boolean attachToParent)
    {
        // Inflates without attaching, so the call returns the layout's own root rather than
        // parent, and parent still supplies its layout params. When attachToParent is true, parent
        // must not be null.
        final View root = inflater.inflate(R.layout.dialog_collection_limit, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCollectionLimitBinding bind(@NonNull final View rootView)
    {
        int id;
        missingId:
        {
            id = R.id.closeButton;
            final ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null)
            {
                // Leaves the block with id still set to closeButton's id, so the error names that
                // view and upgradeButton is not looked up.
                break missingId;
            }

            id = R.id.upgradeButton;
            final Button upgradeButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (upgradeButton == null)
            {
                break missingId;
            }

            // The layout's root must be a LinearLayout, or this cast throws.
            return new DialogCollectionLimitBinding((LinearLayout) rootView, closeButton, upgradeButton);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

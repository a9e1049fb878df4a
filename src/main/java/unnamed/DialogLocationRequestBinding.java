/*
 * Binds the location primer dialog's layout and keeps seven views: the LinearLayout root, the
 * background and three shop images, and the accept and decline buttons. inflate creates the views
 * and passes the root to bind. bind looks up the six child views by id in a fixed order and stops
 * at the first missing one, throwing NullPointerException with that id's resource name. Each field
 * is set once in the constructor, so callers read views straight from the binding instead of
 * searching the tree again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalravia.core.ui.R;

/**
 * A view binding of layout 'dialog_location_request.xml' (the location primer dialog): the
 * background and three shop images that animate in, and the accept and decline buttons.
 */
public final class DialogLocationRequestBinding implements ViewBinding
{
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final ImageView ivShop1;

    @NonNull
    public final ImageView ivShop2;

    @NonNull
    public final ImageView ivShop3;

    @NonNull
    public final Button btnAccept;

    @NonNull
    public final Button btnDecline;

    /**
     * Private, so a binding is made only by bind after all six views were found, and no field is
     * null.
     */
    private DialogLocationRequestBinding(@NonNull final LinearLayout root,
        @NonNull final ImageView ivBackground,
        @NonNull final ImageView ivShop1,
        @NonNull final ImageView ivShop2,
        @NonNull final ImageView ivShop3,
        @NonNull final Button btnAccept,
        @NonNull final Button btnDecline)
    {
        this.root = root;
        this.ivBackground = ivBackground;
        this.ivShop1 = ivShop1;
        this.ivShop2 = ivShop2;
        this.ivShop3 = ivShop3;
        this.btnAccept = btnAccept;
        this.btnDecline = btnDecline;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static DialogLocationRequestBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent,
        final boolean attachToParent)
    {
        // Inflated without attaching, so the returned view is the layout root that bind expects. A
        // given parent still supplies its layout params, and attachToParent true requires a
        // parent.
        final View root = inflater.inflate(R.layout.dialog_location_request, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLocationRequestBinding bind(@NonNull final View rootView)
    {
        // Holds the id being looked up, so after a break it names the view that was not found.
        int id;
        missingId:
        {
            id = R.id.ivBackground;
            final ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null)
            {
                break missingId;
            }

            id = R.id.ivShop1;
            final ImageView ivShop1 = ViewBindings.findChildViewById(rootView, id);
            if (ivShop1 == null)
            {
                break missingId;
            }

            id = R.id.ivShop2;
            final ImageView ivShop2 = ViewBindings.findChildViewById(rootView, id);
            if (ivShop2 == null)
            {
                break missingId;
            }

            id = R.id.ivShop3;
            final ImageView ivShop3 = ViewBindings.findChildViewById(rootView, id);
            if (ivShop3 == null)
            {
                break missingId;
            }

            // The buttons are looked up after all four images, so a layout missing an image
            // reports that image even if buttons are missing too.
            id = R.id.btnAccept;
            final Button btnAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnAccept == null)
            {
                break missingId;
            }

            id = R.id.btnDecline;
            final Button btnDecline = ViewBindings.findChildViewById(rootView, id);
            if (btnDecline == null)
            {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new DialogLocationRequestBinding((LinearLayout) rootView, ivBackground, ivShop1,
                ivShop2, ivShop3, btnAccept, btnDecline);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

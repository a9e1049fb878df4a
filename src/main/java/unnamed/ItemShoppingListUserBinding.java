/*
 * Binds one member row of a shared shopping list: an image, the name, an owner label and a remove
 * button under a LinearLayout root. inflate feeds the new row to bind, which resolves the four
 * views in a fixed order. bind stops at the first view that is missing and throws with that view's
 * resource name. The layout and ids come from the shopping list module's own R class, not the app
 * module's.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.shoppinglist.R;

/**
 * A view binding of layout 'item_shopping_list_user.xml': one member of a shared shopping list on its edit screen.
 */
public final class ItemShoppingListUserBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivUserImage;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView tvOwner;

    @NonNull
    public final ImageButton btnRemove;

    /**
     * Only bind calls this, and only after each view has been found, so the unannotated parameters
     * are never null here.
     */
    private ItemShoppingListUserBinding(@NonNull final LinearLayout rootView, final ImageView ivUserImage, final TextView tvUserName, final TextView tvOwner, final ImageButton btnRemove)
    {
        this.rootView = rootView;
        this.ivUserImage = ivUserImage;
        this.tvUserName = tvUserName;
        this.tvOwner = tvOwner;
        this.btnRemove = btnRemove;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemShoppingListUserBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        final View root = inflater.inflate(R.layout.item_shopping_list_user, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShoppingListUserBinding bind(@NonNull final View rootView)
    {
        int id;
        // The lookups run in the order ivUserImage, tvUserName, tvOwner, btnRemove. If, say, the
        // first three exist and btnRemove does not, id is R.id.btnRemove when the break lands
        // below, and that name goes into the message.
        missingId:
        {
            id = R.id.ivUserImage;
            final ImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
            if (ivUserImage == null)
            {
                break missingId;
            }

            id = R.id.tvUserName;
            final TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null)
            {
                break missingId;
            }

            id = R.id.tvOwner;
            final TextView tvOwner = ViewBindings.findChildViewById(rootView, id);
            if (tvOwner == null)
            {
                break missingId;
            }

            id = R.id.btnRemove;
            final ImageButton btnRemove = ViewBindings.findChildViewById(rootView, id);
            if (btnRemove == null)
            {
                break missingId;
            }

            return new ItemShoppingListUserBinding((LinearLayout) rootView, ivUserImage, tvUserName, tvOwner, btnRemove);
        }
        // getResourceName turns the int id into a readable package:type/name string for the
        // exception.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

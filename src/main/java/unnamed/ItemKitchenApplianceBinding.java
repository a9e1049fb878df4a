/*
 * Binds a LinearLayout appliance card: a SimpleDraweeView image, a title, two notes and a Button.
 * Each note is bound both as a LinearLayout container and as its TextView, so callers have
 * separate handles to the row and to its text. inflate passes the new view to bind. bind checks
 * the seven IDs in field order and throws at the first one that is missing, so no binding is
 * returned with a view left unset.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'item_kitchen_appliance.xml'.
 */
public final class ItemKitchenApplianceBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SimpleDraweeView image;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout note1Layout;

    @NonNull
    public final TextView note1Text;

    @NonNull
    public final LinearLayout note2Layout;

    @NonNull
    public final TextView note2Text;

    @NonNull
    public final Button btnKitchenAppliance;

    private ItemKitchenApplianceBinding(@NonNull final LinearLayout rootView, @NonNull final SimpleDraweeView image, @NonNull final TextView titleText, @NonNull final LinearLayout note1Layout, @NonNull final TextView note1Text, @NonNull final LinearLayout note2Layout, @NonNull final TextView note2Text, @NonNull final Button btnKitchenAppliance)
    {
        this.rootView = rootView;
        this.image = image;
        this.titleText = titleText;
        this.note1Layout = note1Layout;
        this.note1Text = note1Text;
        this.note2Layout = note2Layout;
        this.note2Text = note2Text;
        this.btnKitchenAppliance = btnKitchenAppliance;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemKitchenApplianceBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // The inflater gets parent only for layout params; addView attaches on request, and parent
        // must then be non-null.
        final View root = inflater.inflate(R.layout.item_kitchen_appliance, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemKitchenApplianceBinding bind(@NonNull final View rootView)
    {
        int id;
        // The ID is stored before each search, so a break carries the failing ID out of the block.
        // For example, if image, titleText, note1Layout and note1Text are found but note2Layout is
        // not, id is R.id.note2Layout, and note2Text and the button are never checked.
        missingId:
        {
            id = R.id.image;
            // The lookup is cast to SimpleDraweeView, so a plain ImageView or any other class
            // under this ID throws a ClassCastException here.
            final SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null)
            {
                break missingId;
            }

            id = R.id.titleText;
            final TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null)
            {
                break missingId;
            }

            id = R.id.note1Layout;
            final LinearLayout note1Layout = ViewBindings.findChildViewById(rootView, id);
            if (note1Layout == null)
            {
                break missingId;
            }

            id = R.id.note1Text;
            final TextView note1Text = ViewBindings.findChildViewById(rootView, id);
            if (note1Text == null)
            {
                break missingId;
            }

            id = R.id.note2Layout;
            final LinearLayout note2Layout = ViewBindings.findChildViewById(rootView, id);
            if (note2Layout == null)
            {
                break missingId;
            }

            id = R.id.note2Text;
            final TextView note2Text = ViewBindings.findChildViewById(rootView, id);
            if (note2Text == null)
            {
                break missingId;
            }

            id = R.id.btnKitchenAppliance;
            // Cast to Button; a view of a different class here fails with a ClassCastException
            // rather than the missing-view exception.
            final Button btnKitchenAppliance = ViewBindings.findChildViewById(rootView, id);
            if (btnKitchenAppliance == null)
            {
                break missingId;
            }

            // The cast requires the inflated root to be a LinearLayout.
            return new ItemKitchenApplianceBinding((LinearLayout) rootView, image, titleText, note1Layout, note1Text, note2Layout, note2Text, btnKitchenAppliance);
        }
        // getResourceName turns the stored ID into its full resource name for the exception
        // message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

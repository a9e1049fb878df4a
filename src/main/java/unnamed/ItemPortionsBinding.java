/*
 * Binds the portions row. inflate builds it from R.layout.item_portions, and bind finds the text
 * view and the two image buttons by id, in the order text, decrease, increase. The binding is
 * created only when all three are present. Otherwise bind throws a NullPointerException naming the
 * first id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'item_portions.xml': the portion counter row of the steps list.
 */
public final class ItemPortionsBinding implements ViewBinding
{
    /**
     * The root is private and reachable only through getRoot, while the three child views are
     * public final fields.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView portionsText;

    @NonNull
    public final ImageButton decreaseButton;

    @NonNull
    public final ImageButton increaseButton;

    private ItemPortionsBinding(@NonNull final LinearLayout rootView, @NonNull final TextView portionsText, @NonNull final ImageButton decreaseButton, @NonNull final ImageButton increaseButton)
    {
        this.rootView = rootView;
        this.portionsText = portionsText;
        this.decreaseButton = decreaseButton;
        this.increaseButton = increaseButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemPortionsBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Inflating with attach set to false still applies the parent's layout params but returns
        // the row, which is added afterwards only if asked. A null parent is allowed only when
        // attachToParent is false.
        final View root = inflater.inflate(R.layout.item_portions, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPortionsBinding bind(@NonNull final View rootView)
    {
        int id;
        // Every lookup that fails breaks here with id set to that view's id. If decreaseButton is
        // missing, for example, id is R.id.decreaseButton and increaseButton is never searched.
        missingId:
        {
            id = R.id.portionsText;
            final TextView portionsText = ViewBindings.findChildViewById(rootView, id);
            if (portionsText == null)
            {
                break missingId;
            }

            id = R.id.decreaseButton;
            final ImageButton decreaseButton = ViewBindings.findChildViewById(rootView, id);
            if (decreaseButton == null)
            {
                break missingId;
            }

            id = R.id.increaseButton;
            final ImageButton increaseButton = ViewBindings.findChildViewById(rootView, id);
            if (increaseButton == null)
            {
                break missingId;
            }

            // This cast requires the layout's top view to be a LinearLayout.
            return new ItemPortionsBinding((LinearLayout) rootView, portionsText, decreaseButton, increaseButton);
        }
        // Turns the failing numeric id into its resource name for the exception message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

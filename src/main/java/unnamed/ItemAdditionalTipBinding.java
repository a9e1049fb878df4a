/*
 * Wraps the item_additional_tip layout, exposing its root LinearLayout and the tipTxt text view.
 * inflate always inflates detached and attaches by hand when asked, and both paths end in bind,
 * the only caller of the private constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'item_additional_tip.xml': the recipe's tip.
 */
public final class ItemAdditionalTipBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tipTxt;

    private ItemAdditionalTipBinding(@NonNull final LinearLayout rootView, @NonNull final TextView tipTxt)
    {
        this.rootView = rootView;
        this.tipTxt = tipTxt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemAdditionalTipBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        final View root = inflater.inflate(R.layout.item_additional_tip, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAdditionalTipBinding bind(@NonNull final View rootView)
    {
        int id;
        // Labeled block: a missing child breaks out past the return, so control reaches the throw
        // only on failure, with id still naming the view that was not found.
        missingId:
        {
            id = R.id.tipTxt;
            final TextView tipTxt = ViewBindings.findChildViewById(rootView, id);
            if (tipTxt == null)
            {
                break missingId;
            }

            // Reached only when tipTxt exists; the cast needs the layout root to be a
            // LinearLayout.
            return new ItemAdditionalTipBinding((LinearLayout) rootView, tipTxt);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

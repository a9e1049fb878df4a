/*
 * Wraps one inflated paywall product row and exposes its root LinearLayout plus seven child views,
 * each found by resource id. inflate builds the row from R.layout.item_paywall_product and hands
 * it to bind. bind looks the ids up in a fixed order and stops at the first one that is absent,
 * throwing with that id's resource name. A binding is returned only once all seven views are
 * found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.billing.R;

/**
 * A view binding of layout 'item_paywall_product.xml' (one package row of the paywall, PaywallFragment):
 * h the plan's name, g its price, f the price per month, e the price it is compared against, d its
 * label (discount, best price, pro), i the discount marker, c the current-plan mark.
 */
public final class ItemPaywallProductBinding implements ViewBinding
{
    @NonNull
    public final LinearLayout root;

    /**
     * Holds the view found under R.id.product_current. It is typed as a plain View, so the layout
     * may use any widget kind for it.
     */
    @NonNull
    public final View c;

    @NonNull
    public final TextView d;

    @NonNull
    public final TextView e;

    @NonNull
    public final TextView f;

    @NonNull
    public final TextView g;

    @NonNull
    public final TextView h;

    /**
     * Holds the view found under R.id.product_discount_marker. Like c, it is kept as a plain View.
     */
    @NonNull
    public final View i;

    /**
     * The constructor is public, so a binding can also be built from views obtained elsewhere; it
     * does no lookup and no null check.
     */
    public ItemPaywallProductBinding(@NonNull final LinearLayout root,
        @NonNull final View c,
        @NonNull final TextView d,
        @NonNull final TextView e,
        @NonNull final TextView f,
        @NonNull final TextView g,
        @NonNull final TextView h,
        @NonNull final View i)
    {
        this.root = root;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static ItemPaywallProductBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent,
        final boolean attachToParent)
    {
        // Passing parent with attach set to false lets the inflater create layout params from
        // parent while still returning the row itself rather than parent. The row is then added by
        // hand. When attachToParent is true, parent must be non-null.
        final View root = inflater.inflate(R.layout.item_paywall_product, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPaywallProductBinding bind(@NonNull final View rootView)
    {
        int id;
        // Each failed lookup breaks out of this block with id still holding the missing id. For
        // example, if product_label is absent, id equals R.id.product_label, and the later ids are
        // never tried.
        missingId:
        {
            id = R.id.product_current;
            final View c = ViewBindings.findChildViewById(rootView, id);
            if (c == null)
            {
                break missingId;
            }

            id = R.id.product_label;
            // The cast throws ClassCastException if a view with this id exists but is not a
            // TextView.
            final TextView d = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (d == null)
            {
                break missingId;
            }

            id = R.id.product_original_price;
            final TextView e = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (e == null)
            {
                break missingId;
            }

            id = R.id.product_monthly_price;
            final TextView f = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (f == null)
            {
                break missingId;
            }

            id = R.id.product_price;
            final TextView g = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (g == null)
            {
                break missingId;
            }

            id = R.id.product_title;
            final TextView h = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (h == null)
            {
                break missingId;
            }

            id = R.id.product_discount_marker;
            final View i = ViewBindings.findChildViewById(rootView, id);
            if (i == null)
            {
                break missingId;
            }

            // The root cast requires the layout's top view to be a LinearLayout.
            return new ItemPaywallProductBinding((LinearLayout) rootView, c, d, e, f, g, h, i);
        }
        // getResourceName gives the package:type/name form, so the message names the missing view
        // rather than a bare number.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

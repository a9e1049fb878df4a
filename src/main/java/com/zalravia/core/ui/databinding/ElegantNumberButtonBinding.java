/*
 * Binds the number-stepper layout: a LinearLayout root holding a decrease button, a value text and
 * an increase button. Both inflate overloads load the layout unattached and hand its root to bind,
 * which looks up the three children by id, in that order, and builds the binding only when all of
 * them are found. If a child is missing, bind throws a NullPointerException that names the
 * resource of the first id it could not find.
 */
package com.zalravia.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;

/**
 * A view binding of layout 'elegant_number_button.xml'.
 */
public final class ElegantNumberButtonBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button decrease;

    @NonNull
    public final TextView value;

    @NonNull
    public final Button increase;

    /**
     * Private, so a binding is only made by bind after all three lookups have succeeded.
     */
    private ElegantNumberButtonBinding(@NonNull final LinearLayout rootView, @NonNull final Button decrease, @NonNull final TextView value, @NonNull final Button increase)
    {
        this.rootView = rootView;
        this.decrease = decrease;
        this.value = value;
        this.increase = increase;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ElegantNumberButtonBinding inflate(@NonNull final LayoutInflater inflater)
    {
        // With no parent, attachToParent is false, so the root is never added to a view group.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ElegantNumberButtonBinding inflate(@NonNull final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent)
    {
        // The layout is always inflated with attach set to false, so inflate returns the layout's
        // own root rather than the parent. A non-null parent still supplies the root's layout
        // params. When attachToParent is true, parent must not be null, because addView is called
        // on it.
        final View root = inflater.inflate(R.layout.elegant_number_button, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ElegantNumberButtonBinding bind(@NonNull final View rootView)
    {
        // After a break, id still holds the last id looked up, which is the one that was not
        // found.
        int id;
        missingId:
        {
            id = R.id.decrease;
            final Button decrease = ViewBindings.findChildViewById(rootView, id);
            if (decrease == null)
            {
                // Breaking out of the labelled block skips the constructor and falls through to
                // the throw below.
                break missingId;
            }

            id = R.id.value;
            final TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null)
            {
                break missingId;
            }

            id = R.id.increase;
            final Button increase = ViewBindings.findChildViewById(rootView, id);
            if (increase == null)
            {
                break missingId;
            }

            // The cast needs rootView to be this layout's LinearLayout root; any other view type
            // fails here with a ClassCastException.
            return new ElegantNumberButtonBinding((LinearLayout) rootView, decrease, value, increase);
        }
        // getResourceName gives the full resource name in package:id/entry form, so the message
        // shows which view was missing.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

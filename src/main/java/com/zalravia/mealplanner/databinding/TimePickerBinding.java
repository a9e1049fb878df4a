/*
 * Binds the time_picker layout, whose LinearLayout root holds a single TimePicker: inflate builds
 * the tree, and bind checks for that one view before wrapping both.
 */
package com.zalravia.mealplanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.mealplanner.R;

/**
 * A view binding of layout 'time_picker.xml'.
 */
public final class TimePickerBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by bind among the root's children; the binding holds no other view.
     */
    @NonNull
    public final TimePicker timePicker;

    private TimePickerBinding(@NonNull final LinearLayout rootView, @NonNull final TimePicker timePicker)
    {
        this.rootView = rootView;
        this.timePicker = timePicker;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static TimePickerBinding inflate(@NonNull final LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimePickerBinding inflate(@NonNull final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent)
    {
        // attachToRoot false keeps root as the layout's own top view; attaching is left to the
        // addView below, so passing true needs a non-null parent.
        final View root = inflater.inflate(R.layout.time_picker, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimePickerBinding bind(@NonNull final View rootView)
    {
        int id;
        missingId:
        {
            // A single lookup, so a failure can only report timePicker's id.
            id = R.id.timePicker;
            final TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
            if (timePicker == null)
            {
                break missingId;
            }

            return new TimePickerBinding((LinearLayout) rootView, timePicker);
        }
        // Resolved to a resource name, so the message ends in id/timePicker.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

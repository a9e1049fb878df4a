/*
 * Gives typed access to the four controls of the timer picker dialog under a LinearLayout root.
 * inflate builds the layout detached, attaches it when asked and passes it to bind. bind looks up
 * the minutes picker, the seconds picker, and the cancel and start buttons in that order. It
 * leaves the labelled block at the first miss, so the binding is only constructed when all four
 * are present.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalravia.core.R;

/**
 * A view binding of layout 'time_picker_dialog.xml' (the cooking-step timer picker): minutes and
 * seconds pickers, cancel and start buttons.
 */
public final class TimePickerDialogBinding implements ViewBinding
{
    /**
     * The field is public, and getRoot returns the same view.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final NumberPicker minutesPicker;

    @NonNull
    public final NumberPicker secondsPicker;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button startButton;

    private TimePickerDialogBinding(@NonNull final LinearLayout root,
        @NonNull final NumberPicker minutesPicker,
        @NonNull final NumberPicker secondsPicker,
        @NonNull final Button cancelButton,
        @NonNull final Button startButton)
    {
        this.root = root;
        this.minutesPicker = minutesPicker;
        this.secondsPicker = secondsPicker;
        this.cancelButton = cancelButton;
        this.startButton = startButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static TimePickerDialogBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent,
        final boolean attachToParent)
    {
        // Passing the parent with false gives the root its layout params from the parent without
        // attaching it; attaching, if asked, follows.
        final View root = inflater.inflate(R.layout.time_picker_dialog, parent, false);
        if (attachToParent)
        {
            // parent must be non-null on this path.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimePickerDialogBinding bind(@NonNull final View rootView)
    {
        int id;
        missingId:
        {
            // id is set before each lookup so that, after a break, it names the missing view. For
            // example, with no secondsPicker in the layout, the message reports the resource name
            // of R.id.secondsPicker and the two buttons are never searched.
            id = R.id.minutesPicker;
            final NumberPicker minutesPicker = ViewBindings.findChildViewById(rootView, id);
            if (minutesPicker == null)
            {
                break missingId;
            }

            id = R.id.secondsPicker;
            final NumberPicker secondsPicker = ViewBindings.findChildViewById(rootView, id);
            if (secondsPicker == null)
            {
                break missingId;
            }

            id = R.id.cancelButton;
            final Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null)
            {
                break missingId;
            }

            id = R.id.startButton;
            final Button startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null)
            {
                break missingId;
            }

            // The cast needs a LinearLayout root; a layout whose root is another type throws
            // ClassCastException here.
            return new TimePickerDialogBinding((LinearLayout) rootView, minutesPicker, secondsPicker,
                cancelButton, startButton);
        }
        // getResourceName turns the numeric id into its package:id/name form for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

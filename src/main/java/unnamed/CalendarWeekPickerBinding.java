/*
 * Binds the week picker layout: a LinearLayout root holding a DateRangeCalendarView and cancel and
 * confirm buttons. inflate creates the tree and hands it to bind, which looks up each view and
 * fails on the first one that is absent. The constructor is public, so a caller that already holds
 * the views can also build the binding directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;
import com.zalravia.core.ui.R;

/**
 * A view binding of layout 'calendar_week_picker.xml' (the week picker dialog): the calendar and
 * the cancel and confirm buttons.
 */
public final class CalendarWeekPickerBinding implements ViewBinding
{
    /**
     * The root is public as well as returned by getRoot.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final DateRangeCalendarView cdrvCalendar;

    public CalendarWeekPickerBinding(@NonNull final LinearLayout root,
        @NonNull final Button btnCancel,
        @NonNull final Button btnConfirm,
        @NonNull final DateRangeCalendarView cdrvCalendar)
    {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.cdrvCalendar = cdrvCalendar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static CalendarWeekPickerBinding inflate(@NonNull final LayoutInflater inflater)
    {
        // A null parent means no layout parameters come from one and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarWeekPickerBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent,
        final boolean attachToParent)
    {
        // attachToRoot is false, so a parent only supplies layout parameters; the root is added
        // only if asked.
        final View root = inflater.inflate(R.layout.calendar_week_picker, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarWeekPickerBinding bind(@NonNull final View rootView)
    {
        int id;
        // The labelled block lets each failed lookup break out with id still set to the view it
        // missed, so the single throw below reports that view.
        missingId:
        {
            id = R.id.btnCancel;
            final Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null)
            {
                break missingId;
            }

            id = R.id.btnConfirm;
            final Button btnConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null)
            {
                break missingId;
            }

            id = R.id.cdrvCalendar;
            // findChildViewById searches the root's descendants, and the cast requires the view
            // under this id to be a DateRangeCalendarView.
            final DateRangeCalendarView cdrvCalendar = (DateRangeCalendarView) ViewBindings.findChildViewById(rootView, id);
            if (cdrvCalendar == null)
            {
                break missingId;
            }

            return new CalendarWeekPickerBinding((LinearLayout) rootView, btnCancel, btnConfirm, cdrvCalendar);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

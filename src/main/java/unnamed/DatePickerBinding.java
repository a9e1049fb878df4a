/*
 * Binds the date picker layout's week-day NumberPicker. Either inflate overload builds the layout,
 * and bind finds the picker by id and wraps it with the LinearLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.mealplanner.R;

/**
 * A view binding of layout 'date_picker.xml'.
 */
public final class DatePickerBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NumberPicker weekDay;

    private DatePickerBinding(@NonNull final LinearLayout rootView, @NonNull final NumberPicker weekDay)
    {
        this.rootView = rootView;
        this.weekDay = weekDay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static DatePickerBinding inflate(@NonNull final LayoutInflater inflater)
    {
        // Without a parent, the root is left detached and gets no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DatePickerBinding inflate(@NonNull final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent)
    {
        final View root = inflater.inflate(R.layout.date_picker, parent, false);
        if (attachToParent)
        {
            // Runs only with attachToParent true, and a null parent then fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DatePickerBinding bind(@NonNull final View rootView)
    {
        int id;
        // A missing picker breaks out of the block with id still set to R.id.weekDay, which the
        // throw below turns into its resource name.
        missingId:
        {
            id = R.id.weekDay;
            final NumberPicker weekDay = ViewBindings.findChildViewById(rootView, id);
            if (weekDay == null)
            {
                break missingId;
            }

            // The root has to be a LinearLayout for this cast to succeed.
            return new DatePickerBinding((LinearLayout) rootView, weekDay);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the reminder picker's TabLayout and ViewPager2 to typed fields. inflate builds the
 * date_time_picker layout, and bind looks up the TabLayout first and then the pager, failing on
 * the first one that is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.zalravia.mealplanner.R;

/**
 * A view binding of layout 'date_time_picker.xml'.
 */
public final class DateTimePickerBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    private DateTimePickerBinding(@NonNull final LinearLayout rootView, @NonNull final TabLayout tabLayout, @NonNull final ViewPager2 viewPager)
    {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static DateTimePickerBinding inflate(@NonNull final LayoutInflater inflater)
    {
        // The one-argument form inflates with no parent, so the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DateTimePickerBinding inflate(@NonNull final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent)
    {
        // Attaching is left to the lines below, while a non-null parent still supplies the root's
        // layout parameters.
        final View root = inflater.inflate(R.layout.date_time_picker, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DateTimePickerBinding bind(@NonNull final View rootView)
    {
        int id;
        // A failed lookup breaks out with id set to that view. For example, with tabLayout present
        // and viewPager absent, the error names viewPager.
        missingId:
        {
            id = R.id.tabLayout;
            final TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null)
            {
                break missingId;
            }

            id = R.id.viewPager;
            final ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null)
            {
                break missingId;
            }

            // Both views have been found at this point; the root must be a LinearLayout for the
            // cast.
            return new DateTimePickerBinding((LinearLayout) rootView, tabLayout, viewPager);
        }
        // getResourceName gives the id in its full package:type/name form for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

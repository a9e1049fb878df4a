/*
 * Connects the inflated top bar layout to typed fields. inflate builds the view tree from
 * R.layout.layout_flipper_top_bar and hands it to bind, which looks up each required child by id
 * and constructs the binding only when all three are found. The root view serves twice, as the
 * value of getRoot and as the holder field, so both refer to the same ConstraintLayout. Callers
 * that already hold the view tree can go straight to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'layout_flipper_top_bar.xml': the start tab's header (today/weekly tabs, the premium button, the profile icon); its root is the holder the status-bar inset pads.
 */
public final class LayoutFlipperTopBarBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout holder;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final MaterialButton btnPremium;

    @NonNull
    public final ShapeableImageView profileIcon;

    /**
     * Private, so instances come only from bind, which has already checked every child for null.
     */
    private LayoutFlipperTopBarBinding(@NonNull final ConstraintLayout rootView, @NonNull final ConstraintLayout holder, @NonNull final TabLayout tabLayout, @NonNull final MaterialButton btnPremium, @NonNull final ShapeableImageView profileIcon)
    {
        this.rootView = rootView;
        this.holder = holder;
        this.tabLayout = tabLayout;
        this.btnPremium = btnPremium;
        this.profileIcon = profileIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static LayoutFlipperTopBarBinding inflate(@NonNull final LayoutInflater inflater)
    {
        // Inflates with no parent, so the root comes back detached and its layout attributes are
        // not resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFlipperTopBarBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
        final boolean attachToParent)
    {
        // Inflates with attachToParent false even when attaching, so the returned view is the
        // layout's root rather than the parent; the root is then added explicitly below.
        final View root = inflater.inflate(R.layout.layout_flipper_top_bar, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFlipperTopBarBinding bind(@NonNull final View rootView)
    {
        // Holds the id currently being looked up, so after a break it names the missing view in
        // the exception message.
        int id;
        missingId:
        {
            // The root itself is the holder; the cast throws ClassCastException if the layout's
            // root is not a ConstraintLayout.
            final ConstraintLayout holder = (ConstraintLayout) rootView;

            id = R.id.tab_layout;
            // findChildViewById searches the root's descendants; a null result means the layout
            // lacks that id and jumps out of the labeled block.
            final TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null)
            {
                break missingId;
            }

            id = R.id.btn_premium;
            final MaterialButton btnPremium = ViewBindings.findChildViewById(rootView, id);
            if (btnPremium == null)
            {
                break missingId;
            }

            id = R.id.profile_icon;
            final ShapeableImageView profileIcon = ViewBindings.findChildViewById(rootView, id);
            if (profileIcon == null)
            {
                break missingId;
            }

            return new LayoutFlipperTopBarBinding((ConstraintLayout) rootView, holder, tabLayout, btnPremium, profileIcon);
        }
        // Reached only through a break: turns the last sought id into its resource name, in the
        // form package:id/name, for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds banner_view.xml: a LinearLayout root holding an ImageView and a Button, kept as final
 * fields. Both inflate overloads inflate without attaching, add the root to parent only when
 * asked, then pass it to bind. bind looks up each required child in turn and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.zalravia.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;

/**
 * A view binding of layout 'banner_view.xml'.
 */
public final class BannerViewBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final Button button;

    private BannerViewBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView imageView, @NonNull final Button button)
    {
        this.rootView = rootView;
        this.imageView = imageView;
        this.button = button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static BannerViewBinding inflate(@NonNull final LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerViewBinding inflate(@NonNull final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent)
    {
        // Passing false returns the layout's own root, which bind needs, while parent still
        // supplies layout params.
        final View root = inflater.inflate(R.layout.banner_view, parent, false);
        if (attachToParent)
        {
            // attachToParent true with a null parent fails here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerViewBinding bind(@NonNull final View rootView)
    {
        int id;
        missingId:
        {
            // id is set before each lookup so that after a break it holds the id of the view not
            // found.
            id = R.id.imageView;
            final ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null)
            {
                break missingId;
            }

            id = R.id.button;
            final Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null)
            {
                break missingId;
            }

            // The cast holds only for a LinearLayout root; any other root view throws
            // ClassCastException.
            return new BannerViewBinding((LinearLayout) rootView, imageView, button);
        }
        // getResourceName turns the int id into its full resource name, such as package:id/button,
        // for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds coil_text_view.xml: a LinearLayout root with an ImageView image and a TextView text, kept
 * as final fields. Both inflate overloads inflate without attaching, add the root to parent only
 * when asked, then pass it to bind. bind looks up each required child in turn and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.zalravia.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;

/**
 * A view binding of layout 'coil_text_view.xml': an image above its text.
 */
public final class CoilTextViewBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView text;

    private CoilTextViewBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView image, @NonNull final TextView text)
    {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static CoilTextViewBinding inflate(@NonNull final LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoilTextViewBinding inflate(@NonNull final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent)
    {
        // Passing false returns the layout's own root, which bind needs, while parent still
        // supplies layout params.
        final View root = inflater.inflate(R.layout.coil_text_view, parent, false);
        if (attachToParent)
        {
            // attachToParent true with a null parent fails here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoilTextViewBinding bind(@NonNull final View rootView)
    {
        int id;
        missingId:
        {
            // id is set before each lookup so that after a break it holds the id of the view not
            // found.
            id = R.id.image;
            final ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null)
            {
                break missingId;
            }

            id = R.id.text;
            final TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null)
            {
                break missingId;
            }

            // The cast holds only for a LinearLayout root; any other root view throws
            // ClassCastException.
            return new CoilTextViewBinding((LinearLayout) rootView, image, text);
        }
        // getResourceName turns the int id into its full resource name, such as package:id/image,
        // for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

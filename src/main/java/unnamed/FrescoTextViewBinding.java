/*
 * Wraps a layout whose LinearLayout root holds a SimpleDraweeView and a TextView. Both inflate
 * overloads inflate the layout detached, attach it themselves only when asked, and then hand the
 * root to bind. bind looks up each child by id in a fixed order and builds the binding only when
 * both are found. Otherwise it throws, naming the id that failed.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalravia.core.R;

/**
 * A view binding of layout 'fresco_text_view.xml'.
 */
public final class FrescoTextViewBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SimpleDraweeView imageView;

    @NonNull
    public final TextView textView;

    /**
     * The constructor is private, so every instance comes through bind and every field is
     * non-null.
     */
    private FrescoTextViewBinding(@NonNull final LinearLayout rootView, @NonNull final SimpleDraweeView imageView, @NonNull final TextView textView)
    {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static FrescoTextViewBinding inflate(@NonNull final LayoutInflater inflater)
    {
        // Passing a null parent means no parent's layout params are applied to the inflated root,
        // and it is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrescoTextViewBinding inflate(@NonNull final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent)
    {
        // The layout is inflated with attach set to false even when the caller asks for
        // attachment. With attach set to true, inflate would return the parent rather than the
        // layout's own root, which bind needs. The parent only supplies layout params here.
        final View root = inflater.inflate(R.layout.fresco_text_view, parent, false);
        if (attachToParent)
        {
            // The parent must be non-null whenever attachToParent is true, or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrescoTextViewBinding bind(@NonNull final View rootView)
    {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id that
        // failed, so the single throw below names the right view.
        missingId:
        {
            id = R.id.imageView;
            final SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null)
            {
                break missingId;
            }

            id = R.id.textView;
            final TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null)
            {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root throws
            // ClassCastException.
            return new FrescoTextViewBinding((LinearLayout) rootView, imageView, textView);
        }
        // getResourceName turns the int id into its full "package:type/name" form for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds the rich_content_dialog layout's LinearLayout root and five of its children: the visual
 * container, the title and message texts, and the positive and negative buttons. A caller can then
 * use them as fields instead of looking each one up. inflate creates the view tree and hands it to
 * bind, which finds each child by id once and builds the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.R;

/**
 * A view binding of layout 'rich_content_dialog.xml' (core/RichContentDialogFragment), with the views
 * its caller reads.
 */
public final class RichContentDialogBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout visualContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Button positiveButton;

    @NonNull
    public final Button negativeButton;

    private RichContentDialogBinding(@NonNull final LinearLayout rootView, @NonNull final LinearLayout visualContainer,
        @NonNull final TextView titleText, @NonNull final TextView messageText, @NonNull final Button positiveButton,
        @NonNull final Button negativeButton)
    {
        this.rootView = rootView;
        this.visualContainer = visualContainer;
        this.titleText = titleText;
        this.messageText = messageText;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static RichContentDialogBinding inflate(@NonNull final LayoutInflater inflater)
    {
        // With no parent, the root gets no layout params from one and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RichContentDialogBinding inflate(@NonNull final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent)
    {
        // The third argument stays false so the root is added below only when attachToParent asks;
        // a null parent with attachToParent true fails at addView.
        final View root = inflater.inflate(R.layout.rich_content_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RichContentDialogBinding bind(@NonNull final View rootView)
    {
        // Each child is looked up by id beneath rootView, and the root itself must be a
        // LinearLayout or the cast throws. The lookups follow the constructor's parameter order,
        // which sets each found view's type, so moving one changes which field it fills.
        return new RichContentDialogBinding((LinearLayout) rootView,
            ViewBindings.findChildViewById(rootView, R.id.visualContainer),
            ViewBindings.findChildViewById(rootView, R.id.titleText),
            ViewBindings.findChildViewById(rootView, R.id.messageText),
            ViewBindings.findChildViewById(rootView, R.id.positiveButton),
            ViewBindings.findChildViewById(rootView, R.id.negativeButton));
    }
}

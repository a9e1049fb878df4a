/*
 * Binds the newsletter sheet's views to typed fields. inflate builds the layout's view tree and
 * passes it to bind, which fetches the title, subtitle, email field and its layout, done image,
 * progress bar and submit button by id, in that order. The first id that finds no view stops the
 * lookups and raises a NullPointerException naming that id, so a returned binding has every field
 * non-null. The root stays private and is reached only through getRoot as a LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zalravia.core.ui.R;

/**
 * A view binding of layout 'newsletter_bottom_sheet.xml': the newsletter sign-up sheet
 * (core/ui/dialog/newsletter/NewsletterBottomSheetFragment), with the views it reads.
 */
public final class NewsletterBottomSheetBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputEditText emailText;

    @NonNull
    public final ImageView imageDone;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final AppCompatButton submitButton;

    /**
     * Private, so bindings come only from inflate or bind, after every view has been checked.
     */
    private NewsletterBottomSheetBinding(@NonNull final LinearLayout rootView,
        @NonNull final TextView title,
        @NonNull final TextView subtitle,
        @NonNull final TextInputLayout emailLayout,
        @NonNull final TextInputEditText emailText,
        @NonNull final ImageView imageDone,
        @NonNull final ProgressBar pbLoading,
        @NonNull final AppCompatButton submitButton)
    {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.emailLayout = emailLayout;
        this.emailText = emailText;
        this.imageDone = imageDone;
        this.pbLoading = pbLoading;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static NewsletterBottomSheetBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Passing parent with attachToRoot false gives the root layout params from parent and
        // leaves attaching to the step below; attachToParent true with a null parent fails at
        // addView.
        final View root = inflater.inflate(R.layout.newsletter_bottom_sheet, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsletterBottomSheetBinding bind(@NonNull final View rootView)
    {
        // Set before each lookup, so at a break it still names the view not found: if title and
        // subtitle exist but emailLayout does not, the block ends with id equal to
        // R.id.emailLayout.
        int id;
        missingId:
        {
            // The cast does not check the view's class against the id: a view with this id but
            // another class fails with ClassCastException instead of the missing-view message.
            id = R.id.title;
            final TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null)
            {
                break missingId;
            }

            id = R.id.subtitle;
            final TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null)
            {
                break missingId;
            }

            id = R.id.emailLayout;
            final TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null)
            {
                break missingId;
            }

            id = R.id.emailText;
            final TextInputEditText emailText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (emailText == null)
            {
                break missingId;
            }

            id = R.id.imageDone;
            final ImageView imageDone = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageDone == null)
            {
                break missingId;
            }

            id = R.id.pbLoading;
            final ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null)
            {
                break missingId;
            }

            id = R.id.submitButton;
            final AppCompatButton submitButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null)
            {
                break missingId;
            }

            // The root cast requires the layout's top view to be a LinearLayout.
            return new NewsletterBottomSheetBinding((LinearLayout) rootView, title, subtitle, emailLayout, emailText, imageDone, pbLoading, submitButton);
        }
        // getResourceName gives the id's full package:type/entry name, so the message ends in
        // something like :id/emailLayout rather than a bare number.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

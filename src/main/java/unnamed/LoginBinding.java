/*
 * Holds typed references to the login form views so callers avoid repeated lookups. inflate builds
 * the layout from R.layout.fragment_login, attaches it if asked, and passes its root to bind. bind
 * finds every required child by ID and builds the instance only when all of them exist. Otherwise
 * it throws a NullPointerException that names the first missing ID in lookup order, so removing or
 * renaming any of these IDs in the layout breaks binding at once.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zalravia.profile.R;

/**
 * A view binding of layout 'fragment_login.xml'
 */
public final class LoginBinding implements ViewBinding
{
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatButton btnContinue;

    @NonNull
    public final TextInputEditText etEmail;

    /**
     * The TextInputLayout that wraps the email field; etEmail is found separately by its own ID.
     */
    @NonNull
    public final TextInputLayout etEmailLayout;

    @NonNull
    public final TextInputEditText etPassword;

    @NonNull
    public final TextInputLayout etPasswordLayout;

    /**
     * This is the same object as root, because bind casts the root view itself instead of looking
     * up a child.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Looked up under R.id.textView4, not under an ID named after the field, so that is the layout
     * ID this field depends on.
     */
    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView tvForgotPassword;

    @NonNull
    public final TextView tvLoading;

    public LoginBinding(@NonNull final ConstraintLayout root,
        @NonNull final AppCompatButton btnContinue,
        @NonNull final TextInputEditText etEmail,
        @NonNull final TextInputLayout etEmailLayout,
        @NonNull final TextInputEditText etPassword,
        @NonNull final TextInputLayout etPasswordLayout,
        @NonNull final ConstraintLayout container,
        @NonNull final ProgressBar pbLoading,
        @NonNull final ScrollView scrollView,
        @NonNull final TextView subtitle,
        @NonNull final TextView tvForgotPassword,
        @NonNull final TextView tvLoading)
    {
        this.root = root;
        this.btnContinue = btnContinue;
        this.etEmail = etEmail;
        this.etEmailLayout = etEmailLayout;
        this.etPassword = etPassword;
        this.etPasswordLayout = etPasswordLayout;
        this.container = container;
        this.pbLoading = pbLoading;
        this.scrollView = scrollView;
        this.subtitle = subtitle;
        this.tvForgotPassword = tvForgotPassword;
        this.tvLoading = tvLoading;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return root;
    }

    /**
     * The inflater gets false so the parent only supplies layout parameters, and the view is then
     * added here; parent must be non-null when attachToParent is true, or addView runs on null.
     */
    @NonNull
    public static LoginBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent,
        final boolean attachToParent)
    {
        final View root = inflater.inflate(R.layout.fragment_login, parent,
            false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches the descendants of rootView; rootView itself must be a
     * ConstraintLayout, or the casts throw ClassCastException.
     */
    @NonNull
    public static LoginBinding bind(@NonNull final View rootView)
    {
        // Set just before each lookup, so after a break it still holds the ID whose view was not
        // found.
        int id;
        // Each failed lookup breaks out of this block to the error path below, and the return
        // inside runs only when all eleven lookups succeed. Lookups run in field order, so if
        // etPassword and tvLoading were both absent, the message would name etPassword.
        missingId:
        {
            id = R.id.btnContinue;
            final AppCompatButton btnContinue = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null)
            {
                break missingId;
            }

            id = R.id.etEmail;
            final TextInputEditText etEmail = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null)
            {
                break missingId;
            }

            id = R.id.etEmailLayout;
            final TextInputLayout etEmailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (etEmailLayout == null)
            {
                break missingId;
            }

            id = R.id.etPassword;
            final TextInputEditText etPassword = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null)
            {
                break missingId;
            }

            id = R.id.etPasswordLayout;
            final TextInputLayout etPasswordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (etPasswordLayout == null)
            {
                break missingId;
            }

            final ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.pbLoading;
            final ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null)
            {
                break missingId;
            }

            id = R.id.scrollView;
            final ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null)
            {
                break missingId;
            }

            // The only lookup whose ID differs from its local name; the view found here becomes
            // the subtitle field.
            id = R.id.textView4;
            final TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null)
            {
                break missingId;
            }

            id = R.id.tvForgotPassword;
            final TextView tvForgotPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvForgotPassword == null)
            {
                break missingId;
            }

            id = R.id.tvLoading;
            final TextView tvLoading = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null)
            {
                break missingId;
            }

            // root and container receive the same rootView object.
            return new LoginBinding((ConstraintLayout) rootView, btnContinue,
                etEmail, etEmailLayout, etPassword, etPasswordLayout, container, pbLoading, scrollView, subtitle, tvForgotPassword, tvLoading);
        }
        // Turns the numeric ID into its resource name so the message is readable.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}

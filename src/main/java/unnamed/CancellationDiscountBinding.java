/*
 * Holds typed references to the views of the cancellation discount screen, so callers avoid
 * repeated lookups. inflate builds the layout from R.layout.fragment_cancellation_discount,
 * attaches it if asked, and passes its root to bind. bind finds each required child by ID, wraps
 * the inSubscription child in its own ItemSubscriptionBinding, and builds the instance. A missing
 * child ends binding with a NullPointerException that names the ID, so a layout edit that drops or
 * renames one of these IDs fails at bind time and not later.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalravia.profile.R;

/**
 * A view binding of layout 'fragment_cancellation_discount.xml'
 */
public final class CancellationDiscountBinding implements ViewBinding
{
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatButton btnContinue;

    @NonNull
    public final Button btnDiscount;

    /**
     * This is the same object as root, because bind casts the root view itself instead of looking
     * up a child.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * Nested binding for the included subscription item, made by ItemSubscriptionBinding.bind from
     * the child found under R.id.inSubscription.
     */
    @NonNull
    public final ItemSubscriptionBinding inSubscription;

    @NonNull
    public final ImageView ivDiscount;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    public CancellationDiscountBinding(@NonNull final ConstraintLayout root,
        @NonNull final AppCompatButton btnContinue,
        @NonNull final Button btnDiscount,
        @NonNull final ConstraintLayout container,
        @NonNull final ItemSubscriptionBinding inSubscription,
        @NonNull final ImageView ivDiscount,
        @NonNull final ProgressBar pbLoading,
        @NonNull final Toolbar toolbar,
        @NonNull final TextView tvSubtitle,
        @NonNull final TextView tvTitle)
    {
        this.root = root;
        this.btnContinue = btnContinue;
        this.btnDiscount = btnDiscount;
        this.container = container;
        this.inSubscription = inSubscription;
        this.ivDiscount = ivDiscount;
        this.pbLoading = pbLoading;
        this.toolbar = toolbar;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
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
    public static CancellationDiscountBinding inflate(
        @NonNull final LayoutInflater inflater, final ViewGroup parent,
        final boolean attachToParent)
    {
        final View root = inflater
            .inflate(R.layout.fragment_cancellation_discount, parent, false);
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
    public static CancellationDiscountBinding bind(@NonNull final View rootView)
    {
        // Set just before each lookup, so after a break it still holds the ID whose view was not
        // found.
        int id;
        // Each failed lookup breaks out of this block to the error path below, and the return
        // inside runs only when every child is found. Lookups run in field order, so if
        // btnDiscount and toolbar were both absent, the message would name btnDiscount.
        missingId:
        {
            id = R.id.btnContinue;
            final AppCompatButton btnContinue = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null)
            {
                break missingId;
            }

            id = R.id.btnDiscount;
            final Button btnDiscount = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnDiscount == null)
            {
                break missingId;
            }

            final ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.inSubscription;
            final View inSubscription = ViewBindings.findChildViewById(rootView, id);
            if (inSubscription == null)
            {
                break missingId;
            }
            // Runs only after the null check, so the nested bind always gets an existing view.
            final ItemSubscriptionBinding binding_inSubscription = ItemSubscriptionBinding.bind(inSubscription);

            id = R.id.ivDiscount;
            final ImageView ivDiscount = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDiscount == null)
            {
                break missingId;
            }

            id = R.id.pbLoading;
            final ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null)
            {
                break missingId;
            }

            id = R.id.toolbar;
            final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null)
            {
                break missingId;
            }

            id = R.id.tvSubtitle;
            final TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null)
            {
                break missingId;
            }

            id = R.id.tvTitle;
            final TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null)
            {
                break missingId;
            }

            return new CancellationDiscountBinding((ConstraintLayout) rootView,
                btnContinue, btnDiscount, container, binding_inSubscription, ivDiscount, pbLoading, toolbar, tvSubtitle, tvTitle);
        }
        // Turns the numeric ID into its resource name so the message is readable.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}

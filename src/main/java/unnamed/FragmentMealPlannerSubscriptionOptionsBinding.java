/*
 * Binds the subscription options layout, a FrameLayout root with twenty required children. They
 * are a ConstraintLayout, an app bar and toolbar, and a subtitle; yearly plan, title, detail,
 * price and discount badge and label views; monthly plan, price and suffix views; a purchase group
 * with action button and price label; terms and price links; a restore button; and a loading
 * progress bar. inflate creates the tree detached, attaches it if asked, and hands it to bind.
 * bind checks each child in a fixed order and throws on the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalravia.mealplanner.R;

/**
 * A view binding of layout 'fragment_meal_planner_subscription_options.xml' (the meal planner subscription's plan options: monthly and yearly plan, purchase button).
 */
public final class FragmentMealPlannerSubscriptionOptionsBinding implements ViewBinding
{
    /**
     * Named root rather than rootView and public, so callers can read the root view directly as
     * well as through getRoot.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final LinearLayout yearlyPlan;

    @NonNull
    public final TextView yearlyTitle;

    @NonNull
    public final TextView yearlyDetail;

    @NonNull
    public final TextView yearlyPriceView;

    /**
     * A FrameLayout, not a text view; discountLabel is the separate TextView bound right after it.
     */
    @NonNull
    public final FrameLayout discountBadge;

    @NonNull
    public final TextView discountLabel;

    @NonNull
    public final LinearLayout monthlyPlan;

    @NonNull
    public final TextView monthlyPriceView;

    @NonNull
    public final TextView monthSuffixView;

    @NonNull
    public final LinearLayout purchase;

    /**
     * actionButton and restoreButton are typed as TextView, so bind accepts any TextView under
     * these ids, a Button included.
     */
    @NonNull
    public final TextView actionButton;

    @NonNull
    public final TextView priceLabel;

    @NonNull
    public final TextView termsLink;

    @NonNull
    public final TextView priceLink;

    @NonNull
    public final TextView restoreButton;

    /**
     * pbLoading is the last lookup in bind, so it is only reached when all nineteen views before
     * it are present.
     */
    @NonNull
    public final ProgressBar pbLoading;

    /**
     * Public, unlike most other bindings here, so code can build an instance from views it
     * obtained itself. No null or type checks run on this path, so the non-null annotations hold
     * only as far as the caller keeps them.
     */
    public FragmentMealPlannerSubscriptionOptionsBinding(@NonNull final FrameLayout root,
        @NonNull final ConstraintLayout constraintLayout,
        @NonNull final AppBarLayout appBar,
        @NonNull final Toolbar toolbar,
        @NonNull final TextView subtitle,
        @NonNull final LinearLayout yearlyPlan,
        @NonNull final TextView yearlyTitle,
        @NonNull final TextView yearlyDetail,
        @NonNull final TextView yearlyPriceView,
        @NonNull final FrameLayout discountBadge,
        @NonNull final TextView discountLabel,
        @NonNull final LinearLayout monthlyPlan,
        @NonNull final TextView monthlyPriceView,
        @NonNull final TextView monthSuffixView,
        @NonNull final LinearLayout purchase,
        @NonNull final TextView actionButton,
        @NonNull final TextView priceLabel,
        @NonNull final TextView termsLink,
        @NonNull final TextView priceLink,
        @NonNull final TextView restoreButton,
        @NonNull final ProgressBar pbLoading)
    {
        this.root = root;
        this.constraintLayout = constraintLayout;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.subtitle = subtitle;
        this.yearlyPlan = yearlyPlan;
        this.yearlyTitle = yearlyTitle;
        this.yearlyDetail = yearlyDetail;
        this.yearlyPriceView = yearlyPriceView;
        this.discountBadge = discountBadge;
        this.discountLabel = discountLabel;
        this.monthlyPlan = monthlyPlan;
        this.monthlyPriceView = monthlyPriceView;
        this.monthSuffixView = monthSuffixView;
        this.purchase = purchase;
        this.actionButton = actionButton;
        this.priceLabel = priceLabel;
        this.termsLink = termsLink;
        this.priceLink = priceLink;
        this.restoreButton = restoreButton;
        this.pbLoading = pbLoading;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return root;
    }

    /**
     * There is no single-argument overload here, so callers always pass a parent (or null) and the
     * attach flag explicitly.
     */
    @NonNull
    public static FragmentMealPlannerSubscriptionOptionsBinding inflate(@NonNull final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent)
    {
        // attachToRoot is false, so the returned root is this layout's FrameLayout, which bind
        // casts. When asked, the addView below attaches it instead, which needs a non-null parent.
        final View root = inflater.inflate(R.layout.fragment_meal_planner_subscription_options, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMealPlannerSubscriptionOptionsBinding bind(@NonNull final View rootView)
    {
        // id tracks the current lookup. A break out of the labeled block leaves it at the first id
        // not found, and the code after the block turns it into the error.
        int id;
        missingId:
        {
            id = R.id.constraintLayout;
            // The explicit cast checks the found view's type. A view of another type under this id
            // throws ClassCastException here rather than the missing-id NullPointerException.
            final ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null)
            {
                break missingId;
            }

            id = R.id.appBar;
            final AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null)
            {
                break missingId;
            }

            id = R.id.toolbar;
            final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null)
            {
                break missingId;
            }

            id = R.id.subtitle;
            final TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null)
            {
                break missingId;
            }

            id = R.id.yearlyPlan;
            final LinearLayout yearlyPlan = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (yearlyPlan == null)
            {
                break missingId;
            }

            id = R.id.yearlyTitle;
            final TextView yearlyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (yearlyTitle == null)
            {
                break missingId;
            }

            id = R.id.yearlyDetail;
            final TextView yearlyDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (yearlyDetail == null)
            {
                break missingId;
            }

            id = R.id.yearlyPriceView;
            final TextView yearlyPriceView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (yearlyPriceView == null)
            {
                break missingId;
            }

            // Both discount views are required: omitting either the badge or the label makes bind
            // throw.
            id = R.id.discountBadge;
            final FrameLayout discountBadge = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (discountBadge == null)
            {
                break missingId;
            }

            id = R.id.discountLabel;
            final TextView discountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (discountLabel == null)
            {
                break missingId;
            }

            id = R.id.monthlyPlan;
            final LinearLayout monthlyPlan = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (monthlyPlan == null)
            {
                break missingId;
            }

            id = R.id.monthlyPriceView;
            final TextView monthlyPriceView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (monthlyPriceView == null)
            {
                break missingId;
            }

            id = R.id.monthSuffixView;
            final TextView monthSuffixView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (monthSuffixView == null)
            {
                break missingId;
            }

            // Example: if purchase is missing, lookups one to thirteen succeed and the block
            // breaks with id = R.id.purchase. actionButton through pbLoading are then never looked
            // up.
            id = R.id.purchase;
            final LinearLayout purchase = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (purchase == null)
            {
                break missingId;
            }

            id = R.id.actionButton;
            final TextView actionButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null)
            {
                break missingId;
            }

            id = R.id.priceLabel;
            final TextView priceLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceLabel == null)
            {
                break missingId;
            }

            id = R.id.termsLink;
            final TextView termsLink = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (termsLink == null)
            {
                break missingId;
            }

            id = R.id.priceLink;
            final TextView priceLink = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceLink == null)
            {
                break missingId;
            }

            id = R.id.restoreButton;
            final TextView restoreButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (restoreButton == null)
            {
                break missingId;
            }

            id = R.id.pbLoading;
            final ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null)
            {
                break missingId;
            }

            // Reached only when all twenty lookups returned views. The root cast throws
            // ClassCastException if rootView is not a FrameLayout.
            return new FragmentMealPlannerSubscriptionOptionsBinding((FrameLayout) rootView, constraintLayout, appBar, toolbar, subtitle, yearlyPlan, yearlyTitle, yearlyDetail, yearlyPriceView, discountBadge, discountLabel, monthlyPlan, monthlyPriceView, monthSuffixView, purchase, actionButton, priceLabel, termsLink, priceLink, restoreButton, pbLoading);
        }
        // getResourceName expands the numeric id to its package:type/name form so the message
        // names the missing view.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the meal_planner_subscription layout to typed fields. inflate builds the tree and hands it
 * to bind, which looks up 27 views below a FrameLayout root in a fixed order and passes them, with
 * the root, to the constructor only if every one is found. The first id that is not found is
 * turned into its resource name and thrown as a NullPointerException, so a mismatch between layout
 * and binding surfaces when the screen is built. After that the fields never change, and callers
 * reach every view through them.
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
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalravia.mealplanner.R;

/**
 * A view binding of layout 'meal_planner_subscription.xml' (the meal planner subscription screen: yearly plan card, prices, trial info, purchase button, quotes).
 */
public final class MealPlannerSubscriptionBinding implements ViewBinding
{
    /**
     * The top of the inflated tree, also returned by getRoot. It is the view passed to bind and
     * cast there, so it is never looked up by id, and a root that is not a FrameLayout fails with
     * ClassCastException.
     */
    @NonNull
    public final FrameLayout root;

    /**
     * Each field is final and set once by the constructor. bind fills each one with the view found
     * by the id of the same name.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Held next to the DotsIndicator below; the binding itself does not connect the pager and the
     * indicator.
     */
    @NonNull
    public final ViewPager2 viewpager;

    @NonNull
    public final DotsIndicator pageIndicator;

    @NonNull
    public final LinearLayout cardContainer;

    @NonNull
    public final LinearLayout yearlyPlanCard;

    @NonNull
    public final TextView tvYearlyPrice;

    @NonNull
    public final TextView tvOriginalPrice;

    @NonNull
    public final TextView tvMonthlyPrice;

    @NonNull
    public final TextView tvMonthlySuffix;

    /**
     * A FrameLayout rather than a text view; the discount text is the separate tvDiscount field.
     */
    @NonNull
    public final FrameLayout discountBadge;

    @NonNull
    public final TextView tvDiscount;

    /**
     * defaultInfoLayout and trialInfoLayout are two separate containers, and nothing in the
     * binding decides which one shows.
     */
    @NonNull
    public final LinearLayout defaultInfoLayout;

    @NonNull
    public final LinearLayout trialInfoLayout;

    @NonNull
    public final TextView tvTrialTitle;

    @NonNull
    public final LinearLayout trialReminderLayout;

    @NonNull
    public final LinearLayout trialChargeLayout;

    @NonNull
    public final LinearLayout bottomContainer;

    /**
     * Typed as a LinearLayout rather than a Button, so click handling goes on the container. The
     * two call-to-action text lines are separate fields.
     */
    @NonNull
    public final LinearLayout purchaseButton;

    @NonNull
    public final TextView tvCtaFirstLine;

    @NonNull
    public final TextView tvCtaSecondLine;

    @NonNull
    public final TextView termsButton;

    @NonNull
    public final TextView privacyButton;

    @NonNull
    public final TextView restoreButton;

    @NonNull
    public final TextView dismissButton;

    /**
     * The only ProgressBar in this binding and the last view bind looks up.
     */
    @NonNull
    public final ProgressBar pbLoading;

    public MealPlannerSubscriptionBinding(@NonNull final FrameLayout root,
        @NonNull final LinearLayout contentLayout,
        @NonNull final AppBarLayout appBar,
        @NonNull final Toolbar toolbar,
        @NonNull final ViewPager2 viewpager,
        @NonNull final DotsIndicator pageIndicator,
        @NonNull final LinearLayout cardContainer,
        @NonNull final LinearLayout yearlyPlanCard,
        @NonNull final TextView tvYearlyPrice,
        @NonNull final TextView tvOriginalPrice,
        @NonNull final TextView tvMonthlyPrice,
        @NonNull final TextView tvMonthlySuffix,
        @NonNull final FrameLayout discountBadge,
        @NonNull final TextView tvDiscount,
        @NonNull final LinearLayout defaultInfoLayout,
        @NonNull final LinearLayout trialInfoLayout,
        @NonNull final TextView tvTrialTitle,
        @NonNull final LinearLayout trialReminderLayout,
        @NonNull final LinearLayout trialChargeLayout,
        @NonNull final LinearLayout bottomContainer,
        @NonNull final LinearLayout purchaseButton,
        @NonNull final TextView tvCtaFirstLine,
        @NonNull final TextView tvCtaSecondLine,
        @NonNull final TextView termsButton,
        @NonNull final TextView privacyButton,
        @NonNull final TextView restoreButton,
        @NonNull final TextView dismissButton,
        @NonNull final ProgressBar pbLoading)
    {
        this.root = root;
        this.contentLayout = contentLayout;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.viewpager = viewpager;
        this.pageIndicator = pageIndicator;
        this.cardContainer = cardContainer;
        this.yearlyPlanCard = yearlyPlanCard;
        this.tvYearlyPrice = tvYearlyPrice;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvMonthlyPrice = tvMonthlyPrice;
        this.tvMonthlySuffix = tvMonthlySuffix;
        this.discountBadge = discountBadge;
        this.tvDiscount = tvDiscount;
        this.defaultInfoLayout = defaultInfoLayout;
        this.trialInfoLayout = trialInfoLayout;
        this.tvTrialTitle = tvTrialTitle;
        this.trialReminderLayout = trialReminderLayout;
        this.trialChargeLayout = trialChargeLayout;
        this.bottomContainer = bottomContainer;
        this.purchaseButton = purchaseButton;
        this.tvCtaFirstLine = tvCtaFirstLine;
        this.tvCtaSecondLine = tvCtaSecondLine;
        this.termsButton = termsButton;
        this.privacyButton = privacyButton;
        this.restoreButton = restoreButton;
        this.dismissButton = dismissButton;
        this.pbLoading = pbLoading;
    }

    /**
     * Returns the same FrameLayout stored as root, which satisfies ViewBinding so generic callers
     * can reach the content view.
     */
    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static MealPlannerSubscriptionBinding inflate(@NonNull final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent)
    {
        // attachToParent is passed as false here, so the parent only lends layout parameters to
        // the inflated root. The explicit addView below does the attaching, and it throws
        // NullPointerException if attachToParent is true while parent is null.
        final View root = inflater.inflate(R.layout.meal_planner_subscription, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        // bind runs even after the root was attached, so a missing view throws after the tree is
        // already in the parent.
        return bind(root);
    }

    @NonNull
    public static MealPlannerSubscriptionBinding bind(@NonNull final View rootView)
    {
        // Holds the id being looked up. When the block is left early, it still names the view that
        // was not found.
        int id;
        // A labeled block: each failed lookup breaks out of it, skipping the return and falling
        // through to the throw below, so 27 null checks need no nesting.
        missingId:
        {
            // Lookups run top to bottom and stop at the first null. If contentLayout and appBar
            // are both missing, only contentLayout is reported.
            id = R.id.contentLayout;
            // A null result passes the explicit cast and is caught by the check below. A view of
            // another type with this id throws ClassCastException here instead.
            final LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null)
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

            // The pager is found by id like any other view; the binding does not touch its pages
            // or adapter.
            id = R.id.viewpager;
            final ViewPager2 viewpager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null)
            {
                break missingId;
            }

            id = R.id.pageIndicator;
            final DotsIndicator pageIndicator = (DotsIndicator) ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null)
            {
                break missingId;
            }

            id = R.id.cardContainer;
            final LinearLayout cardContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null)
            {
                break missingId;
            }

            id = R.id.yearlyPlanCard;
            final LinearLayout yearlyPlanCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (yearlyPlanCard == null)
            {
                break missingId;
            }

            // tvYearlyPrice through tvMonthlySuffix are four separate text views looked up one by
            // one. Any one of them missing stops the binding at that id.
            id = R.id.tvYearlyPrice;
            final TextView tvYearlyPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvYearlyPrice == null)
            {
                break missingId;
            }

            id = R.id.tvOriginalPrice;
            final TextView tvOriginalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvOriginalPrice == null)
            {
                break missingId;
            }

            id = R.id.tvMonthlyPrice;
            final TextView tvMonthlyPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMonthlyPrice == null)
            {
                break missingId;
            }

            id = R.id.tvMonthlySuffix;
            final TextView tvMonthlySuffix = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMonthlySuffix == null)
            {
                break missingId;
            }

            // discountBadge is looked up before tvDiscount, so if both are missing the error names
            // discountBadge.
            id = R.id.discountBadge;
            final FrameLayout discountBadge = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (discountBadge == null)
            {
                break missingId;
            }

            id = R.id.tvDiscount;
            final TextView tvDiscount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDiscount == null)
            {
                break missingId;
            }

            id = R.id.defaultInfoLayout;
            final LinearLayout defaultInfoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (defaultInfoLayout == null)
            {
                break missingId;
            }

            // The trial views, trialInfoLayout through trialChargeLayout, are all required; a
            // layout variant without them cannot be bound.
            id = R.id.trialInfoLayout;
            final LinearLayout trialInfoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (trialInfoLayout == null)
            {
                break missingId;
            }

            id = R.id.tvTrialTitle;
            final TextView tvTrialTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTrialTitle == null)
            {
                break missingId;
            }

            id = R.id.trialReminderLayout;
            final LinearLayout trialReminderLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (trialReminderLayout == null)
            {
                break missingId;
            }

            id = R.id.trialChargeLayout;
            final LinearLayout trialChargeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (trialChargeLayout == null)
            {
                break missingId;
            }

            id = R.id.bottomContainer;
            final LinearLayout bottomContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null)
            {
                break missingId;
            }

            // Looked up as a LinearLayout, so a Button with this id would fail the cast.
            id = R.id.purchaseButton;
            final LinearLayout purchaseButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (purchaseButton == null)
            {
                break missingId;
            }

            id = R.id.tvCtaFirstLine;
            final TextView tvCtaFirstLine = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCtaFirstLine == null)
            {
                break missingId;
            }

            id = R.id.tvCtaSecondLine;
            final TextView tvCtaSecondLine = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCtaSecondLine == null)
            {
                break missingId;
            }

            // termsButton through dismissButton are TextViews, not Buttons, and are looked up in
            // that order.
            id = R.id.termsButton;
            final TextView termsButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (termsButton == null)
            {
                break missingId;
            }

            id = R.id.privacyButton;
            final TextView privacyButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (privacyButton == null)
            {
                break missingId;
            }

            id = R.id.restoreButton;
            final TextView restoreButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (restoreButton == null)
            {
                break missingId;
            }

            id = R.id.dismissButton;
            final TextView dismissButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dismissButton == null)
            {
                break missingId;
            }

            // The last lookup; reaching the return below means all 27 views were found.
            id = R.id.pbLoading;
            final ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null)
            {
                break missingId;
            }

            // The root is cast rather than looked up, so the FrameLayout requirement is checked
            // only here, after every child lookup has succeeded.
            return new MealPlannerSubscriptionBinding((FrameLayout) rootView, contentLayout, appBar, toolbar, viewpager, pageIndicator, cardContainer, yearlyPlanCard, tvYearlyPrice, tvOriginalPrice, tvMonthlyPrice, tvMonthlySuffix, discountBadge, tvDiscount, defaultInfoLayout, trialInfoLayout, tvTrialTitle, trialReminderLayout, trialChargeLayout, bottomContainer, purchaseButton, tvCtaFirstLine, tvCtaSecondLine, termsButton, privacyButton, restoreButton, dismissButton, pbLoading);
        }
        // getResourceName gives the id's package:type/name text, for example ending in
        // id/pbLoading when only the loading bar is absent. The NullPointerException carries that
        // text as its message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

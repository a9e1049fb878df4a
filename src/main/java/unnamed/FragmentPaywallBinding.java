/*
 * Binds the paywall layout's FrameLayout root to its toolbar, header, content, product rows,
 * see-other text, buy view and its two text lines, terms, privacy and restore texts, review pager
 * and dots, footer and progress bar. bind looks the children up in a fixed order. Most are
 * required and abort binding with a NullPointerException naming the first missing id. Five lookups
 * are optional and simply store null, and three of those are wrapped in their own
 * ItemPaywallProductBinding rather than kept as plain views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.zalravia.billing.R;

/**
 * A view binding of layout 'fragment_paywall.xml' (PaywallFragment): w the toolbar, b the header, j the content,
 * q/r/o the pro, annual and monthly rows, y "see other plans", d the buy button with its lines D
 * and C, e/f the terms and privacy links, g restore, N/k the review carousel and its dots, v the
 * footer, t the progress.
 */
public final class FragmentPaywallBinding implements ViewBinding
{
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final Toolbar w;

    @NonNull
    public final View b;

    /**
     * Nullable: bind stores whatever the paywall_content lookup returns, so readers must
     * null-check j.
     */
    @Nullable
    public final View j;

    /**
     * q, r and o are each a nested binding built from the found row view, or null when that row's
     * id is absent. Callers must check them before use.
     */
    @Nullable
    public final ItemPaywallProductBinding q;

    @Nullable
    public final ItemPaywallProductBinding r;

    @Nullable
    public final ItemPaywallProductBinding o;

    @NonNull
    public final TextView y;

    @NonNull
    public final View d;

    @NonNull
    public final TextView D;

    @NonNull
    public final TextView C;

    @NonNull
    public final TextView e;

    @NonNull
    public final TextView f;

    @NonNull
    public final TextView g;

    @NonNull
    public final ViewPager2 N;

    /**
     * k may be null for the same reason: bind never checks its lookup result.
     */
    @Nullable
    public final DotsIndicator k;

    @NonNull
    public final View v;

    @NonNull
    public final ProgressBar t;

    /**
     * Public and unchecked. The nullable parameters line up with the five optional lookups in
     * bind, and bind's final call passes the arguments in exactly this order.
     */
    public FragmentPaywallBinding(@NonNull final FrameLayout root,
        @NonNull final Toolbar w,
        @NonNull final View b,
        @Nullable final View j,
        @Nullable final ItemPaywallProductBinding q,
        @Nullable final ItemPaywallProductBinding r,
        @Nullable final ItemPaywallProductBinding o,
        @NonNull final TextView y,
        @NonNull final View d,
        @NonNull final TextView D,
        @NonNull final TextView C,
        @NonNull final TextView e,
        @NonNull final TextView f,
        @NonNull final TextView g,
        @NonNull final ViewPager2 N,
        @Nullable final DotsIndicator k,
        @NonNull final View v,
        @NonNull final ProgressBar t)
    {
        this.root = root;
        this.w = w;
        this.b = b;
        this.j = j;
        this.q = q;
        this.r = r;
        this.o = o;
        this.y = y;
        this.d = d;
        this.D = D;
        this.C = C;
        this.e = e;
        this.f = f;
        this.g = g;
        this.N = N;
        this.k = k;
        this.v = v;
        this.t = t;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static FragmentPaywallBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent,
        final boolean attachToParent)
    {
        // attachToRoot is false so bind always sees the FrameLayout from this layout. Attaching
        // happens below via addView, which needs a non-null parent when attachToParent is true.
        final View root = inflater.inflate(R.layout.fragment_paywall, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaywallBinding bind(@NonNull final View rootView)
    {
        // id is also reassigned for the optional lookups. Those never break, so on a break id
        // always names a required view.
        int id;
        missingId:
        {
            id = R.id.paywall_toolbar;
            final Toolbar w = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (w == null)
            {
                break missingId;
            }

            id = R.id.paywall_header;
            final View b = ViewBindings.findChildViewById(rootView, id);
            if (b == null)
            {
                break missingId;
            }

            id = R.id.paywall_content;
            // No null check: a missing paywall_content leaves j null and binding continues.
            final View j = ViewBindings.findChildViewById(rootView, id);

            id = R.id.paywall_pro;
            final View qView = ViewBindings.findChildViewById(rootView, id);
            // Only a found view is wrapped. Any exception from ItemPaywallProductBinding.bind
            // propagates out of this bind.
            final ItemPaywallProductBinding q = qView == null ? null : ItemPaywallProductBinding.bind(qView);

            id = R.id.paywall_annual;
            final View rView = ViewBindings.findChildViewById(rootView, id);
            // Example: without paywall_annual, rView is null and r stays null, and the lookup
            // moves on to paywall_monthly and then paywall_see_other.
            final ItemPaywallProductBinding r = rView == null ? null : ItemPaywallProductBinding.bind(rView);

            id = R.id.paywall_monthly;
            final View oView = ViewBindings.findChildViewById(rootView, id);
            final ItemPaywallProductBinding o = oView == null ? null : ItemPaywallProductBinding.bind(oView);

            id = R.id.paywall_see_other;
            final TextView y = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (y == null)
            {
                break missingId;
            }

            id = R.id.paywall_buy;
            final View d = ViewBindings.findChildViewById(rootView, id);
            if (d == null)
            {
                break missingId;
            }

            id = R.id.paywall_buy_first_line;
            final TextView D = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (D == null)
            {
                break missingId;
            }

            id = R.id.paywall_buy_second_line;
            final TextView C = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (C == null)
            {
                break missingId;
            }

            id = R.id.paywall_terms;
            final TextView e = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (e == null)
            {
                break missingId;
            }

            id = R.id.paywall_privacy;
            final TextView f = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (f == null)
            {
                break missingId;
            }

            id = R.id.paywall_restore;
            final TextView g = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (g == null)
            {
                break missingId;
            }

            id = R.id.paywall_reviews;
            final ViewPager2 N = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (N == null)
            {
                break missingId;
            }

            id = R.id.paywall_reviews_dots;
            // Optional like j: a null k is passed straight to the constructor.
            final DotsIndicator k = (DotsIndicator) ViewBindings.findChildViewById(rootView, id);

            id = R.id.paywall_footer;
            final View v = ViewBindings.findChildViewById(rootView, id);
            if (v == null)
            {
                break missingId;
            }

            id = R.id.paywall_progress;
            final ProgressBar t = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (t == null)
            {
                break missingId;
            }

            // All twelve required views are non-null here, while j, q, r, o and k may still be
            // null. The root cast throws ClassCastException if rootView is not a FrameLayout.
            return new FragmentPaywallBinding((FrameLayout) rootView, w, b, j, q, r, o, y, d, D, C, e, f, g, N, k, v, t);
        }
        // Example: if the header is present but paywall_see_other is missing, id here is
        // R.id.paywall_see_other, because the optional lookups in between never break out.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

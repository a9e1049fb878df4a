/*
 * Gives typed access to the views of fragment_recipe_detail: two cover images, the recipe list,
 * the app bar with its toolbar and favourite count, and a bottom bar with a start-cooking button.
 * It also covers a chat animation with its badge and tooltip, and a cart area with add-to-cart and
 * order-online controls. inflate creates the tree and calls bind. bind finds the fifteen required
 * views under the root and throws naming the first missing one; otherwise it returns a binding
 * whose fields and getRoot the caller reads.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'fragment_recipe_detail.xml'.
 */
public final class FragmentRecipeDetailBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivCoverBlurred;

    @NonNull
    public final RecyclerView rvRecipe;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvFavoriteCount;

    @NonNull
    public final ConstraintLayout clBottomBar;

    @NonNull
    public final Button btnStartCooking;

    @NonNull
    public final LottieAnimationView fabChat;

    @NonNull
    public final TextView tvChatBadge;

    @NonNull
    public final TextView tooltip;

    /**
     * Held as a plain View, so callers get only View methods on it, such as visibility and
     * background, without a cast.
     */
    @NonNull
    public final View vCartBackground;

    @NonNull
    public final LinearLayout llCartButtons;

    @NonNull
    public final TextView tvAddToCart;

    @NonNull
    public final Button btnOrderOnline;

    /**
     * Only stores views that bind has already found and checked; it is private, so every instance
     * goes through bind.
     */
    private FragmentRecipeDetailBinding(@NonNull final FrameLayout rootView, @NonNull final ImageView ivCover, @NonNull final ImageView ivCoverBlurred, @NonNull final RecyclerView rvRecipe, @NonNull final AppBarLayout appBarLayout, @NonNull final Toolbar toolbar, @NonNull final TextView tvFavoriteCount, @NonNull final ConstraintLayout clBottomBar, @NonNull final Button btnStartCooking, @NonNull final LottieAnimationView fabChat, @NonNull final TextView tvChatBadge, @NonNull final TextView tooltip, @NonNull final View vCartBackground, @NonNull final LinearLayout llCartButtons, @NonNull final TextView tvAddToCart, @NonNull final Button btnOrderOnline)
    {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivCoverBlurred = ivCoverBlurred;
        this.rvRecipe = rvRecipe;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.tvFavoriteCount = tvFavoriteCount;
        this.clBottomBar = clBottomBar;
        this.btnStartCooking = btnStartCooking;
        this.fabChat = fabChat;
        this.tvChatBadge = tvChatBadge;
        this.tooltip = tooltip;
        this.vCartBackground = vCartBackground;
        this.llCartButtons = llCartButtons;
        this.tvAddToCart = tvAddToCart;
        this.btnOrderOnline = btnOrderOnline;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static FragmentRecipeDetailBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Inflating against parent without attaching gives the root layout params from that
        // parent. The optional attach happens next through addView, which needs parent to be
        // non-null.
        final View root = inflater.inflate(R.layout.fragment_recipe_detail, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecipeDetailBinding bind(@NonNull final View rootView)
    {
        // Each lookup first writes its id here. A failed lookup breaks out of the labelled block
        // and leaves id set to that view's id for the error below.
        int id;
        missingId:
        {
            id = R.id.ivCover;
            // findChildViewById searches the views under rootView, not rootView itself, and
            // returns null instead of throwing when the id is absent.
            final ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null)
            {
                break missingId;
            }

            id = R.id.ivCoverBlurred;
            final ImageView ivCoverBlurred = ViewBindings.findChildViewById(rootView, id);
            if (ivCoverBlurred == null)
            {
                break missingId;
            }

            id = R.id.rvRecipe;
            final RecyclerView rvRecipe = ViewBindings.findChildViewById(rootView, id);
            if (rvRecipe == null)
            {
                break missingId;
            }

            id = R.id.appBarLayout;
            final AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null)
            {
                break missingId;
            }

            // The toolbar is looked up from the root like every other view, not from inside
            // appBarLayout, so it is found wherever it sits beneath the root.
            id = R.id.toolbar;
            final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null)
            {
                break missingId;
            }

            id = R.id.tvFavoriteCount;
            final TextView tvFavoriteCount = ViewBindings.findChildViewById(rootView, id);
            if (tvFavoriteCount == null)
            {
                break missingId;
            }

            id = R.id.clBottomBar;
            final ConstraintLayout clBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (clBottomBar == null)
            {
                break missingId;
            }

            id = R.id.btnStartCooking;
            final Button btnStartCooking = ViewBindings.findChildViewById(rootView, id);
            if (btnStartCooking == null)
            {
                break missingId;
            }

            id = R.id.fabChat;
            // fabChat is typed as a LottieAnimationView, so the view under this id must be of that
            // class. Otherwise the generic result's cast on assignment throws ClassCastException.
            final LottieAnimationView fabChat = ViewBindings.findChildViewById(rootView, id);
            if (fabChat == null)
            {
                break missingId;
            }

            id = R.id.tvChatBadge;
            final TextView tvChatBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvChatBadge == null)
            {
                break missingId;
            }

            id = R.id.tooltip;
            final TextView tooltip = ViewBindings.findChildViewById(rootView, id);
            if (tooltip == null)
            {
                break missingId;
            }

            id = R.id.vCartBackground;
            final View vCartBackground = ViewBindings.findChildViewById(rootView, id);
            if (vCartBackground == null)
            {
                break missingId;
            }

            id = R.id.llCartButtons;
            final LinearLayout llCartButtons = ViewBindings.findChildViewById(rootView, id);
            if (llCartButtons == null)
            {
                break missingId;
            }

            id = R.id.tvAddToCart;
            final TextView tvAddToCart = ViewBindings.findChildViewById(rootView, id);
            if (tvAddToCart == null)
            {
                break missingId;
            }

            id = R.id.btnOrderOnline;
            final Button btnOrderOnline = ViewBindings.findChildViewById(rootView, id);
            if (btnOrderOnline == null)
            {
                break missingId;
            }

            // Runs only when all fifteen views were found. The cast means the layout's root must
            // be a FrameLayout; otherwise a ClassCastException is thrown here rather than the
            // missing-view error.
            return new FragmentRecipeDetailBinding((FrameLayout) rootView, ivCover, ivCoverBlurred, rvRecipe, appBarLayout, toolbar, tvFavoriteCount, clBottomBar, btnStartCooking, fabChat, tvChatBadge, tooltip, vCartBackground, llCartButtons, tvAddToCart, btnOrderOnline);
        }
        // Converts the numeric id to its full resource name so the exception points at the view;
        // for example, the name ends in id/btnOrderOnline when that last lookup failed.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds one review row built from R.layout.item_review. bind requires three views, under
 * review_image, review_user_name and review_description, and throws naming the first that is
 * missing. It also reads review_date without checking it, so a layout lacking that view still
 * binds, with e set to null. Users of e must handle null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalravia.billing.R;

/**
 * A view binding of layout 'item_review.xml' (one review of the paywall's carousel, UserAdapter):
 * b the reviewer's picture, g the name, d the review, e the date.
 */
public final class ItemReviewBinding implements ViewBinding
{
    /**
     * Public root field, also returned by getRoot.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final View b;

    @NonNull
    public final TextView g;

    @NonNull
    public final TextView d;

    /**
     * Marked Nullable because bind stores whatever the review_date lookup returns, including null.
     */
    @Nullable
    public final TextView e;

    /**
     * The public constructor does no checks, so callers building a binding directly must supply
     * non-null views for all but e.
     */
    public ItemReviewBinding(@NonNull final LinearLayout root, @NonNull final View b,
        @NonNull final TextView g, @NonNull final TextView d, @Nullable final TextView e)
    {
        this.root = root;
        this.b = b;
        this.g = g;
        this.d = d;
        this.e = e;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static ItemReviewBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent,
        final boolean attachToParent)
    {
        // Inflates without attaching so the row gets layout params from parent, then adds it only
        // when requested. parent must be non-null in that case.
        final View root = inflater.inflate(R.layout.item_review, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReviewBinding bind(@NonNull final View rootView)
    {
        int id;
        // The three required lookups share this error path; after a break, id holds the one that
        // was missing.
        missingId:
        {
            id = R.id.review_image;
            final View b = ViewBindings.findChildViewById(rootView, id);
            if (b == null)
            {
                break missingId;
            }

            id = R.id.review_user_name;
            final TextView g = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (g == null)
            {
                break missingId;
            }

            id = R.id.review_description;
            final TextView d = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (d == null)
            {
                break missingId;
            }

            // This lookup sits outside the null checks and never reassigns id, so a missing
            // review_date cannot reach the exception below.
            final TextView e = (TextView) ViewBindings.findChildViewById(rootView, R.id.review_date);
            // The root must be a LinearLayout for this cast.
            return new ItemReviewBinding((LinearLayout) rootView, b, g, d, e);
        }
        // Only the required ids can reach here, and the one not found is reported by resource
        // name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of the food blog row: inflate builds the layout and hands it
 * to bind, which looks up each child by id and only constructs the binding once all seven are
 * found. The root itself is also a public field, so the same ConstraintLayout is reachable as
 * rootView through getRoot and as rowFlipperFoodblogConstraintlayout. Callers read the social
 * buttons, cover image and text views from the public fields after inflate or bind returns, and
 * any missing view fails the whole bind with one exception.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'row_flipper_foodblog.xml': the flipper's food blog page (author intro with social links).
 */
public final class FoodblogItemBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView, exposed under the root's own id name.
     */
    @NonNull
    public final ConstraintLayout rowFlipperFoodblogConstraintlayout;

    @NonNull
    public final ImageButton fragmentFoodblogBtnFacebook;

    @NonNull
    public final ImageButton fragmentFoodblogBtnHomepage;

    @NonNull
    public final ImageButton fragmentFoodblogBtnInstagram;

    @NonNull
    public final ImageButton fragmentFoodblogBtnPinterest;

    @NonNull
    public final ImageView fragmentFoodblogIvCover;

    @NonNull
    public final AppCompatTextView fragmentFoodblogTvBlogDescription;

    @NonNull
    public final AppCompatTextView fragmentFoodblogTvTitle;

    /**
     * Only bind calls this, after every lookup has succeeded, so each field holds a found view.
     */
    private FoodblogItemBinding(@NonNull final ConstraintLayout rootView, @NonNull final ConstraintLayout rowFlipperFoodblogConstraintlayout, @NonNull final ImageButton fragmentFoodblogBtnFacebook, @NonNull final ImageButton fragmentFoodblogBtnHomepage, @NonNull final ImageButton fragmentFoodblogBtnInstagram, @NonNull final ImageButton fragmentFoodblogBtnPinterest, @NonNull final ImageView fragmentFoodblogIvCover, @NonNull final AppCompatTextView fragmentFoodblogTvBlogDescription, @NonNull final AppCompatTextView fragmentFoodblogTvTitle)
    {
        this.rootView = rootView;
        this.rowFlipperFoodblogConstraintlayout = rowFlipperFoodblogConstraintlayout;
        this.fragmentFoodblogBtnFacebook = fragmentFoodblogBtnFacebook;
        this.fragmentFoodblogBtnHomepage = fragmentFoodblogBtnHomepage;
        this.fragmentFoodblogBtnInstagram = fragmentFoodblogBtnInstagram;
        this.fragmentFoodblogBtnPinterest = fragmentFoodblogBtnPinterest;
        this.fragmentFoodblogIvCover = fragmentFoodblogIvCover;
        this.fragmentFoodblogTvBlogDescription = fragmentFoodblogTvBlogDescription;
        this.fragmentFoodblogTvTitle = fragmentFoodblogTvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    /**
     * Inflates with no parent, so nothing is attached and the root gets no layout params from a
     * container.
     */
    @NonNull
    public static FoodblogItemBinding inflate(@NonNull final LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FoodblogItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
        final boolean attachToParent)
    {
        // Inflates unattached even when attaching, then adds the view itself, so bind gets the
        // row's root rather than the parent; the parent still gives the root fitting layout
        // params, and attachToParent true needs a non-null parent.
        final View root = inflater.inflate(R.layout.row_flipper_foodblog, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FoodblogItemBinding bind(@NonNull final View rootView)
    {
        // Holds the id last looked up, so after a break it names the missing view for the error
        // message.
        int id;
        // Each failed lookup breaks out of this labelled block to the throw below; on success the
        // block returns, so the code after it runs only for a missing view.
        missingId:
        {
            // The root is cast, not looked up: a root that is not a ConstraintLayout throws
            // ClassCastException here.
            final ConstraintLayout rowFlipperFoodblogConstraintlayout = (ConstraintLayout) rootView;

            id = R.id.fragment_foodblog_btn_facebook;
            // findChildViewById searches below the root; the views are checked in a fixed order,
            // so only the first missing one is reported.
            final ImageButton fragmentFoodblogBtnFacebook = ViewBindings.findChildViewById(rootView, id);
            if (fragmentFoodblogBtnFacebook == null)
            {
                break missingId;
            }

            id = R.id.fragment_foodblog_btn_homepage;
            final ImageButton fragmentFoodblogBtnHomepage = ViewBindings.findChildViewById(rootView, id);
            if (fragmentFoodblogBtnHomepage == null)
            {
                break missingId;
            }

            id = R.id.fragment_foodblog_btn_instagram;
            final ImageButton fragmentFoodblogBtnInstagram = ViewBindings.findChildViewById(rootView, id);
            if (fragmentFoodblogBtnInstagram == null)
            {
                break missingId;
            }

            id = R.id.fragment_foodblog_btn_pinterest;
            final ImageButton fragmentFoodblogBtnPinterest = ViewBindings.findChildViewById(rootView, id);
            if (fragmentFoodblogBtnPinterest == null)
            {
                break missingId;
            }

            id = R.id.fragment_foodblog_iv_cover;
            final ImageView fragmentFoodblogIvCover = ViewBindings.findChildViewById(rootView, id);
            if (fragmentFoodblogIvCover == null)
            {
                break missingId;
            }

            id = R.id.fragment_foodblog_tv_blog_description;
            final AppCompatTextView fragmentFoodblogTvBlogDescription = ViewBindings.findChildViewById(rootView, id);
            if (fragmentFoodblogTvBlogDescription == null)
            {
                break missingId;
            }

            id = R.id.fragment_foodblog_tv_title;
            final AppCompatTextView fragmentFoodblogTvTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentFoodblogTvTitle == null)
            {
                break missingId;
            }

            return new FoodblogItemBinding((ConstraintLayout) rootView, rowFlipperFoodblogConstraintlayout, fragmentFoodblogBtnFacebook, fragmentFoodblogBtnHomepage, fragmentFoodblogBtnInstagram, fragmentFoodblogBtnPinterest, fragmentFoodblogIvCover, fragmentFoodblogTvBlogDescription, fragmentFoodblogTvTitle);
        }
        // getResourceName turns the numeric id into a readable name of the form
        // package:id/fragment_foodblog_tv_title for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

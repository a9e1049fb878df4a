/*
 * Wraps one inflated campaign row and gives callers its seven required child views as typed
 * fields. Both inflate overloads build the row from its layout and pass the new root to bind. bind
 * looks up each child by id and stops at the first one that is absent, throwing an error that
 * names that id; otherwise it builds the binding. The fields are set once in the private
 * constructor, so a binding always points at the views of a single row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'row_flipper_campaign.xml': the flipper's kitchen hack and giveaway pages.
 */
public final class CampaignItemBinding implements ViewBinding
{
    /**
     * Root of the row; it stays private and is reached only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView fragmentCampaignTvTipp;

    @NonNull
    public final ImageView fragmentCampaignIvCover;

    @NonNull
    public final AppCompatTextView fragmentCampaignTvTitle;

    @NonNull
    public final TextView fragmentCampaignTvSubheader;

    @NonNull
    public final TextView lotteryLink;

    @NonNull
    public final AppCompatButton campaignButton;

    @NonNull
    public final TextView fragmentCampaignTvSponsored;

    /**
     * Only bind calls this, and only after every lookup has returned a view.
     */
    private CampaignItemBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView fragmentCampaignTvTipp, @NonNull final ImageView fragmentCampaignIvCover, @NonNull final AppCompatTextView fragmentCampaignTvTitle, @NonNull final TextView fragmentCampaignTvSubheader, @NonNull final TextView lotteryLink, @NonNull final AppCompatButton campaignButton, @NonNull final TextView fragmentCampaignTvSponsored)
    {
        this.rootView = rootView;
        this.fragmentCampaignTvTipp = fragmentCampaignTvTipp;
        this.fragmentCampaignIvCover = fragmentCampaignIvCover;
        this.fragmentCampaignTvTitle = fragmentCampaignTvTitle;
        this.fragmentCampaignTvSubheader = fragmentCampaignTvSubheader;
        this.lotteryLink = lotteryLink;
        this.campaignButton = campaignButton;
        this.fragmentCampaignTvSponsored = fragmentCampaignTvSponsored;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    /**
     * Same as passing no parent and not attaching, so no parent layout params are applied at
     * inflate time.
     */
    @NonNull
    public static CampaignItemBinding inflate(@NonNull final LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CampaignItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
        final boolean attachToParent)
    {
        // Inflating with attachToParent false makes inflate return the layout's own root rather
        // than the parent, and bind needs that root; attaching happens separately below.
        final View root = inflater.inflate(R.layout.row_flipper_campaign, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CampaignItemBinding bind(@NonNull final View rootView)
    {
        // Holds the id currently being looked up, so after a break it still names the view that
        // was missing.
        int id;
        // Every break leaves this labeled block and lands on the throw after it; the return inside
        // runs only when all seven views were found.
        missingId:
        {
            // Lookups run in this order, so if both the tip text and the cover are missing, the
            // error names the tip text's id because it is checked first.
            id = R.id.fragment_campaign_tv_tipp;
            final TextView fragmentCampaignTvTipp = ViewBindings.findChildViewById(rootView, id);
            if (fragmentCampaignTvTipp == null)
            {
                break missingId;
            }

            id = R.id.fragment_campaign_iv_cover;
            final ImageView fragmentCampaignIvCover = ViewBindings.findChildViewById(rootView, id);
            if (fragmentCampaignIvCover == null)
            {
                break missingId;
            }

            id = R.id.fragment_campaign_tv_title;
            final AppCompatTextView fragmentCampaignTvTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentCampaignTvTitle == null)
            {
                break missingId;
            }

            id = R.id.fragment_campaign_tv_subheader;
            final TextView fragmentCampaignTvSubheader = ViewBindings.findChildViewById(rootView, id);
            if (fragmentCampaignTvSubheader == null)
            {
                break missingId;
            }

            id = R.id.lottery_link;
            final TextView lotteryLink = ViewBindings.findChildViewById(rootView, id);
            if (lotteryLink == null)
            {
                break missingId;
            }

            id = R.id.campaign_button;
            final AppCompatButton campaignButton = ViewBindings.findChildViewById(rootView, id);
            if (campaignButton == null)
            {
                break missingId;
            }

            id = R.id.fragment_campaign_tv_sponsored;
            final TextView fragmentCampaignTvSponsored = ViewBindings.findChildViewById(rootView, id);
            if (fragmentCampaignTvSponsored == null)
            {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a layout whose root has another type fails
            // here with ClassCastException.
            return new CampaignItemBinding((ConstraintLayout) rootView, fragmentCampaignTvTipp, fragmentCampaignIvCover, fragmentCampaignTvTitle, fragmentCampaignTvSubheader, lotteryLink, campaignButton, fragmentCampaignTvSponsored);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the view.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

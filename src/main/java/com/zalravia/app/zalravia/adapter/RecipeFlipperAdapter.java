/*
 * Feeds a flipper that appears endless: daily recipes, then campaigns, then one weekly recipes
 * page, repeated across a fixed count of positions. getItemId reduces each position to an index
 * within one cycle. getItem, getItemViewType, getView and getItemModelId all branch on that index
 * against the current list sizes. getView inflates one of three layouts, keeps a holder in the
 * view's tag for reuse and attaches click handlers that report to the listener. updateRecipes and
 * updateCampaigns swap a list and notify, which changes the cycle length.
 */
package com.zalravia.app.zalravia.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.models.Campaign;
import com.zalravia.app.zalravia.models.Recipe;

import unnamed.PriceFormatter;
import unnamed.ScreenUtils;
import unnamed.ao;
import unnamed.brw;
import unnamed.bsh;

public class RecipeFlipperAdapter extends BaseAdapter {
    /**
     * Values 0 to 2 match getViewTypeCount and follow the order in which items appear in each
     * cycle.
     */
    public static final int TYPE_DAILYRECIPE = 0;
    public static final int TYPE_CAMPAIGN = 1;
    public static final int TYPE_WEEKLYRECIPE = 2;
    private final LayoutInflater mInflater;
    final RecipeFlipperAdapter$OnRecipeClickListener mListener;

    /**
     * Daily recipes occupy the first indexes of each cycle, and campaigns follow them.
     */
    private bsh<Recipe> mDailyRecipes;
    private bsh<Recipe> mWeeklyRecipes;
    private brw<Campaign> mCampaigns;
    private final Context mContext;
    /**
     * After construction this is 0 or 1, because all weekly recipes share one page per cycle. It
     * is set only in the constructor.
     */
    private int mWeeklyRecipeSize = 1;
    private String mLocalize;
    /**
     * Captured once at construction. In portrait, daily pages show the cover image; in any other
     * orientation they show the last step image.
     */
    int orientation;


    /**
     * Constructs new RecipeFlipperAdapter instance.
     *
     * @param context       the context
     * @param recipes       the daily recipes
     * @param weeklyRecipes the weekly recipes
     * @param campaigns     the campaigns
     * @param localize      the localization used for price formatting
     * @param listener      the listener for the item click
     */
    public RecipeFlipperAdapter(
            final Context context,
            final bsh<Recipe> recipes,
            final bsh<Recipe> weeklyRecipes,
            final brw<Campaign> campaigns,
            String localize,
            final RecipeFlipperAdapter$OnRecipeClickListener listener) {
        this.mInflater = LayoutInflater.from(context);
        this.mDailyRecipes = recipes;
        this.mWeeklyRecipes = weeklyRecipes;
        this.mCampaigns = campaigns;
        this.mContext = context;
        this.mListener = listener;
        this.mLocalize = localize;
        // Example: five weekly recipes give 1, and an empty weekly list gives 0, which drops the
        // weekly page from the cycle.
        this.mWeeklyRecipeSize = this.mWeeklyRecipes.size() > 0 ? 1 : 0;
        this.orientation = context.getResources().getConfiguration().orientation;
    }

    // Large fixed count so the flipper can wrap around the items endlessly.
    @Override
    public int getCount() {
        // Returns 0 when there are no daily recipes and no campaigns, whatever the weekly list
        // holds.
        return (mDailyRecipes.size() == 0 && mCampaigns.size() == 0) ? 0 : 10000;
    }

    @Override
    public Object getItem(int i) {
        // Example with 3 daily recipes and 2 campaigns: index 1 reads daily recipe 1, index 4
        // reads campaign 4 - 3 = 1, and index 5 is past both lists, so it returns the string "1"
        // for the weekly page.
        int index = (int) getItemId(i);
        return index < mDailyRecipes.size() ? mDailyRecipes.a(index)
                : index < mDailyRecipes.size() + mCampaigns.size() ? mCampaigns.b(index - mDailyRecipes.size())
                : "1";
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same boundaries as getItem, so a position's type always agrees with the object
        // getItem returns for it.
        int index = (int) getItemId(position);
        return index < mDailyRecipes.size() ? TYPE_DAILYRECIPE
                : index < mDailyRecipes.size() + mCampaigns.size() ? TYPE_CAMPAIGN : 2;
    }

    @Override
    public int getViewTypeCount() {
        // Three types make recycling hand each view builder only views of its own layout, which
        // the getTag casts below depend on.
        return 3;
    }

    // Maps the endless position onto the actual items.
    @Override
    public long getItemId(int position) {
        // Example with 3 daily recipes, 2 campaigns and 1 weekly page: the cycle length is 6, so
        // position 13 maps to 1 and position 17 maps to 5, the weekly page. Java's % keeps the
        // sign of a negative position, and the next line clamps such a result to 0.
        int index = position % (mDailyRecipes.size() + mCampaigns.size() + mWeeklyRecipeSize);
        return index < 0 ? 0 : index;
    }

    @Override
    public boolean hasStableIds() {
        // IDs are cycle indexes, so positions one cycle apart share an ID.
        return true;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // The weekly branch needs no position because it always shows the first weekly recipes, up
        // to three.
        return getItemViewType(position) == TYPE_DAILYRECIPE ? getDailyRecipeView(position, convertView, parent)
                : getItemViewType(position) == TYPE_CAMPAIGN ? getCampaignView(position, convertView, parent)
                : getWeeklyRecipesView(convertView, parent);
    }

    private View getWeeklyRecipesView(View convertView, ViewGroup parent) {
        RecipeFlipperAdapter$WeeklyRecipesViewHolder viewHolder;
        // A new view gets a fresh holder stored as its tag, and a recycled view reuses the holder
        // already attached. The other two builders follow the same pattern.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_weeklyrecipes, parent, false);
            viewHolder = new RecipeFlipperAdapter$WeeklyRecipesViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecipeFlipperAdapter$WeeklyRecipesViewHolder) convertView.getTag();
        }
        // Fills at most the three bound slots, and stops early when there are fewer weekly
        // recipes.
        for (int i = 0; i < 3; i++) {
            if (mWeeklyRecipes.size() <= i) {
                break;
            }
            final Recipe recipe = mWeeklyRecipes.a(i);
            Uri uri = Uri.parse(recipe.getLastStepImage());
            viewHolder.mCovers.get(i).setImageURI(uri);
            TextView recipeTitleView = viewHolder.mTitles.get(i);
            recipeTitleView.setText(recipe.getLocalizedTitle().getText());
            // A 0 means no drawable on that side, so only the right side shows the type icon.
            recipeTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, recipe.getTypeImageResource(2), 0);
            ((View) recipeTitleView.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the slot as pressed before reporting the tap.
                    v.setPressed(true);
                    mListener.onClickWeeklyRecipe(recipe);
                }
            });
        }
        return convertView;
    }

    private View getCampaignView(final int position, View convertView, ViewGroup parent) {
        RecipeFlipperAdapter$CampaignViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_daily_campaign, parent, false);
            viewHolder = new RecipeFlipperAdapter$CampaignViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecipeFlipperAdapter$CampaignViewHolder) convertView.getTag();
        }

        // getItem returns a Campaign here because getView sends only campaign-typed positions to
        // this method.
        final Campaign campaign = (Campaign) getItem(position);
        viewHolder.mTitle.setText(campaign.getTitle());
        viewHolder.mSubtitle.setText(campaign.getDescription());
        viewHolder.mUrl.setText(campaign.getLink());
        Uri uri = Uri.parse(campaign.getCoverImage());
        viewHolder.mCover.setImageURI(uri);
        viewHolder.mSponsored.setVisibility(campaign.isSponsoredCampaign() ? View.VISIBLE : View.GONE);

        // A non-sponsored campaign gets a null listener. This also removes a listener that a
        // recycled view kept from an earlier sponsored campaign.
        convertView.setOnClickListener(campaign.isSponsoredCampaign() ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickCampaign(campaign);
            }
        } : null);

        return convertView;
    }

    private View getDailyRecipeView(int position, View convertView, ViewGroup parent) {
        RecipeFlipperAdapter$DailyRecipeViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_daily_recipe, parent, false);
            viewHolder = new RecipeFlipperAdapter$DailyRecipeViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecipeFlipperAdapter$DailyRecipeViewHolder) convertView.getTag();
        }

        final Recipe recipe = (Recipe) getItem(position);
        viewHolder.mDescription.setText(recipe.getLocalizedTitle().getText());
        viewHolder.mTime.setText(recipe.getCookingTimeText());
        viewHolder.mPrice.setText(PriceFormatter.format(mLocalize, recipe.getPrice()));
        viewHolder.mType.setImageResource(recipe.getTypeImageResource(2));
        // Sponsor text and colors are written only when a sponsor is present. The visibility lines
        // below run on every bind, so a recycled view hides the partner line for unsponsored
        // recipes.
        if (!recipe.getSponsored().isEmpty()) {
            viewHolder.mPartner.setText(recipe.getSponsored());
            viewHolder.mPartner.setTextColor(ao.getColor(mContext, recipe.getSponsoredColorResource()));
            viewHolder.mInCooperation.setText(recipe.getSponsorTitle());
            viewHolder.mInCooperation.setTextColor(ao.getColor(mContext, recipe.getSponsoredColorResource()));
        }
        viewHolder.mPartner.setVisibility(recipe.getSponsored().isEmpty() ? View.GONE : View.VISIBLE);
        // The cooperation line's visibility follows the sponsor title, independently of the
        // partner line.
        viewHolder.mInCooperation.setVisibility(recipe.getSponsorTitle().isEmpty() ? View.GONE : View.VISIBLE);

        // Pulls the cover up with a negative top margin equal to the card margin plus the status
        // bar height. For example, 16 px and 24 px give -40. The existing layout params are
        // changed in place.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) viewHolder.mCover.getLayoutParams();
        int statusBarHeight = mContext.getResources().getDimensionPixelSize(R.dimen.cards_margin) + ScreenUtils.getStatusBarHeight(mContext);
        param.topMargin = statusBarHeight * -1;


        Uri uri = Uri.parse(orientation == Configuration.ORIENTATION_PORTRAIT ? recipe.getCoverImage() : recipe.getLastStepImage());
        viewHolder.mCover.setImageURI(uri);

        // A new listener is set on every bind and replaces the one for the recipe that the
        // recycled view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickRecipe(recipe);
            }
        });
        return convertView;
    }

    /**
     * The weekly page returns the fixed "1", the same value getItem gives for it. The other types
     * return the model's own id, found through the same index as getItem.
     */
    public String getItemModelId(int position) {
        return getItemViewType(position) == TYPE_DAILYRECIPE ? ((Recipe) getItem(position)).getId()
                : getItemViewType(position) == TYPE_WEEKLYRECIPE ? "1"
                : ((Campaign) getItem(position)).getId();
    }

    /**
     * The length of one cycle, the same sum that getItemId divides by.
     */
    public int getActualItemCount() {
        return mCampaigns.size() + mDailyRecipes.size() + mWeeklyRecipeSize;
    }

    /**
     * Replacing the list shifts where campaigns start and changes the cycle length, and
     * notifyDataSetChanged makes the flipper rebind its pages.
     */
    public void updateRecipes(bsh<Recipe> recipes) {
        mDailyRecipes = recipes;
        notifyDataSetChanged();
    }

    /**
     * Works the same way for campaigns. The weekly slot count is left as the constructor set it.
     */
    public void updateCampaigns(brw<Campaign> campaigns) {
        mCampaigns = campaigns;
        notifyDataSetChanged();
    }
}

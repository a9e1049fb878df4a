/*
 * Shows recipes, localized items and campaigns as pages of a FlipView through
 * RecipeFlipperAdapter, refetching recipes and campaigns on resume when their caches are out of
 * date. Both fetch callbacks reload data from the database, record the fetch time and then return
 * the flip view to the item that was open. Flipping updates the activity title, the visibility of
 * one menu item and analytics; clicks open a recipe detail screen or a campaign link in a browser.
 */
package com.zalravia.app.zalravia.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.RealStandActivity;
import com.zalravia.app.zalravia.RecipeDetailActivity;
import com.zalravia.app.zalravia.adapter.RecipeFlipperAdapter;
import com.zalravia.app.zalravia.fragments.dialogs.CoachMarkRecipeFlipperFlipDialogFragment;
import com.zalravia.app.zalravia.models.Campaign;
import com.zalravia.app.zalravia.models.Recipe;
import com.zalravia.app.zalravia.models.UserSettings;

import se.emilsjolander.flipview.FlipView;

import unnamed.AnalyticsTracker;
import unnamed.AppDatabase;
import unnamed.BaseFragment;
import unnamed.CampaignFetchListener;
import unnamed.CampaignFetcher;
import unnamed.CoachMarkRecipeFlipperFlipHelper;
import unnamed.FetchListener;
import unnamed.ModelList;
import unnamed.ModelResults;
import unnamed.PriceFormatter;
import unnamed.RecipeFetcher;

public class RecipeFlipperFragment extends BaseFragment implements CampaignFetchListener, FetchListener, RecipeFlipperAdapter.OnRecipeClickListener {

    private FlipView flipView;
    private RecipeFlipperAdapter adapter;
    /**
     * Null until onCreateOptionsMenu runs, hence the checks in applyPageTitle.
     */
    private MenuItem menuItem;

    /**
     * Opened in onCreate and closed in onDestroy; the fetch callbacks check isClosed before using
     * it.
     */
    private AppDatabase database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        database = AppDatabase.getInstance();

        String localize = UserSettings.getLocalize(database);

        // Built from the database contents at creation; fetch callbacks later replace its recipes
        // and campaigns.
        adapter = new RecipeFlipperAdapter(getContext(), PriceFormatter.getRecipes(getContext(), database), PriceFormatter.getLocalizedItems(getContext(), database, localize), PriceFormatter.getCampaigns(database), localize, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        flipView = (FlipView) inflater.inflate(2130968673, container, false);

        flipView.setAdapter(adapter);
        // 5000 is also the first index scanned by scrollToItemModel.
        flipView.a(5000);

        // Each flip updates title and menu item for the new page and reports a view for it.
        flipView.setOnFlipListener(new FlipView.OnFlipListener() {
            @Override
            public void onFlippedToPage(FlipView v, int position, long id) {
                applyPageTitle(position);

                trackItemView(position);
            }
        });

        CoachMarkRecipeFlipperFlipHelper coachMarkRecipeFlipperFlipHelper = new CoachMarkRecipeFlipperFlipHelper();
        if (coachMarkRecipeFlipperFlipHelper.shouldShow(database)) {
            CoachMarkRecipeFlipperFlipDialogFragment recipe_flipper = CoachMarkRecipeFlipperFlipDialogFragment.newInstance();
            // If show throws IllegalStateException the coach mark is simply not shown.
            try {
                recipe_flipper.show(getChildFragmentManager(), recipe_flipper.getClass().getName());
            } catch (IllegalStateException e) {
            }
        }

        return flipView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        database.close();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each cache is refetched on its own when stale; the title is then applied for the page
        // currently shown.
        if (!UserSettings.isRecipeCacheUpToDate(database)) {
            fetchRecipes();
        }

        if (!UserSettings.isCampaignCacheUpToDate(database)) {
            fetchCampaigns();
        }

        applyPageTitle(flipView.getCurrentPage());
    }

    @Override
    public void onFetchSuccess() {
        // The fetch may finish after onDestroy closed the database, in which case nothing is done.
        if (!database.isClosed()) {
            ModelResults<Recipe> recipes = PriceFormatter.getRecipes(getContext(), database);

            // Empty results change nothing and leave the fetch time unrecorded, so the cache stays
            // out of date and the next onResume fetches again.
            if (recipes.size() > 0) {
                // The open page's model id is read before the adapter changes so scrollToItemModel
                // can find the same item afterwards.
                String openedId = adapter.getItemModelId(flipView.getCurrentPage());

                UserSettings.setLastDailyFetch(database, System.currentTimeMillis());

                adapter.updateRecipes(recipes);

                scrollToItemModel(openedId);
            }
        }
    }

    @Override
    public void onFetchFailed() {
    }

    @Override
    public void onCampaignsFetched() {
        // Same flow as onFetchSuccess, for campaigns and the campaign fetch time.
        if (!database.isClosed()) {
            ModelList<Campaign> campaigns = PriceFormatter.getCampaigns(database);

            if (campaigns.size() > 0) {
                String openedId = adapter.getItemModelId(flipView.getCurrentPage());

                UserSettings.setLastCampaignFetch(database, System.currentTimeMillis());

                adapter.updateCampaigns(campaigns);

                scrollToItemModel(openedId);
            }
        }
    }

    @Override
    public void onClickRecipe(Recipe recipe) {
        // A null retailer key lets the detail screen show tabs for all localized retailers.
        openRecipeDetail(recipe.getId(), null);
        if (recipe.isTrackingEnabed()) {
            AnalyticsTracker.trackRecipeClick(getContext(), recipe.getTitle(), recipe.getId(), recipe.getGdocs(), recipe.getRtype());
        }
    }

    @Override
    public void onClickWeeklyRecipe(Recipe recipe) {
        // The "real" key limits the detail screen's tabs to retailers with that key.
        openRecipeDetail(recipe.getId(), "real");
        if (recipe.isTrackingEnabed()) {
            AnalyticsTracker.trackRecipeClick(getContext(), recipe.getTitle(), recipe.getId(), recipe.getGdocs(), recipe.getRtype());
        }
    }

    @Override
    public void onClickCampaign(Campaign campaign) {
        String url = campaign.getLink();

        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            url = "http://" + url;
        }

        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));

        // The intent is only started when some activity can handle it; tracking happens either
        // way.
        if (browserIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(browserIntent);
        }

        if (campaign.isTrackingEnabled()) {
            AnalyticsTracker.trackCampaignClick(getContext(), campaign.getId(), campaign.getTitle(), url);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(2131689473, menu);

        menuItem = menu.findItem(R.id.item_real_btn);
        // Hidden until applyPageTitle finds a page of type 2.
        menuItem.setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_real_btn) {
            startActivity(new Intent(getContext(), RealStandActivity.class));

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fetchers are kept in the inherited fetchers list; results arrive in onFetchSuccess and
     * onCampaignsFetched.
     */
    private void fetchRecipes() {
        RecipeFetcher recipeFetcher = new RecipeFetcher(getContext());
        fetchers.add(recipeFetcher);
        recipeFetcher.fetchRecipes(getContext(), this);
    }

    private void fetchCampaigns() {
        CampaignFetcher campaignFetcher = new CampaignFetcher(getContext());
        fetchers.add(campaignFetcher);
        campaignFetcher.fetchCampaigns(this);
    }

    private void applyPageTitle(int current) {
        int type = adapter.getItemViewType(current);

        // Pages of view type 2 get one title and show the menu item; all other types get the other
        // title and hide it.
        if (type == 2) {
            getActivity().setTitle(2131230920);
            if (menuItem != null) {
                menuItem.setVisible(true);
            }
        } else {
            getActivity().setTitle(2131230917);
            if (menuItem != null) {
                menuItem.setVisible(false);
            }
        }
    }

    private void trackItemView(int position) {
        // Type 0 pages are cast to Recipe and type 1 to Campaign; other types are not tracked, and
        // each is tracked only when its tracking flag is set.
        if (adapter.getItemViewType(position) == 0) {
            Recipe recipe = (Recipe) adapter.getItem(position);

            if (recipe.isTrackingEnabed()) {
                AnalyticsTracker.trackRecipeView(getContext(), recipe.getTitle(), recipe.getId(), recipe.getGdocs(), recipe.getRtype());
            }
        } else if (adapter.getItemViewType(position) == 1) {
            Campaign campaign = (Campaign) adapter.getItem(position);

            if (campaign.isTrackingEnabled()) {
                AnalyticsTracker.trackCampaignView(getContext(), campaign.getId(), campaign.getTitle(), campaign.getLink());
            }
        }
    }

    /**
     * Scans one full run of getActualItemCount positions starting at 5000 and passes the first
     * index whose model id equals itemModelId to flipView.a. If none matches, flipView.a(5000) is
     * called only while the current page is below 10.
     */
    private void scrollToItemModel(String itemModelId) {
        boolean found = false;
        for (int i = 5000; i < adapter.getActualItemCount() + 5000; i++) {
            if (adapter.getItemModelId(i).equals(itemModelId)) {
                flipView.a(i);
                found = true;
                break;
            }
        }

        if (!found) {
            if (flipView.getCurrentPage() < 10) {
                flipView.a(5000);
            }
        }
    }

    /**
     * Both extras are read by RecipeDetailFragment.onCreate; retailer may be null.
     */
    private void openRecipeDetail(String id, String retailer) {
        Intent detailIntent = new Intent(getContext(), RecipeDetailActivity.class);
        Bundle detailBundle = new Bundle();
        detailBundle.putString("EXTRA_RECIPE_ID", id);
        detailBundle.putString("EXTRA_EXPLICIT_RETAILER_KEY", retailer);
        detailIntent.putExtras(detailBundle);
        startActivity(detailIntent);
    }
}

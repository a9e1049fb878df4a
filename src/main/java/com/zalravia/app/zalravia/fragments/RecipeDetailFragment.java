/*
 * Shows one recipe in a list driven by RecipeDetailAdapter, with retailer tabs, a cover image and
 * an action bar title that react to scrolling. onCreate loads the recipe from the database, picks
 * the retailer tab to open and builds the adapter and tab binder before any view exists, then
 * starts a fetch whose success refreshes the adapter. onCreateView and onViewCreated wire the
 * views, measure the header and restore the scroll-driven visuals written by onSaveInstanceState.
 * Each onScroll that finds a first child caches that row's height, derives a total scroll offset
 * from the cached heights, then updates the sticky tab, cover fade, title and status bar from that
 * offset. onPause writes checked ingredients, retailer and portions back to the database, where
 * onCreate and onResume read them.
 */
package com.zalravia.app.zalravia.fragments;

import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.Space;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.RecipeDetailActivity;
import com.zalravia.app.zalravia.adapter.RecipeDetailAdapter;
import com.zalravia.app.zalravia.models.Recipe;
import com.zalravia.app.zalravia.models.RecipeIngredient;
import com.zalravia.app.zalravia.models.Retailer;
import com.zalravia.app.zalravia.models.SavedCheckedIngredient;
import com.zalravia.app.zalravia.models.SavedRecipeData;
import com.zalravia.app.zalravia.models.Store;
import com.zalravia.app.zalravia.models.UserSettings;
import com.zalravia.app.zalravia.views.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppDatabase;
import unnamed.BaseFragment;
import unnamed.FetchListener;
import unnamed.HeaderTabPropertyListener;
import unnamed.ImageLoader;
import unnamed.ModelList;
import unnamed.RecipeFetcher;
import unnamed.RetailerTabItem;
import unnamed.SlidingTabBinder;
import unnamed.StickyTabPropertyListener;

public class RecipeDetailFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, FetchListener {
    @BindView
    public SlidingTabLayout mSlidingTabLayout;
    @BindView
    public SimpleDraweeView mIvBlurred;
    @BindView
    public ImageView mIvStatusbar;
    @BindView
    public ViewPager mViewPager;
    @BindView
    public ListView mList;
    @BindView
    public SimpleDraweeView mIvCover;

    @BindView
    public LinearLayout llTmpWrapper;

    @BindView
    public Space tvTmpSpace;

    @BindView
    public TextView tvTmpTitle;

    public RecipeDetailAdapter adapter;

    /**
     * Alpha of the black filter over the blurred cover, from 0 to 170, kept so it can be saved and
     * restored.
     */
    int shadowAlpha = 0;

    /**
     * Obtained in onCreate and closed in onDestroy; the queries and the save in onPause go through
     * it.
     */
    private AppDatabase database;
    /**
     * User locale code read once in onCreate; resolveRetailerId compares it with "de" and "en".
     */
    private String localize;

    private LinearLayout titleLayout;
    private TextView titleView;

    /**
     * Stored record for this recipe, or null if none; reloaded in onResume and handed to the
     * adapter on fetch success.
     */
    private SavedRecipeData savedRecipeData;

    private String recipeId;
    /**
     * Retailer key from the intent; when non-null, only retailers with this key become tabs.
     */
    private String explicitRetailerKey;
    private String coverImageUrl;
    private String authorComment;

    private SlidingTabBinder tabHelper;

    /**
     * Zero means not measured yet; see getTabBarHeight.
     */
    private int tabBarHeight = 0;
    private int maxTranslation = 0;
    /**
     * Pixels scrolled from the top of the list, recomputed on each onScroll and read by the update
     * methods that follow it.
     */
    private float scrollOffset = 0;

    /**
     * Initial visibility of the overlay tab bar, replaced by the saved value after recreation and
     * applied in onViewCreated.
     */
    private int tabVisibility = View.GONE;
    /**
     * Last measured height of each list row by adapter position, summed for the rows above the
     * first visible one; rows never shown stay 0.
     */
    private int[] viewHeights;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        database = AppDatabase.getInstance();
        localize = UserSettings.getLocalize(database);

        // The retailer key defaults to null, which buildRetailerList treats as no filter.
        recipeId = getActivity().getIntent().getExtras().getString("EXTRA_RECIPE_ID");

        explicitRetailerKey = getActivity().getIntent().getExtras().getString("EXTRA_EXPLICIT_RETAILER_KEY", null);

        // The recipe must already be stored locally, since its fields are read right below.
        Recipe recipe = database.where(Recipe.class).equalTo("id", recipeId).findFirst();

        // The first choice respects the retailer saved with this recipe.
        String retailerId = resolveRetailerId(recipe, false);

        authorComment = recipe.getAuthorCommentText();

        List<RetailerTabItem> retailers = buildRetailerList(recipe, explicitRetailerKey);
        // -1 signals that the chosen retailer has no tab.
        int position = findRetailerIndex(retailers, retailerId, -1);

        // Fallback chain: if the preferred retailer has no tab (for example a saved retailer that
        // the explicit key filtered out), retry ignoring the saved choice, and if that fails too
        // open the first tab. With tabs [A] and both lookups returning B, position becomes 0 and
        // retailerId A; with no tabs at all retailerId keeps the last resolved value.
        if (position == -1) {
            retailerId = resolveRetailerId(recipe, true);
            position = findRetailerIndex(retailers, retailerId, -1);
            if (position == -1) {
                position = 0;
                if (!retailers.isEmpty()) {
                    retailerId = retailers.get(0).retailerId;
                }
            }
        }

        savedRecipeData = database.where(SavedRecipeData.class).equalTo("recipeId", recipeId).findFirst();

        String currentLocalize = UserSettings.getLocalize(database);

        // The adapter receives the final retailerId, so it agrees with the tab at position.
        adapter = new RecipeDetailAdapter(getContext(), recipe, retailerId, currentLocalize, savedRecipeData);

        // Tab clicks are routed to the adapter's listener, and initSlidingTab then gives the
        // adapter the same binder.
        tabHelper = new SlidingTabBinder(getContext(), retailers, position, adapter.mOnTabClickListener);

        adapter.initSlidingTab(tabHelper);

        // Portrait uses the cover image and landscape the last step image; the one URL feeds both
        // cover views in onViewCreated.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            coverImageUrl = recipe.getCoverImage();
        } else {
            coverImageUrl = recipe.getLastStepImage();
        }

        // The fetch starts only after the adapter exists, because onFetchSuccess updates it.
        loadRecipe(recipeId);
    }

    /**
     * Keeps the recipe's localized retailers in their order, all of them when explicitRetailerKey
     * is null, otherwise only those whose key equals it; the result can be empty.
     */
    private List<RetailerTabItem> buildRetailerList(final Recipe recipe, final String explicitRetailerKey) {
        List<RetailerTabItem> retailerList = new ArrayList<>();
        final ModelList<Retailer> retailers = recipe.getLocalizedRetailers(localize);

        // Determine list of retailers
        for (int i = 0; i < retailers.size(); i++) {
            Retailer retailer = retailers.itemAt(i);
            if (explicitRetailerKey == null || retailer.getKey().equals(explicitRetailerKey)) {
                retailerList.add(new RetailerTabItem(retailer.getId(), retailer.getName()));
            }
        }
        return retailerList;
    }

    /**
     * Returns the index of the last tab whose retailerId matches, because the loop does not stop
     * at a match, or the passed position when none match or the list is empty. For ids [A, B, A]
     * and A it returns 2.
     */
    private int findRetailerIndex(final List<RetailerTabItem> retailers, String retailerId, int position) {
        // Determine position of retailer in retailer list
        for (int i = 0; i < retailers.size(); i++) {
            if (retailers.get(i).retailerId.equals(retailerId)) {
                position = i;
            }
        }
        return position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130968672, container, false);
        // Must run before any bound field below is touched.
        ButterKnife.bind(this, view);

        // The host must be RecipeDetailActivity; its title container and title view are moved and
        // faded by scrolling.
        titleLayout = ((RecipeDetailActivity) getActivity()).actionBarContainer;
        titleView = ((RecipeDetailActivity) getActivity()).titleView;

        // Connects the binder built in onCreate to the overlay tab layout and the pager.
        tabHelper.attach(mSlidingTabLayout, mViewPager);

        tvTmpTitle.setText(authorComment);

        // Header sizes are only known after layout, so they are read in a global layout listener.
        ViewTreeObserver vto = llTmpWrapper.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The wrapper height minus the space height is how far the list scrolls before
                    // the title starts to move, and the header is pulled up by the full wrapper
                    // height. For a 300 px wrapper and a 120 px space the title reacts from 180 px
                    // on and the header margin is -300. The listener stays registered, so both
                    // values are refreshed on every layout pass.
                    int scrollStartDistance = llTmpWrapper.getHeight() - tvTmpSpace.getHeight();
                    applyHeaderTopMargin(-llTmpWrapper.getHeight());
                    adapter.scrollStartDistance = scrollStartDistance;
                }
            });
        }
        // Sized to the adapter's row count at this point; cacheItemHeight skips positions beyond
        // it.
        viewHeights = new int[adapter.getCount()];

        // Keys must match those written in onSaveInstanceState exactly, including "tvTitleAplha".
        if (savedInstanceState != null) {
            mIvBlurred.setAlpha(savedInstanceState.getFloat("ivBlurredAlpha"));
            mIvStatusbar.setAlpha(savedInstanceState.getFloat("ivStatusbarAlpha"));
            titleView.setAlpha(savedInstanceState.getFloat("tvTitleAplha"));
            titleLayout.setTranslationY(savedInstanceState.getFloat("llTitleTranslation"));
            tabVisibility = savedInstanceState.getInt("mSlidingTabLayoutVisibility");
            // Restoring the heights lets offsets after recreation include rows that have not been
            // on screen again yet.
            viewHeights = savedInstanceState.getIntArray("mViewHeights");
            shadowAlpha = savedInstanceState.getInt("ivShadowFullAlpha");

            // The filter itself is not saved, so it is rebuilt from shadowAlpha the same way
            // updateCoverFade builds it.
            mIvBlurred.setColorFilter(Color.argb(shadowAlpha, 0, 0, 0));
        }

        mList.setAdapter(adapter);

        return view;
    }

    /**
     * Sets the margin on the adapter for header rows it creates later and, when the header view
     * already exists, on its current layout params too.
     */
    private void applyHeaderTopMargin(int topMargin) {
        adapter.setHeaderTopMargin(topMargin);
        if (adapter.llHeader != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) adapter.llHeader.getLayoutParams();
            lp.topMargin = topMargin;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mList.setOnScrollListener(this);
        mList.setOnItemClickListener(this);

        bindTabListeners();

        // Posted, so the saved or default visibility is applied on a later pass of the UI thread
        // rather than during view creation.
        mSlidingTabLayout.post(new Runnable() {
            @Override
            public void run() {
                mSlidingTabLayout.setVisibility(RecipeDetailFragment.this.tabVisibility);
            }
        });

        // The blurred copy goes through ImageLoader and the sharp cover through the view's own URI
        // loading; updateCoverFade crossfades between them.
        ImageLoader.load(getContext(), mIvBlurred, coverImageUrl);
        mIvCover.setImageURI(Uri.parse(coverImageUrl));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the scroll-driven visual state and the measured row heights, which onCreateView
        // reads back under the same keys.
        outState.putFloat("ivBlurredAlpha", mIvBlurred.getAlpha());
        outState.putInt("ivShadowFullAlpha", shadowAlpha);
        outState.putFloat("ivStatusbarAlpha", mIvStatusbar.getAlpha());
        outState.putFloat("tvTitleAplha", titleView.getAlpha());
        outState.putFloat("llTitleTranslation", titleLayout.getTranslationY());
        outState.putInt("mSlidingTabLayoutVisibility", mSlidingTabLayout.getVisibility());
        outState.putIntArray("mViewHeights", viewHeights);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the stored record, which onPause may have just written, and applies its portions
        // to the adapter when it exists.
        savedRecipeData = database.where(SavedRecipeData.class).equalTo("recipeId", recipeId).findFirst();

        if (savedRecipeData != null) {
            adapter.setPortions(savedRecipeData.getPortions());
        }
        ((RecipeDetailActivity) getActivity()).showLocationPermissionDialog(false);
    }

    @Override
    public void onPause() {
        // Runs on every pause so checked ingredients, retailer and portions are in the database
        // when the screen is left.
        saveCheckedIngredients();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closed after super.onDestroy; this fragment does no further queries after this.
        database.close();
    }

    @Override
    public void onFetchSuccess() {
        // The fetch can finish after the fragment is detached; the adapter is only updated while
        // the fragment is added.
        if (isAdded()) {
            adapter.updateRecipe(savedRecipeData);
        }
    }

    @Override
    public void onFetchFailed() {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows of type 2 or 3 hold ingredients and are toggled by ingredient key, type 8 opens the
        // author link, and other rows ignore clicks.
        int type = adapter.getItemViewType(position);

        if (type == 3 || type == 2) {
            RecipeIngredient recipeIngredient = adapter.getItem(position);
            adapter.toggleIngredient(recipeIngredient.getIngredient().getKey());
        } else if (type == 8) {
            adapter.showAuthorLink();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Without a first child there is nothing to measure.
        if (mList.getChildAt(0) == null) {
            return;
        }

        // Order matters: the first visible row's height is cached before the offset is summed, and
        // every update below reads the new scrollOffset.
        cacheItemHeight(firstVisibleItem);

        scrollOffset = computeScrollOffset(firstVisibleItem);

        updateStickyTab(firstVisibleItem);

        updateCoverFade(firstVisibleItem);

        updateTitleTranslation(firstVisibleItem);

        updateTitleAlpha();

        updateStatusbarAlpha();
    }

    /**
     * The fetcher is kept in the inherited fetchers list; its results arrive in onFetchSuccess or
     * onFetchFailed.
     */
    private void loadRecipe(String recipeId) {
        RecipeFetcher recipeFetcher = new RecipeFetcher(getContext());
        fetchers.add(recipeFetcher);
        recipeFetcher.fetchRecipe(recipeId, this);
    }

    /**
     * Sums the cached heights of the rows above firstVisibleItem and adds how far the first
     * visible row sticks out above the list top. With heights 400 and 200 for rows 0 and 1,
     * firstVisibleItem 2 and a child top of -50, the offset is 400 + 200 + 50 = 650. If
     * firstVisibleItem is at or past the array length, only cached heights are summed.
     */
    private float computeScrollOffset(int firstVisibleItem) {
        float scrollOffset = 0;
        for (int i = 0; i < viewHeights.length; i++) {
            if (i < firstVisibleItem) {
                scrollOffset += viewHeights[i];
            } else {
                View child = mList.getChildAt(0);
                if (child != null) {
                    scrollOffset += -child.getTop();
                }
                break;
            }
        }
        return scrollOffset;
    }

    /**
     * Records the first visible child's height at its adapter position, ignoring positions outside
     * the array.
     */
    private void cacheItemHeight(int firstVisibleItem) {
        View child = mList.getChildAt(0);
        if (child != null && viewHeights.length > firstVisibleItem) {
            viewHeights[firstVisibleItem] = child.getHeight();
        }
    }

    /**
     * The overlay tab and the header tab inside the list each get their own listener wrapping this
     * fragment.
     */
    private void bindTabListeners() {
        mSlidingTabLayout.setOnPropertyChangeListener(new StickyTabPropertyListener(this));

        adapter.slidingTabLayout.setOnPropertyChangeListener(new HeaderTabPropertyListener(this));
    }

    /**
     * Only acts while the first row is visible, so the title keeps its last values once that row
     * is gone. Up to scrollStartDistance the title stays put and opaque; beyond it moves up by the
     * excess, clamped at getMaxTranslation, and fades over a dimension resource. With
     * scrollStartDistance 180, scrollOffset 230 and a 100 px fade dimension, translateY is -50 and
     * alpha 0.5.
     */
    private void updateTitleTranslation(int firstVisibleItem) {
        if (firstVisibleItem == 0) {
            float translateY = 0;
            float alpha = 1;
            if (scrollOffset > adapter.scrollStartDistance) {
                translateY = -(scrollOffset - adapter.scrollStartDistance);
                alpha = 1 - (float) (-translateY) / getContext().getResources().getDimensionPixelSize(2131296410);
                if (translateY < -getMaxTranslation()) {
                    translateY = -getMaxTranslation();
                }
            }
            titleLayout.setTranslationY(translateY);
            titleView.setAlpha(alpha);
        }
    }

    // The tab header is the fourth list row; the overlay tab bar takes its place once it scrolls under the action bar.
    private void updateStickyTab(int firstVisibleItem) {
        // From position 4 on the header row is off screen and the current state is left as it is.
        if (firstVisibleItem < 4) {

            // Child index 3 - firstVisibleItem maps adapter position 3 to its on-screen child;
            // with firstVisibleItem 1 it is child 2.
            View headerChild = mList.getChildAt(3 - firstVisibleItem);
            if (headerChild != null) {
                // The threshold is a dimension resource plus the action bar height, measured from
                // the list top.
                int countScroll = getContext().getResources().getDimensionPixelSize(2131296282) + getTabBarHeight();

                // The visibility checks make each swap happen once per crossing, and the
                // horizontal tab scroll is carried across so the tabs do not jump.
                if (headerChild.getY() <= countScroll) {
                    if (headerChild.getVisibility() != View.GONE) {
                        mSlidingTabLayout.setVisibility(View.VISIBLE);
                        mSlidingTabLayout.setScrollX(headerChild.findViewById(R.id.sliding_tabs).getScrollX());
                        headerChild.setVisibility(View.GONE);
                    }
                } else {
                    if (headerChild.getVisibility() != View.VISIBLE) {
                        headerChild.setVisibility(View.VISIBLE);
                        headerChild.findViewById(R.id.sliding_tabs).setScrollX(mSlidingTabLayout.getScrollX());
                        mSlidingTabLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * coverFade runs from 0 at the top to 1 after scrolling one dimension resource, and is 1
     * whenever the first row is gone. At 1 the sharp cover is hidden, at 0 the blurred one; in
     * between both show, the blurred one at alpha coverFade. shadowAlpha is coverFade times 170,
     * so 0.5 gives 85.
     */
    private void updateCoverFade(int firstVisibleItem) {
        float coverFade = 1;
        float height = getContext().getResources().getDimensionPixelSize(2131296347);
        if (firstVisibleItem == 0) {
            coverFade = (scrollOffset / height);
            if (coverFade > 1) {
                coverFade = 1f;
            }
        }

        mIvCover.setVisibility(coverFade >= 1 ? View.GONE : View.VISIBLE);
        mIvBlurred.setVisibility(coverFade != 0 ? View.VISIBLE : View.GONE);
        mIvBlurred.setAlpha(coverFade);

        shadowAlpha = (int) (coverFade * 170f);
        mIvBlurred.setColorFilter(Color.argb(shadowAlpha, 0, 0, 0));
    }

    /**
     * Fades in the host's action bar shadow over one dimension's length once scrollOffset passes
     * scrollStartDistance plus another dimension; before that it is 0.
     */
    private void updateTitleAlpha() {
        float alpha = 0;
        int start = adapter.scrollStartDistance + getContext().getResources().getDimensionPixelSize(2131296414);
        if (scrollOffset > start) {
            float height = getContext().getResources().getDimensionPixelSize(2131296347);
            alpha = (scrollOffset - start) / height;
        }
        ((RecipeDetailActivity) getActivity()).actionBarShadow.setAlpha(alpha);
    }

    /**
     * Starts at 0.55 and gains up to 0.45 more over the same fade length once scrollOffset passes
     * the start, capped at 1. Halfway through the fade it is 0.55 + 0.225 = 0.775.
     */
    private void updateStatusbarAlpha() {
        float alpha = 0.55f;
        int start = getResources().getDimensionPixelSize(2131296411) + getContext().getResources().getDimensionPixelSize(2131296414);
        if (scrollOffset > start) {
            float height = getContext().getResources().getDimensionPixelSize(2131296347);
            alpha += ((scrollOffset - start) / height) * 0.45f;
        }
        if (alpha > 1) {
            alpha = 1f;
        }

        mIvStatusbar.setAlpha(alpha);
    }

    /**
     * Caches the action bar height on the first nonzero read; while the view is unmeasured it
     * reads 0 and tries again on the next call.
     */
    private int getTabBarHeight() {
        if (tabBarHeight == 0) {
            tabBarHeight = getActivity().findViewById(R.id.actionbar).getHeight();
        }
        return tabBarHeight;
    }

    /**
     * Lazily reads and caches a dimension; a zero value is read again on each call.
     */
    private int getMaxTranslation() {
        if (this.maxTranslation == 0) {
            this.maxTranslation = getContext().getResources().getDimensionPixelSize(2131296414);
        }
        return this.maxTranslation;
    }

    /**
     * Determines the retailer id to open the recipe with: the previously saved one (unless ignored), else the owner
     * of a store in the user's country, else the first localized retailer of the recipe.
     */
    private String resolveRetailerId(final Recipe recipe, final boolean ignorePreviousSaveState) {
        if (!ignorePreviousSaveState) {
            SavedRecipeData savedRecipe = database.where(SavedRecipeData.class).equalTo("recipeId", recipe.getId()).findFirst();
            if (savedRecipe != null) {
                return savedRecipe.getRetailerId();
            }
        }

        // Returns the owner of the first store, in query order, whose country fits the locale:
        // "de" for "de" and "us" for "en"; other locales go straight to the last step.
        for (Store store : database.where(Store.class).findAll()) {
            if (localize.equals("de") && store.getCountry().equals("de")) {
                return store.getOwnerId();
            } else if (localize.equals("en") && store.getCountry().equals("us")) {
                return store.getOwnerId();
            }
        }

        // An empty string comes back when the recipe has no retailer for the locale.
        return recipe.getLocalizedRetailers(localize).size() > 0
                ? recipe.getLocalizedRetailers(localize).itemAt(0).getId() : "";
    }

    /**
     * Saves checked ingredients and writes it to database.
     */
    private void saveCheckedIngredients() {
        // The lookup happens before the transaction; all writes below sit inside it and are
        // committed at the end.
        SavedRecipeData savedRecipe = database.where(SavedRecipeData.class).equalTo("recipeId", recipeId).findFirst();

        database.beginTransaction();

        // Create a new object if this recipe did not saved before!
        if (savedRecipe == null) {
            savedRecipe = new SavedRecipeData();
            savedRecipe.setRecipeId(recipeId);
            // The object returned by copyToDatabase is the stored one, so later changes are made
            // on it.
            savedRecipe = database.copyToDatabase(savedRecipe);
        }

        // The list is rebuilt from the adapter's map, one new entry per key with its checked flag,
        // so it mirrors the map.
        savedRecipe.getCheckedIngredients().clear();

        for (Map.Entry<String, Boolean> entry : adapter.getCheckedIngredients().entrySet()) {
            SavedCheckedIngredient ingredient = database.copyToDatabase(new SavedCheckedIngredient());
            ingredient.setId(entry.getKey());
            ingredient.setChecked(entry.getValue());
            savedRecipe.getCheckedIngredients().addItem(ingredient);
        }

        // Retailer and portions are saved too; resolveRetailerId and onResume read them back.
        savedRecipe.setRetailerId(adapter.getRetailerId());
        savedRecipe.setPortions(adapter.getPortions());

        database.commitTransaction();
    }
}

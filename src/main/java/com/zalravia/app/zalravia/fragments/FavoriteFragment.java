/*
 * Shows the user's favorite recipes in a header grid with a slot counter, a last-update line, type
 * filters, sort buttons, search, and a looping submarine animation. onCreate opens the database,
 * builds the adapter from a query over the favorite IDs, starts a background sync and may show the
 * downgrade dialog; onCreateView binds views and adds a placeholder header when no recipes are
 * loaded. Filter, sort and search choices are kept in fields that refreshRecipes folds into one
 * new query on every change. The database handle opened in onCreate is used by every query and
 * closed in onDestroy.
 */
package com.zalravia.app.zalravia.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravia.app.zalravia.InAppPurchaseActivity;
import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.RecipeDetailActivity;
import com.zalravia.app.zalravia.adapter.FavoritesAdapter;
import com.zalravia.app.zalravia.models.Favorite;
import com.zalravia.app.zalravia.models.Recipe;
import com.zalravia.app.zalravia.models.UserSettings;
import com.zalravia.app.zalravia.views.HeaderGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppDatabase;
import unnamed.AnalyticsTracker;
import unnamed.BaseFragment;
import unnamed.DimensionConverter;
import unnamed.FavoriteSyncListener;
import unnamed.FavoriteSyncTask;
import unnamed.GridPostRunnable;
import unnamed.MenuItemExpandListener;
import unnamed.MenuItemHelper;
import unnamed.PulseAnimationListener;
import unnamed.RecipeQueryBuilder;
import unnamed.RecipeResults;
import unnamed.SearchQueryListener;
import unnamed.SlideInListener;
import unnamed.SlideOutListener;
import unnamed.SortOrder;
import unnamed.SpaceFullCancelListener;
import unnamed.SpaceFullConfirmListener;
import unnamed.StringCase;
import unnamed.SwitcherViewFactory;
import unnamed.ViewCrossfader;

/*
 * ############################################################
 * # Fragment that shows the favorite recipes
 * ############################################################
 */
public class FavoriteFragment extends BaseFragment
        implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, FavoriteSyncListener {

    /**
     * These views are set by ButterKnife.bind in onCreateView and stay null before it, so onCreate
     * must not touch them.
     */
    @BindView(R.id.grid) public HeaderGridView mGrid;
    @BindView(R.id.tv_slots) public TextView mTvSlots;
    @BindView(R.id.update_switcher) public TextSwitcher mUpdateSwitcher;
    @BindView(R.id.ll_subactionbar) public LinearLayout llSubActionbar;

    @BindView(R.id.btn_filter_date) public Button btnFilterDate;
    @BindView(R.id.btn_filter_kcal) public Button btnFilterKcal;
    @BindView(R.id.btn_filter_price) public Button btnFilterPrice;

    @BindView(R.id.iv_water) public ImageView ivWater;
    @BindView(R.id.iv_water2) public ImageView ivWater2;
    @BindView(R.id.iv_water3) public ImageView ivWater3;
    @BindView(R.id.iv_motor) public ImageView ivMotor;
    @BindView(R.id.iv_cloud) public ImageView ivCloud;
    @BindView(R.id.iv_uboot) public ImageView ivUboot;
    @BindView(R.id.iv_waves) public ImageView ivWaves;
    @BindView(R.id.iv_filter) public ImageView ivFilter;
    @BindView(R.id.rl_uboot) public RelativeLayout rlUboot;
    @BindView(R.id.iv_filter_beef) public ImageView ivFilterBeef;
    @BindView(R.id.iv_filter_veggie) public ImageView ivFilterVeggie;
    @BindView(R.id.iv_filter_fish) public ImageView ivFilterFish;
    @BindView(R.id.iv_filter_lamb) public ImageView ivFilterLamb;
    @BindView(R.id.iv_circle_background) public ImageView ivCircleBackground;
    @BindView(R.id.ll_no_results) public LinearLayout llNoResults;
    @BindView(R.id.rl_gridview) public RelativeLayout llGridview;

    /**
     * Given to mUpdateSwitcher in setupUpdateSwitcher so the switcher can create the views it
     * swaps between.
     */
    private final ViewSwitcher.ViewFactory viewFactory = new SwitcherViewFactory(this);

    private FavoritesAdapter adapter;
    private View headerView;
    /**
     * Opened in onCreate and closed in onDestroy; no query may run on it outside that span.
     */
    private AppDatabase realm;
    /**
     * True while the four type buttons are fanned out; openFilter reads it to choose between
     * opening and closing, then flips it.
     */
    private boolean filterOpen = false;
    /**
     * Mirrors whether the grid or the no-results view is showing, so refreshRecipes crossfades
     * only when that state changes.
     */
    private boolean gridVisible = true;
    /**
     * A null sortField makes refreshRecipes use findAll instead of sortedBy, and sortOrder is
     * ignored then.
     */
    private String sortField = null;
    private SortOrder sortOrder = null;
    private String searchQuery = "";
    /**
     * Holds the rtype values chosen with the type buttons; refreshRecipes matches any of them.
     */
    private ArrayList<String> selectedTypes = new ArrayList<>();
    /**
     * Both counts are refreshed by updateFavoriteCount on every resume and sent to analytics.
     */
    private int favoriteCount;
    private int maxFavorites;

    /*
     * ########################################################
     * Initialize global data
     * ########################################################
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removes the window background so only the fragment's own layout paints the screen area.
        getActivity().getWindow().setBackgroundDrawable(null);
        realm = AppDatabase.open();

        // one add slot will be added manually
        int requiredItemCount = UserSettings.getMaxFavs(realm)+1;
        // With a favorite limit of 10, for example, the adapter is told to expect 11 items.
        adapter = new FavoritesAdapter(getContext(), buildRecipeQuery().findAll(), requiredItemCount);
        // start sync immediate
        startFavoriteSync();

        // The dialog is built from the context available in onCreate, before any view of this
        // fragment exists.
        if(UserSettings.showSpaceFullDialog(realm)) {
            showSpaceFullDialog(getContext());
        }
    }

    /*
     * ########################################################
     * Inflate view
     * ########################################################
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_favorite, container, false);
        // Binding must come before startAnimations and the listener setup below, because both use
        // the bound fields.
        ButterKnife.bind(this, layout);

        startAnimations();
        mGrid.setOnItemClickListener(this);
        mGrid.setOnScrollListener(this);

        // With no recipes loaded yet, a sync placeholder header is added; refreshHeader removes it
        // once a sync brings recipes.
        if(adapter.getRecipesSize() == 0) {
            headerView = inflater.inflate(R.layout.view_fav_sync, mGrid, false);
            mGrid.addHeader(headerView, null, false);
        }

        // Queues GridPostRunnable to run later on the UI thread, after this view has been returned
        // and attached.
        mGrid.post(new GridPostRunnable(this));
        setupUpdateSwitcher();

        return layout;
    }

    /*
     * ########################################################
     * Set action bar menu and search listener
     * ########################################################
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_favorite, menu);
        SearchManager searchManager = (SearchManager)getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView;

        // The cast requires the menu item to declare the support SearchView as its action view.
        searchView = (SearchView)searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        MenuItemHelper.setOnActionExpandListener(searchItem, new MenuItemExpandListener(this));
    }

    /*
     * ########################################################
     * Depending on clicked item (locked or unlocked) perform one
     * of two possible actions
     * ########################################################
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions past the user's slot limit are locked and lead to the purchase screen; others
        // index straight into the adapter's recipe list.
        if(adapter.isRecipeOutOfSpace(position)) {
            openPurchase();
        } else {
            openRecipe(adapter.getRecipes().get(position).getId());
        }
    }

    /*
     * ########################################################
     * Update toolbar the moment fragment is visible
     * ########################################################
     */
    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(R.string.nav_favorites);
        // Recounted on every resume, so changes made while another screen was in front show when
        // the user returns.
        updateFavoriteCount();

        AnalyticsTracker.trackFavoriteCount(getContext(), favoriteCount, maxFavorites);
    }

    /*
     * ########################################################
     * Close database
     * ########################################################
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the handle opened in onCreate.
        realm.close();
    }

    /**
     * Toggles the filter fan: opening lifts the filter button to its parent's vertical centre,
     * then fans the four type buttons out; closing pulls them back to the origin and drops the
     * filter button back after a 300 ms delay.
     */
    @OnClick
    public void openFilter() {

        if(filterOpen) {
            slideOutView(ivFilterVeggie, 0, 0);
            slideOutView(ivFilterBeef, 0, 0);
            slideOutView(ivFilterLamb, 0, 0);
            slideOutView(ivFilterFish, 0, 0);

            ivFilter.animate()
                    .translationY(0)
                    .setInterpolator(new OvershootInterpolator(1.5f))
                    .setStartDelay(300)
                    .setDuration(300)
                    .start();

            filterOpen = false;

            // setViewScale also sets the circle VISIBLE, so on closing it stays visible but
            // shrinks to scale 0.
            setViewScale(ivCircleBackground, 0);

        } else {

            // Distance from the button's centre to its parent's centre, negated to move upward:
            // with a 400 px parent and a 60 px button, -(200 - 30) = -170.
            int translateY = -(((View)ivFilter.getParent()).getHeight() / 2 - ivFilter.getHeight() / 2);

            ivFilter.animate()
                    .translationY(translateY)
                    .setInterpolator(new OvershootInterpolator(1.5f))
                    .setStartDelay(0)
                    .setDuration(300)
                    .start();

            // Each type button lands two button widths from the filter button, for example 120 px
            // for a 60 px button.
            int default_margin = ivFilter.getWidth() * 2;

            // Veggie goes right, beef left, lamb down and fish up, each starting after
            // slideInView's 300 ms delay, once the filter button has arrived.
            slideInView(ivFilterVeggie, default_margin, 0);
            slideInView(ivFilterBeef, -default_margin, 0);
            slideInView(ivFilterLamb, 0, default_margin);
            slideInView(ivFilterFish, 0, -default_margin);

            filterOpen = true;

            // Grows the background circle to 30 times its size behind the fanned-out buttons.
            setViewScale(ivCircleBackground, 30f);
        }
    }

    /*
     * ########################################################
     * Animate motor, submarine, water, waves and cloud
     * ########################################################
     */
    private void startAnimations() {

        Animation ma = AnimationUtils.loadAnimation(getContext(), R.anim.motor_anim);
        ivMotor.startAnimation(ma);

        // Bobs the submarine down 8 dp over 1000 ms and back again forever, since REVERSE replays
        // each cycle backwards.
        TranslateAnimation uboot = new TranslateAnimation(0, 0, 0, DimensionConverter.dpToPx(8));
        uboot.setInterpolator(new AccelerateDecelerateInterpolator());
        uboot.setFillAfter(true);
        uboot.setDuration(1000);
        uboot.setRepeatCount(Animation.INFINITE);
        uboot.setRepeatMode(Animation.REVERSE);
        rlUboot.startAnimation(uboot);

        // Starting offsets of 400, 1200 and 2000 ms make the three water marks pulse one after
        // another, 800 ms apart.
        pulseView(ivWater, 400);
        pulseView(ivWater2, 1200);
        pulseView(ivWater3, 2000);

        Animation wa = AnimationUtils.loadAnimation(getContext(), R.anim.waves_anim);
        ivWaves.startAnimation(wa);

        Animation ca = AnimationUtils.loadAnimation(getContext(), R.anim.cloud_anim);
        ivCloud.startAnimation(ca);
    }

    /**
     * Each pulse has two 250 ms halves: the first grows the view's width from 0 to 1 pinned at its
     * right edge, the second, starting 250 ms later, shrinks it back to 0 pinned at its left edge.
     * AnimationSet(false) lets each half keep its own interpolator, and the listener on the second
     * half is given the whole set.
     */
    private void pulseView(View target, int delay) {
        AnimationSet pulseAnimation = new AnimationSet(false);

        ScaleAnimation a = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(250);
        a.setStartOffset(delay);
        a.setFillAfter(true);
        pulseAnimation.addAnimation(a);

        a = new ScaleAnimation(1.0f,0.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(250);
        a.setStartOffset(250+delay);
        a.setFillAfter(true);
        a.setAnimationListener(new PulseAnimationListener(this, pulseAnimation));
        pulseAnimation.addAnimation(a);

        target.startAnimation(pulseAnimation);
    }

    /**
     * Moves the view back to (x, y) with no delay; setListener replaces any listener left by an
     * earlier slide on the same view.
     */
    private void slideOutView(View v, int x, int y) {
        v.animate()
                .translationX(x)
                .translationY(y)
                .setDuration(300)
                .setStartDelay(0)
                .setInterpolator(new OvershootInterpolator(1.5f))
                .setListener(new SlideOutListener(this, v))
                .start();
    }

    /**
     * The 300 ms start delay matches the filter button's move, so the type buttons leave only
     * after it has arrived.
     */
    private void slideInView(View v, int x, int y) {
        v.animate()
                .translationX(x)
                .translationY(y)
                .setStartDelay(300)
                .setDuration(300)
                .setInterpolator(new OvershootInterpolator(1.5f))
                .setListener(new SlideInListener(this, v))
                .start();
    }

    private void setViewScale(View view, float scale) {
        view.setVisibility(View.VISIBLE);
        view.animate().scaleX(scale).scaleY(scale).setDuration(300).start();
    }

    /**
     * All four type buttons share this pattern: toggle the type, requery, then mark the button
     * selected only if the type is now in the list, so a second click clears it.
     */
    @OnClick
    public void filterByVeggie(View v) {

        // This value is compared with the rtype field in refreshRecipes.
        String VEGGIE = "Veggie";
        toggleTypeFilter(VEGGIE);
        refreshRecipes();
        v.setSelected(selectedTypes.contains(VEGGIE));
    }

    @OnClick
    public void filterByBeef(View v) {

        String BEEF = "Beef";
        toggleTypeFilter(BEEF);
        refreshRecipes();
        v.setSelected(selectedTypes.contains(BEEF));
    }

    @OnClick
    public void filterByFish(View v) {

        String FISH = "Fish";
        toggleTypeFilter(FISH);
        refreshRecipes();
        v.setSelected(selectedTypes.contains(FISH));
    }

    @OnClick
    public void filterByLamb(View v) {

        String LAMB = "Lamb";
        toggleTypeFilter(LAMB);
        refreshRecipes();
        v.setSelected(selectedTypes.contains(LAMB));
    }

    @OnClick
    public void filterByDate() {

        // Clearing both fields makes refreshRecipes fall back to findAll with no explicit sort.
        sortField = null;
        sortOrder = null;

        refreshRecipes();
    }

    @OnClick
    public void filterByPrice() {

        // Sorts on the recipe field named "price" in ascending order; filterByKcal does the same
        // with "kcal".
        sortField = "price";
        sortOrder = SortOrder.ASCENDING;

        refreshRecipes();
    }

    @OnClick
    public void filterByKcal() {

        sortField = "kcal";
        sortOrder = SortOrder.ASCENDING;

        refreshRecipes();
    }

    /**
     * Rebuilds the result set from the favorite ID group plus the current type, search and sort
     * state, hands it to the adapter, and switches between grid and no-results view when emptiness
     * changes.
     */
    private void refreshRecipes() {

        RecipeQueryBuilder<Recipe> builder = buildRecipeQuery();

        // Each loop step ends with or(), so the final "invalid" term closes the chain; Veggie and
        // Fish selected give rtype == Veggie OR Fish OR "invalid".
        if(selectedTypes.size() > 0) {
            builder.beginGroup();
            for (String s : selectedTypes) {
                builder.equalTo("rtype", s).or();
            }
            builder.equalTo("rtype", "invalid");
            builder.endGroup();
        }

        if(!searchQuery.isEmpty()) {
            // The title filter is applied only when a search text is set, and ignores case.
            builder.contains("title", searchQuery, StringCase.INSENSITIVE);
        }

        RecipeResults<Recipe> recipes;

        if(sortField != null) {
            recipes = builder.sortedBy(sortField, sortOrder);
        } else {
            recipes = builder.findAll();
        }

        adapter.updateData(recipes);

        ViewCrossfader crossfader = new ViewCrossfader();

        // Fades only on a transition, so repeated empty or non-empty results do not replay the 300
        // ms crossfade.
        if (recipes.size() == 0) {
            if (gridVisible) {
                crossfader.crossfade(300, llNoResults, llGridview);
                gridVisible = false;
            }
        } else {
            if (!gridVisible) {
                crossfader.crossfade(300, llGridview, llNoResults);
                gridVisible = true;
            }
        }
    }

    /**
     * add runs only when the value is absent, so the list never holds duplicates and one remove
     * clears a type.
     */
    private void toggleTypeFilter(String s) {
        if(selectedTypes.contains(s)) {
            selectedTypes.remove(s);
        } else {
            selectedTypes.add(s);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // do nothing
    }

    @Override
    public void onScroll(AbsListView scroller, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // getChildAt returns null when the grid has no visible children yet, for example before
        // its first layout.
        if(mGrid.getChildAt(0) != null) {
            View child1 = mGrid.getChildAt(0);

            //now "top" is the amount we need subActionBar to be translated...
            float top = child1.getTop() - getContext().getResources().getDimensionPixelSize(R.dimen.offset_favsubnav);
            llSubActionbar.setY(top);

            updateHeaderAlpha(top);
        }
    }

    private void updateFavoriteCount() {
        favoriteCount = UserSettings.getFavoritesByDate(realm).size();
        maxFavorites = UserSettings.getMaxFavs(realm);
        // Shows used over available slots, for example "3/10", with digits formatted for the
        // default locale.
        mTvSlots.setText(String.format(Locale.getDefault(), "%d/%d", favoriteCount, maxFavorites));
    }

    private void setupUpdateSwitcher() {
        mUpdateSwitcher.setFactory(viewFactory);

        Animation in = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        mUpdateSwitcher.setInAnimation(in);
        mUpdateSwitcher.setOutAnimation(out);

        // The text stays empty unless recipes are loaded and an earlier favorites update has been
        // recorded.
        String string = "";
        if(adapter.getRecipesSize() != 0 && UserSettings.hasFavoritesUpdated(realm)) {
            string = getString(R.string.last_update)+": "+UserSettings.getLastFavoriteFetchDate(realm);
        }
        mUpdateSwitcher.setCurrentText(string);
    }

    /**
     * Alpha falls linearly from 1 at pos 0 to 0 when the bar has risen a full header height: with
     * a 200 px header, pos -50 gives 0.75, and pos -300 gives -0.5, which is clamped to 0.
     */
    private void updateHeaderAlpha(float pos) {

        float abs = -pos;
        int headerHeight = getContext().getResources().getDimensionPixelSize(R.dimen.fav_header_height);

        float alpha = 1-(abs/headerHeight);

        if(alpha < 0f) {
            alpha = 0f;
        }

        mTvSlots.setAlpha(alpha);
        mUpdateSwitcher.setAlpha(alpha);
    }

    private void refreshHeader() {
        // Runs only once recipes exist, and the header count check keeps it from removing the
        // placeholder when no header is in the grid.
        if(adapter.getRecipesSize() > 0) {
            if(mGrid.getHeaderViewCount() > 0) {
                mGrid.removeHeader(headerView);
            }
        }
    }

    /**
     * Builds a query for recipes whose id matches any favorite; each loop step ends with or(), so
     * the final equalTo term closes the chain, and with no favorites that term is the only one in
     * the group.
     */
    private RecipeQueryBuilder<Recipe> buildRecipeQuery() {
        RecipeQueryBuilder builder = realm.query(Recipe.class);
        builder.beginGroup();

        for (Favorite f : UserSettings.getFavoritesByDate(realm)) {
            builder.equalTo("id", f.getId()).or();
        }
        builder.equalTo("id", "");
        builder.endGroup();
        return builder;
    }

    private void startFavoriteSync() {

        List<Favorite> list = UserSettings.getFavoritesByDate(realm);
        // With no favorites there is nothing to sync, so no task is created; otherwise the task is
        // registered in the tasks list inherited from BaseFragment before it starts, with this
        // fragment as its listener.
        if(list.size() != 0) {
            FavoriteSyncTask syncTask = new FavoriteSyncTask(getContext());
            tasks.add(syncTask);
            syncTask.start(list, false, this);
        }
    }

    /*
     * ########################################################
     * start recipe detail activity
     * ########################################################
     */
    private void openRecipe(String id) {
        Intent i = new Intent(getContext(), RecipeDetailActivity.class);
        // RecipeDetailActivity must read the recipe id under this same key.
        i.putExtra("EXTRA_RECIPE_ID", id);
        startActivity(i);
    }

    private void openPurchase() {
        startActivity(new Intent(getContext(), InAppPurchaseActivity.class));
        // Records the upsell with "favs" as its source.
        AnalyticsTracker.trackUpsell(getContext(), "favs");
    }

    private void showSpaceFullDialog(Context context) {
        // Both buttons get listeners that receive this fragment, so the result of the dialog is
        // handled there.
        new AlertDialog.Builder(context)
                .setTitle(R.string.noticehint)
                .setMessage(R.string.downgrade_info)
                .setPositiveButton(R.string.buy_now, new SpaceFullConfirmListener(this))
                .setNegativeButton(R.string.I_understand, new SpaceFullCancelListener(this))
                .show();
    }

    /*
     * ########################################################
     * methods from FavoriteSyncListener
     * - onSyncComplete is called when sync is finished
     *   it notifies the user that the requested update is finished
     * ########################################################
     */
    @Override
    public void onSyncComplete() {
        // The result is ignored when the fragment is no longer attached or the database is still
        // fetching, leaving the placeholder and the old date in place.
        if(isAdded() && !realm.isFetching()) {
            refreshHeader();
            // update last date
            UserSettings.setLastFavoriteFetchDate(realm, System.currentTimeMillis());
            // The timestamp is stored first and read back, so the shown text uses whatever form
            // UserSettings returns for the stored date.
            mUpdateSwitcher.setText(String.format("%s: %s", getString(R.string.last_update), UserSettings.getLastFavoriteFetchDate(realm)));
        }
    }

    @Override
    public void onSyncFailed() {
        // do nothing
    }
}

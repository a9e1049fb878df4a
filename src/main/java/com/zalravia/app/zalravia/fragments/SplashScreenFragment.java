/*
 * Decides at launch whether recipes come from the cache or the network. Each resume posts
 * checkRunnable to the handler, and checkAndFetch then either loads cached recipes, starts a
 * RecipeFetchTask, or shows the connection or default error panel. isFetching blocks overlapping
 * fetches. failureCount goes up in onFailure and in an onSuccess that finds nothing cached, and
 * after four failures network tries stop. When cached recipes exist, the cover image of the last
 * one is requested through the Fresco pipeline and handed to an ImageFetchSubscriber built with
 * this fragment.
 */
package com.zalravia.app.zalravia.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.RecipeFlipperActivity;
import com.zalravia.app.zalravia.models.Recipe;
import com.zalravia.app.zalravia.models.UserSettings;
import com.zalravia.app.zalravia.views.SafeImageView;

import unnamed.AppDatabase;
import unnamed.AppLog;
import unnamed.BaseFragment;
import unnamed.DimensionConverter;
import unnamed.FetchCallback;
import unnamed.ImageFetchSubscriber;
import unnamed.PriceFormatter;
import unnamed.RecipeFetchTask;
import unnamed.RecipeList;
import unnamed.RunCheckRunnable;
import unnamed.ViewCrossfader;

/**
 * Fragment which extends the {@link BaseFragment} and implements the {@link FetchCallback} interface
 * by overriding the inherited methods.
 */
public class SplashScreenFragment extends BaseFragment implements FetchCallback {


    /**
     * Created in onCreate on the thread that runs the fragment lifecycle, so posted runnables run
     * on that thread's looper.
     */
    private Handler handler;
    private ViewCrossfader viewAnimator;

    /**
     * True while a fetch started by startFetch is running; checkAndFetch does nothing while it is
     * set. onFailure, an onSuccess with no cached recipes, and onPause clear it.
     */
    private boolean isFetching = false;
    /**
     * Counts failed fetch rounds. At 4 or more, checkAndFetch stops fetching and falls back to the
     * cache or the default error. Only retryDefault sets it back to zero.
     */
    private int failureCount = 0;

    private AppDatabase realm;
    /**
     * Built with this fragment. onPause removes it from the handler so that no check stays queued
     * while the fragment is paused.
     */
    private Runnable checkRunnable = new RunCheckRunnable(this);

    @BindView
    public SafeImageView mIvBackground;
    @BindView
    public RelativeLayout mLlLoading;
    @BindView
    public RelativeLayout mLlConnectionError;
    @BindView
    public RelativeLayout mLlDefaultError;
    @BindView
    public ProgressBar mPbLoading;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = AppDatabase.getInstance();
        handler = new Handler();
        viewAnimator = new ViewCrossfader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_splash_screen, container, false);
        ButterKnife.bind(this, rootView);
        mIvBackground.setImageResource(R.drawable.custom_background);
        // Multiplying by black turns every opaque pixel of the spinner black and keeps its
        // transparency.
        mPbLoading.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting, instead of calling directly, runs the check from the message queue after
        // onResume returns, once per resume.
        handler.post(checkRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag lets the check posted on the next resume start a new fetch, even if
        // the earlier fetch never reported back.
        isFetching = false;
        handler.removeCallbacks(checkRunnable);
    }

    /**
     * Static accessors that give classes built with this fragment access to its private members.
     */
    public static void runCheck(SplashScreenFragment fragment){
        fragment.checkAndFetch();
    }

    public static Handler getHandler(SplashScreenFragment fragment){
        return fragment.handler;
    }

    public static void launchRecipeFlipper(SplashScreenFragment fragment){
        fragment.openRecipeFlipper();
    }


    /**
     * Retry from the connection error panel. Without network the same panel stays in front.
     * Otherwise a fetch starts at once, skipping the cache checks and the failure limit in
     * checkAndFetch.
     */
    @OnClick(R.id.btnRetry)
    public void retry() {
        if (!DimensionConverter.isNetworkAvailable(getContext())) {
            showConnectionError();
        } else {
            startFetch();
        }
    }

    /**
     * The default error is reached only after four failures. Resetting the count gives later
     * checks four new network tries, and a fetch starts now as well.
     */
    @OnClick(R.id.btnRetryDefault)
    public void retryDefault() {
        failureCount = 0;
        startFetch();
    }

    /**
     * The loading panel is shown and isFetching set before the task runs, so a check that arrives
     * meanwhile is skipped. The task goes into the inherited tasks list and gets this fragment as
     * its FetchCallback.
     */
    private void startFetch() {
        showLoading();
        isFetching = true;

        RecipeFetchTask fetchTask = new RecipeFetchTask(getContext());
        tasks.add(fetchTask);
        fetchTask.execute(getContext(), this);
    }

    /**
     * Returns whether any recipe is stored, and only then starts loading the cover of the last
     * recipe in the list. For example, with 5 recipes it uses index 4. An empty list starts
     * nothing.
     */
    private boolean loadCachedRecipes() {
        RecipeList<Recipe> recipes = PriceFormatter.loadRecipes(getContext(), realm);
        boolean cacheExists = recipes.size() > 0;

        if (cacheExists) {
            loadCoverImage(Uri.parse(recipes.get(recipes.size() - 1).getCoverImage()));
        }

        return cacheExists;
    }

    private void loadCoverImage(Uri uri) {

        final ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // The caller context is null. CallerThreadExecutor delivers results to the subscriber on
        // whatever thread completes the data source, with no thread switch.
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request, null);
        dataSource.subscribe(new ImageFetchSubscriber(this), CallerThreadExecutor.getInstance());
    }

    /**
     * The checks run in this order. While a fetch runs, it does nothing. With network and fewer
     * than 4 failures, it fetches unless the cache is up to date and holds recipes. With 4 or more
     * failures, or with no network, it uses the cache and shows the default or connection error
     * only when the cache is empty. For example, online with failureCount 4 and an empty cache
     * shows the default error.
     */
    private void checkAndFetch() {
        if (!isFetching) {
            if (DimensionConverter.isNetworkAvailable(getContext())) {
                if (failureCount < 4) {
                    if (UserSettings.isRecipeCacheUpToDate(realm)) {
                        if (!loadCachedRecipes()) {
                            startFetch();
                        }
                    } else {
                        startFetch();
                    }
                } else {
                    if (!loadCachedRecipes()) {
                        showDefaultError();
                    }
                }
            } else {
                if (!loadCachedRecipes()) {
                    showConnectionError();
                }
            }
        }
    }

    /**
     * Finishing the hosting activity takes the splash screen off the back stack.
     */
    private void openRecipeFlipper() {
        Intent intent = new Intent(getContext(), RecipeFlipperActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Each panel method passes the same three panels with a different one first, always with the
     * duration value 300.
     */
    private void showLoading() {
        viewAnimator.crossfade(300, mLlLoading, mLlConnectionError, mLlDefaultError);
    }

    private void showConnectionError() {
        viewAnimator.crossfade(300, mLlConnectionError, mLlLoading, mLlDefaultError);
    }

    private void showDefaultError() {
        viewAnimator.crossfade(300, mLlDefaultError, mLlLoading, mLlConnectionError);
    }

    /**
     * Called once the task has succeeded. After checking/loading the cached recipes the last
     * daily fetch time of the {@link UserSettings} is set.
     * <p>
     * If no recipes were cached, the fetching flag is reset, the failure count is incremented
     * and a message is logged.
     * Inherited from the implemented interface {@link FetchCallback}.
     */
    @Override
    public void onSuccess() {
        // Skips all work when the callback arrives after onDestroy has closed the database.
        if(!realm.isClosed()) {
            AppLog.log("successs");
            boolean saved = loadCachedRecipes();
            // Records the current time only when recipes were actually stored, and 0 otherwise.
            UserSettings.setLastDailyFetch(realm, saved ? System.currentTimeMillis() : 0);
            // After a load that found recipes, isFetching stays true, so no later check starts
            // another fetch. Only an empty result counts as a failure and opens checking again.
            if (!saved) {
                isFetching = false;
                failureCount++;
                AppLog.log("successs :(");
            }
        }
    }

    /**
     * Called if the task execution has failed. It increments the failure counter and resets the fetching flag.
     * Inherited from the implemented interface {@link FetchCallback}.
     */
    @Override
    public void onFailure() {
        // Each failure moves checkAndFetch closer to its four-failure limit. Clearing isFetching
        // lets the next check or a retry start over.
        failureCount++;
        isFetching = false;
        AppLog.log("onfail");
    }
}

/*
 * Loading screen that opens a recipe from a link. onCreate shows a background and a black-tinted
 * spinner, opens the database, and takes the recipe id from the link's path. Each onResume either
 * hands the id to RecipeResolver, with this activity as its RecipeCallback, or starts
 * WalkthroughActivity with open type 2 if the walkthrough is not done. Through the callback,
 * prefetchCover starts loading the recipe's cover image. The static helpers let outside classes
 * read the id and open RecipeDetailActivity, which also finishes this screen.
 */
package com.zalravia.app.zalravia;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zalravia.app.zalravia.models.Recipe;
import com.zalravia.app.zalravia.views.SafeImageView;

import unnamed.PrefetchSubscriber;
import unnamed.AppLog;
import unnamed.RecipeCallback;
import unnamed.RecipeResolver;
import unnamed.DimensionConverter;
import unnamed.AppDatabase;

public class DeepLinkActivity extends AppCompatActivity implements RecipeCallback {

    /**
     * Stays empty unless the path has at least three parts, and is passed to the resolver as is.
     */
    private String recipeId = "";

    private AppDatabase database;

    public static String getRecipeId(DeepLinkActivity target) {
        return target.recipeId;
    }

    public static void openRecipeDetail(DeepLinkActivity target, String recipeId) {
        target.startRecipeDetail(recipeId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);

        final SafeImageView backgroundView = (SafeImageView)findViewById(R.id.background);
        backgroundView.setImageResource(R.drawable.spash_bg);
        final ProgressBar progressBar = ((ProgressBar)findViewById(R.id.progress));
        // MULTIPLY with black darkens every drawn pixel of the spinner to black.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        database = AppDatabase.open();

        Intent appLinkIntent = getIntent();
        if (appLinkIntent != null && appLinkIntent.getData() != null) {
            Uri appLinkData = appLinkIntent.getData();
            AppLog.log("DATA: " + appLinkData);
            String path = appLinkData.getPath();
            // A path such as "/r/42" splits into "", "r", "42", because the leading slash yields
            // an empty first part. Index 2 is therefore the second segment. A path like "/r" gives
            // only two parts and leaves the id empty.
            final String[] split = path.split("/");
            if (split.length > 2) {
                this.recipeId = split[2];
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // check for initial app use.
        if (DimensionConverter.isWalkthroughDone()) {
            // resolve the recipe
            RecipeResolver resolver = new RecipeResolver(this);
            resolver.resolve(recipeId, this);
        } else {
            Intent walkthrough = new Intent(this, WalkthroughActivity.class);
            walkthrough.putExtra("EXTRA_OPENTYPE", 2);
            startActivity(walkthrough);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //Clean up
        database.close();
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void prefetchCover() {
        // Called by the resolver through RecipeCallback.
        loadCoverImage();
    }

    private void startRecipeDetail(final String recipeId) {
        // store the recipe id
        Bundle extras = new Bundle();
        extras.putString("EXTRA_RECIPE_ID", recipeId);

        // create the intent
        final Intent intent = new Intent(this, RecipeDetailActivity.class);
        intent.putExtras(extras);

        // start recipe detail activity
        startActivity(intent);
        // the view is only a loading page.
        this.finish();
    }

    private void loadCoverImage() {
        AppLog.log("prefetchImage");

        // The recipe is looked up locally by the linked id; if none is stored, no image is
        // fetched.
        Recipe recipe = (Recipe)database.query(Recipe.class)
                .where("id", recipeId)
                .findFirst();

        if (recipe != null) {
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(recipe.getCoverImage()))
                    .build();
            DataSource<CloseableReference<CloseableImage>> dataSource =
                    Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
            dataSource.subscribe(new PrefetchSubscriber(this), CallerThreadExecutor.getInstance());
        }
    }
}

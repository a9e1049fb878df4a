/*
 * Shows one recipe step as a page. newInstance stores the recipe id, the zero-based step position
 * and the portion count in the fragment arguments. onCreateView reads them back, looks up the
 * recipe in the database, fills in the cover image, step number, description and ingredient text,
 * and then closes the database.
 */
package com.zalravia.app.zalravia.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.models.Recipe;
import com.zalravia.app.zalravia.models.Step;
import com.zalravia.app.zalravia.models.UserSettings;

import unnamed.AppDatabase;
import unnamed.DimensionConverter;

public class ScreenSlidePageFragment extends Fragment {

    @BindView
    public SimpleDraweeView mIvCover;
    @BindView
    public TextView mTvIngredients;
    @BindView
    public TextView mTvDesc;
    @BindView
    public TextView mTvPosition;

    /**
     * The keys written here must match the ones read in onCreateView. Arguments set this way are
     * kept when Android re-creates the fragment, which plain constructor fields would not be.
     */
    public static ScreenSlidePageFragment newInstance(String recipeId, int position, int portions) {
        ScreenSlidePageFragment f = new ScreenSlidePageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("recipeId", recipeId);
        bundle.putInt("portions", portions);
        f.setArguments(bundle);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this step page.
        View rootView = inflater
                .inflate(R.layout.fragment_steps_page_slider, container, false);
        ButterKnife.bind(this, rootView);
        int position = getArguments().getInt("position");
        String recipeId = getArguments().getString("recipeId");
        int portions = getArguments().getInt("portions");

        AppDatabase realm = AppDatabase.getInstance();

        Recipe recipe = realm.query(Recipe.class).equalTo("id", recipeId).findFirst();
        // position is zero-based. It indexes the step list directly, but it is shifted by one for
        // the image and the shown number, so position 0 shows step 1 with step image 1.
        Step step = recipe.getSteps().get(position);

        Uri imgSteps = Uri.parse(recipe.getStepImage(position + 1));
        mIvCover.setImageURI(imgSteps);
        mTvPosition.setText(DimensionConverter.formatNumber(position + 1));
        mTvDesc.setText(step.getText());
        String localize = UserSettings.getLocalize(realm);
        mTvIngredients.setText(step.getIngredientString(localize, portions));

        // Every database read in this method happens before this close.
        realm.close();
        return rootView;
    }
}

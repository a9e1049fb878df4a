/*
 * Shows a recipe's steps as a list over a blurred copy of its cover image, and reports the chosen
 * step to the host activity. onCreate looks up the recipe named by the activity's intent extra and
 * builds the StepsAdapter. onCreateView attaches the adapter, and onViewCreated scrolls to row
 * shareLink()*2+3. The reverse mapping, (row - 3) / 2 or a close variant, turns a clicked row or
 * the first visible row back into a step number for the StepPageListener.
 */
package com.zalravia.app.zalravia.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.StepsActivity;
import com.zalravia.app.zalravia.adapter.StepsAdapter;
import com.zalravia.app.zalravia.models.Recipe;
import com.zalravia.app.zalravia.models.UserSettings;

import unnamed.AnalyticsTracker;
import unnamed.AppDatabase;
import unnamed.BlurredImageLoader;
import unnamed.StepPageListener;

public class StepListFragment extends Fragment implements AdapterView.OnItemClickListener {

    @BindView
    public ListView mListView;
    @BindView
    public SimpleDraweeView mIvBlurred;

    private StepsAdapter adapter;
    private String coverImageUrl;
    private AppDatabase realm;

    private StepPageListener listener;
    /**
     * Set by a click so that the onPause that follows does not also report the scroll position;
     * cleared on every resume.
     */
    boolean itemClicked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = AppDatabase.getInstance();
        String recipeId = getActivity().getIntent().getExtras().getString("EXTRA_RECIPE_ID");
        Recipe recipe = realm.query(Recipe.class).equalTo("id", recipeId).findFirst();
        String localize = UserSettings.getLocalize(realm);
        // The host must be a StepsActivity, or this cast fails. The recipe is kept only through
        // the adapter and the cover URL.
        adapter = new StepsAdapter(getContext(), recipe, ((StepsActivity) getActivity()).inviteFriends(), localize);
        coverImageUrl = recipe.getCoverImage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater
                .inflate(R.layout.fragment_steps_listview, container, false);

        ButterKnife.bind(this, rootView);

        BlurredImageLoader.loadBlurred(getContext(), mIvBlurred, coverImageUrl);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Two rows per step after three leading rows. For example, shareLink() returning 2 selects
        // row 7.
        int position = ((StepsActivity) getActivity()).shareLink() * 2 + 3;
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int utilHeight = metrics.heightPixels;
        // Height of a full-width image at a 1.78 aspect ratio. For example, 1080 px wide gives 606
        // after truncation.
        int actualImageHeight = (int) (metrics.widthPixels / 1.78f);

        // Places the row's top half an image height above the screen centre. For example, 1920 px
        // tall with a 606 px image gives 960 - 303 = 657 px from the top.
        mListView.setSelectionFromTop(position, utilHeight / 2 - actualImageHeight / 2);
    }

    @Override
    public void onResume() {
        super.onResume();
        itemClicked =false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listener != null && !itemClicked) {
            // Maps the first visible row back with (row + 2 - 3) / 2. Row 7 gives 3, and row 8
            // also gives 3 because integer division truncates.
            listener.onStepPageChanged((mListView.getFirstVisiblePosition() + 2 - 3) / 2);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (listener != null) {
            // Row i becomes step (i - 3) / 2 with truncating division. Row 7 gives 2, rows 2 to 4
            // give 0, and rows 0 and 1 give -1.
            listener.onStepPageChanged((i - 3) / 2);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // Stops the pause triggered by leaving this screen from overwriting the clicked step
            // with the scroll position.
            itemClicked = true;
        }
        AnalyticsTracker.trackStepSelected(getContext());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken from the attached context, so the host activity must implement
        // StepPageListener or the cast throws.
        if (context instanceof Activity)
            listener = (StepPageListener) context;
    }
}

/*
 * Pages through a recipe's steps in a ViewPager tied to a StepsIndicatorView. onCreate finds the
 * recipe named by the activity's intent extra, builds the pager adapter and schedules
 * scrollRunnable one second later. onCreateView attaches the adapter and the indicator, and
 * onViewCreated jumps to the page given by the host StepsActivity. On pause, a pending runnable is
 * removed and the current page is reported to the StepPageListener host.
 */
package com.zalravia.app.zalravia.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.StepsActivity;
import com.zalravia.app.zalravia.models.Recipe;
import com.zalravia.app.zalravia.views.StepsIndicatorView;

import unnamed.AppDatabase;
import unnamed.ScrollRunnable;
import unnamed.StepPageListener;
import unnamed.StepsPagerAdapter;

public class StepSliderFragment extends Fragment {

    @BindView
    public StepsIndicatorView mStepsIndicatorView;
    @BindView
    public ViewPager mPager;

    private Recipe recipe;
    private AppDatabase realm;

    private StepsPagerAdapter pagerAdapter;
    private StepPageListener listener;

    private Handler handler;
    private Runnable scrollRunnable = new ScrollRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = AppDatabase.getInstance();
        String recipeId = getActivity().getIntent().getExtras().getString("EXTRA_RECIPE_ID");
        recipe = realm.query(Recipe.class).equalTo("id", recipeId).findFirst();
        pagerAdapter = new StepsPagerAdapter(this, getChildFragmentManager());
        handler = new Handler();
        // Posted only here, once per fragment creation, so it does not come back after a pause and
        // resume.
        handler.postDelayed(scrollRunnable, 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater
                .inflate(R.layout.fragment_steps_page, container, false);
        ButterKnife.bind(this, rootView);

        mPager.setAdapter(pagerAdapter);
        // The indicator range is one more than the step count. For example, 6 steps give a maximum
        // position of 7.
        mStepsIndicatorView.setMaxPosition(recipe.getSteps().size() + 1);
        mStepsIndicatorView.setCurrentPosition(0);
        mStepsIndicatorView.setViewPager(mPager);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing false jumps to the page without the paging animation.
        mPager.setCurrentItem(((StepsActivity) getActivity()).shareLink(), false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * Static accessor that exposes the private recipe to classes built with this fragment.
     */
    public static Recipe getRecipe(StepSliderFragment fragment){
        return fragment.recipe;
    }

    @Override
    public void onPause() {
        // Removed before super.onPause, so a scroll still pending from onCreate never runs once
        // the fragment is paused.
        handler.removeCallbacks(scrollRunnable);
        super.onPause();
        if (listener != null) {
            listener.onStepPageChanged(mPager.getCurrentItem());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // The host activity must implement StepPageListener, or this cast throws.
            listener = (StepPageListener) context;
        }
    }
}

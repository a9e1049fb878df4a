/*
 * Shows a paged walkthrough with a dot indicator tied to the pager. Back moves one page to the
 * left and leaves the screen only from the first page. When the walkthrough reports that it has
 * finished, the activity continues to SplashscreenActivity for open type 1 and then finishes in
 * every case.
 */
package com.zalravia.app.zalravia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.zalravia.app.zalravia.views.ViewPagerIndicator;

import unnamed.WalkthroughFinishListener;
import unnamed.WalkthroughPagerAdapter;
import unnamed.ao;

public class WalkthroughActivity extends AppCompatActivity implements WalkthroughFinishListener {

    private ViewPager viewPager;
    private int openType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walkthrough);

        getWindow().setBackgroundDrawable(null);

        // A missing extra counts as open type 1.
        openType = getIntent().getIntExtra("EXTRA_OPENTYPE", 1);

        viewPager = (ViewPager) findViewById(R.id.vp_walkthrough);
        WalkthroughPagerAdapter pagerAdapter = new WalkthroughPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        ViewPagerIndicator indicator = (ViewPagerIndicator) findViewById(R.id.vpi_walkthrough);
        indicator.setAdapter(viewPager);
        indicator.setActiveColor(ao.getColor(this, R.color.zalraviaGreen));
        indicator.setInActiveColor(ao.getColor(this, R.color.zalraviaGrey));
        indicator.setCircleSize(8);
        indicator.setPaddingBetweenIndicator(12);
    }

    @Override
    public void onBackPressed() {
        // For example, back on page 2 shows page 1, while on page 0 it falls through to the
        // default back handling.
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();

        } else {
            int position = viewPager.getCurrentItem();
            viewPager.setCurrentItem(position-1);
        }
    }

    @Override
    public void onWalkthroughFinished() {
        // Open type 1: the walkthrough was shown on start, so continue into the app
        if (openType == 1) {
            Intent intent = new Intent(this, SplashscreenActivity.class);
            startActivity(intent);
        }

        finish();
    }

}

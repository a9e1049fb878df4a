/*
 * Runs the onboarding walkthrough: a ViewPager with an indicator shows three content pages and
 * then a finish page. Back moves to the previous page and leaves the activity only from the first
 * page. When the finish fragment reports through its listener, the activity opens the splash
 * screen and finishes.
 */
package com.zalravia.app.zalravia.activities

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import com.zalravia.app.zalravia.BaseAppCompatActivity
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.SplashscreenActivity
import com.zalravia.app.zalravia.views.LightweightViewPagerIndicator
import unnamed.WalkthroughFinishFragment
import unnamed.WalkthroughPageFragment

class WalkthroughActivity : BaseAppCompatActivity(), WalkthroughFinishFragment.Listener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_walkthrough)

        val fragmentManager = this.supportFragmentManager
        val pa = PagerAdapter(fragmentManager)
        findViewById<ViewPager>(R.id.viewpager).adapter = pa
        // The indicator is given the same ViewPager that holds the adapter, so it follows the page
        // changes.
        findViewById<LightweightViewPagerIndicator>(R.id.viewpagerIndicator).setViewPager(findViewById<ViewPager>(R.id.viewpager))
    }

    override fun onBackPressed() {

        if (findViewById<ViewPager>(R.id.viewpager).currentItem == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            super.onBackPressed()
        } else {
            // Otherwise, select the previous step.
            findViewById<ViewPager>(R.id.viewpager).currentItem = findViewById<ViewPager>(R.id.viewpager).currentItem - 1
        }
    }

    /**
     * Builds fragments by position. The extra slot after the content pages holds the finish
     * fragment.
     */
    inner class PagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        private val pages: ArrayList<Page> = ArrayList()

        init {
            pages.add(Page(R.drawable.img_walkthrough1, R.string.helpcontainer_title1, R.string.desc_walkthrought_1))
            pages.add(Page(R.drawable.img_walkthrough2, R.string.helpcontainer_title2, R.string.desc_walkthrought_2))
            pages.add(Page(R.drawable.img_walkthrough3, R.string.helpcontainer_title3, R.string.desc_walkthrought_3))
        }

        override fun getItem(i: Int): Fragment {
            val fragment: Fragment
            // This check must come before the list access: with 3 pages the count is 4, and index
            // 3 would be out of bounds in pages.
            if (i == count - 1) {
                fragment = WalkthroughFinishFragment()
            } else {
                val page = pages[i]
                fragment = WalkthroughPageFragment.newInstance(page.imageRes, page.titleRes, page.descRes)
            }
            return fragment
        }

        override fun getCount(): Int {
            // One more than the number of content pages, for the finish page.
            return pages.size + 1
        }

        /**
         * Holds the resource ids for one page's image, title and description.
         */
        inner class Page(val imageRes: Int, val titleRes: Int, val descRes: Int)
    }

    /**
     * Called by WalkthroughFinishFragment through its Listener interface. It moves on to the
     * splash screen and closes the walkthrough.
     */
    override fun onWalkthroughFinished() {
        startActivity(SplashscreenActivity.newIntent(this))
        finish()
    }
}

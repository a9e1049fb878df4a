/*
 * Hosts the cooking-steps screen for one recipe. Its view model is built from Intent extras, with
 * defaults for any that are missing. onCreate loads the recipe, picks the list fragment in
 * portrait or the slider in landscape, and blurs the cover image once list data arrives. Back
 * presses pop fragments first and otherwise close the steps. finish always returns portions, note,
 * current step and, if known, the cooked flag to the caller. onResume and onPause keep the screen
 * on and record tracking events.
 */
package com.zalravia.app.zalravia.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager

import coil.load

import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.fragments.steps.StepListFragment
import com.zalravia.app.zalravia.fragments.steps.StepSliderFragment
import com.zalravia.app.zalravia.fragments.steps.StepsState
import com.zalravia.app.zalravia.fragments.steps.StepsViewModel
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.ui.BaseAppCompatActivity

import androidx.activity.addCallback
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import unnamed.ActivityStepsBinding
import unnamed.BlurTransformation
import unnamed.setTransparentSystemBars

class StepsActivity : BaseAppCompatActivity() {

    lateinit var binding: ActivityStepsBinding

    /**
     * Defaults when extras are missing: FLIPPER for the section, empty ids and 2 portions.
     * AppSection.valueOf throws IllegalArgumentException for an unknown section name.
     */
    val viewModel: StepsViewModel by viewModel {
        val extras = intent.extras ?: Bundle()
        parametersOf(
            AppSection.valueOf(extras.getString("EXTRA_APP_SECTION") ?: AppSection.FLIPPER.name),
            extras.getString("EXTRA_RECIPE_ID", ""),
            extras.getString("EXTRA_RETAILER_ID", ""),
            extras.getInt("EXTRA_PORTION_COUNT", 2)
        )
    }

    private val analytics: Analytics by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityStepsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setTransparentSystemBars()

        // load recipe
        intent.extras?.let { extras ->
            val deepLink = extras.getBoolean("EXTRA_DEEPLINK", false)
            viewModel.loadRecipe(deepLink)
        }

        // The start time is set only on first creation, so recreating the activity, for example on
        // rotation, does not overwrite it.
        if (savedInstanceState == null) {
            analytics.stepsStartTime = System.currentTimeMillis()
        }
        // The fragments are replaced without adding them to the back stack. After a rotation the
        // count is therefore still 0, and the fragment is swapped to match the new orientation.
        if (supportFragmentManager.backStackEntryCount == 0) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                showStepListFragment()
            } else {
                showStepSliderFragment()
            }
        }

        // Only ListDataLoaded loads the blurred cover. Other states leave the current image as it
        // is.
        viewModel.state.observe(this) {
            if (it is StepsState.ListDataLoaded) {
                val url = it.imageUrl
                val coverView = binding.ivCoverBlurred

                coverView.load(url) {
                    transformations(BlurTransformation(coverView.context))
                }
            }
        }

        // Pops a back-stack entry if there is one. Otherwise it reports that the steps were closed
        // and finishes, which also sends back the result built in finish.
        onBackPressedDispatcher.addCallback(this) {
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                viewModel.onStepsClosed(true)
                finish()
            }
        }

    }

    override fun finish() {
        // The result is built on every finish, whether it comes from the back callback or from
        // elsewhere. EXTRA_COOKED is left out while cooked is null.
        val result = Intent().apply {
            putExtra("EXTRA_PORTION_COUNT", viewModel.portions)
            putExtra("EXTRA_NOTE", viewModel.origin)
            putExtra("EXTRA_CURRENT_STEP", viewModel.currentPosition)
            viewModel.cooked?.let {
                putExtra("EXTRA_COOKED", it)
            }
        }

        // The result code is RESULT_OK in every case, so callers tell outcomes apart only by the
        // extras.
        setResult(Activity.RESULT_OK, result)
        super.finish()
    }

    override fun onPause() {
        super.onPause()

        // Pausing records the step view and lets the screen sleep again.
        viewModel.trackStepView()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so the recipe-start event fires again after each return to
        // the screen.
        viewModel.trackRecipeStarted()
        invalidateOptionsMenu()

        // keep screen on while steps are shown
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun showStepListFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, StepListFragment.create(viewModel.appSection), null)
            .commit()
    }

    fun showStepSliderFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, StepSliderFragment.newInstance(), null)
            .commit()
    }

    companion object {
        /**
         * Sets only the recipe id, portions and section. The retailer id and deep-link flag fall
         * back to their defaults.
         */
        fun createIntent(
            context: Context,
            recipeId: String,
            portionCount: Int,
            appSection: AppSection
        ): Intent {
            return Intent(context, StepsActivity::class.java).apply {
                putExtra("EXTRA_RECIPE_ID", recipeId)
                putExtra("EXTRA_PORTION_COUNT", portionCount)
                putExtra("EXTRA_APP_SECTION", appSection.name)
            }
        }
    }

}

/*
 * Base fragment that registers an activity-result launcher in onCreate and calls the subclass's
 * onSubscriptionSuccess only when the launched activity returns RESULT_OK; any other result,
 * cancellation included, is ignored.
 */
package com.zalravia.mealplanner.subscription.test_a

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

abstract class BaseMealPlannerSubscriptionFragment : Fragment() {
    /**
     * It is assigned in onCreate, so reading it before then throws because it is lateinit.
     */
    lateinit var launcher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                onSubscriptionSuccess()
            }
        }
    }

    abstract fun onSubscriptionSuccess()
}

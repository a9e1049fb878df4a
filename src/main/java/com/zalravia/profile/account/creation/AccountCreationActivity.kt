/*
 * Shows the account-creation screen by placing an AccountCreationFragment in the holder view and
 * passing it the reason from the navigation arguments. On creation it also makes the system bars
 * transparent and asks the view model to bump the stored launch count. The back-press callback
 * reads the same reason: for FORCE it closes every activity in the task affinity, and for any
 * other reason it closes only this one.
 */
package com.zalravia.profile.account.creation

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.navArgs
import com.zalravia.core.data.model.account.AccountCreationReason
import com.zalravia.core.ui.BaseAppCompatActivity
import com.zalravia.core.ui.viewmodel.LaunchViewModel
import com.zalravia.profile.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AccountCreationActivityArgs
import unnamed.ActivityAccountCreationBinding
import unnamed.AccountCreationFragmentArgs
import unnamed.setTransparentSystemBars

class AccountCreationActivity : BaseAppCompatActivity() {

    companion object

    private val args: AccountCreationActivityArgs by navArgs()
    private val viewModel by viewModel<AccountCreationViewModel>()
    private val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when (args.reason) {
                    AccountCreationReason.FORCE -> finishAffinity()
                    else -> finish()
                }
            }
        }
    private lateinit var binding: ActivityAccountCreationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountCreationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores it by itself, and adding it again would stack a second copy in the
        // holder.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            add(
                R.id.holder,
                AccountCreationFragment().apply {
                    arguments = AccountCreationFragmentArgs(args.reason).toBundle()
                }
            )
        }.commit()

        setTransparentSystemBars()
        viewModel.updateLaunchCount()

        // Registering with this activity as lifecycle owner keeps the callback active only while
        // the activity is started, and removes it when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

}

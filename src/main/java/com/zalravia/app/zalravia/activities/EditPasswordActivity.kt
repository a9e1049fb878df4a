/*
 * Hosts the password flow in a single container. The edit-password fragment is shown first, and
 * the reset fragment is pushed on top of it through the back stack. The toolbar title follows the
 * back stack depth: a listener recomputes it on every stack change, so popping the reset screen
 * restores the edit title.
 */
package com.zalravia.app.zalravia.activities

import android.os.Bundle
import android.view.MenuItem
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.fragments.profile.editpassword.EditPasswordFragment
import com.zalravia.app.zalravia.fragments.profile.passwordreset.PasswordResetFragment
import com.zalravia.core.BaseAppCompatActivity
import unnamed.ActivityEditPasswordBinding

class EditPasswordActivity : BaseAppCompatActivity() {

    /**
     * Assigned in onCreate; the show methods use it, so they must not run before onCreate.
     */
    lateinit var binding: ActivityEditPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appbarlayout.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportFragmentManager.addOnBackStackChangedListener { updateToolbarTitle() }
        // Only a fresh start adds the fragment. After recreation the fragment manager restores it,
        // so only the title is recomputed.
        if (savedInstanceState == null) {
            showEditPasswordFragment()
        } else {
            updateToolbarTitle()
        }
    }

    private fun updateToolbarTitle() {
        binding.appbarlayout.toolbar.toolbarTitle.setText(
            if (supportFragmentManager.backStackEntryCount > 0) R.string.profile_password_forgot_title
            else R.string.edit_password_title
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun showEditPasswordFragment() {
        supportFragmentManager.beginTransaction().apply {
            // Not added to the back stack, so back from this fragment leaves the activity.
            replace(R.id.fragment_container, EditPasswordFragment(), "")
            commit()
            binding.appbarlayout.toolbar.toolbarTitle.setText(R.string.edit_password_title)
        }
    }

    fun showPasswordResetFragment(email: String) {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, PasswordResetFragment.newInstance(email), "")
            // Back pops to the edit fragment, and the stack listener then resets the title.
            addToBackStack(null)
            commit()
            // The title is set right away because commit only schedules the transaction.
            binding.appbarlayout.toolbar.toolbarTitle.setText(R.string.profile_password_forgot_title)
        }
    }
}

/*
 * Lets the user choose a diet and hands the choice back to the hosting activity. The view model
 * reports the current diet, and that choice's button is marked and disabled. A tap on either
 * button puts "none" or "veggie" into a result Intent, sets RESULT_OK and finishes the activity.
 */
package com.zalravia.app.zalravia.fragments.dietsettings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.DietSettingsViewModel
import unnamed.FragmentDietSettingsBinding

class DietSettingsFragment : Fragment() {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentDietSettingsBinding
    val viewModel: DietSettingsViewModel by viewModel()

    companion object {
        // Callers reading the result must use this same key.
        private const val EXTRA_DIET = "EXTRA_DIET"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
       binding = FragmentDietSettingsBinding.inflate(inflater, container, false)
       return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickListeners()
        observeViewModel()
    }

    fun bindClickListeners() {
        binding.buttonNone.setOnClickListener {
            val intent = Intent()
            intent.putExtra(EXTRA_DIET, "none")
            // If the fragment is detached, activity is null and both calls are silently skipped.
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
        binding.buttonVeggie.setOnClickListener {
            val intent = Intent()
            intent.putExtra(EXTRA_DIET, "veggie")
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
    }

    fun observeViewModel() {
        // Scoping to viewLifecycleOwner stops updates after onDestroyView, so binding isn't
        // touched without a view.
        viewModel.isVeggie().observe(viewLifecycleOwner) { isVeggie ->
            updateSelection(isVeggie)
        }
    }

    // Marks the current diet as selected and disables it so it can't be picked again
    fun updateSelection(veggieDiet: Boolean) {
        // For example, true selects and disables buttonVeggie and leaves buttonNone unchanged.
        if (veggieDiet) {
            binding.buttonVeggie.isSelected = true
            binding.buttonVeggie.isEnabled = false
        } else {
            binding.buttonNone.isSelected = true
            binding.buttonNone.isEnabled = false
        }
    }
}

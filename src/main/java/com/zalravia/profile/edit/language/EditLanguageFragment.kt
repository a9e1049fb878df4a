/*
 * Shows a searchable list of countries for picking the app language. onCreateOptionsMenu wires a
 * toolbar SearchView whose text changes are sent to the view model as filter queries.
 * onViewCreated sets up window insets, the toolbar and the list, collects the view model's state
 * while the view is started, and then asks for the first unfiltered list. Tapping a country calls
 * changeLanguage with its code. A LaunchActivity state finishes the task's activities and
 * navigates home.
 */
package com.zalravia.profile.edit.language

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zalravia.core.misc.replaceEmojis
import com.zalravia.profile.R
import com.zalravia.core.R as CoreR
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CountryAdapter
import unnamed.FragmentEditLanguageBinding

class EditLanguageFragment: Fragment() {

    private val viewModel: EditLanguageViewModel by viewModel()
    private val countryAdapter by lazy {
        // The click lambda calls requireContext only when an item is tapped, so the fragment must
        // be attached at click time, not when the adapter is created.
        CountryAdapter(onItemClicked = { viewModel.changeLanguage(requireContext(), it.code) })
    }

    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentEditLanguageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and no search field appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_edit_search, menu)
        (menu.findItem(R.id.action_search)?.actionView as SearchView).run {
            queryHint = getString(CoreR.string.settings_language_searchbar_placeholder)
            setOnQueryTextListener(object:SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    // The query is lowercased and passed through replaceEmojis on every keystroke,
                    // so typing "FR" sends "fr".
                    val searchQuery = newText.lowercase().replaceEmojis(requireContext())
                    viewModel.updateAdapterItems(searchQuery)
                    // Returning true marks the change as handled by this listener.
                    return true
                }
                override fun onQueryTextSubmit(query: String): Boolean {
                    // Returning false leaves submit to SearchView's default handling, because
                    // filtering already happens on each text change.
                    return false
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentEditLanguageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // apply the top window inset as top padding
        binding.holder?.run {
            // Each time insets are dispatched, the top padding becomes the current top inset and
            // the other sides are kept, so a 24px status bar gives 24px of top padding.
            ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val systemInsets = insets.getInsets(
                        WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                    )
                    val top = systemInsets.top
                    binding.holder.setPadding(
                        binding.holder.paddingLeft, top,
                        // leave right padding unchanged ...
                        binding.holder.paddingRight, binding.holder.paddingBottom
                    )
                } else {
                    // before API 30 the top inset comes from the system window insets
                    val top = insets.systemWindowInsetTop
                    binding.holder.setPadding(
                        binding.holder.paddingLeft, top,
                        // leave right padding unchanged ...
                        binding.holder.paddingRight, binding.holder.paddingBottom
                    )
                }
                // Returning the insets unconsumed lets child views still receive them.
                insets
            }
            // Requests insets just before the first draw, so the listener runs even if insets were
            // dispatched before it was set.
            OneShotPreDrawListener.add(this) { requestApplyInsets() }
        }

        viewModel.onViewCreated()

        (requireActivity() as AppCompatActivity).apply {
            // Making the toolbar the action bar lets it host the options menu with the search
            // field.
            setSupportActionBar(binding.toolbar)
            binding.toolbar.setNavigationIcon(CoreR.drawable.ic_arrow_back_black_24dp)
            binding.toolbar.setNavigationOnClickListener { onBackClicked(it) }
        }

        binding.recyclerView.apply {
            adapter = countryAdapter
        }

        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and resumes when it starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { viewEvent ->
                    handleViewEvent(viewEvent)
                }
            }
        }

        // Calling this with no query asks for the full list, and the result arrives through the
        // state collector above.
        viewModel.updateAdapterItems()
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun handleViewEvent(viewEvent: EditLanguageViewModel.State) {
        when (viewEvent) {
            is EditLanguageViewModel.State.LaunchActivity -> finishActivity()
            is EditLanguageViewModel.State.UpdateAdapter -> {
                countryAdapter.setItems(viewEvent.data)
                // setItems gives no diff, so every row is rebound.
                countryAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun finishActivity() {
        // finishAffinity closes this activity and the activities below it in the task that share
        // its affinity.
        activity?.finishAffinity()
        viewModel.navigateHome()
    }
}

/*
 * Shows a searchable country list in a RecyclerView and restarts the app when the view model asks.
 * Typing in the search field lowercases the text, passes it through localizeAbbreviations and
 * hands it to updateAdapterItems. The view model replies on eventFlow, which is collected while
 * the view is started. UpdateAdapter replaces the adapter's items, and NavigateBack clears the
 * task and opens the splash screen. Tapping a country calls changeLanguage with that item's code.
 */
package com.zalravia.app.zalravia.fragments.language

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.SplashscreenActivity
import com.zalravia.app.zalravia.misc.localizeAbbreviations
import com.zalravia.app.zalravia.misc.startActivityFromFragment
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CountryAdapter

class LanguageFragment : Fragment() {
    private val viewModel by viewModel<LanguageViewModel>()

    /**
     * Created lazily on first use in onViewCreated; the click lambda calls requireContext only at
     * tap time.
     */
    private val countryAdapter by lazy {
        CountryAdapter { item ->
            viewModel.changeLanguage(requireContext(), item.code())
        }
    }

    private fun handleState(state: LanguageViewModel.UiEvent) {
        when (state) {
            is LanguageViewModel.UiEvent.UpdateAdapter -> state.let {
                countryAdapter.setItems(it.data)
                // Redraws the whole list after its items are replaced.
                countryAdapter.notifyDataSetChanged()
            }
            is LanguageViewModel.UiEvent.NavigateBack -> restartToSplash()
        }
    }

    private fun restartToSplash() {
        // Finishes this activity and those below it in the task, so the app reopens from the
        // splash screen with no earlier screens left.
        activity?.finishAffinity()
        Intent(context, SplashscreenActivity::class.java).let {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivityFromFragment(this, it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // The inflated menu must contain action_search with a SearchView action view, or the cast
        // below throws.
        inflater.inflate(2131623944, menu)

        (menu.findItem(R.id.action_search)?.actionView as SearchView).apply {
            queryHint = getString(2131952656)
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    // Runs on every keystroke, for example turning "FR" into "fr" before
                    // localizeAbbreviations is applied.
                    var result = newText.lowercase(Locale.getDefault())

                    result = result.localizeAbbreviations(requireContext())

                    viewModel.updateAdapterItems(result)
                    return true
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    // Returning false leaves submission to SearchView's default handling;
                    // filtering has already happened as the text changed.
                    return false
                }

            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout's root must be a RecyclerView, because onViewCreated casts the view to that
        // type.
        return inflater.inflate(2131558520, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view as RecyclerView).adapter = countryAdapter

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and resumes on return, so no
            // events reach a destroyed view.
            viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect {
                        state -> handleState(state)
                }
            }
        }

        // Requests the unfiltered list; the items reach the adapter only through an UpdateAdapter
        // event.
        viewModel.updateAdapterItems()
    }

}

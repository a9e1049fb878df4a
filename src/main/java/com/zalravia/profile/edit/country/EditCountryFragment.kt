/*
 * Lets the user pick a country from the ISO codes that Locale reports, each shown by its name in
 * the default locale. loadCountries builds and sorts the list and hands it to a lazily created
 * adapter, and the toolbar search field filters it on each keystroke. Tapping a row publishes the
 * lowercased code as a fragment result and navigates up. onCreateView must run before
 * onViewCreated, since the latter reads the binding that onCreateView assigns.
 */
package com.zalravia.profile.edit.country

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.zalravia.core.misc.replaceEmojis
import com.zalravia.core.presentation.NavigationController
import com.zalravia.profile.R as ProfileR
import org.koin.android.ext.android.inject
import unnamed.CountryAdapter
import unnamed.EditCountryBinding
import java.text.Collator
import java.util.Locale

class EditCountryFragment : Fragment() {

    private val navigationController: NavigationController by inject()

    /**
     * Built on first use, either in onViewCreated or at the first search; the callback passes each
     * tapped row to onCountrySelected.
     */
    private val countryAdapter by lazy {
        CountryAdapter(countries) {
            onCountrySelected(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this flag onCreateOptionsMenu is never called, so the search field would not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(ProfileR.menu.menu_edit_search, menu)
        val searchView = menu.findItem(ProfileR.id.action_search)?.actionView as SearchView

        searchView.queryHint = getString(com.zalravia.core.R.string.settings_region_searchbar_placeholder)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling, since filtering
            // already happens on each change.
            override fun onQueryTextSubmit(query: String): Boolean = false

            override fun onQueryTextChange(newText: String): Boolean {
                val query = newText.lowercase(Locale.getDefault()).replaceEmojis(requireContext())

                // Reading countries rebuilds the full list, so each query filters every country,
                // not the previous result; an empty query matches all names because contains("")
                // is true.
                val filteredCountries = countries.filter { item ->
                    item.name.contains(query, ignoreCase = true)
                }

                countryAdapter.setItems(filteredCountries)
                countryAdapter.notifyDataSetChanged()
                return true
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EditCountryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // holder is nullable in the binding, so insets are handled only on layouts that include
        // it.
        binding.holder?.let { holder ->
            val consumeInsets = false
            // Pads the header below the status bar and the list above the navigation bar / keyboard
            ViewCompat.setOnApplyWindowInsetsListener(holder) { _, insets ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Including the IME type makes the bottom padding grow while the keyboard is
                    // open, so the last rows stay reachable.
                    val insetsBottomAndTop = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
                    binding.holder.updatePadding(top = insetsBottomAndTop.top)
                    binding.recyclerView.updatePadding(bottom = insetsBottomAndTop.bottom)
                    insets
                } else {
                    insets.systemWindowInsetLeft
                    val systemWindowInsetTop = insets.systemWindowInsetTop
                    insets.systemWindowInsetRight
                    val systemWindowInsetBottom = insets.systemWindowInsetBottom

                    binding.holder.updatePadding(top = systemWindowInsetTop)
                    binding.recyclerView.updatePadding(bottom = systemWindowInsetBottom)

                    // consumeInsets is false, so the insets are always passed on unconsumed.
                    if (consumeInsets) insets.consumeSystemWindowInsets() else insets
                }
            }
            // Asks for a new inset dispatch just before drawing, so the listener receives insets
            // once the view is laid out.
            holder.doOnPreDraw { it.requestApplyInsets() }
        }

        navigationController.hideNavigation()

        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)
        }

        binding.toolbar.apply {
            setNavigationIcon(com.zalravia.core.R.drawable.ic_arrow_back_black_24dp)
            // Going through the dispatcher lets any registered back callbacks run.
            setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        }

        binding.recyclerView.adapter = countryAdapter
    }

    /**
     * Names come from the default locale, e.g. code "DE" becomes "Germany" under an English
     * locale.
     */
    private fun loadCountries(): List<CountryAdapter.CountryItem> {
        return Locale.getISOCountries().map { entry ->
            CountryAdapter.CountryItem(entry, Locale("", entry).displayCountry)
        }.sortedWith(CountryNameComparator())
    }

    private class CountryNameComparator : Comparator<CountryAdapter.CountryItem> {
        private val collator = Collator.getInstance(Locale.getDefault())

        override fun compare(a: CountryAdapter.CountryItem, b: CountryAdapter.CountryItem): Int {
            // Locale collation of the default locale, so accented names sort alphabetically.
            return collator.compare(a.name, b.name)
        }
    }

    /**
     * There is no cache: every read calls loadCountries and sorts again.
     */
    private val countries: List<CountryAdapter.CountryItem>
        get() = loadCountries()

    private fun onCountrySelected(country: CountryAdapter.CountryItem) {
        // Locale.US makes the lowercasing independent of the user's locale, e.g. "IT" gives "it"
        // even under a Turkish locale.
        val data = bundleOf(EXTRA_COUNTRY to country.code.lowercase(Locale.US))
        // The receiver must listen on EXTRA_COUNTRY_RESULT_KEY and read the code from
        // EXTRA_COUNTRY.
        setFragmentResult(EXTRA_COUNTRY_RESULT_KEY, data)
        findNavController().navigateUp()
    }

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    private lateinit var binding: EditCountryBinding

    companion object {
        const val EXTRA_COUNTRY = "EXTRA_COUNTRY"
        const val EXTRA_COUNTRY_RESULT_KEY = "edit_country"
    }
}

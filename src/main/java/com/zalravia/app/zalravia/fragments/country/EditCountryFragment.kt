/*
 * Lets the user pick a country from the ISO country codes known to Locale. Each country is shown
 * by its display name in the default locale and sorted with that locale's collator. A search field
 * filters by name on every keystroke. Each query rebuilds the full list, so filtering always
 * starts from all countries rather than the previous result. Tapping a country finishes the
 * activity with RESULT_OK and the lowercased code under EXTRA_COUNTRY. The adapter is created
 * lazily on first use, either in onViewCreated or in the first query change.
 */
package com.zalravia.app.zalravia.fragments.country

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.misc.localizeAbbreviations
import java.text.Collator
import java.util.Locale

class EditCountryFragment : Fragment() {

    private val adapter: CountryAdapter by lazy {
        CountryAdapter(loadCountries()) {

            val result = Intent()
            // Locale.US keeps the result independent of the device language; for example, "DE"
            // becomes "de".
            result.putExtra(EXTRA_COUNTRY, it.code.lowercase(Locale.US))

            // If the fragment is no longer attached, activity is null and no result is delivered.
            activity?.setResult(Activity.RESULT_OK, result)
            activity?.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and no search field appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.filter_menu, menu)

        // The filter_menu resource must contain action_search with a SearchView as its action
        // view.
        val searchView = menu.findItem(R.id.action_search)?.actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves submit to the default handling; filtering already happens
                // on each change.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // The term is lowercased in the default locale and passed through
                // localizeAbbreviations; the match below ignores case anyway.
                val searchTerm = newText.lowercase(Locale.getDefault()).localizeAbbreviations(requireContext())

                // An empty term matches every name, so clearing the search restores all countries.
                val items = loadCountries().filter {
                    it.name.contains(searchTerm, ignoreCase = true)
                }
                adapter.updateItems(items)
                // A full refresh follows each replacement of the items.
                adapter.notifyDataSetChanged()
                return true
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_locale_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment_locale_list layout's root must itself be a RecyclerView, or this cast
        // throws.
        val list: RecyclerView = view as RecyclerView
        list.adapter = adapter
    }

    private fun loadCountries(): List<CountryAdapter.Item> {
        // A Locale with only a country set gives that country's name in the default locale; for
        // example, "DE" shows as "Germany" when the default locale is English.
        return Locale.getISOCountries().map {
            val loc = Locale("", it)
            CountryAdapter.Item(it, loc.displayCountry)
        }.sortedWith(CountryNameComparator())
    }

    private class CountryNameComparator : Comparator<CountryAdapter.Item> {
        /**
         * A new collator is made for each loadCountries call, so a change of default locale
         * affects the next rebuild.
         */
        private val collator = Collator.getInstance(Locale.getDefault())

        override fun compare(p0: CountryAdapter.Item?, p1: CountryAdapter.Item?): Int {
            // Locale collation of the default locale, so accented names sort alphabetically.
            return collator.compare(p0!!.name, p1!!.name)
        }
    }

    companion object {
        /**
         * Key under which the caller reads the chosen lowercase ISO country code.
         */
        const val EXTRA_COUNTRY = "EXTRA_COUNTRY"
    }
}

/*
 * Hosts either the shopping list or the list editor in a single container. Which one depends on
 * the state LiveData from ShoppingListBaseViewModel. Loading shows the progress bar, and
 * ShowFragment hides it and installs the child fragment for the given tag. Child fragments are
 * looked up by tag before creation, so a fragment already held by childFragmentManager is not
 * replaced. The view starts observing before it asks the view model to fetch lists.
 */
package com.zalravia.shoppinglist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zalravia.shoppinglist.edit.ShoppingListEditFragment
import com.zalravia.shoppinglist.list.ShoppingListFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ShoppingListEditFragmentArgs
import unnamed.ShoppingListBaseBinding

private const val TAG_EDIT = "tag_edit"

class ShoppingListBaseFragment : Fragment() {

    /**
     * This is assigned in onCreateView. handleUiState runs only through the observer registered
     * afterwards in onViewCreated.
     */
    private lateinit var binding: ShoppingListBaseBinding

    private val viewModel: ShoppingListBaseViewModel by viewModel()

    private fun handleUiState(uiState: ShoppingListState) {
        when (uiState) {
            is ShoppingListState.ShowFragment -> {
                binding.pbLoading.visibility = View.GONE
                val tag = uiState.tag
                // An existing child with this tag, for example one restored after recreation, is
                // kept as is instead of being rebuilt.
                if (findChildFragment(tag) == null) {
                    val fragment = when (tag) {
                        TAG_EDIT -> ShoppingListEditFragment().apply {
                            arguments = ShoppingListEditFragmentArgs(0).toBundle()
                        }

                        else -> ShoppingListFragment()
                    }
                    showChildFragment(fragment, tag)
                }
            }

            ShoppingListState.Loading -> {
                binding.pbLoading.visibility = View.VISIBLE
            }
        }
    }

    private fun showChildFragment(fragment: Fragment, tag: String) {
        // replace removes whatever child currently occupies R.id.container, so only one child is
        // shown at a time.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
            .replace(
                R.id.container,
                fragment,
                tag,
            )
            .commit()
    }

    private fun findChildFragment(tag: String): Fragment? {
        return childFragmentManager.findFragmentByTag(tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val stoneCookingBinding = ShoppingListBaseBinding.inflate(inflater, container, false)
        binding = stoneCookingBinding
        return stoneCookingBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding to viewLifecycleOwner stops delivery once the view is destroyed, while the
        // fragment itself may live on.
        viewModel.state.observe(viewLifecycleOwner, ::handleUiState)
        viewModel.fetchShoppingLists()
    }

    /**
     * This shows the editor through the same tag check as the state path, but it leaves pbLoading
     * as it is.
     */
    fun showEditFragment() {
        val tag = TAG_EDIT
        if (findChildFragment(tag) == null) {
            val fragment = ShoppingListEditFragment().apply {
                arguments = ShoppingListEditFragmentArgs(0).toBundle()
            }
            showChildFragment(fragment, tag)
        }
    }
}

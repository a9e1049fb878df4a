/*
 * Picks which child screen fills this container. On view creation it checks the inherited
 * userSettings for carts and queries the inherited realm for offline carts. It then passes either
 * the cart list or the empty-cart screen to showFragment, which swaps it into cartListContainer.
 */
package com.zalravia.app.zalravia.fragments.cartlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.fragments.cartlistempty.CartListEmptyFragment
import com.zalravia.core.BaseFragment
import com.zalravia.core.data.model.Cart
import io.realm.kotlin.where
import unnamed.CartListBaseBinding

class CartListBaseFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CartListBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The empty screen is only shown when there are neither synced nor offline carts
        val fragment = if (userSettings.carts.isNotEmpty() ||
            realm.where<Cart>()
                .equalTo("isOffline", true)
                .equalTo("isDeleted", false)
                .count() > 0
        ) {
            CartListFragment()
        } else {
            CartListEmptyFragment()
        }

        showFragment(fragment)
    }

    /**
     * replace removes whatever child is in cartListContainer, so only one child shows there at a
     * time. It is tagged with its class simple name and cross-fades in. commit is asynchronous, so
     * the swap happens later on the main thread.
     */
    fun showFragment(fragment: Fragment) {
        childFragmentManager
            .beginTransaction()
            .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
            .replace(
                R.id.cartListContainer,
                fragment,
                fragment::class.simpleName
            )
            .commit()
    }
}

package com.zalravia.favorite.favorite

import android.view.View
import android.view.animation.Animation

class FilterAnimationListener(private val fragment: FavoritesFragment) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        fragment.binding.fabFilter.visibility =
            when {
                // Comparing with false means a null, unset value hides the button; it shows only
                // when both flags are known false.
                fragment.viewModel.selectionActiveLiveData.value == false &&
                        fragment.viewModel.navigationHiddenLiveData.value == false -> View.VISIBLE
                else -> View.GONE
            }
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}

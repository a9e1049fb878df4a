/*
 * Shows a screen whose title fades out while sliding upward and whose subtitle then fades in, with
 * both animations set up once the view exists.
 */
package com.zalravia.app.zalravia.deeplinks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zalravia.core.misc.dpToPx
import android.view.animation.AccelerateDecelerateInterpolator
import unnamed.DeepLinkFragmentBinding

class DeepLinkFragment : Fragment() {

    /**
     * Milliseconds before the title animation starts. The subtitle waits this plus 500, so 1600
     * gives 2100 ms.
     */
    private val delay = 1600

    lateinit var binding: DeepLinkFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DeepLinkFragmentBinding.inflate(
            inflater,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Over 1500 ms the title fades to transparent and moves 80 dp up. The dp value is
        // converted to pixels so the shift matches screen density. The title runs from 1600 to
        // 3100 ms.
        binding.titleView.animate()
            .setStartDelay(delay.toLong())
            .alpha(0f)
            .setDuration(1500)
            .translationY((-80).dpToPx().toFloat())
            .setInterpolator(AccelerateDecelerateInterpolator())

        // The subtitle fades to fully opaque from 2100 to 3600 ms, overlapping the last second of
        // the title animation.
        binding.subtitleView.animate()
            .setStartDelay((delay + 500).toLong())
            .setDuration(1500)
            .alpha(1f)
            .setInterpolator(AccelerateDecelerateInterpolator())
    }

}

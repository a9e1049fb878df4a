/*
 * Runs a timed intro animation when the view is created. After a 1600 ms delay the intro view
 * fades out and moves up, and the content view starts fading in 500 ms later.
 */
package com.zalravia.app.zalravia.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zalravia.app.zalravia.misc.dpToPx
import unnamed.FragmentDeepLinkBinding
import unnamed.SmoothInterpolator

class DeepLinkFragment : Fragment() {
    lateinit var binding: FragmentDeepLinkBinding
    private val startDelay = 1600

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDeepLinkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The intro fades to transparent and moves 80 dp upward over 1500 ms, starting at 1600 ms.
        binding.intro.animate().setStartDelay(startDelay.toLong()).alpha(0f).setDuration(1500).translationY((-80).dpToPx().toFloat()).interpolator = SmoothInterpolator()
        // This starts at 2100 ms, so the content fades in while the intro is still fading out, and
        // it ends at 3600 ms.
        binding.content.animate().setStartDelay((startDelay + 500).toLong()).setDuration(1500).alpha(1f).interpolator = SmoothInterpolator()
    }
}

/*
 * Shows the final pager page: a cover image loaded from a URL, blurred, with a placeholder shown
 * while it loads and on error. newInstance stores the URL in the argument Bundle so it is still
 * there when the fragment is recreated. imageUrl reads it lazily, on first use in onViewCreated.
 */
package com.zalravia.app.zalravia.fragments.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import coil.load
import com.zalravia.core.ui.R
import unnamed.BlurTransformation
import unnamed.StepSliderLastPageBinding

class StepSliderLastPageFragment : Fragment() {
    lateinit var binding: StepSliderLastPageBinding
    val imageUrl by lazy { readImageUrl() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StepSliderLastPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cover = binding.ivLaststepCover
        cover.load(imageUrl) {
            transformations(BlurTransformation(cover.context))
            placeholder(R.drawable.placeholder_steps)
            error(R.drawable.placeholder_steps)
        }
    }

    private fun readImageUrl(): String {
        val arguments = arguments
        // A missing Bundle or key gives an empty string instead of null.
        return arguments?.getString(ARGUMENT_IMAGEURL) ?: ""
    }

    companion object {
        private const val ARGUMENT_IMAGEURL = "ARGUMENT_IMAGEURL"
        fun newInstance(imageUrl: String): StepSliderLastPageFragment {
            val f = StepSliderLastPageFragment()
            val args = Bundle()
            args.putString(ARGUMENT_IMAGEURL, imageUrl)
            f.arguments = args
            return f
        }
    }
}

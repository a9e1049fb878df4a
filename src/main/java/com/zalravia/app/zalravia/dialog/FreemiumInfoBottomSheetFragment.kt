/*
 * Displays an informational bottom sheet styled with a custom bottom-sheet theme, with a close
 * button that dismisses it.
 */
package com.zalravia.app.zalravia.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalravia.core.R
import unnamed.FreemiumInfoSheetBinding

class FreemiumInfoBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FreemiumInfoSheetBinding

    /**
     * Overriding getTheme makes the dialog use this style when it is created.
     */
    override fun getTheme(): Int = R.style.CustomBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FreemiumInfoSheetBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is assigned in onCreateView, which runs before this method, so closeButton
        // is available here.
        binding.closeButton.setOnClickListener { dismiss() }
    }
}

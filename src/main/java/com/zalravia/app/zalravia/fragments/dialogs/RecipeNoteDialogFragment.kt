package com.zalravia.app.zalravia.fragments.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalravia.app.zalravia.databinding.RecipeNoteBinding
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.extension.launchGlobalScopeIODispatcher
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import unnamed.AnalyticsTracker
import unnamed.RecipeRepository
import unnamed.configureDialogWindow

class RecipeNoteDialogFragment : DialogFragment() {

    // Injected properties
    private val analytics: Analytics by inject()
    private val recipeRepository: RecipeRepository by inject()
    private val tracker: AnalyticsTracker by inject()

    // Set up by the factory method and in onCreateDialog
    var recipeId: String = ""
        private set
    var listener: NoteListener? = null
    private var noteEditText: EditText? = null

    // Lazy initialized properties
    val initialNote by lazy { runBlocking { recipeRepository.getRecipeNoteById(recipeId) } }

    /** Holder / facade for handing out new instances of the RecipeNoteDialogFragment */
    companion object Factory {

        /** Static factory method for creating instances with the given recipe [id] that need to call back with a [listener]*/
        fun newInstance(
            id: String,
            listener: NoteListener?
        ): RecipeNoteDialogFragment {
            val fragment = RecipeNoteDialogFragment()
            fragment.setStyle(STYLE_NORMAL, R.style.AppDialog_Dark)
            val args = Bundle().apply {
                putString("KEY_RECIPE_ID", id)
            }
            fragment.arguments = args
            fragment.listener = listener

            return fragment
        }
    }

    /** Holds 'listener' functions which allow reacting to interactions in the dialog */
    interface NoteListener {
        /** Interaction function which can be used to implement reacting to the taps on the save button */
        fun onNoteSubmitted(note: String)

        /** Interaction function which is called with the initial note when saving the new note failed */
        fun onNoteSaved(note: String)
    }

    // == Lifecycle == //
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext())
        val binding = RecipeNoteBinding.inflate(layoutInflater)
        val dialog: AlertDialog = builder.setView(binding.root)
            .setPositiveButton(getString(R.string.general_save_button_text), ::onSaveClicked)
            .setNegativeButton(getString(R.string.general_cancel_button_text), ::onCancelClicked)
            .create()

        noteEditText = binding.noteEditText
        // Without arguments, recipeId stays empty, the field stays blank and initialNote is not
        // fetched here.
        arguments?.let {
            // The lazy initialNote reads recipeId on first access, so recipeId must be set before
            // that read; an earlier read would fetch with an empty id and keep that result.
            recipeId = it.getString("KEY_RECIPE_ID", "")
            // The first read of initialNote runs the repository fetch on a background thread.
            launchGlobalScopeIODispatcher {
                val note = initialNote
                withContext(Dispatchers.Main) {
                    noteEditText?.setText(note)
                    noteEditText?.apply {
                        // Puts the cursor after the loaded note, or at 0 when there is no text.
                        setSelection(text?.length ?: 0)
                    }
                }
            }
        }

        dialog.setOnShowListener {
            dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background_dark)
        }

        return dialog
    }

    // == Callbacks == //
    private fun onSaveClicked(dialogInterface: DialogInterface, id: Int) {
        // If noteEditText is null, this gives the string "null".
        val currentNote = noteEditText?.text.toString()
        // The listener sees the note before saving starts.
        listener?.onNoteSubmitted(currentNote)

        save()
    }

    private fun onCancelClicked(dialogInterface: DialogInterface, id: Int) {
        // nothing to do
    }

    /** Saves the current note asynchronously and hands the initial note back to the listener if saving failed */
    fun save() {
        val newNote = noteEditText?.text.toString()
        // Reading the lazy value here, before launching, means the coroutine gets the fetched note
        // rather than triggering the fetch itself.
        val initialNote = this@RecipeNoteDialogFragment.initialNote

        launchGlobalScopeIODispatcher {
            val success = recipeRepository.updateRecipeNote(recipeId, newNote, initialNote)

            // The listener is only called when saving fails, and then with the initial note, on
            // the main thread.
            if (!success)
                withContext(Dispatchers.Main) {
                    listener?.onNoteSaved(initialNote)
                }
        }

        // Tracked right away, whatever the outcome of the save.
        analytics.trackAddedNote(analytics.title)
    }

    // == Overrides == //
    override fun onResume() {
        super.onResume()

        // Note: tracking
        tracker.setEssentialProperties(
            tracker.getEssentialProperties().copy(appScreenName = AppScreenName.RECIPE_NOTES)
        )
        tracker.trackAppBackgrounded()

        configureDialogWindow(dialog)
    }
}

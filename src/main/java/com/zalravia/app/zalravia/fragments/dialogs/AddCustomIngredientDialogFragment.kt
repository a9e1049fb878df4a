/*
 * A dialog for typing a custom ingredient, optionally with a quantity, that offers matching stored
 * ingredients as suggestions and a strip of measure tabs. Each text change preselects the tab that
 * matches the quantity in the text and, until a suggestion is picked, runs the search again and
 * refills the grid. Picking a suggestion stores its id in selectedId, which stops further searches
 * until the field is emptied, and shows that suggestion's measure tabs. Confirming splits the text
 * into a title and a quantity with two regexes and passes them to the parent's CartListener. When
 * a firebase id was passed in, the existing item is updated; otherwise a new item is added.
 */
package com.zalravia.app.zalravia.fragments.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.misc.addKeyboardVisibilityListener
import com.zalravia.app.zalravia.misc.calculateColumns
import com.zalravia.app.zalravia.misc.dismissIfShowing
import com.zalravia.app.zalravia.misc.dpToPx
import com.zalravia.app.zalravia.misc.moveCursorToEnd
import com.zalravia.app.zalravia.misc.numberRegex
import com.zalravia.app.zalravia.misc.quantityRegex
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.MeasuresSuggestions
import com.zalravia.core.presentation.dialogs.BaseDialogFragment
import io.realm.Case
import io.realm.kotlin.where
import java.util.Locale
import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import org.koin.android.ext.android.inject
import unnamed.CartListener
import unnamed.DialogAddCustomIngredientBinding
import unnamed.IngredientSuggestionAdapter
import unnamed.IngredientSuggestionListener
import unnamed.OnTabClickListener
import unnamed.SlidingTabItem

class AddCustomIngredientDialogFragment : BaseDialogFragment(), IngredientSuggestionListener, OnTabClickListener {
    lateinit var binding: DialogAddCustomIngredientBinding
    /**
     * All four arguments are read lazily from the bundle that newInstance builds. A missing value
     * becomes empty or false, and an empty firebaseId is what selects add mode everywhere below.
     */
    val firebaseId by lazy { arguments?.getString("ARGUMENT_FIREBASE_ID") ?: "" }
    val title by lazy { arguments?.getString("ARGUMENT_TITLE") ?: "" }
    val quantity by lazy { arguments?.getString("ARGUMENT_QUANTITY") ?: "" }
    /**
     * This flag only matters in add mode, because an update always dismisses the dialog.
     */
    val closeAfterAction by lazy { arguments?.getBoolean("ARGUMENT_CLOSE_AFTER_ACTION") ?: false }
    /**
     * Set in onCreateDialog only when the parent fragment implements CartListener. While it is
     * null, saving still shows the confirmation message but hands the ingredient to no one.
     */
    var cartListener: CartListener? = null
    val colorBackgroundDark by lazy { ContextCompat.getColor(requireContext(), R.color.material_gray_700) }
    private val colorBackgroundLight by lazy { ContextCompat.getColor(requireContext(), R.color.material_gray_50) }
    /**
     * The adapter gets this fragment as its listener, so choosing a suggestion calls back into
     * showEditedIngredient.
     */
    val adapter by lazy { IngredientSuggestionAdapter(mutableListOf(), this) }
    /**
     * Holds the id of the chosen suggestion. While it is non-empty, typing does not search. It is
     * reset only when the field becomes empty, and it is sent along with new ingredients and with
     * analytics.
     */
    private var selectedId: String = ""
    val analytics: Analytics by inject()

    companion object {
        fun newInstance(firebaseId: String = "", title: String = "", quantity: String = "", closeAfterAction: Boolean = false): AddCustomIngredientDialogFragment {
            val fragment = AddCustomIngredientDialogFragment()
            val args = Bundle()
            args.putString("ARGUMENT_FIREBASE_ID", firebaseId)
            args.putBoolean("ARGUMENT_CLOSE_AFTER_ACTION", closeAfterAction)
            args.putString("ARGUMENT_TITLE", title)
            args.putString("ARGUMENT_QUANTITY", quantity)
            fragment.arguments = args
            fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.ZalraviaAppTheme_DialogCustom)
            return fragment
        }
    }

    /**
     * selectedId is set before the text changes, so when the text listener runs it skips the
     * search and the cleared grid stays empty. The cursor is placed after the suggestion's title.
     */
    override fun showEditedIngredient(title: String, id: String, measures: MeasuresSuggestions?) {
        selectedId = id
        adapter.clearItems()
        binding.recyclerView.setBackgroundColor(colorBackgroundLight)
        binding.etIngredient.setText(title)
        binding.etIngredient.setSelection(binding.etIngredient.text.length)
        binding.slidingTabLayout.visibility = View.VISIBLE
        binding.slidingTabLayout.setItems(measures.toSuggestionItems())
    }

    fun saveIngredient(firebaseId: String, closeAfterAction: Boolean) {
        val text = binding.etIngredient.text.toString().trim()
        if (text.isEmpty()) {
            // An empty error string marks the field with the error indicator and shows no message.
            binding.etIngredient.error = ""
        } else {
            // Each regex in turn takes its match out of the title; the last match found is the quantity
            var ingredientTitle = text
            var ingredientQuantity = ""
            // Index 0 takes the quantity from groups 1 and 2 joined by a space, so groups "2" and
            // "kg" give "2 kg". Index 1 takes the whole match. The number regex runs on the title
            // that is left after the first removal, and if it also matches, its result overwrites
            // the quantity.
            listOf(quantityRegex, numberRegex).forEachIndexed { index, regex ->
                regex.findAll(ingredientTitle).firstOrNull()?.let { result ->
                    ingredientQuantity = if (index == 0) "${result.groups[1]?.value} ${result.groups[2]?.value}" else result.value
                    // replace removes every occurrence of the matched text from the title, not
                    // only the first one.
                    ingredientTitle = ingredientTitle.replace(result.value, "").trim()
                }
            }

            when {
                // Edit mode updates the existing cart entry and always closes the dialog, whatever
                // closeAfterAction says.
                firebaseId.isNotEmpty() -> {
                    cartListener?.updateCustomIngredient(ingredientTitle, ingredientQuantity, firebaseId)
                    showAddedMessage(R.string.add_ingredient_updated)
                    dismissIfShowing()
                }
                else -> {
                    cartListener?.addCustomIngredient(ingredientTitle, ingredientQuantity, selectedId)
                    // Emptying the field leads the text listener into its empty branch, which
                    // clears the suggestions, hides the tabs and resets selectedId for the next
                    // entry.
                    binding.etIngredient.setText("")
                    showAddedMessage(R.string.add_cart_toast_label)
                    analytics.trackCustomIngredientAdded(ingredientTitle, selectedId.isNotEmpty(), ingredientQuantity, selectedId)
                    if (closeAfterAction) {
                        dismissIfShowing()
                    }
                }
            }
        }
    }

    /**
     * A null MeasuresSuggestions gives no tabs. Each tab's id is its position as a string, so the
     * retailerId received in setOnTabClickListener is that index.
     */
    fun MeasuresSuggestions?.toSuggestionItems() = this?.getSuggestions(userSettings.getCountry())
            ?.mapIndexed { index, value -> SlidingTabItem(index.toString(), value, false, 0) } ?: emptyList()

    /**
     * Any quantity matched by quantityRegex in the text is replaced with the tab's text. If the
     * tab text is still missing afterwards, it is appended after one space, so "milk" with tab
     * "500 ml" becomes "milk 500 ml".
     */
    override fun setOnTabClickListener(position: Int, retailerId: String) {
        val tabText = binding.slidingTabLayout.getTabTitle(retailerId)
        val tempTitle = binding.etIngredient.text?.toString()?.replace(quantityRegex, tabText) ?: ""
        val newTitle = if (tempTitle.contains(tabText)) {
            tempTitle
        } else {
            (if(tempTitle.endsWith(" ")) tempTitle else "$tempTitle ") + tabText
        }.trim()

        binding.etIngredient.setText(newTitle)
        binding.etIngredient.moveCursorToEnd()
    }

    /**
     * The query matches title or synonym without regard to case. The limit of 40 applies in the
     * database before the in-memory sort, so the sort only reorders those 40 results.
     */
    private fun searchIngredients(query: String) {
        val results = realm
                .where<Ingredient>()
                .beginGroup()
                .g("title", query, Case.INSENSITIVE)
                .or()
                .g("synonym", query, Case.INSENSITIVE)
                .endGroup()
                .b()
                .J("typ", "custom")
                .limit(40)
                .findAll()
                .toMutableList()

        // The grid background turns dark only when there are results to show.
        results.sortWith(Comparator { first, second -> compareByQueryMatch(query, first, second)})
        adapter.setItems(results, query)
        binding.recyclerView.setBackgroundColor(if (results.isEmpty()) colorBackgroundLight else colorBackgroundDark)
    }

    /**
     * Items whose lowercased quantity title starts with the query come first, and ties within each
     * group are ordered alphabetically. For the query "to", "tomato" sorts before "cherry tomato".
     * The caller has already lowercased the query, so both sides compare in lower case.
     */
    private fun compareByQueryMatch(query: String, first: Ingredient, second: Ingredient): Int {
        val firstString = first.getQuantityTitle().lowercase(Locale.US)
        val secondString = second.getQuantityTitle().lowercase(Locale.US)

        if (firstString.startsWith(query)
                && secondString.startsWith(query)) {
            return firstString.compareTo(secondString)
        } else if (firstString.startsWith(query)) {
            return -1
        } else if (secondString.startsWith(query)) {
            return 1
        }
        return firstString.compareTo(secondString)
    }

    /**
     * The groups after the whole match are joined with no separator and compared to the tab names
     * with spaces removed. When there is no quantity in the query, or no tab matches, the index is
     * -1, which leaves no tab preselected.
     */
    private fun preselectSuggestion(query: String) {
        quantityRegex.findAll(query).firstOrNull()?.let {
            val quantity = it.groups.drop(1).mapNotNull { group -> group?.value }.joinToString("")
            val index = binding.slidingTabLayout.items.indexOfFirst { item -> item.name.replace(" ", "") == quantity.replace(" ", "")}
            binding.slidingTabLayout.setPreSelectedItemIndex(index)
        } ?: binding.slidingTabLayout.setPreSelectedItemIndex(-1)
        binding.slidingTabLayout.setSelected()
    }

    /**
     * The label is first moved up by twice its height, and the animation then runs from that
     * offset.
     */
    fun showAddedMessage(string: Int) {
        val ad = AnimationUtils.loadAnimation(requireContext(), R.anim.ease_in_out_reverse)
        binding.tvAddedIngredient.translationY = -(binding.tvAddedIngredient.height * 2).toFloat()
        binding.tvAddedIngredient.startAnimation(ad)
        binding.tvAddedIngredient.visibility = View.VISIBLE
        binding.tvAddedIngredient.setText(string)
    }

    /**
     * Only a parent fragment is used as the CartListener; the host activity is not checked.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        parentFragment?.let {
            if (it is CartListener) {
                cartListener = it
            }
        }
        val dialog = super.onCreateDialog(savedInstanceState)
        // The keyboard opens together with the dialog, and the transparent window lets the layout
        // draw its own background.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogAddCustomIngredientBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the keyboard visibility listener fires, the dialog is dismissed.
        activity?.addKeyboardVisibilityListener { dismissIfShowing() }

        val manager = GridLayoutManager(context, context.calculateColumns(108))
        manager.Y2(true)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter
        // A touch-down on empty grid space, where no child view lies under the finger, dismisses
        // the dialog and consumes the event. Touches on items pass through.
        binding.recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.action == MotionEvent.ACTION_DOWN) {
                    if (binding.recyclerView.findChildViewUnder(e.x, e.y) == null) {
                        dismissIfShowing()
                        return true
                    }
                }
                return false
            }
        })

        binding.slidingTabLayout.setManualDeselectingEnabled(true)
        binding.slidingTabLayout.setPreSelectedItemIndex(-1)
        binding.slidingTabLayout.setTabBackgrounds(R.drawable.background_ingredient_tab, R.drawable.background_ingredient_tab_selected)
        binding.slidingTabLayout.setTabTextColors(R.color.material_gray_900, R.color.material_gray_900)
        binding.slidingTabLayout.setPaddingLeftRight(dpToPx(16))
        binding.slidingTabLayout.setOnTabClickListener(this)

        // In edit mode the quantity is appended to the title unless it equals the
        // add_ingredient_empty placeholder string. The text is then parsed again on save.
        when {
            firebaseId.isNotEmpty() -> {
                if (quantity != requireContext().getString(R.string.add_ingredient_empty)) {
                    binding.etIngredient.setText("$title $quantity")
                } else {
                    binding.etIngredient.setText(title)
                }
                binding.etIngredient.moveCursorToEnd()
                analytics.trackAddCustomIngredientOpened("edit")
            }
            else -> analytics.trackAddCustomIngredientOpened("new")
        }

        binding.confirmButton.setOnClickListener { saveIngredient(firebaseId, closeAfterAction) }

        // Input is lowercased before both the tab preselection and the search, which is what
        // compareByQueryMatch expects. An empty field resets the whole suggestion state.
        binding.etIngredient.textChangedListener {
            onTextChanged { edit, _, _, _ ->
                val inputText = edit.toString().lowercase(Locale.US)
                if (inputText.isNotEmpty()) {
                    preselectSuggestion(inputText)
                    if (selectedId.isEmpty()) {
                        searchIngredients(inputText)
                    }
                } else {
                    adapter.clearItems()
                    binding.slidingTabLayout.visibility = View.GONE
                    binding.recyclerView.setBackgroundColor(colorBackgroundLight)
                    selectedId = ""
                }
            }
        }
        // Both a hardware Enter key and the keyboard's Done action save. Returning false leaves
        // the default editor handling in place.
        binding.etIngredient.setOnEditorActionListener { _, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                saveIngredient(firebaseId, closeAfterAction)
            }
            false
        }
    }
}

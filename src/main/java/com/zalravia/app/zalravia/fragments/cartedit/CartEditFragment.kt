/*
 * Screen for editing a shared cart's title and avatar and managing its member list. onViewCreated
 * subscribes render to the view model's state, asks the view model to load the cart named by the
 * navigation argument, then wires up the toolbar, title field and avatar picker. render reacts to
 * each CartEditState: it fills in the title and user rows, swaps the loading and content layouts,
 * or shows snackbars and dialogs. Edits go back through the view model: avatar taps call
 * selectAvatar, the title is pushed on pause, and member removal and invites call removeUser and
 * invite. viewModel.isOwner decides whether the menu offers delete or leave.
 */
package com.zalravia.app.zalravia.fragments.cartedit

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.snackbar.Snackbar
import com.zalravia.app.zalravia.Dialogs
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.fragments.dialogs.ShareCartDialogFragment
import com.zalravia.app.zalravia.misc.createCircleLetterBitmap
import com.zalravia.app.zalravia.misc.dpToPx
import com.zalravia.app.zalravia.misc.dpToPxFloat
import com.zalravia.app.zalravia.misc.hideKeyboard
import com.zalravia.app.zalravia.misc.isGmsAvailable
import com.zalravia.app.zalravia.misc.showDialog
import com.zalravia.app.zalravia.misc.toggleKeyboardFromFragment
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.User
import com.zalravia.core.presentation.NavigationController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CartEditBinding
import unnamed.CartEditFragmentArgs
import unnamed.CartEditState
import androidx.core.content.ContextCompat
import unnamed.PromoAnimations
import unnamed.UserLayoutBinding
import unnamed.setTextRes

class CartEditFragment : Fragment() {

  lateinit var binding: CartEditBinding
  val viewModel: CartEditViewModel by viewModel()
  val args: CartEditFragmentArgs by navArgs()
  val navigationController: NavigationController by inject()

  /**
   * Lazy because requireContext only works once the fragment is attached; it is the colour of the
   * 3dp border that marks the selected avatar.
   */
  val redColor: Int by lazy {
    ContextCompat.getColor(
      requireContext(),
      R.color.zalraVia500
    )
  }

  /**
   * Avatar choices rebuilt in setupViews; each view's tag holds the avatar key that is matched
   * against getAvatar and passed to selectAvatar.
   */
  private var avatarViews = mutableListOf<SimpleDraweeView>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
    // fragment.
    setHasOptionsMenu(true)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = CartEditBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.menu_cartedit, menu)
    // Only one of the two entries stays visible: owners get delete, everyone else gets leave.
    if (viewModel.isOwner) {
      menu.findItem(R.id.action_owner_leave).isVisible = false
    } else {
      menu.findItem(R.id.action_owner_delete).isVisible = false
    }
    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.action_owner_delete -> {
        // The view model is called only from the dialog's confirm callback, so nothing happens
        // until the user confirms.
        showDialog(Dialogs.deleteCartDialog(requireContext()) {
          viewModel.deleteCart()
        }, childFragmentManager)
      }
      R.id.action_owner_leave -> {
        showDialog(Dialogs.leaveCartDialog(requireContext()) {
          viewModel.leaveCart()
        }, childFragmentManager)
      }
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onPause() {
    super.onPause()
    hideKeyboard(this)
    // The title is committed on pause rather than on every keystroke, so leaving the screen saves
    // whatever is in the field.
    viewModel.updateTitle(binding.titleTextField.text.toString())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Observation is bound to the view lifecycle, so render is not called after this fragment's
    // view is destroyed.
    viewModel.state.observe(viewLifecycleOwner) { state -> render(state) }
    viewModel.load(args.cartId)
    setupToolbar()
    setupTitle()
    setupViews()
  }

  fun setupToolbar() {
    (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
    (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

    binding.toolbar.setNavigationOnClickListener {
      activity?.onBackPressed()
    }
  }

  fun setupTitle() {
    binding.toolbarTitle.setTextRes(R.string.cart_edit_title)
  }

  fun setupViews() {
    // Cleared first so that re-creating the view drops views that belong to an earlier binding.
    avatarViews.clear()
    avatarViews.addAll(
      listOf(
        binding.avatarCake,
        binding.avatarCake2ImageView,
        binding.avatarStyle1ImageView,
        binding.avatarStyle2ImageView,
        binding.avatarStyle3ImageView,
    )
    )
    binding.titleTextField.setOnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        binding.titleTextField.clearFocus()
        hideKeyboard(this)
      }
      // Returning false leaves the default editor-action handling in place.
      false
    }
    //enable clear button
    binding.titleTextField.setOnTouchListener(object : View.OnTouchListener {
      override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
          // Index 2 is the right-hand compound drawable. Raw x is compared with the field's right
          // edge minus the drawable width; for example, with right 400 and width 48, a release at
          // x 352 or more clears the text.
          if (event.rawX >= (binding.titleTextField.right - binding.titleTextField.compoundDrawables[2].bounds.width())) {
            binding.titleTextField.setText("")
            binding.titleTextField.requestFocus()
            toggleKeyboardFromFragment(this@CartEditFragment)
            // Consuming the event keeps the field from handling this tap as a normal touch.
            return true
          }
        }
        return false
      }
    })
    binding.tvInviteUser.setOnClickListener {
      viewModel.invite()
    }

    // Without Google Play services the member list and invite button are hidden; render repeats
    // this check for the views it shows.
    if (!isGmsAvailable(requireContext())) {
      binding.tvUsers.visibility = View.GONE
      binding.llUsers.visibility = View.GONE
      binding.tvInviteUser.visibility = View.GONE
    }

    // Avatar
    val icon = avatarViews.find {
      it.tag == viewModel.getAvatar()
    }
    icon?.let {
      val roundingParams = RoundingParams.asCircle()
      roundingParams.setBorder(redColor, dpToPxFloat(3f))
      it.hierarchy.roundingParams = roundingParams
    } ?: let {
      val view =
        LayoutInflater.from(requireContext())
          .inflate(R.layout.avatar_custom_layout, binding.avatarsLinearLayout, false)
      (view as SimpleDraweeView).tag = viewModel.getAvatar()
      binding.avatarsLinearLayout.addView(view, 0)
      avatarViews.add(view)
    }

    binding.largeAvatarImageView.setActualImageResource(Cart.getListBackgroundResource(viewModel.getAvatar()))

    // On a tap the order matters: the selection is recorded, every border is removed, the tapped
    // view gets the border, and the large preview is reloaded from the new key.
    avatarViews.forEach { button ->
      button.setOnClickListener {
        viewModel.selectAvatar(button.tag as String)
        clearAvatarSelection()
        val roundingParams = RoundingParams.asCircle()
        roundingParams.setBorder(redColor, dpToPxFloat(3f))
        button.hierarchy.roundingParams = roundingParams
        binding.largeAvatarImageView.setActualImageResource(Cart.getListBackgroundResource(viewModel.getAvatar()))
      }
    }
  }

  fun render(cartEditState: CartEditState) {
    when (cartEditState) {
      is CartEditState.Loaded -> {
        with(cartEditState) {
          // The invite button needs both the state's showInvite flag and Google Play services.
          binding.tvInviteUser.isVisible = showInvite && isGmsAvailable(requireContext())
          binding.titleTextField.setText(title)
          // One row is appended to llUsers per user; showInvite is passed on as the flag that
          // controls remove buttons.
          users.forEach {
            addUserView(it, showInvite, cart)
          }
          binding.tvUsers.isGone = users.isEmpty() || !isGmsAvailable(requireContext())
        }
      }
      is CartEditState.ShowLoading -> {
        // ShowLoading fades the content out and the spinner in; HideLoading does the reverse.
        PromoAnimations.fadeOut(binding.fadeContainer)
        PromoAnimations.fadeIn(binding.loadingLayout)
      }
      is CartEditState.HideLoading -> {
        PromoAnimations.fadeOut(binding.loadingLayout)
        PromoAnimations.fadeIn(binding.fadeContainer)
      }
      is CartEditState.ShowError -> Snackbar.make(
        binding.rootLayout,
        R.string.server_error_message,
        Snackbar.LENGTH_SHORT
      )
        .show()
      is CartEditState.ShowLeaveDialog -> {
        showDialog(
          Dialogs.cartLeftDialog(requireContext(), navigationController),
          childFragmentManager
        )
      }
      is CartEditState.ShowSharedCartDialog -> {
        showDialog(
          ShareCartDialogFragment.newInstance(cartEditState.cartId, cartEditState.token),
          childFragmentManager
        )
      }
    }
    // This listens for "ERROR" results from child fragments such as the share dialog. It is
    // registered again on every render, and a new registration for the same key replaces the
    // previous one.
    childFragmentManager.setFragmentResultListener(
      "ERROR",
      this
    ) { requestKey, bundle ->
      Snackbar.make(
        binding.rootLayout,
        R.string.server_error_message,
        Snackbar.LENGTH_SHORT
      ).show()
    }
  }

  /**
   * Puts every avatar back to a plain circle with no border and marks it unselected, before the
   * caller highlights a single view.
   */
  fun clearAvatarSelection() {
    avatarViews.forEach {
      val roundingParams = RoundingParams.asCircle()
      it.hierarchy.roundingParams = roundingParams
      it.isSelected = false
    }
  }

  fun addUserView(listUser: User, showRemoveButton: Boolean, cart: Cart) {
    val userLayout = UserLayoutBinding.inflate(
      LayoutInflater.from(requireContext()),
      binding.llUsers, false
    )

    userLayout.userImageView.setImageURI(listUser.imageUrl)

    // The placeholder is a circle showing the user's first initial, or no letter when firstName is
    // empty, and stays visible until imageUrl loads.
    val drawable = BitmapDrawable(
      resources,
      createCircleLetterBitmap(
        requireContext(),
        dpToPx(40),
        dpToPxFloat(20f),
        listUser.firstName.firstOrNull()?.toString() ?: ""
      )
    )
    userLayout.userImageView.hierarchy.setPlaceholderImage(drawable)
    userLayout.userTextView.text = "Chef " + listUser.firstName

    // For members other than the owner, the owner label is hidden and the remove button is shown
    // only when showRemoveButton is true. For the owner, the label text is set to cart_owner only
    // when showRemoveButton is false.
    if (listUser.id != cart.owner?.id) {
      userLayout.tvOwner.visibility = View.GONE
      userLayout.removeUserImageView.visibility = View.VISIBLE
      userLayout.removeUserImageView.setOnClickListener {
        viewModel.removeUser(listUser.id)
        // The row is removed from the list at once, without waiting for a new state from the view
        // model.
        binding.llUsers.removeView(userLayout.root)
      }
      if (!showRemoveButton) userLayout.removeUserImageView.visibility = View.GONE
    } else if (!showRemoveButton) {
      userLayout.tvOwner.setTextRes(R.string.cart_owner)
    }

    binding.llUsers.addView(userLayout.root)
  }
}

/*
 * Drives the profile dashboard screen. It inflates a view binding, sets up the toolbar, click
 * listeners and list, then watches the view model's state LiveData and turns each kind of state
 * into view changes or dialog actions. User input goes back to the view model: list scrolling,
 * button clicks, the info menu item and finished avatar uploads. In onViewCreated, the observer is
 * registered before initUser(firstOpen) runs, so the states that initUser triggers reach the
 * screen.
 */
package com.zalravia.app.zalravia.fragments.profile.dashboard

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.zalravia.app.zalravia.Dialogs
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.fragments.profile.imageupload.ImageUploadBaseFragment
import com.zalravia.core.R as CoreR
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.misc.dismissIfAttached
import com.zalravia.core.misc.dpToPx
import com.zalravia.core.misc.launchGlobalIoScope
import com.zalravia.core.misc.showDialogFragment
import com.zalravia.core.presentation.dialogs.TextDialogWithListener
import com.zalravia.core.webservice.WebserviceAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.DismissDialog
import unnamed.LoadProfileImage
import unnamed.ProfileAdapter
import unnamed.ProfileDashboardBinding
import unnamed.SetMemberYear
import unnamed.ShowVerificationDialog
import unnamed.SpacingItemDecoration

/**
 * firstOpen is read only once, when onViewCreated passes it to viewModel.initUser.
 */
class ProfileDashboardFragment(private var firstOpen: Boolean = false) : ImageUploadBaseFragment() {
    /**
     * Assigned in onCreateView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ProfileDashboardBinding
    private val viewModel: ProfileDashboardViewModel by viewModel()
    private val adapter = ProfileAdapter()
    /**
     * Created on the first ShowVerificationDialog state and never reset to null, so later
     * verification states do not build or show a second dialog.
     */
    private var verificationDialog: DialogFragment? = null
    private val analytics: Analytics by inject()
    private val webserviceAccount: WebserviceAccount by inject()

    private val scrollListener = object :
        RecyclerView.OnScrollListener() {
        // Runs on every scroll step and reports the position returned by w2() to the view model,
        // which may receive the same position many times in a row.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The cast throws ClassCastException if the list is given any layout manager other
            // than LinearLayoutManager or a subclass of it.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val lastVisibleItemPosition = layoutManager.w2()
            viewModel.onPositionSelected(lastVisibleItemPosition)
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(scrollListener)
    }

    private fun observeViewState() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // handlers never touch the binding of a view that is gone. State types not listed here are
        // ignored.
        viewModel.state.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is ProfileDashboardViewState -> {
                    bindViewState(viewState)
                }
                is LoadProfileImage -> {
                    loadProfileImage(viewState.avatarUrl)
                }
                is ShowVerificationDialog -> {
                    showEmailVerificationDialog()
                }
                is DismissDialog -> {
                    dismissDialog()
                }
                is SetMemberYear -> {
                    setMemberYear(viewState.year)
                }
            }
        }
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        // setSupportActionBar exists only on AppCompatActivity, so hosting this fragment in any
        // other activity type throws at this cast.
        requireActivity().let {
            it as AppCompatActivity
            it.setSupportActionBar(toolbar)
        }
    }

    /**
     * Without a context, for example when the fragment is detached, the request is dropped without
     * showing anything.
     */
    private fun showEmailVerificationDialog() {
        (context)?.let { context ->
            // Check if dialog is already created
            if (verificationDialog == null) {
                verificationDialog = Dialogs.createResendEmailDialog(
                    context,
                    object : TextDialogWithListener.ClickListener {
                        override fun onPositiveClick() {
                            Dialogs.openEmailApp(context)
                        }

                        override fun onNegativeClick() {
                            // resend email
                            launchGlobalIoScope {
                                val result = webserviceAccount.resendVerificationEmail()
                                withContext(Dispatchers.Main) {
                                    // Any result other than Success, including failures of any
                                    // kind, shows the generic network error message.
                                    if (result == WebserviceAccount.RequestResult.Success) {
                                        Snackbar.make(
                                            binding.holder,
                                            CoreR.string.profile_email_sent_ok,
                                            Snackbar.LENGTH_LONG
                                        ).show()
                                    } else {
                                        Snackbar.make(
                                            binding.holder,
                                            CoreR.string.network_error_title,
                                            Snackbar.LENGTH_LONG
                                        ).show()
                                    }
                                }
                            }
                        }
                    }
                )
                verificationDialog?.showDialogFragment(childFragmentManager)
            }
        }
    }

    private fun showInfo() {
        viewModel.navigateBack()
    }

    private fun loadProfileImage(url: String) {
        binding.profileImage.setImageURI(url)
    }

    private fun setMemberYear(year: String) {
        binding.memberYearText.text = year
    }

    /**
     * Called once the base class finishes an upload. It asks the view model for the avatar URL
     * again so the new image can be shown.
     */
    override fun onUploadSuccess() {
        viewModel.loadAvatarUrl()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked, so
        // the info action would not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_profile, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProfileDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The info action calls navigateBack through showInfo. The call to super below still
            // runs for every item, whether or not it was handled here.
            R.id.action_info -> {
                showInfo()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.holder?.let { root ->
            // Pad the holder by the top inset
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                        // On API 30 and newer, the top value comes from field b of the insets for
                        // the combined type mask. Older versions read it from l() instead.
                        val min = insets.getInsets(
                            WindowInsetsCompat.Type.d() or
                                    WindowInsetsCompat.Type.a()
                        )
                        val holder = binding.holder
                        holder.setPadding(
                            holder.paddingLeft,
                            min.b, holder.paddingRight, holder.paddingBottom
                        )
                        insets
                    }
                    else -> {
                        val left  = insets.j()
                        val top   = insets.l()
                        val right = insets.k()
                        val bot   = insets.i()
                        val holder = binding.holder
                        holder.setPadding(holder.paddingLeft, top, holder.paddingRight, holder.paddingBottom)

                        insets
                    }
                }
            }
            // Asks for insets again just before the first draw, so the listener above runs at
            // least once after the view is attached.
            root.doOnPreDraw { it.requestApplyInsets() }
        }

        // The list and observers are set up before initUser, so the first state it produces is not
        // lost.
        analytics.trackProfileDashboard()
        setupToolbar()
        setupClickListeners()
        setupRecyclerView()
        observeViewState()
        viewModel.initUser(firstOpen)
    }

    /**
     * Splits the screen width left after six 30dp gaps into twelve parts. For example, with a
     * 1080px screen and 30.dpToPx() returning 90: 1080 - 540 = 540, and 540 / 12 = 45px.
     */
    private fun getGridSpacing(): Int {
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val spaceInDp = 30.dpToPx() * 6f
        val realScreenWidth = screenWidth - spaceInDp
        return (realScreenWidth / (6 * 2)).toInt()
    }

    private fun bindViewState(viewState: ProfileDashboardViewState) {
        binding.profileText.text =
            getString(CoreR.string.profile_dashboard_profiletext_1, viewState.userName)
        binding.totalCountText.text = viewState.totalCount.toString()
        binding.completedCountText.text = viewState.completedCount.toString()
        binding.progressView.progress = viewState.progress
        binding.profileImage.setImageURI(viewState.avatarUrl)
        adapter.setItems(viewState.items)
        // bindViewState runs for every state, so this check keeps the spacing decoration from
        // being added again each time, which would stack the gaps.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    getGridSpacing(),
                    getGridSpacing()
                )
            )
        }
        // A completedCount of 0 picks the zero text whatever the progress is. Otherwise the first
        // bound that progress falls below decides the text. For example, 0.21 selects the 21–40
        // text, 0.5 selects 41–60, and 1 or more selects the 100 text.
        val progressStateRes = when {
            viewState.completedCount == 0 -> {
                CoreR.string.profile_dashboard_progress_0
            }
            viewState.progress < 0.21 -> {
                CoreR.string.profile_dashboard_progress_0_20
            }
            viewState.progress < 0.41 -> {
                CoreR.string.profile_dashboard_progress_21_40
            }
            viewState.progress < 0.61 -> {
                CoreR.string.profile_dashboard_progress_41_60
            }
            viewState.progress < 0.81 -> {
                CoreR.string.profile_dashboard_progress_61_80
            }
            viewState.progress < 1f -> {
                CoreR.string.profile_dashboard_progress_81_99
            }
            else -> {
                CoreR.string.profile_dashboard_progress_100
            }
        }
        val progressState = when {
            // The counts sentence is added in front whenever not everything is done. For example,
            // with 3 of 10 completed, the stats format gets 3 and 10, followed by a space and the
            // progress text. When completedCount equals a nonzero totalCount, only the progress
            // text is shown. With 0 of 0, the first branch still applies.
            viewState.completedCount == 0 || viewState.completedCount != viewState.totalCount -> {
                "${
                    String.format(
                        getString(CoreR.string.profile_dashboard_statstext),
                        viewState.completedCount,
                        viewState.totalCount
                    )
                } ${getString(progressStateRes)}"
            }
            else -> {
                getString(progressStateRes)
            }
        }
        binding.statsText.text = progressState
    }

    private fun dismissDialog() {
        // Does nothing if the dialog was never created.
        verificationDialog?.dismissIfAttached()
    }

    private fun setupClickListeners() {
        binding.apply {
            // Opens the base class's image source dialog. A finished upload then comes back
            // through onUploadSuccess.
            profileImage.setOnClickListener {
                showImageSourceDialog()
            }
            tabButton.setOnClickListener {
                viewModel.navigateToTab()
            }
            favoritesButton.setOnClickListener {
                viewModel.navigateToFavorites()
            }
        }
    }
}

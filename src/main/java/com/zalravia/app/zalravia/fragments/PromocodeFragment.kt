/*
 * Lets the user enter a promo code, sends it as a `PromocodeRequest` and reacts to the outcome
 * events, which are handled on the main thread. `onActivateClicked` upper-cases the code, stores
 * it in `promocode` and rejects it locally if `UserSettings` already lists it as used. Otherwise
 * it executes the request and swaps the activate button for a progress bar. A success event opens
 * `PromocodeSuccessActivity`, finishes the host activity, appends the code to `usedCodes` and
 * tracks it. An error event marks the field or shows a dialog, then restores the button.
 */
package com.zalravia.app.zalravia.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.LoginActivity
import com.zalravia.app.zalravia.activities.PromocodeSuccessActivity
import com.zalravia.app.zalravia.models.UserSettings
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApiRequest
import unnamed.BaseFragment
import unnamed.ErrorDialogFragment
import unnamed.PromocodeErrorEvent
import unnamed.PromocodeFavspaceEvent
import unnamed.PromocodeIdsEvent
import unnamed.PromocodeRequest
import unnamed.Tracker
import unnamed.ViewUtils
import unnamed.bss
import unnamed.btc

class PromocodeFragment : BaseFragment() {

    /**
     * The last submitted code, upper-cased; the success handlers read it to record and track the
     * code, so it must be set before a result event arrives.
     */
    private var promocode: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_promocode, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.registrationLink).setOnClickListener({ onRegisterClicked() })
        view.findViewById<Button>(R.id.btnPromocodeActivate).setOnClickListener({ onActivateClicked() })
    }

    override fun onStart() {
        super.onStart()
        // Paired with the `b` call on the same object in `onStop`, so the two calls bracket the
        // started state.
        bss.a().a(this)
    }

    override fun onResume() {
        super.onResume()

        if (UserSettings.isUserLoggedIn(realm)) {
            view!!.findViewById<TextView>(R.id.registrationInfo).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.registrationLink).visibility = View.GONE
        }
    }

    override fun onStop() {
        super.onStop()
        bss.a().b(this)
    }

    @btc(a = ThreadMode.MAIN)
    fun onMessageEvent(event: PromocodeFavspaceEvent) {
        // These guards drop events that arrive after the fragment is detached or while its
        // activity is finishing, because `context`, `view` and `startActivity` need a live host.
        if (!isAdded) return
        val act = activity ?: return
        if (act.isFinishing) return
        val intent = Intent(context, PromocodeSuccessActivity::class.java)
        // `favspace` is an Int that `PromocodeSuccessFragment` reads back; a value above 0 selects
        // the favspace message there.
        intent.putExtra("favspace", event.favspace)
        startActivity(intent)
        activity?.finish()

        UserSettings.getUserSettings(realm).apply {
            realm.a {
                // Appends with a leading comma; e.g. `usedCodes` "A1" and code "B2" give "A1,B2".
                usedCodes = "$usedCodes,$promocode"
            }
        }
        Tracker.trackPromocode(context, promocode)
    }

    @btc(a = ThreadMode.MAIN)
    fun onMessageEvent(event: PromocodeIdsEvent) {
        if (!isAdded) return
        val act = activity ?: return
        if (act.isFinishing) return
        val intent = Intent(context, PromocodeSuccessActivity::class.java)
        // The ids are sent as an array extra under "ids" and no `favspace` extra is set, so the
        // success screen falls back to the recipe-count message.
        intent.putExtra("ids", event.ids.toTypedArray())
        startActivity(intent)
        activity?.finish()

        UserSettings.getUserSettings(realm).apply {
            realm.a {
                usedCodes = "$usedCodes,$promocode"
            }
        }
        Tracker.trackPromocode(context, promocode)
    }

    @btc(a = ThreadMode.MAIN)
    fun onMessageEvent(event: PromocodeErrorEvent) {
        if (!isAdded) return
        val act = activity ?: return
        if (act.isFinishing) return

        // Only the error equal to `ApiRequest.invalidCode()` is shown inline on the code field;
        // any other error opens an `ErrorDialogFragment`.
        if (event.error == ApiRequest.invalidCode()) {
            view!!.findViewById<EditText>(R.id.code).error = getString(R.string.promocode_code_invalid)
        } else {
            val errorFragment = ErrorDialogFragment.create()
            errorFragment.show(childFragmentManager, errorFragment::class.java.canonicalName)
        }
        hideActivationProgress()
    }

    fun onActivateClicked() {
        // Upper-casing makes the used-code check case-insensitive, e.g. "abc1" and "ABC1" count as
        // the same code.
        promocode = view!!.findViewById<EditText>(R.id.code).text.toString().toUpperCase()
        if (UserSettings.getUserSettings(realm).isCodeUsed(promocode)) {
            view!!.findViewById<EditText>(R.id.code).error = getString(R.string.promocode_code_invalid)
        } else {
            val request = PromocodeRequest()
            request.code = promocode
            execute(request)
            showActivationProgress()
        }
    }

    fun onRegisterClicked() {
        startActivity(Intent(activity, LoginActivity::class.java))
    }

    private fun showActivationProgress() {
        ViewUtils.show(view!!.findViewById<ProgressBar>(R.id.pbPromocodeLoading))
        ViewUtils.hide(view!!.findViewById<Button>(R.id.btnPromocodeActivate))
    }

    private fun hideActivationProgress() {
        ViewUtils.show(view!!.findViewById<Button>(R.id.btnPromocodeActivate))
        ViewUtils.hide(view!!.findViewById<ProgressBar>(R.id.pbPromocodeLoading))
    }
}

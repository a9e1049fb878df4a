/*
 * Shows the result of a redeemed promo code using extras from the host activity's intent. A
 * `favspace` count above 0 selects the favspace message; otherwise the recipe message is filled
 * with the number of ids. `onResume` hides the registration prompt for logged-in users, and the
 * link opens `LoginActivity`.
 */
package com.zalravia.app.zalravia.fragments

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.LoginActivity
import com.zalravia.app.zalravia.models.UserSettings
import unnamed.BundleUtils
import unnamed.bif

class PromocodeSuccessFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_promocode_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.registrationLink).setOnClickListener({ onLoginClicked() })
        val ids = activity?.intent?.extras?.let { BundleUtils.getStringArray(it, "ids") }
        // A missing `favspace` extra, or missing extras altogether, reads as 0, which selects the
        // recipes branch.
        val favspace = activity?.intent?.extras?.getInt("favspace", 0) ?: 0
        if (favspace > 0) {
            view.findViewById<TextView>(R.id.tvSuccessText).text = String.format(getString(R.string.promocode_success_favspace_info), favspace)
        } else {
            view.findViewById<TextView>(R.id.tvSuccessText).text = String.format(getString(R.string.promocode_success_recipes_info), ids?.size)
        }
    }

    override fun onResume() {
        super.onResume()

        // The Realm used for the login check is closed again before `onResume` returns, so it does
        // not outlive this call.
        val realm = bif.o()
        if (UserSettings.isUserLoggedIn(realm)) {
            view!!.findViewById<TextView>(R.id.registrationInfo).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.registrationLink).visibility = View.GONE
        }
        realm.close()
    }

    fun onLoginClicked() {
        startActivity(Intent(activity, LoginActivity::class.java))
    }
}

/*
 * Finds a recipe uid from an incoming link and opens that recipe. onCreate reads the uid from the
 * launch URI's path; if that finds nothing, onStart starts a deep-link session and reads the uid
 * from the canonical identifier in the session's parameters. openRecipe looks the uid up in Realm
 * and opens the detail screen. If the recipe is not stored, it hands the uid to RecipeLoader and
 * waits for a SyncEvent. The bus delivers that event only between onStart and onStop, and the
 * handler then queries again or shows the error and falls back to the splash screen.
 */
package com.zalravia.app.zalravia.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.SplashscreenActivity
import com.zalravia.app.zalravia.models.Recipe
import com.zalravia.app.zalravia.models.UserSettings
import com.zalravia.core.BaseAppCompatActivity
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import unnamed.BaseRecipeDetailActivity
import unnamed.DeepLinkClient
import unnamed.ErrorReporter
import unnamed.EventHandler
import unnamed.MessageBus
import unnamed.Realm
import unnamed.RecipeLoader
import unnamed.SyncEvent

class DeepLinkActivity : BaseAppCompatActivity() {
    /**
     * Shared by the URI parser, the session callback and the sync handler, and null until one of
     * the first two finds a uid.
     */
    private var recipeUid: String? = null
    companion object {
        private const val codeParam = "code"
        private var recipePath = "recipe"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_deep_link)
        intent?.let {
            it.data?.let {
                parseUriForUid(it)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets the next onStart pass the new link's data to the
        // session.
        setIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        MessageBus.getDefault().register(this)
        if (recipeUid != null) {
            openRecipe()
        } else {
            // Used only when the launch URI gave no uid; if the session callback reports an error,
            // nothing happens and the screen stays open.
            DeepLinkClient.getInstance().initSession(DeepLinkClient.InitListener { referringParams, error ->
                if (error == null) {
                    try {
                        recipeUid = parseCanonicalUid(referringParams)
                        recipeUid?.let {
                            openRecipe()
                        } ?: run {
                            showErrorAndExit()
                        }
                    } catch(e: Exception) {
                        ErrorReporter.report(e)
                    }
                }
            } , intent.data, this)
        }
    }

    override fun onStop() {
        super.onStop()
        MessageBus.getDefault().unregister(this)
    }

    private fun parseCanonicalUid(referringParams: JSONObject) : String? {
        // Reads the second path part, so "recipe/abc" gives "abc", while "abc" or "recipe/" gives
        // null because dropLastWhile removes the trailing empty part. If the key is missing, a
        // JSONException is reported and null is returned.
        return try {
            val identifier = referringParams.getString("\$canonical_identifier")
            val pathParts = identifier.split("/".toRegex()).dropLastWhile { it.isEmpty() }
            if (pathParts.size > 1) {
                pathParts[1]
            } else {
                null
            }
        } catch (e: JSONException) {
            ErrorReporter.report(e)
            null
        }
    }

    private fun openRecipe() {
        // When no user exists yet, the settings store is set to "de" in a Realm transaction before
        // the lookup.
        if (!UserSettings.doesUserExist(getRealm())) {
            val userSettings = UserSettings.getUserSettings(getRealm())
            getRealm().a(Realm.Transaction {
                userSettings.store = "de"
            })
        }

        // Looks up a stored recipe whose uid column equals recipeUid; a cast result of null means
        // it is not stored locally.
        val recipe = getRealm().b(Recipe::class.java).a(Recipe.COLUMN_UID, recipeUid).f() as Recipe?
        recipe?.let {
            openRecipeScreen(it.id)
        } ?:  run {
            recipeUid?.let {
                // Starts a load for an unknown recipe; the result comes back as a SyncEvent to
                // onMessageEvent.
                openLinkUrl(it)
            }
        }
    }

    private fun showErrorAndExit() {
        Toast.makeText(this, R.string.deeplink_error, Toast.LENGTH_SHORT).show()
        openSplashscreen()
    }

    private fun parseUriForUid(uri: Uri) {
        // Accepts only the expected host and takes the second segment after "recipe": for segments
        // [a, recipe, slug, id], i is 1, the size 4 is greater than 3, and "id" is chosen.
        if (uri.host == "mobile.app.example") {
            val data = uri.pathSegments
            for (i in data.indices) {
                if (data[i] == recipePath && data.size > i + 2) {
                    recipeUid = data[i + 2]
                    break
                }
            }
        }
    }

    private fun openLinkUrl(app_uri: String) {
        RecipeLoader().loadRecipe(app_uri)
    }

    private fun openRecipeScreen(recipeId: String) {
        val intent = BaseRecipeDetailActivity.newIntent(this, recipeId, isFromPromo = true)
        // Clearing the task makes the detail screen the only activity in a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        this.startActivity(intent)
        finish()
    }

    private fun openSplashscreen() {
        startActivity(SplashscreenActivity.newIntent(this))
        finish()
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SyncEvent) {
        // Reacts only to events with the success status. It queries the uid again, then opens the
        // recipe or shows the error and returns to the splash screen.
        if (event.getStatus() == SyncEvent.getStatusSuccess()
                && (event.getStatus() != SyncEvent.getStatusCancelled() || !this.isFinishing && !getRealm().l())) {
            val recipeToShow = getRealm().b(Recipe::class.java).a(Recipe.COLUMN_UID, recipeUid).f() as Recipe?
            if (recipeToShow != null) {
                openRecipeScreen(recipeToShow.id)
            } else {
                showErrorAndExit()
            }
        }
    }
}

package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the match game (MatchGameFragment):
 * whether the game is played again from the favorites (NavigationController.openMatchGame
 * puts "isReplay"). A first run opens with the default, false.
 */
data class MatchGameArgs(val isReplay: Boolean = false) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putBoolean("isReplay", isReplay) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MatchGameArgs = MatchGameArgs(bundle.getBoolean("isReplay", false))
    }
}

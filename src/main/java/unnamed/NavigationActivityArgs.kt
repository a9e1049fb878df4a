package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of NavigationActivity: the destination it opens on start, which it reads from the
 * extra "startDestination".
 */
data class NavigationActivityArgs(
    val startDestination: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("startDestination", this.startDestination)
        return result
    }
}

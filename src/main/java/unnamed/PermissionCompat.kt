package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Runtime permission checks: whether the app holds a permission, or all of several.
 */
object PermissionCompat {

    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** True only when every one of [permissions] is granted. */
    fun hasPermissions(activity: Context, vararg permissions: String): Boolean =
        permissions.all { hasPermission(activity, it) }
}

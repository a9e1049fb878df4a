package unnamed

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import org.koin.core.context.GlobalContext

/** The version code of the running app, read from its installed package. */
object CurrentAppVersion {
    val value: Int
        get() {
            val context = GlobalContext.get().get<Context>()
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            return PackageInfoCompat.getLongVersionCode(info).toInt()
        }
}

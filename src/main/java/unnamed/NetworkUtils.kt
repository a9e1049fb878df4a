package unnamed

import android.content.Context
import android.net.ConnectivityManager

// Whether the device is on Wi-Fi; false when there is no connectivity service.
fun isWifiConnected(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    return cm?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected ?: false
}

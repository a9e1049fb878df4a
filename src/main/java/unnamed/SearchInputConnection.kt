/*
 * Extends InputConnection with one extra no-argument operation, releaseConnection.
 */
package unnamed

import android.view.inputmethod.InputConnection

interface SearchInputConnection: InputConnection {
    fun releaseConnection()
}

/*
 * Callback interface that receives a selected number of minutes as an Int.
 */
package unnamed

interface MinutesCallback {
    fun onMinutesSelected(minutes: Int)
}

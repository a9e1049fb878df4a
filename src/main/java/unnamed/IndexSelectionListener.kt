/*
 * Callback interface that receives an Int index when one is selected.
 */
package unnamed

interface IndexSelectionListener {
    fun onIndexSelected(index: Int)
}

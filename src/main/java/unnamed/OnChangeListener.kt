/*
 * A single no-argument callback for being told that something changed.
 */
package unnamed

interface OnChangeListener {
    fun onChanged()
}

package unnamed

/**
 * Told by core/ui/view/SlidingTabLayout which tab was tapped: its index and item id (-1 and "" when a tap on the
 * selected tab cleared the selection).
 */
interface TabClickListener {
    fun onTabClick(position: Int, id: String)
}

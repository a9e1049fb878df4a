package unnamed

import androidx.compose.ui.semantics.SemanticsNode

/**
 * Orders pairs of bounds and semantics nodes by the bounds' l(), then by e().
 */
object RecipeNodeComparator : Comparator<Pair<ga8, List<SemanticsNode>>> {
    override fun compare(
        a: Pair<ga8, List<SemanticsNode>>,
        b: Pair<ga8, List<SemanticsNode>>
    ): Int {
        val compare = a.first.l().compareTo(b.first.l())
        // e() decides only when l() values tie. Equal on both gives 0.
        if (compare != 0) return compare

        return a.first.e().compareTo(b.first.e())
    }
}

/*
 * Orders semantics nodes by four values read from each node's j() result. Later values only break
 * ties.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsNode

import java.util.Comparator

object SemanticsNodeComparator : Comparator<SemanticsNode> {
    override fun compare(a: SemanticsNode, b: SemanticsNode): Int {
        val topLeftA = a.j()
        val topLeftB = b.j()
        return compareValuesBy(topLeftA, topLeftB, { it.i() }, { it.l() }, { it.e() }, { it.j() })
    }
}

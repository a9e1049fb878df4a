/*
 * Records composition changes as a compact list of operations and replays them later against a
 * NodeApplier, a SlotWriter and a RememberTracker. Almost every recorder method follows the same
 * order: pushOp reserves the opcode and its argument space, then object arguments go in through
 * Operations.WriteScope by ObjectParameter index, then int arguments are written into intArgs, and
 * finally finishOp closes the op. Operations that take no arguments use a single push. Nothing
 * runs while recording. executeChanges runs and flushes the whole buffer, and clearOperations
 * drops it unrun. Other change lists can be nested through appendChanges.
 */
package unnamed

import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.MovableContentState
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.SlotTable
import androidx.compose.runtime.SlotWriter

/**
 * A list of changes collected during composition, kept until they are applied
 * to a [NodeApplier] after they have been accumulated.
 */
internal class ComposeChangeList : ComposeChangeListWriter() {
    /**
     * One shared buffer of opcodes with their int and object arguments, filled by every recording
     * method below and emptied by executeChanges or clearOperations.
     */
    @JvmField
    val operations = Operations()

    fun resetSlots() {
        operations.push(Operation.ResetSlots)
    }

    /**
     * The effect lambda is only stored as object parameter 0 and is not invoked here.
     */
    fun sideEffect(effect: () -> Unit) {
        val op = Operation.SideEffect
        operations.pushOp(op)
        Operations.WriteScope(operations).setObject(Operation.ObjectParameter(0), effect)
        operations.finishOp(op)
    }

    fun skipToGroupEnd() {
        operations.push(Operation.SkipToEndOfCurrentGroup)
    }

    fun updateScope(scope: RecomposeScopeImpl) {
        val op = Operation.UpdateRecomposeScope
        operations.pushOp(op)
        Operations.WriteScope(operations).setObject(Operation.ObjectParameter(0), scope)
        operations.finishOp(op)
    }

    /**
     * This op has one int argument, so count lands in the first and only int slot reserved by
     * pushOp.
     */
    fun advanceSlotsBy(count: Int) {
        val op = Operation.AdvanceSlotsInCurrentGroup
        operations.pushOp(op)
        // Int arguments of the op just pushed start at the end of intArgs minus that op's int count.
        operations.intArgs[operations.intArgsSize - operations.opCodes[operations.opCodesSize - 1].ints] = count
        operations.finishOp(op)
    }

    /**
     * Records two objects, the value and the anchor, plus one int, groupSlotIndex, which goes in
     * the op's first int slot.
     */
    fun insertSlotValue(value: Any?, anchor: SlotAnchor, groupSlotIndex: Int) {
        val op = Operation.InsertValueIntoSlotTable
        operations.pushOp(op)
        Operations.WriteScope(operations).setObjects(
            Operation.ObjectParameter(0),
            value,
            Operation.ObjectParameter(1),
            anchor,
        )
        operations.intArgs[operations.intArgsSize - operations.opCodes[operations.opCodesSize - 1].ints] =
            groupSlotIndex
        operations.finishOp(op)
    }

    fun setAuxData(data: Any?) {
        val op = Operation.SetAuxData
        operations.pushOp(op)
        Operations.WriteScope(operations).setObject(Operation.ObjectParameter(0), data)
        operations.finishOp(op)
    }

    /**
     * The cast erases the receiver and value types so the block fits the untyped object slot, and
     * the UNCHECKED_CAST suppression covers exactly this cast.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T, V> updateNodeWithBlock(value: V, block: T.(V) -> Unit) {
        val op = Operation.UpdateNode
        operations.pushOp(op)
        Operations.WriteScope(operations).setObjects(
            Operation.ObjectParameter(0),
            value,
            Operation.ObjectParameter(1),
            block as Any?.(Any?) -> Unit,
        )
        operations.finishOp(op)
    }

    fun insertNode(value: Any?, groupSlotIndex: Int) {
        val op = Operation.InsertNodeIntoTheTree
        operations.pushOp(op)
        Operations.WriteScope(operations).setObject(Operation.ObjectParameter(0), value)
        operations.intArgs[operations.intArgsSize - operations.opCodes[operations.opCodesSize - 1].ints] =
            groupSlotIndex
        operations.finishOp(op)
    }

    fun setSlotCount(count: Int) {
        val op = Operation.SetSlotCountInCurrentGroup
        operations.pushOp(op)
        operations.intArgs[operations.intArgsSize - operations.opCodes[operations.opCodesSize - 1].ints] = count
        operations.finishOp(op)
    }

    /**
     * Records nothing unless node is an AnchoredNode, and even then the op carries no arguments.
     */
    fun moveUpNode(node: Any?) {
        if (node is AnchoredNode) {
            operations.push(Operation.MoveUpAnchoredNodeTo)
        }
    }

    fun clearOperations() = operations.clear()

    /**
     * Execute all of the changes to a instance of [NodeApplier] immediately.
     */
    fun executeChanges(applier: NodeApplier<*>, slots: SlotWriter, rememberManager: RememberTracker) =
        operations.executeAndFlushAllPendingOperations(applier, slots, rememberManager)

    /**
     * True when operations holds no recorded ops.
     */
    val isEmpty: Boolean
        get() = operations.isEmpty()

    /**
     * Delegates to operations.hasIndex(), and appendChanges checks this before nesting another
     * list.
     */
    val hasSideEffects: Boolean
        get() = operations.hasIndex()

    fun advanceSlotsByDistance(distance: Int) {
        val op = Operation.AdvancePendingGroupSlotsIndex
        operations.pushOp(op)
        operations.intArgs[operations.intArgsSize - operations.opCodes[operations.opCodesSize - 1].ints] = distance
        operations.finishOp(op)
    }

    fun rememberValue(anchor: SlotAnchor, value: Any?) {
        val op = Operation.Remember
        operations.pushOp(op)
        Operations.WriteScope(operations).setObjects(
            Operation.ObjectParameter(0),
            anchor,
            Operation.ObjectParameter(1),
            value,
        )
        operations.finishOp(op)
    }

    /**
     * An empty list records nothing. Arguments go to the slot named by ObjectParameter, not by
     * their order in the call, so nodes land in slot 1 and effectiveNodeIndex in slot 0.
     */
    fun insertNodes(nodes: List<Any?>, effectiveNodeIndex: IntHolder) {
        if (nodes.isNotEmpty()) {
            val op = Operation.InsertNodes
            operations.pushOp(op)
            Operations.WriteScope(operations).setObjects(
                Operation.ObjectParameter(1),
                nodes,
                Operation.ObjectParameter(0),
                effectiveNodeIndex,
            )
            operations.finishOp(op)
        }
    }

    fun moveContent(
        resolvedState: MovableContentState?,
        parentContext: CompositionContext,
        from: ContentReference,
        to: ContentReference,
    ) {
        val op = Operation.MoveContentGapTo
        operations.pushOp(op)
        // As with insertNodes, slot order is set by index: to is written to slot 3 before from
        // goes to slot 2, and resolvedState may be null.
        Operations.WriteScope(operations).setObjects(
            Operation.ObjectParameter(0),
            resolvedState,
            Operation.ObjectParameter(1),
            parentContext,
            Operation.ObjectParameter(3),
            to,
            Operation.ObjectParameter(2),
            from,
        )
        operations.finishOp(op)
    }

    fun endCompositionScope() {
        operations.push(Operation.EndCompositionScope)
    }

    /**
     * The IntHolder is stored by reference as parameter 0 next to the anchor in parameter 1.
     */
    fun recordNodeIndex(effectiveNodeIndexOut: IntHolder, anchor: SlotAnchor) {
        val op = Operation.CaptureGroupNodeApplierIndex
        operations.pushOp(op)
        Operations.WriteScope(operations).setObjects(
            Operation.ObjectParameter(0),
            effectiveNodeIndexOut,
            Operation.ObjectParameter(1),
            anchor,
        )
        operations.finishOp(op)
    }

    /**
     * A zero-length array records no op at all.
     */
    fun insertNodeArray(nodes: Array<Any?>) {
        if (nodes.size != 0) {
            val op = Operation.InsertNodesAssumingCorrectLocation
            operations.pushOp(op)
            Operations.WriteScope(operations).setObject(Operation.ObjectParameter(0), nodes)
            operations.finishOp(op)
        }
    }

    /**
     * Stores the action and its composition handle so the action runs with that composition when
     * the list is executed.
     */
    fun recordCompositionAction(
        action: (CompositionHandle) -> Unit,
        composition: CompositionHandle
    ) {
        val op = Operation.SideEffectWithComposition
        operations.pushOp(op)
        Operations.WriteScope(operations).setObjects(
            Operation.ObjectParameter(0),
            action,
            Operation.ObjectParameter(1),
            composition,
        )
        operations.finishOp(op)
    }

    fun endNodeGroup() {
        operations.push(Operation.EndNodeGroup)
    }

    fun endRootGroup() {
        operations.push(Operation.EndRootGroup)
    }

    /**
     * The scope is kept as object parameter 0.
     */
    fun invalidateScope(scope: RecomposeScopeImpl) {
        val op = Operation.InvalidateScope
        operations.pushOp(op)
        Operations.WriteScope(operations).setObject(Operation.ObjectParameter(0), scope)
        operations.finishOp(op)
    }

    /**
     * The anchor is kept as object parameter 0.
     */
    fun releaseAnchor(anchor: SlotAnchor) {
        val op = Operation.ReleaseAnchor
        operations.pushOp(op)
        Operations.WriteScope(operations).setObject(Operation.ObjectParameter(0), anchor)
        operations.finishOp(op)
    }

    fun removeCurrentGroup() {
        operations.push(Operation.SkipToEndAndRemoveCurrentGroup)
    }

    /**
     * Stores the other change list object itself rather than its ops, and only when its
     * hasSideEffects is true. effectiveNodeIndex may be null.
     */
    fun appendChanges(changeList: ComposeChangeList, effectiveNodeIndex: IntHolder?) {
        if (changeList.hasSideEffects) {
            val op = Operation.AppendNextComposeChanges
            operations.pushOp(op)
            Operations.WriteScope(operations).setObjects(
                Operation.ObjectParameter(0),
                changeList,
                Operation.ObjectParameter(1),
                effectiveNodeIndex,
            )
            operations.finishOp(op)
        }
    }

    /**
     * Records the anchor and the source table. No fixups are recorded, unlike moveWithFixups.
     */
    fun moveFrom(anchor: SlotAnchor, from: SlotTable) {
        val op = Operation.MoveFrom
        operations.pushOp(op)
        Operations.WriteScope(operations).setObjects(
            Operation.ObjectParameter(0),
            anchor,
            Operation.ObjectParameter(1),
            from,
        )
        operations.finishOp(op)
    }

    /**
     * Same as moveFrom, plus the SlotFixups as object parameter 2.
     */
    fun moveWithFixups(
        anchor: SlotAnchor,
        from: SlotTable,
        fixups: SlotFixups,
    ) {
        val op = Operation.MoveWithResyncFixupsFromAnotherTable
        operations.pushOp(op)
        Operations.WriteScope(operations).setObjects(
            Operation.ObjectParameter(0),
            anchor,
            Operation.ObjectParameter(1),
            from,
            Operation.ObjectParameter(2),
            fixups,
        )
        operations.finishOp(op)
    }

    fun advanceOffset(offset: Int) {
        val op = Operation.AdvanceOffset
        operations.pushOp(op)
        operations.intArgs[operations.intArgsSize - operations.opCodes[operations.opCodesSize - 1].ints] = offset
        operations.finishOp(op)
    }

    /**
     * The int slots are not in parameter order: from goes at intStart, to at intStart + 1, count
     * at intStart + 2. For example, if intArgsSize is 10 after pushOp and the op reserves 3 ints,
     * intStart is 7, so from goes to 7, to to 8 and count to 9.
     */
    fun moveSlots(to: Int, from: Int, count: Int) {
        val op = Operation.MoveSlots
        operations.pushOp(op)
        val intStart = operations.intArgsSize - operations.opCodes[operations.opCodesSize - 1].ints
        val intArgs = operations.intArgs
        intArgs[intStart + 1] = to
        intArgs[intStart] = from
        intArgs[intStart + 2] = count
        operations.finishOp(op)
    }

    /**
     * The sub-composition, its parent context and its content reference are stored as object
     * parameters 0, 1 and 2.
     */
    fun recordComposition(
        composition: SubComposition,
        parentContext: CompositionContext,
        reference: ContentReference
    ) {
        val op = Operation.AddRememberedCompositionForAnchor
        operations.pushOp(op)
        Operations.WriteScope(operations).setObjects(
            Operation.ObjectParameter(0),
            composition,
            Operation.ObjectParameter(1),
            parentContext,
            Operation.ObjectParameter(2),
            reference,
        )
        operations.finishOp(op)
    }

    fun updateRememberedValue(value: RememberedValue) {
        val op = Operation.UpdateRememberedValue
        operations.pushOp(op)
        Operations.WriteScope(operations).setObject(Operation.ObjectParameter(0), value)
        operations.finishOp(op)
    }

    /**
     * The op recorded is ClearPendingOperations and it carries no arguments.
     */
    fun clearSlots() {
        operations.push(Operation.ClearPendingOperations)
    }

    /**
     * removeFrom goes in the first reserved int slot and moveCount in the next one.
     */
    fun removeSlots(removeFrom: Int, moveCount: Int) {
        val op = Operation.RemoveSlots
        operations.pushOp(op)
        val intStart = operations.intArgsSize - operations.opCodes[operations.opCodesSize - 1].ints
        val intArgs = operations.intArgs
        intArgs[intStart] = removeFrom
        intArgs[intStart + 1] = moveCount
        operations.finishOp(op)
    }
}

/*
 * Recursively resolves a v75 to another v75, stepping either through a parameter's bound
 * (context.y then context.I) or through context.t0, until it reaches a type whose constructor
 * fails context.o. Each visited constructor goes into one shared set, and any null step returns
 * null, including revisiting a constructor.
 */
@file:JvmName("InlineClassResolver")

package unnamed

import java.util.HashSet

fun hea.resolveUnderlyingType(inlineClassType: v75): v75? {
    return resolveUnderlyingTypeRecursive(this, inlineClassType, hashSetOf())
}

private fun resolveUnderlyingTypeRecursive(context: hea, type: v75, set: HashSet<mca>): v75? {
    val typeConstructor = context.x0(type)
    // HashSet.add returns false for a repeat, so a cycle ends in null instead of endless
    // recursion.
    if (!set.add(typeConstructor)) {
        return null
    }

    val parameter = context.y(typeConstructor)
    if (parameter != null) {
        val bound = context.I(parameter)
        val expanded = resolveUnderlyingTypeRecursive(context, bound, set) ?: return null
        val boundExpandable = context.o(context.x0(bound)) || (bound is bd9 && context.B(bound))

        return when {
            expanded is bd9 && context.B(expanded) && context.W(type) && boundExpandable -> context.s0(bound)
            !context.W(expanded) && context.G0(type) -> context.s0(expanded)
            else -> expanded
        }
    }

    if (!context.o(typeConstructor)) {
        return type
    }

    val underlying = context.t0(type) ?: return null
    val expanded = resolveUnderlyingTypeRecursive(context, underlying, set) ?: return null

    return when {
        context.W(type) && (context.W(expanded) || (expanded is bd9 && context.B(expanded))) -> type
        context.W(type) -> context.s0(expanded)
        else -> expanded
    }
}

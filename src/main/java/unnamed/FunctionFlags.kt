/*
 * Adds external, infix, inline, operator and suspend flags to a callable function description.
 */
package unnamed

interface FunctionFlags<out R>: KotlinCallable<R>, KotlinFunction<R> {
    val isExternal: Boolean

    val isInfix: Boolean

    val isInline: Boolean

    val isOperator: Boolean

    override val isSuspend: Boolean
}

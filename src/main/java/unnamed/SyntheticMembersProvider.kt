/*
 * Supplies synthetic members for a class. The name queries list the classifiers, functions and
 * properties it can add, and the add methods receive a caller-owned mutable result collection to
 * fill, for a given name where one is passed. processSupertype maps each supertype to the
 * KotlinType to use. Every call takes a JavaResolutionContext alongside the ClassContext.
 */
package unnamed

interface SyntheticMembersProvider {
    fun getClassifierNames(context: ClassContext, jResolutionContext: JavaResolutionContext): List<Name>

    fun getFunctionNames(context: ClassContext, jResolutionContext: JavaResolutionContext): List<Name>

    fun getPropertyNames(context: ClassContext, jResolutionContext: JavaResolutionContext): List<Name>

    fun addConstructors(
        context: ClassContext,
        result: MutableList<kotlin.reflect.jvm.internal.impl.descriptors.b>,
        jResolutionContext: JavaResolutionContext
    )

    fun addFunctions(
        context: ClassContext,
        name: Name,
        result: MutableCollection<kotlin.reflect.jvm.internal.impl.descriptors.g>,
        jResolutionContext: JavaResolutionContext
    )

    fun addProperties(
        context: ClassContext,
        name: Name,
        result: MutableCollection<kotlin.reflect.jvm.internal.impl.descriptors.g>,
        jResolutionContext: JavaResolutionContext
    )

    fun addNestedClasses(
        context: ClassContext,
        name: Name,
        result: MutableList<ClassContext>,
        jResolutionContext: JavaResolutionContext
    )

    fun processSupertype(context: ClassContext, superType: KotlinType, jResolutionContext: JavaResolutionContext): KotlinType

    companion object {
        /**
         * Created once in the companion and shared by every use, wrapping an empty list.
         */
        val EMPTY_RESULT = SyntheticResult(emptyList())
    }
}

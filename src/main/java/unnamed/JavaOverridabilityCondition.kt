/*
 * Runs a chain of early exits, each returning UNKNOWN, before one final comparison of the erased
 * super member with the Java method; only that comparison can yield OVERRIDABLE, and no path
 * returns a refusal.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.g
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaMethodDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.ExternalOverridabilityCondition
import kotlin.reflect.jvm.internal.impl.resolve.ExternalOverridabilityCondition.Contract.SUCCESS_ONLY
import kotlin.reflect.jvm.internal.impl.resolve.ExternalOverridabilityCondition.Result.OVERRIDABLE
import kotlin.reflect.jvm.internal.impl.resolve.ExternalOverridabilityCondition.Result.UNKNOWN
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil

/**
 * Lets a Java method without type parameters override a super member when the erased
 * super signature is overridable by it; otherwise the result is left unknown.
 */
class JavaOverridabilityCondition : ExternalOverridabilityCondition {
    override fun getContract(): ExternalOverridabilityCondition.Contract = SUCCESS_ONLY

    override fun isOverridable(
        superDescriptor: CallableDescriptor,
        subDescriptor: CallableDescriptor,
        subClassDescriptor: ClassDescriptor?
    ): ExternalOverridabilityCondition.Result {
        // A sub member that is not a Java method, or a Java method with its own type parameters,
        // stops here.
        val javaMethod = (subDescriptor as? JavaMethodDescriptor)
            ?.takeIf { it.typeParameters.isEmpty() } ?: return UNKNOWN

        // A non-null result from w on the pair leaves the answer to other checks.
        if (OverridingUtil.w(superDescriptor, subDescriptor)?.result != null) return UNKNOWN

        // Looks at every parameter type, the return type and any extension receiver type: one with
        // type arguments that is not raw, such as List<String>, ends the check, while a raw List
        // passes; a null return type throws here.
        if ((javaMethod.valueParameters.asSequence().map { it.type } + javaMethod.returnType!! +
                listOfNotNull(javaMethod.extensionReceiverParameter?.type))
                .any { type ->
                    type.arguments.isNotEmpty() && type.unwrap() !is RawTypeImpl
                }
        ) {
            return UNKNOWN
        }

        // Substitutes the super member using RawSubstitution's substitutor; a null result gives
        // UNKNOWN.
        val substitutedSuper =
            superDescriptor.substitute(RawSubstitution().buildSubstitutor())
                ?: return UNKNOWN

        val superNoTypeParams = if (substitutedSuper is g && substitutedSuper.typeParameters.isNotEmpty()) {
            substitutedSuper.s().p(emptyList()).build()!!
        } else substitutedSuper

        return if (OverridingUtil.f.F(superNoTypeParams, subDescriptor, false).result ==
            OverridingUtil.OverrideCompatibilityInfo.Result.OVERRIDABLE
        )
            OVERRIDABLE
        else
            UNKNOWN
    }

}

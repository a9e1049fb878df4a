/*
 * Gives one member scope over several types' member scopes and filters each lookup so that, among
 * callables that override one another, only the most specific in each group is kept. createScope
 * collects the types' member scopes and chains them. Variable, function and descriptor lookups
 * first take the chained results from the base class and then apply that filter.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.g

public class IntersectionScope private constructor(
  private val debugName: String,
  public override val scope: DeclarationContainer
) : BaseScope() {

  public override fun getContributedVariables(name: Name, location: LookupLocation): Collection<ContributedVariable> {
    // The selector lambda returns its receiver, so each variable serves as its own descriptor in
    // the grouping.
    return super.getContributedVariables(name, location).selectMostSpecificInEachOverridableGroup { this }
  }

  public override fun getContributedFunctions(name: Name, location: LookupLocation): Collection<g> {
    return super.getContributedFunctions(name, location).selectMostSpecificInEachOverridableGroup { this }
  }

  public override fun getContributedDescriptors(
    kindFilter: DescriptorKindFilter,
    nameFilter: (Name) -> Boolean
  ): Collection<SourceAnnotations> {
    // Only callables take part in override grouping; other descriptors bypass the filter and are
    // appended after the filtered callables.
    val (callables, other) = super.getContributedDescriptors(kindFilter, nameFilter).partition { it is CallableDescriptor }
    @Suppress("UNCHECKED_CAST")
    return (callables as Collection<CallableDescriptor>).selectMostSpecificInEachOverridableGroup { this } + other
  }

  public companion object {
    // A single member scope is returned as is; several are wrapped in an intersection scope.
    @JvmStatic
    public fun createScope(message: String, types: Collection<KotlinType>): DeclarationContainer {
      val subScopes = collectScopes(types.map { it.memberScope })
      val scope = ChainedScope.create(message, subScopes)
      return if (subScopes.size <= 1) scope else IntersectionScope(message, scope)
    }
  }
}

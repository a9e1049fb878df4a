/*
 * Declares lookups that hand out descriptors filtered by kind and name, where the defaults accept
 * everything, plus a nullable classifier lookup by name and location.
 */
package unnamed

interface DescriptorContributor {
    fun getContributedDescriptors(kindFilter: DescriptorKindFilter = DescriptorKindFilter.ALL, nameFilter: (Name) -> Boolean = DeclarationContainer.allNames()): Collection<SourceAnnotations>

    fun getContributedClassifier(name: Name, location: LookupLocation): ClassifierDescriptor?
}

/*
 * Package fragment base that answers whether a classifier name exists by checking the name list of
 * its scope.
 */
package unnamed

abstract class AbstractPackageFragment(
    fqName: FqName,
    protected val storageManager: StorageManager,
    module: ModuleDescriptor
) : PackageFragment2(module, fqName) {

    open fun hasClassifierName(name: Name): Boolean {
        val memberScope = getScope()
        // Scopes that don't implement ScopeWithNames always give false, whatever the name.
        return memberScope is ScopeWithNames && name in memberScope.getNames()
    }

    abstract fun getMemberScope(): MemberScope

    abstract fun recordLookup(location: LookupLocation)
}

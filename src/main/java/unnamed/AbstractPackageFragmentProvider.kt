/*
 * Supplies package fragments per name by calling the subclass's createPackageFragment through a
 * memoized function from storageManager, so a fragment is built and has its lookup recorded
 * against components only on its first cached request. components must be assigned before that
 * first request, because reading an unset lateinit property throws. Sub-packages are never
 * reported.
 */
package unnamed

public abstract class AbstractPackageFragmentProvider(
  public val storageManager: StorageManager,
  public val finder: PackageFinder,
  public val moduleDescriptor: ModuleDescriptor,
) : PackageFragmentProvider {
  public lateinit var components: LookupLocation
  private val fragmentCache = storageManager.createMemoizedFunction { fqName: FqName ->
      createPackageFragment(fqName)?.also { it.recordLookup(components) }
  }

  public override fun addPackageFragments(
    fqName: FqName,
    packageFragments: Collection<PackageFragment>,
  ) {
    addIfNotNull(packageFragments, fragmentCache(fqName))
  }

  public override fun isEmpty(fqName: FqName): Boolean {
    // For a name not yet in the cache, a fresh fragment is built and thrown away, so isEmpty
    // neither fills the cache nor records a lookup.
    val maybeFragment = if (fragmentCache.isComputed(fqName)) fragmentCache(fqName) else createPackageFragment(fqName)
    return maybeFragment == null
  }

  @ExperimentalApi
  public override fun getPackageFragments(fqName: FqName): List<PackageFragment> = listOfNotNull(fragmentCache(fqName))

  public abstract fun createPackageFragment(
    fqName: FqName,
  ): AbstractPackageFragment?

  public override fun getSubPackagesOf(
    fqName: FqName,
    nameFilter: (Name) -> Boolean,
  ): Collection<FqName> = emptySet<FqName>()
}

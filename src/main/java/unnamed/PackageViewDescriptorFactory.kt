package unnamed

/**
 * Interface defining a factory method for creating package view descriptors.
 */
interface PackageViewDescriptorFactory {

    /**
     * Creates a package view descriptor for the given module, FQ name, and storage manager.
     *
     * @param module The module containing the package.
     * @param fqName The fully qualified name of the package.
     * @param storageManager The storage manager for managing package fragments.
     * @return The created package view descriptor.
     */
    fun createPackageView(
        module: ModuleDescriptor2,
        fqName: FqName,
        storageManager: StorageManager,
    ): PackageViewDescriptor

    /**
     * Default implementation of the package view descriptor factory.
     */
    object DefaultPackageViewDescriptorFactory : PackageViewDescriptorFactory {
        /**
         * Creates a default implementation of the package view descriptor.
         *
         * @param module The module containing the package.
         * @param fqName The fully qualified name of the package.
         * @param storageManager The storage manager for managing package fragments.
         * @return The created package view descriptor.
         */
        override fun createPackageView(
            module: ModuleDescriptor2,
            fqName: FqName,
            storageManager: StorageManager,
        ): PackageViewDescriptor {
            // Builds a new descriptor on every call, with no caching. Any reuse must happen in the
            // caller.
            return PackageViewDescriptorImpl(module, fqName, storageManager)
        }
    }

    /**
     * One shared key, named after the interface, under which an implementation of this factory is
     * registered and looked up.
     */
    companion object {
        /**
         * Key for identifying the package view descriptor factory in a context or extension system.
         */
        val factoryKey: NamedKey<PackageViewDescriptorFactory> = NamedKey("PackageViewDescriptorFactory")
    }
}

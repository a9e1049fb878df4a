/*
 * Provides package fragments for built-in declarations. The init block builds one
 * DeserializationComponents from the constructor arguments plus fixed default services, and passes
 * it to setComponents once, at construction. findPackage then asks the finder for a resource
 * stream for a package name. When a stream exists, it turns that stream into a fragment using the
 * same storage manager and module descriptor.
 */
package unnamed

class BuiltInPackageFragmentProvider(
    storageManager: StorageManager,
    finder: ResourceFinder,
    moduleDescriptor: ModuleDescriptor,
    notFoundClasses: NotFoundClasses,
    additionalClassPartsProvider: AdditionalClassPartsProvider,
    platformDependentDeclarationFilter: PlatformDependentDeclarationFilter,
    deserializationConfiguration: DeserializationConfiguration,
    kotlinTypeChecker: kotlin.reflect.jvm.internal.impl.types.checker.e,
    samConversionResolver: SamConversionResolver
) : AbstractPackageFragmentProvider(storageManager, finder, moduleDescriptor) {
    init {
        val packageFactory = PackageFactory(this)
        val serializerProtocol = BuiltInSerializerProtocol.INSTANCE
        val classResolver = ClassResolver(moduleDescriptor, notFoundClasses, serializerProtocol)
        // errorReporter holds ClassifierTypeSettings.Default.INSTANCE, while doNothing holds
        // ErrorReporter.DO_NOTHING. Both are passed by position below, so their order in that call
        // matters.
        val errorReporter = ClassifierTypeSettings.Default.INSTANCE
        val doNothing = ErrorReporter.DO_NOTHING
        val contractProvider = ContractProvider.Default.INSTANCE
        val fieldProvider = FieldProvider.Default.INSTANCE
        // Both extra function providers are built from the same storageManager and
        // moduleDescriptor given to this provider.
        val additionalFunctionProviders = ListFactory.listOf(
            kotlin.reflect.jvm.internal.impl.builtins.functions.a(storageManager, moduleDescriptor),
            kotlin.reflect.jvm.internal.impl.builtins.jvm.c(storageManager, moduleDescriptor)
        )
        val typeResolver = TypeResolver.Companion.getDefault()
        val extensionRegistry = serializerProtocol.getExtensionRegistry()
        val moduleCapabilities = ModuleCapabilities.INSTANCE
        // The parameter before moduleCapabilities keeps its default value.
        setComponents(
            DeserializationComponents(
                storageManager, moduleDescriptor, deserializationConfiguration, packageFactory,
                classResolver, this, errorReporter, doNothing, contractProvider, fieldProvider, additionalFunctionProviders,
                notFoundClasses, typeResolver, additionalClassPartsProvider, platformDependentDeclarationFilter,
                extensionRegistry, kotlinTypeChecker, samConversionResolver, moduleCapabilities = moduleCapabilities
            )
        )
    }

    /**
     * Returns null when the finder has no resource for fqName. Otherwise the stream goes, with
     * fqName, the storage manager and module descriptor, to a factory that builds the fragment,
     * with false as its last argument.
     */
    override fun findPackage(fqName: FqName): AbstractPackageFragment? {
        val inputStream = finder.findResource(fqName)
        return inputStream?.let {
            kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.a.o.a(
                fqName, this.storageManager, moduleDescriptor, inputStream, false
            )
        }
    }

    companion object
}

/*
 * Holds the settings for opening a Realm database and turns them into a native configuration.
 * Construction resolves the file path, maps each schema class to its companion, rejects duplicate
 * class names, and prepares the compaction and migration callbacks that nativeConfigFactory
 * captures. getNativePointer sends a pointer from RealmInterop through that factory, which feeds
 * path, schema mode, version, callbacks, sorted class schemas, version limit, backlink flag, key
 * and in-memory flag to RealmInterop calls in a fixed order. The mediator uses the same schema map
 * to create objects and look up companions, and migrateSchema opens the realm on a scheduler to
 * read back its schema.
 */
package unnamed

import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import io.realm.kotlin.internal.RealmImpl
import io.realm.kotlin.internal.interop.CompactOnLaunchCallback
import io.realm.kotlin.internal.interop.MigrationCallback
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.SchemaMode
import kotlin.reflect.KClass

internal open class RealmConfigurationImpl internal constructor(
    directory: String,
    name: String,
    schema: Set<KClass<out RealmObject>>,
    val maxNumberOfActiveVersions: Long,
    val notificationDispatcher: RealmDispatcher,
    val writeDispatcher: RealmDispatcher,
    val schemaVersion: Long,
    val schemaMode: SchemaMode,
    userEncryptionKey: ByteArray?,
    val compactOnLaunchCallback: ShouldCompactCallback?,
    userMigration: RealmMigration?,
    automaticBacklinkHandling: Boolean,
    initialDataCallback: InitialDataCallback?,
    val isFlexibleSyncConfiguration: Boolean,
    val inMemory: Boolean,
    initialRealmFileConfiguration: InitialRealmFileConfiguration?,
    override val logger: RealmLogger
) : InternalConfiguration {

    val encryptionKey: ByteArray? = userEncryptionKey
    val migration: RealmMigration? = userMigration

    /**
     * The path is resolved once, at construction. name keeps the raw name that was passed in.
     */
    final override val path: String = resolvePath(directory, name)
    final override val name: String = name

    internal val schemaSet = schema
    /**
     * Keys are distinct KClass values, but two different classes can still report the same class
     * name, which init checks for.
     */
    internal val schemaMap = schema.associateWith { it.toRealmObjectCompanion() }

    // Applies this configuration to a freshly created native configuration.
    val nativeConfigFactory: (NativePointer<Any>) -> NativePointer<Any>

    private val mediator: Mediator

    /**
     * The adapter and migration callback are built before nativeConfigFactory captures them, so
     * every native configuration produced later shares these same instances.
     */
    init {
        val compactOnLaunchAdapter = compactOnLaunchCallback?.let { CompactOnLaunchAdapter(it) }

        // When the native side runs a migration, it hands this callback the old and new realm
        // pointers and the schema, which go straight to runMigration together with this
        // configuration.
        val migrationCallback: MigrationCallback? = migration?.let {
            when (it) {
                is AutomaticSchemaMigration -> MigrationCallback { oldRealm, newRealm, schema ->
                    runMigration(this@RealmConfigurationImpl, it, oldRealm, newRealm, schema)
                }
            }
        }

        // For example, if two companions both report className "Person", the counts are
        // {Person=2}, the filter keeps Person, and construction throws. An empty schema yields no
        // names and passes.
        val duplicateClassNames = schemaMap.values
            .map { it.`io_realm_kotlin_schema`().className() }
            .groupingBy { it }
            .eachCount()
            .filter { it.value > 1 }
            .keys
        if (duplicateClassNames.isNotEmpty()) {
            throw IllegalArgumentException(
                "The schema has declared the following class names multiple times: " + duplicateClassNames.joinToString()
            )
        }

        // The factory reads constructor values captured here rather than the properties at call
        // time, then configures and returns the very pointer it is given.
        nativeConfigFactory = { nativeConfig: NativePointer<Any> ->
            buildNativeConfig(
                this,
                schemaMode,
                schemaVersion,
                compactOnLaunchAdapter,
                maxNumberOfActiveVersions,
                migrationCallback,
                automaticBacklinkHandling,
                inMemory,
                nativeConfig
            )
        }

        // The three marker and dynamic classes get hand-built objects, and both dynamic classes
        // map to DynamicObjectImpl. Every other class is created through its companion, so it must
        // be in the schema map.
        mediator = object : Mediator {
            override fun createInstanceOf(clazz: KClass<out RealmObject>): RealmObjectInternal {
                return when (clazz) {
                    SyncObjectMarker::class -> SyncObjectImpl()
                    DynamicMutableRealmObject::class -> DynamicObjectImpl()
                    DynamicObjectMarker::class -> DynamicObjectImpl()
                    else -> getCompanionOf(clazz).io_realm_kotlin_newInstance() as RealmObjectInternal
                }
            }

            override fun getCompanionOf(clazz: KClass<out RealmObject>): RealmObjectCompanion {
                // A class missing from the schema fails through error(), which throws
                // IllegalStateException naming the class.
                return getClassMappings()[clazz]
                    ?: error("$clazz not part of this configuration schema")
            }
        }
    }

    final override fun getClassMappings(): Map<KClass<out RealmObject>, RealmObjectCompanion> {
        return schemaMap
    }

    final override fun getMediator(): Mediator {
        return mediator
    }

    final override fun getWriteScope(): RealmDispatcher {
        return writeDispatcher
    }

    final override fun getNotificationScope(): RealmDispatcher {
        return notificationDispatcher
    }

    override suspend fun onRealmOpened(realm: RealmImpl, realmFileCreated: Boolean) {
        // Nothing to do when the realm is opened.
    }

    /**
     * The pointer returned by RealmInterop.l() is passed through nativeConfigFactory, and that
     * same pointer comes back after configuration.
     */
    override fun getNativePointer(): NativePointer<Any> {
        val nativeConfig = RealmInterop.l()
        return nativeConfigFactory.invoke(nativeConfig)
    }

    final override fun getInitialRealmFileConfiguration(): InitialRealmFileConfiguration? {
        return null
    }

    /**
     * Opening and reading the schema happen in openRealmStatic. The Boolean reports whether the
     * realm was initialized.
     */
    override suspend fun migrateSchema(realm: RealmImpl): Pair<RealmSchemaImpl, Boolean> {
        return openRealmStatic(realm)
    }

    private fun resolvePath(
        directory: String,
        name: String
    ): String {
        // An empty directory falls back to DefaultDirectory.path().
        val realmDirectory = if (directory.isEmpty()) DefaultDirectory.path() else directory
        // Only a leading "." plus separator is rewritten. If suffix() were "/", "./data" would
        // become default path + "/data", while "data" or "../x" stay unchanged. replaceFirst hits
        // that prefix because startsWith already matched it.
        val resolvedDirectory = if (realmDirectory.startsWith(".${PathJoiner.suffix()}")) {
            realmDirectory.replaceFirst(".${PathJoiner.suffix()}", "${DefaultDirectory.path()}${PathJoiner.suffix()}")
        } else {
            realmDirectory
        }

        return PathJoiner.join(resolvedDirectory, name)
    }

    // Adapter used for compact on launch runs.
    private class CompactOnLaunchAdapter(private val callback: ShouldCompactCallback) : CompactOnLaunchCallback {
        /**
         * The native total and used byte counts go to the user's shouldCompact, and its answer is
         * returned unchanged.
         */
        override fun invoke(totalBytes: Long, usedBytes: Long): Boolean {
            return this@CompactOnLaunchAdapter.callback.shouldCompact(totalBytes, usedBytes)
        }
    }

    /**
     * Exposes the dynamic realms to user migration code through the DynamicRealm and
     * DynamicMutableRealm types.
     */
    private class MigrationContextImpl(
        oldRealm: DynamicRealmImpl,
        newRealm: DynamicMutableRealmImpl
    ) : AutomaticSchemaMigration.MigrationContext {
        override val oldRealm: DynamicRealm = oldRealm
        override val newRealm: DynamicMutableRealm = newRealm
    }

    companion object {

        private fun runMigration(
            configuration: RealmConfigurationImpl,
            migration: AutomaticSchemaMigration,
            oldRealm: NativePointer<Any>,
            newRealm: NativePointer<Any>,
            schema: NativePointer<Any>
        ) {
            // Both native pointers pass through RealmInterop.f before being wrapped. The old realm
            // gets the read-only wrapper and the new one the mutable wrapper.
            RealmInterop.f(oldRealm)
            RealmInterop.f(newRealm)

            val oldState = DynamicRealmImpl(configuration, oldRealm)
            val newState = DynamicMutableRealmImpl(configuration, newRealm)

            // The user migration runs synchronously, inside the native callback.
            migration.execute(MigrationContextImpl(oldState, newState))
        }

        private fun openRealmOnScheduler(
            nativeConfiguration: NativePointer<Any>,
            realm: RealmImpl,
            schedulerPointer: NativePointer<Any>,
        ): Pair<RealmSchemaImpl, Boolean> {
            // The realm pointer is used only to read the schema through RealmSchemaOperations,
            // which is closed before returning, so only the schema and the initialized flag leave
            // this method.
            val (realmPointer: NativePointer<Any>, isInitialized: Boolean) = RealmInterop.O0(nativeConfiguration, schedulerPointer)
            val realmSchemaOperations: RealmSchemaOperations = RealmSchemaOperations(realm, realmPointer)
            val realmSchema = realmSchemaOperations.create(realm)
            realmSchemaOperations.close()
            return Pair(realmSchema, isInitialized)
        }

        private suspend fun openRealmStatic(realm: RealmImpl): Pair<RealmSchemaImpl, Boolean> {
            val configuration = realm.q().f()
            // withScheduler supplies a scheduler pointer to the function object and returns its
            // result as this method's result.
            return DispatcherHelper.withScheduler(RealmInterop.y(), object : Function1<NativePointer<Any>, Pair<RealmSchemaImpl, Boolean>> {
                override fun invoke(schedulerPtr: NativePointer<Any>): Pair<RealmSchemaImpl, Boolean> {
                    return openRealmOnScheduler(configuration, realm, schedulerPtr)
                }
            })
        }

        private fun buildNativeConfig(
            config: RealmConfigurationImpl,
            schemaMode: SchemaMode,
            schemaVersion: Long,
            compactOnLaunchCallback: CompactOnLaunchAdapter?,
            maxNumberOfActiveVersions: Long,
            migrationCallback: MigrationCallback?,
            automaticBacklinkHandling: Boolean,
            inMemory: Boolean,
            nativeConfig: NativePointer<Any>
        ): NativePointer<Any> {
            // Each setting is applied to the same nativeConfig in sequence, starting with the
            // resolved path.
            RealmInterop.s(nativeConfig, config.path)

            RealmInterop.u(nativeConfig, schemaMode)

            RealmInterop.v(nativeConfig, schemaVersion)

            // When no compaction callback was configured, no call is made for it.
            compactOnLaunchCallback?.let {
                RealmInterop.w(nativeConfig, it)
            }

            // Each class becomes a pair of its schema name and its properties sorted ascending by
            // index. For example, properties with indexes 2, 0, 1 are passed in order 0, 1, 2. The
            // result of RealmInterop.h1 then goes to RealmInterop.t.
            RealmInterop.h1(
                config.schemaMap.values.map {
                    val schema = it.`io_realm_kotlin_schema`()
                    Pair(
                        schema.name(),
                        schema.properties()
                            .sortedWith(object : Comparator<PropertyRef> {
                                override fun compare(a: PropertyRef, b: PropertyRef): Int = compareValues(a.`index`, b.`index`)
                            })
                    )
                }
            ).also {
                RealmInterop.t(nativeConfig, it)
            }

            RealmInterop.q(nativeConfig, maxNumberOfActiveVersions)

            // The migration callback is only passed on when a migration was configured.
            migrationCallback?.let {
                RealmInterop.r(nativeConfig, it)
            }

            RealmInterop.m(
                nativeConfig,
                automaticBacklinkHandling
            )

            // The encryption key is only passed on when one was given.
            config.encryptionKey?.let {
                RealmInterop.o(nativeConfig, it)
            }

            RealmInterop.p(nativeConfig, inMemory)

            // The caller receives the same pointer it passed in, now configured.
            return nativeConfig
        }
    }
}

package unnamed;

/**
 * Holds the full and the lite instance schema.
 */
public final class SchemaRegistry {

    /**
     * Static fields initialise in textual order, so this runs before LITE_SCHEMA is set.
     * loadFullSchema does not read it.
     */
    public static final NewInstanceSchema FULL_SCHEMA = loadFullSchema();

    public static NewInstanceSchema getFullSchema() {
        // May return null, so callers must fall back to the lite schema.
        return FULL_SCHEMA;
    }

    public static NewInstanceSchema getLiteSchema() {
        return LITE_SCHEMA;
    }

    public static final NewInstanceSchema LITE_SCHEMA = new NewInstanceSchemaLite();

    /**
     * Loads the full runtime schema, if possible. Returns {@code null} if only the lite runtime is
     * assumed or the full schema class cannot be created.
     */
    public static NewInstanceSchema loadFullSchema() {
        if (ProtobufConfig.assumeLiteRuntime) {
            return null;
        }
        try {
            // Loaded by name, so the build still works when the full runtime class is absent.
            // Exception covers that case and constructor failures, while Errors still propagate.
            Class<?> clazz = Class.forName("androidx.datastore.preferences.protobuf.NewInstanceSchemaFull");
            return (NewInstanceSchema) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}

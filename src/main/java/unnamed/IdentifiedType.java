package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Type name with a unique numeric id and an optional label.
 */
public final class IdentifiedType
{
    /**
     * Shared by every instance and thread-safe. incrementAndGet returns the value after adding, so
     * the first id handed out is 1.
     */
    public static final AtomicLong idCounter = new AtomicLong();

    /**
     * Type name
     */
    public final String typeName;

    /**
     * Label, may be null.
     */
    public final String label;

    public final long id;

    /**
     * The id is taken as given and not checked for uniqueness. Only of and forClass draw ids from
     * the counter.
     */
    public IdentifiedType(final String typeName, final String label,
        final long id)
    {
        Checks.checkNotNull(typeName, "typeName");
        // typeName must be non-null and non-empty. label may be null.
        Checks.checkArgument(!typeName.isEmpty(), "empty type");

        this.typeName = typeName;
        this.label = label;
        this.id = id;
    }

    /**
     * @param type  Class
     * @param label Label, may be null
     * @return New key with the next id
     */
    public static IdentifiedType forClass(Class<?> type, String label)
    {
        return of(typeNameOf(type), label);
    }

    /**
     * @param typeName Type name
     * @param label    Label, may be null
     * @return New key with the next id
     */
    public static IdentifiedType of(String typeName,
        final String label)
    {
        return new IdentifiedType(typeName, label, nextId());
    }

    /**
     * Simple name of the class, or its name without the package for
     * classes that have no simple name.
     */
    public static String typeNameOf(Class<?> type)
    {
        String name = Checks.checkNotNull(type, "type").getSimpleName();
        if (!name.isEmpty()) return name;

        // Anonymous classes have an empty simple name, so the package prefix and its dot are cut
        // off. For example, "a.b.Outer$1" in package "a.b" gives "Outer$1".
        String packageName = type.getPackage().getName();
        String fullName = type.getName();
        return fullName.substring(packageName.length() + 1);
    }

    public static long nextId()
    {
        return idCounter.incrementAndGet();
    }

    public long getId()
    {
        return id;
    }

    public String toKey()
    {
        // For example, type "Foo" with id 3 gives "Foo<3>".
        return typeName + '<' + id + '>';
    }

    @Override
    public String toString()
    {
        final StringBuilder b = new StringBuilder();
        b.append(toKey());
        // A null label is left out. With a label the result reads "Foo<3>: (bar)".
        if (label != null)
        {
            b.append(": (");
            b.append(label);
            b.append(')');
        }
        return b.toString();
    }
}

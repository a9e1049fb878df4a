/*
 * Maps the LocalizedInt model, with its two integer fields "de" and "en", onto a database table
 * row. A proxy gets its column indices and ProxyState from the thread's object context in
 * realm$injectObjectContext, and its getters and setters then read and write the row through that
 * state. Static helpers build objects from a JSONObject or a streaming JsonReader, copy unmanaged
 * objects into a Realm, write objects straight to table rows with nativeSetLong, and make detached
 * copies up to a depth limit. The identity cache maps passed to these helpers record each object
 * already handled, so a repeated object is written or copied once. equals and hashCode compare
 * realm path, table name and row index, not field values.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zalravia.app.zalravia.models.LocalizedInt;

import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseRealm;
import unnamed.LocalizedIntRealmProxyInterface;
import unnamed.ProxyState;
import unnamed.Realm;
import unnamed.RealmModel;
import unnamed.ColumnInfo;
import unnamed.Row;

public class LocalizedIntRealmProxy extends LocalizedInt implements LocalizedIntRealmProxyInterface, RealmObjectProxy {

    /**
     * Holds the column index of each field, so the accessors and the insert helpers address
     * columns by number instead of by name.
     */
    static final class LocalizedIntColumnInfo extends ColumnInfo {
        long deIndex;
        long enIndex;

        LocalizedIntColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("LocalizedInt");
            // Each index comes from addColumnDetails with the field name and the object schema
            // info taken for "LocalizedInt"; these names must match createExpectedObjectSchemaInfo
            // and FIELD_NAMES, or the lookup refers to a different column.
            this.deIndex = addColumnDetails("de", objectSchemaInfo);
            this.enIndex = addColumnDetails("en", objectSchemaInfo);
        }

        @Override
        protected final void copyColumnInfoFrom(ColumnInfo other, ColumnInfo dest) {
            final LocalizedIntColumnInfo src = (LocalizedIntColumnInfo) other;
            final LocalizedIntColumnInfo dst = (LocalizedIntColumnInfo) dest;
            dst.deIndex = src.deIndex;
            dst.enIndex = src.enIndex;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private LocalizedIntColumnInfo columnInfo;
    private ProxyState<LocalizedInt> proxyState;
    /**
     * Wrapped as unmodifiable, so callers of getFieldNames get an UnsupportedOperationException if
     * they try to add or remove names.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("de");
        fieldNames.add("en");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Dereferences proxyState directly, so it expects that field to be set by the time this body
     * runs.
     */
    LocalizedIntRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is read from a thread-local, so this has to run on the thread that set it
        // up, right after that setup; the column info, realm, row, default-value flag and excluded
        // fields all come from that one context.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (LocalizedIntColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<LocalizedInt>(this);
        proxyState.a(context.getRealm());
        proxyState.a(context.getRow());
        proxyState.a(context.getAcceptDefaultValue());
        proxyState.a(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$de() {
        proxyState.a().f();
        return (int) proxyState.b().g(columnInfo.deIndex);
    }

    @Override
    public void realmSet$de(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.getTable().a(columnInfo.deIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.a().f();
        proxyState.b().a(columnInfo.deIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$en() {
        proxyState.a().f();
        return (int) proxyState.b().g(columnInfo.enIndex);
    }

    @Override
    public void realmSet$en(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.getTable().a(columnInfo.enIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.a().f();
        proxyState.b().a(columnInfo.enIndex, value);
    }

    /**
     * Declares both fields as INTEGER columns in the order de, en, matching FIELD_NAMES; the
     * boolean flags and counts are passed as they stand.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.a builder = new OsObjectSchemaInfo.a("LocalizedInt", 2, 0);
        builder.a("de", RealmFieldType.INTEGER, false, false, true);
        builder.a("en", RealmFieldType.INTEGER, false, false, true);
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh LocalizedIntColumnInfo from the given schema on each call, with no caching
     * here.
     */
    public static LocalizedIntColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LocalizedIntColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "LocalizedInt";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates the managed object first and then sets only the keys present in the JSON, so a
     * missing key leaves that column at whatever createObjectInternal gave it, and the update flag
     * is not read. For {"de": 3, "en": null}, de is set to 3 and then an IllegalArgumentException
     * is thrown for en.
     */
    public static LocalizedInt createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        // Uses an empty exclude list, so no field is held back from default handling during
        // creation.
        LocalizedInt obj = realm.createObjectInternal(LocalizedInt.class, true, excludeFields);
        final LocalizedIntRealmProxyInterface objProxy = (LocalizedIntRealmProxyInterface) obj;
        if (json.has("de")) {
            if (json.isNull("de")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'de' to null.");
            }
            objProxy.realmSet$de((int) json.getInt("de"));
        }
        if (json.has("en")) {
            if (json.isNull("en")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'en' to null.");
            }
            objProxy.realmSet$en((int) json.getInt("en"));
        }
        return obj;
    }

    /**
     * Parses into a plain unmanaged LocalizedInt and copies it into the realm only after
     * endObject, so a parse failure or a null field throws before any row is created.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static LocalizedInt createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        LocalizedInt obj = new LocalizedInt();
        final LocalizedIntRealmProxyInterface objProxy = (LocalizedIntRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("de")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader is left past that
                    // value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'de' to null.");
                } else {
                    objProxy.realmSet$de((int) reader.nextInt());
                }
            } else if (name.equals("en")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'en' to null.");
                } else {
                    objProxy.realmSet$en((int) reader.nextInt());
                }
            } else {
                // Unknown keys are skipped along with their whole value, including nested objects
                // or arrays; e.g. {"de": 1, "x": {"y": 2}} sets only de.
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    /**
     * An object that is already managed is checked first: a different thread id throws, and the
     * same realm path returns the object unchanged. Otherwise the cache is checked and copy is
     * called only on a miss.
     */
    public static LocalizedInt copyOrUpdate(Realm realm, LocalizedInt object, boolean update,
                                            Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().a();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        return cachedRealmObject != null
                ? (LocalizedInt) cachedRealmObject
                : copy(realm, object, update, cache);
    }

    /**
     * The new row's proxy is put in the cache before the fields are copied, so any later lookup of
     * the same source object during this copy pass gets this row instead of making a second one.
     */
    public static LocalizedInt copy(Realm realm, LocalizedInt newObject, boolean update,
                                    Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LocalizedInt) cachedRealmObject;
        }

        // The false argument differs from the true passed in createOrUpdateUsingJsonObject; both
        // calls pass an empty exclude list.
        LocalizedInt realmObject = realm.createObjectInternal(LocalizedInt.class, false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);

        final LocalizedIntRealmProxyInterface realmObjectSource = (LocalizedIntRealmProxyInterface) newObject;
        final LocalizedIntRealmProxyInterface realmObjectCopy = (LocalizedIntRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$de(realmObjectSource.realmGet$de());
        realmObjectCopy.realmSet$en(realmObjectSource.realmGet$en());
        return realmObject;
    }

    /**
     * An object already managed by a realm with the same path is not written again; its existing
     * row index is returned. Otherwise a new row is made and both fields are written through the
     * native table pointer.
     */
    public static long insert(Realm realm, LocalizedInt object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().b().getIndex();
        }
        Table table = realm.getTable(LocalizedInt.class);
        long tableNativePtr = table.getNativePtr();
        LocalizedIntColumnInfo columnInfo = (LocalizedIntColumnInfo) realm.getSchema().getColumnInfo(LocalizedInt.class);
        long rowIndex = OsObject.createRow(table);
        // The row index goes into the cache before the values are set, so callers can map this
        // object to its row even when it is referenced again.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.deIndex, rowIndex, ((LocalizedIntRealmProxyInterface) object).realmGet$de(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.enIndex, rowIndex, ((LocalizedIntRealmProxyInterface) object).realmGet$en(), false);
        return rowIndex;
    }

    /**
     * Table, pointer and column info are looked up once for the whole batch instead of once per
     * object. An object already in the cache is skipped, so duplicates in the iterator produce a
     * single row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(LocalizedInt.class);
        long tableNativePtr = table.getNativePtr();
        LocalizedIntColumnInfo columnInfo = (LocalizedIntColumnInfo) realm.getSchema().getColumnInfo(LocalizedInt.class);
        LocalizedInt object = null;
        while (objects.hasNext()) {
            object = (LocalizedInt) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().getPath().equals(realm.getPath())) {
                    // A same-realm managed object is recorded under its current row index and no
                    // new row is made for it.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().b().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.deIndex, rowIndex, ((LocalizedIntRealmProxyInterface) object).realmGet$de(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.enIndex, rowIndex, ((LocalizedIntRealmProxyInterface) object).realmGet$en(), false);
            }
        }
    }

    /**
     * Follows the same steps as the single-object insert: a same-path managed object returns its
     * row index, and any other object gets a new row.
     */
    public static long insertOrUpdate(Realm realm, LocalizedInt object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().b().getIndex();
        }
        Table table = realm.getTable(LocalizedInt.class);
        long tableNativePtr = table.getNativePtr();
        LocalizedIntColumnInfo columnInfo = (LocalizedIntColumnInfo) realm.getSchema().getColumnInfo(LocalizedInt.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.deIndex, rowIndex, ((LocalizedIntRealmProxyInterface) object).realmGet$de(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.enIndex, rowIndex, ((LocalizedIntRealmProxyInterface) object).realmGet$en(), false);
        return rowIndex;
    }

    /**
     * Follows the same steps as the batch insert, with the cache skipping objects met earlier in
     * the iterator.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(LocalizedInt.class);
        long tableNativePtr = table.getNativePtr();
        LocalizedIntColumnInfo columnInfo = (LocalizedIntColumnInfo) realm.getSchema().getColumnInfo(LocalizedInt.class);
        LocalizedInt object = null;
        while (objects.hasNext()) {
            object = (LocalizedInt) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().b().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.deIndex, rowIndex, ((LocalizedIntRealmProxyInterface) object).realmGet$de(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.enIndex, rowIndex, ((LocalizedIntRealmProxyInterface) object).realmGet$en(), false);
            }
        }
    }

    /**
     * Returns null past maxDepth or for a null source. The cache keeps each source's copy with the
     * smallest depth it was reached at: if a copy was made at depth 2 and the same source is
     * reached at depth 3, the cached copy is returned as is; reached at depth 1, the recorded
     * depth is lowered to 1 and the fields are copied again.
     */
    public static LocalizedInt createDetachedCopy(LocalizedInt realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.a<RealmModel>> cache) {
        LocalizedInt unmanagedObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.a<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new LocalizedInt();
            // The new copy is cached before its fields are filled, so a repeat lookup of the same
            // source reuses this instance.
            cache.put(realmObject, new RealmObjectProxy.a<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (LocalizedInt) cachedObject.b;
            }
            unmanagedObject = (LocalizedInt) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        final LocalizedIntRealmProxyInterface unmanagedCopy = (LocalizedIntRealmProxyInterface) unmanagedObject;
        final LocalizedIntRealmProxyInterface realmSource = (LocalizedIntRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$de(realmSource.realmGet$de());
        unmanagedCopy.realmSet$en(realmSource.realmGet$en());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // Checked first, so an object that is no longer valid prints "Invalid object" instead of
        // reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // With de = 3 and en = 7 the result is "LocalizedInt = proxy[{de:3},{en:7}]".
        StringBuilder stringBuilder = new StringBuilder("LocalizedInt = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("de");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$de());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("en");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$en());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.a().getPath();
        String tableName = proxyState.b().getTable().getName();
        long rowIndex = proxyState.b().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Needs the exact same proxy class, so an unmanaged LocalizedInt never equals a proxy,
        // even with the same field values.
        if (o == null || getClass() != o.getClass()) return false;
        LocalizedIntRealmProxy aLocalizedInt = (LocalizedIntRealmProxy)o;

        String path = proxyState.a().getPath();
        String otherPath = aLocalizedInt.proxyState.a().getPath();
        // Null-safe comparison: two null paths count as equal, while one null and one non-null do
        // not; the table name check below works the same way.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().getTable().getName();
        String otherTableName = aLocalizedInt.proxyState.b().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal only when they point at the same row index in the same table of
        // the same realm file.
        if (proxyState.b().getIndex() != aLocalizedInt.proxyState.b().getIndex()) return false;

        return true;
    }

}

/*
 * Backs the AGBItem model with a table row holding one string column, desc, and moves that value
 * between plain objects, JSON and rows. An instance needs realm$injectObjectContext to fill
 * columnInfo and proxyState before realmGet$desc, realmSet$desc, hashCode or equals can use them.
 * The static methods work on whole objects: copyOrUpdate and copy build managed copies, the insert
 * and insertOrUpdate pairs write rows through native table calls, createDetachedCopy builds plain
 * copies under a depth limit, and two methods read desc from a JSONObject or a JsonReader. The
 * copy, insert and detached-copy methods record results in a caller-given identity cache, so one
 * source object maps to one result within an operation.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zalravia.app.zalravia.models.AGBItem;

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

import unnamed.AGBItemRealmProxyInterface;
import unnamed.BaseRealm;
import unnamed.ProxyState;
import unnamed.Realm;
import unnamed.RealmModel;
import unnamed.ColumnInfo;
import unnamed.Row;

public class AGBItemRealmProxy extends AGBItem
        implements RealmObjectProxy, AGBItemRealmProxyInterface {

    /**
     * Holds the column index for desc, looked up by name in the "AGBItem" schema entry, so reads
     * and writes use the stored index rather than the name.
     */
    static final class AGBItemColumnInfo extends ColumnInfo {
        long descColumnIndex;

        AGBItemColumnInfo(OsSchemaInfo schemaInfo) {
            super(1);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("AGBItem");
            this.descColumnIndex = a("desc", objectSchemaInfo);
        }

        /**
         * Copies the desc index from one column info into another; both arguments must be
         * AGBItemColumnInfo or the casts throw ClassCastException.
         */
        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final AGBItemColumnInfo srcInfo = (AGBItemColumnInfo) src;
            final AGBItemColumnInfo dstInfo = (AGBItemColumnInfo) dst;
            dstInfo.descColumnIndex = srcInfo.descColumnIndex;
        }
    }

    /**
     * Built once at class load, so getExpectedObjectSchemaInfo hands out this same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private AGBItemColumnInfo columnInfo;
    private ProxyState<AGBItem> proxyState;

    /**
     * Unmodifiable, so callers of getFieldNames cannot change it; it names the single persisted
     * field.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>(1);
        fieldNames.add("desc");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    AGBItemRealmProxy() {
        proxyState.g();
    }

    /**
     * Returns at once if proxyState is already set, so repeated calls keep the first context.
     * Otherwise it reads the context from the thread-local BaseRealm.f, which must have been
     * filled on the calling thread, and copies four values from it into a new ProxyState, taking
     * columnInfo from the same context.
     */
    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
        this.columnInfo = (AGBItemColumnInfo) context.c();
        this.proxyState = new ProxyState<AGBItem>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Reads desc from the row held by proxyState at the index stored in columnInfo; both fields
     * come from realm$injectObjectContext, so calling this before it runs throws
     * NullPointerException.
     */
    @Override
    public String realmGet$desc() {
        proxyState.a().f();
        return proxyState.b().l(columnInfo.descColumnIndex);
    }

    /**
     * The path depends on proxyState.f(): when it is true, the write happens only if
     * proxyState.c() is also true, and goes through the row's table using row.c(); otherwise the
     * value is written straight to the row. Both paths reject null with IllegalArgumentException,
     * but in the first path nothing is checked or written when c() is false.
     */
    @Override
    public void realmSet$desc(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = this.proxyState.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'desc' to null.");
                }
                row.b().a(columnInfo.descColumnIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'desc' to null.");
            }
            this.proxyState.b().a(columnInfo.descColumnIndex, value);
        }
    }

    /**
     * Declares the expected shape of the AGBItem table: one STRING column named desc.
     */
    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AGBItem", 1, 0);
        builder.a("desc", RealmFieldType.STRING, false, false, true);
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static AGBItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AGBItemColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "AGBItem";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates the object through realm.a before reading any fields, so it exists even when desc is
     * absent. A missing "desc" key leaves the field untouched, while an explicit JSON null is
     * passed to realmSet$desc, whose null check can throw IllegalArgumentException.
     */
    @SuppressWarnings("cast")
    public static AGBItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        AGBItem obj = realm.a(AGBItem.class, true, excludeFields);
        final AGBItemRealmProxyInterface objProxy = (AGBItemRealmProxyInterface) obj;
        if (json.has("desc")) {
            if (json.isNull("desc")) {
                objProxy.realmSet$desc(null);
            } else {
                objProxy.realmSet$desc((String) json.getString("desc"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(11)
    public static AGBItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        AGBItem obj = new AGBItem();
        final AGBItemRealmProxyInterface objProxy = (AGBItemRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("desc")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$desc((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$desc(null);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.a(obj);
    }

    /**
     * An object already bound to a realm is checked first: a different c value raises
     * IllegalArgumentException, and a matching i() value returns the object unchanged. Otherwise
     * the cache is consulted so a source already copied in this operation yields the same copy,
     * and only then does copy create a new one.
     */
    public static AGBItem copyOrUpdate(Realm realm, AGBItem object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().a();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
        RealmModel realmObject = (RealmObjectProxy) cache.get(object);
        if (realmObject != null) {
            return (AGBItem) realmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * The new object is put in the cache before desc is transferred, so any later lookup of the
     * same source during this operation finds it instead of creating a second copy.
     */
    public static AGBItem copy(Realm realm, AGBItem newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy realmObject = (RealmObjectProxy)cache.get(newObject);
        if (realmObject != null) {
            return (AGBItem) realmObject;
        } else {
            AGBItem realmObjectCopy = realm.a(AGBItem.class, false, Collections.emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObjectCopy);

            final AGBItemRealmProxyInterface realmObjectSource = (AGBItemRealmProxyInterface) newObject;
            final AGBItemRealmProxyInterface realmObjectCopyProxy = (AGBItemRealmProxyInterface) realmObjectCopy;

            realmObjectCopyProxy.realmSet$desc(realmObjectSource.realmGet$desc());
            return realmObjectCopy;
        }
    }

    /**
     * When the object already belongs to a realm whose i() equals this realm's, its existing row
     * value from proxyState is returned and nothing is written. Otherwise a row is created,
     * recorded in the cache, and desc is written through the native pointer; a null desc is
     * skipped, leaving the new row's column as created.
     */
    public static long insert(Realm realm, AGBItem object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().b().c();
        }
        Table table = realm.c(AGBItem.class);
        long tableNativePtr = table.getNativePtr();
        AGBItemColumnInfo columnInfo = (AGBItemColumnInfo) realm.m().c(AGBItem.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$desc = ((AGBItemRealmProxyInterface)object).realmGet$desc();
        if (realmGet$desc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descColumnIndex, rowIndex, realmGet$desc, false);
        }
        return rowIndex;
    }

    /**
     * Table, native pointer and column info are resolved once for the whole batch. Objects already
     * in the cache are skipped, so a duplicate in the iterator gets one row, and objects already
     * in this realm are cached with their existing row value instead of a new row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.c(AGBItem.class);
        long tableNativePtr = table.getNativePtr();
        AGBItemColumnInfo columnInfo = (AGBItemColumnInfo) realm.m().c(AGBItem.class);
        AGBItem object = null;
        while (objects.hasNext()) {
            object = (AGBItem) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().b().c());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$desc = ((AGBItemRealmProxyInterface)object).realmGet$desc();
                if (realmGet$desc != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descColumnIndex, rowIndex, realmGet$desc, false);
                }
            }
        }
    }

    /**
     * Same flow as the single insert, except a null desc is written as an explicit null with
     * nativeSetNull rather than left as the row was created.
     */
    public static long insertOrUpdate(Realm realm, AGBItem object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().b().c();
        }
        Table table = realm.c(AGBItem.class);
        long tableNativePtr = table.getNativePtr();
        AGBItemColumnInfo columnInfo = (AGBItemColumnInfo) realm.m().c(AGBItem.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$desc = ((AGBItemRealmProxyInterface)object).realmGet$desc();
        if (realmGet$desc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descColumnIndex, rowIndex, realmGet$desc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descColumnIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same cache and same-realm skipping as the batch
     * insert, writing null desc values explicitly.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.c(AGBItem.class);
        long tableNativePtr = table.getNativePtr();
        AGBItemColumnInfo columnInfo = (AGBItemColumnInfo) realm.m().c(AGBItem.class);
        AGBItem object = null;
        while (objects.hasNext()) {
            object = (AGBItem) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().b().c());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$desc = ((AGBItemRealmProxyInterface)object).realmGet$desc();
                if (realmGet$desc != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descColumnIndex, rowIndex, realmGet$desc, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.descColumnIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Returns null for a null source or past maxDepth; with maxDepth 2, a call at currentDepth 3
     * yields null. The cache stores each source's plain copy with the depth it was filled at.
     */
    public static AGBItem createDetachedCopy(AGBItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.a<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.a<RealmModel> cachedObject = (RealmObjectProxy.a) cache.get(realmObject);
        AGBItem unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new AGBItem();
            cache.put(realmObject, new RealmObjectProxy.a<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object, or refill it when it is now reached at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (AGBItem) cachedObject.b;
            } else {
                unmanagedObject = (AGBItem) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        final AGBItemRealmProxyInterface unmanagedCopy = (AGBItemRealmProxyInterface) unmanagedObject;
        final AGBItemRealmProxyInterface realmSource = (AGBItemRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$desc(realmSource.realmGet$desc());
        return unmanagedObject;
    }

    /**
     * Checks validity first, so an object RealmObject.isValid rejects prints "Invalid object"
     * without reading its row; a valid one with desc "x" prints AGBItem = proxy[{desc:x}].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("AGBItem = proxy[");
        stringBuilder.append("{desc:");
        stringBuilder.append(realmGet$desc());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines i() from proxyState.a(), the table's h() and the row value with multipliers 17 and
     * 31, using the same three values equals compares, so equal proxies hash alike. The long is
     * folded into an int by XORing its halves: 5 stays 5, while 4294967297, whose high and low
     * halves are both 1, folds to 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().i();
        String tableName = proxyState.b().b().h();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Only another object of exactly this class can be equal, and then only when path, tableName
     * and the row value c() all match; a null string matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AGBItemRealmProxy aGBItem = (AGBItemRealmProxy)o;

        String path = proxyState.a().i();
        String otherPath = aGBItem.proxyState.a().i();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().h();
        String otherTableName = aGBItem.proxyState.b().b().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aGBItem.proxyState.b().c()) return false;

        return true;
    }

}

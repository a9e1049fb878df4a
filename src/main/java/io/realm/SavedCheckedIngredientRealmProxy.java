/*
 * Maps the SavedCheckedIngredient model onto a three-column table (string id, boolean checked,
 * integer position) and creates, copies, inserts and prints its rows. A nested column-info class
 * holds the column index of each field. Instance accessors read and write through proxyState and
 * columnInfo, which realm$injectObjectContext fills from a shared context. Static helpers build
 * objects from a JSONObject or a JsonReader, copy plain objects into a Realm through a cache keyed
 * by source object, write rows directly with native Table setters, and make depth-limited detached
 * copies. equals and hashCode combine the same three values read from proxyState, so proxies that
 * are equal also hash alike.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zalravia.app.zalravia.models.SavedCheckedIngredient;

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
import unnamed.ColumnInfo;
import unnamed.ProxyState;
import unnamed.Realm;
import unnamed.RealmModel;
import unnamed.SavedCheckedIngredientRealmInterface;
import unnamed.Row;

@SuppressWarnings("all")
public class SavedCheckedIngredientRealmProxy extends SavedCheckedIngredient
    implements RealmObjectProxy, SavedCheckedIngredientRealmInterface {

    /**
     * Holds the table column index of each persisted field, looked up by name in the
     * "SavedCheckedIngredient" object schema. The accessors and the insert helpers use these
     * indices.
     */
    static final class SavedCheckedIngredientColumnInfo extends ColumnInfo {
        long idColumnIndex;
        long checkedColumnIndex;
        long positionColumnIndex;

        SavedCheckedIngredientColumnInfo(OsSchemaInfo schemaInfo) {
            // The count passed here matches the three addColumnDetails calls below, one per field
            // in FIELD_NAMES.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SavedCheckedIngredient");
            this.idColumnIndex = addColumnDetails("id", objectSchemaInfo);
            this.checkedColumnIndex = addColumnDetails("checked", objectSchemaInfo);
            this.positionColumnIndex = addColumnDetails("position", objectSchemaInfo);
        }

        /**
         * Copies all three indices from src to dst. Both arguments must be
         * SavedCheckedIngredientColumnInfo, or the casts throw ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SavedCheckedIngredientColumnInfo src = (SavedCheckedIngredientColumnInfo) rawSrc;
            final SavedCheckedIngredientColumnInfo dst = (SavedCheckedIngredientColumnInfo) rawDst;
            dst.idColumnIndex = src.idColumnIndex;
            dst.checkedColumnIndex = src.checkedColumnIndex;
            dst.positionColumnIndex = src.positionColumnIndex;
        }
    }

    /**
     * Built once when the class loads, and returned unchanged by every getExpectedObjectSchemaInfo
     * call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Both columnInfo and proxyState stay null until realm$injectObjectContext runs, so no
     * accessor may be called before that.
     */
    private SavedCheckedIngredientColumnInfo columnInfo;
    private ProxyState<SavedCheckedIngredient> proxyState;
    /**
     * The list order matches the order in which the schema builder and the column info declare the
     * fields. The list is wrapped as unmodifiable, so callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>(3);
        fieldNames.add("id");
        fieldNames.add("checked");
        fieldNames.add("position");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    SavedCheckedIngredientRealmProxy() {
        proxyState.g();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return makes injection one-shot: a later call keeps the state from the first
        // context, not the current one.
        if (proxyState != null) {
            return;
        }

        // The context comes from BaseRealm.f. Its c() value must be a
        // SavedCheckedIngredientColumnInfo, or the cast fails before proxyState is created.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
        columnInfo = (SavedCheckedIngredientColumnInfo) context.c();
        proxyState = new ProxyState<SavedCheckedIngredient>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Calls proxyState.a().f() before the read, then fetches the value at idColumnIndex from the
     * row and casts it to String.
     */
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.idColumnIndex);
    }

    /**
     * The write takes one of two paths. When proxyState.f() is true, it returns silently if
     * proxyState.c() is false; otherwise it writes through row.b(), passing row.c() as the row
     * argument. In the other case it calls proxyState.a().f() and writes straight to the row.
     */
    public void realmSet$id(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            // Null is rejected before the write on this path too, so a null id never reaches the
            // table.
            if (value == null) { throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null."); }
            row.b().a(columnInfo.idColumnIndex, row.c(), value, true);
            return;
        }

        proxyState.a().f();
        if (value == null) { throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null."); }
        proxyState.b().a(columnInfo.idColumnIndex, value);
    }

    /**
     * The getter calls the same proxyState.a().f() as the id getter, then reads checkedColumnIndex
     * with the row's h() method.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$checked() {
        proxyState.a().f();
        return (boolean) proxyState.b().h(columnInfo.checkedColumnIndex);
    }

    /**
     * Follows the same two paths as realmSet$id. A primitive boolean cannot be null, so no null
     * check is needed.
     */
    public void realmSet$checked(boolean value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.checkedColumnIndex, row.c(), value, true);
            return;
        }

        proxyState.a().f();
        proxyState.b().a(columnInfo.checkedColumnIndex, value);
    }

    /**
     * The value read with g() is cast to int to match the model's int field.
     */
    @SuppressWarnings("cast")
    public int realmGet$position() {
        proxyState.a().f();
        return (int) proxyState.b().g(columnInfo.positionColumnIndex);
    }

    /**
     * Follows the same branch structure as realmSet$checked, writing the int to
     * positionColumnIndex.
     */
    public void realmSet$position(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.positionColumnIndex, row.c(), value, true);
            return;
        }

        proxyState.a().f();
        proxyState.b().a(columnInfo.positionColumnIndex, value);
    }

    /**
     * Declares the three persisted properties in the same order as FIELD_NAMES. Their types must
     * agree with the accessors: STRING for id, BOOLEAN for checked, INTEGER for position.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SavedCheckedIngredient", 3, 0);
        builder.addPersistedProperty("id", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("checked", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("position", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column indices against the given schema, which must contain a
     * "SavedCheckedIngredient" object schema.
     */
    public static SavedCheckedIngredientColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SavedCheckedIngredientColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "SavedCheckedIngredient";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates an object with realm.a(..., true, empty list), then sets only the keys present in
     * json. Absent keys leave that field as created. For example, {"checked":true} sets checked
     * alone. A null id reaches realmSet$id, which throws IllegalArgumentException. A null checked
     * or position throws here. Fields set before the throw keep their values.
     */
    @SuppressWarnings("cast")
    public static SavedCheckedIngredient createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
                                                                       boolean update)
        throws JSONException {
        final SavedCheckedIngredient obj = realm.a(SavedCheckedIngredient.class, true, Collections.<String>emptyList());

        final SavedCheckedIngredientRealmInterface objProxy = (SavedCheckedIngredientRealmInterface) obj;
        if (json.has("id")) {
            if (json.isNull("id")) {
                objProxy.realmSet$id(null);
            } else {
                objProxy.realmSet$id((String) json.getString("id"));
            }
        }
        if (json.has("checked")) {
            if (json.isNull("checked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'checked' to null.");
            } else {
                objProxy.realmSet$checked((boolean) json.getBoolean("checked"));
            }
        }
        if (json.has("position")) {
            if (json.isNull("position")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'position' to null.");
            } else {
                objProxy.realmSet$position((int) json.getInt("position"));
            }
        }
        return obj;
    }

    /**
     * Fills a new plain SavedCheckedIngredient from the reader, then returns realm.a(obj) instead
     * of obj. If a key appears twice, the later value wins because its setter runs again.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static SavedCheckedIngredient createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final SavedCheckedIngredient obj = new SavedCheckedIngredient();
        final SavedCheckedIngredientRealmInterface objProxy = (SavedCheckedIngredientRealmInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                } else {
                    objProxy.realmSet$id((String) reader.nextString());
                }
            } else if (name.equals("checked")) {
                if (reader.peek() == JsonToken.NULL) {
                    // skipValue consumes the null before the throw, so the reader is left past
                    // that value, still inside the object.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'checked' to null.");
                } else {
                    objProxy.realmSet$checked((boolean) reader.nextBoolean());
                }
            } else if (name.equals("position")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'position' to null.");
                } else {
                    objProxy.realmSet$position((int) reader.nextInt());
                }
            } else {
                // Unknown keys are skipped value and all, so the reader stays aligned on the next
                // name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, so the caller's reader is positioned after this object.
        reader.endObject();
        return realm.a(obj);
    }

    /**
     * If the object is a proxy with a non-null proxyState.a(), it throws when that value's c
     * differs from realm.c, and returns the object unchanged when the i() values match. Otherwise
     * it returns a cached copy if there is one, or else delegates to copy.
     */
    public static SavedCheckedIngredient copyOrUpdate(Realm realm, SavedCheckedIngredient object, boolean update,
                                                      Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null) {
            BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().a();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
        // The cache lookup returns the copy already made for this source in the same operation, so
        // a source reached twice yields one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SavedCheckedIngredient) cachedRealmObject;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Registers the new managed object in the cache before copying fields, so any later lookup of
     * newObject in this operation finds it. Fields are copied through the accessors. A source with
     * a null id makes realmSet$id throw after the row already exists.
     */
    public static SavedCheckedIngredient copy(Realm realm, SavedCheckedIngredient newObject, boolean update,
                                              Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SavedCheckedIngredient) cachedRealmObject;
        }

        // the managed copy is created without accepting default values
        SavedCheckedIngredient realmObject = realm.a(SavedCheckedIngredient.class, false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        SavedCheckedIngredientRealmInterface realmObjectSource = (SavedCheckedIngredientRealmInterface) newObject;
        SavedCheckedIngredientRealmInterface realmObjectCopy = (SavedCheckedIngredientRealmInterface) realmObject;
        realmObjectCopy.realmSet$id(realmObjectSource.realmGet$id());
        realmObjectCopy.realmSet$checked(realmObjectSource.realmGet$checked());
        realmObjectCopy.realmSet$position(realmObjectSource.realmGet$position());
        return realmObject;
    }

    /**
     * A proxy whose proxyState.a() is non-null and whose i() equals realm.i() is not written; its
     * row's c() value is returned. Any other object gets a new row filled with native setters that
     * bypass the accessors. The new row index is returned.
     */
    public static long insert(Realm realm, SavedCheckedIngredient object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().i().equals(realm.i())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().b().c();
        }
        Table table = realm.c(SavedCheckedIngredient.class);
        long tableNativePtr = table.getNativePtr();
        SavedCheckedIngredientColumnInfo columnInfo = (SavedCheckedIngredientColumnInfo) realm.m().c(SavedCheckedIngredient.class);
        long rowIndex = OsObject.createRow(table);
        // The mapping from object to row index goes into the cache before the fields are written,
        // so the cache holds the row even if a later setter fails.
        cache.put(object, rowIndex);
        String realmGet$id = ((SavedCheckedIngredientRealmInterface)object).realmGet$id();
        // A null id is not written, so the id column keeps whatever createRow gave it.
        // insertOrUpdate writes an explicit null instead.
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idColumnIndex, rowIndex, realmGet$id, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.checkedColumnIndex, rowIndex, ((SavedCheckedIngredientRealmInterface)object).realmGet$checked(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.positionColumnIndex, rowIndex, ((SavedCheckedIngredientRealmInterface)object).realmGet$position(), false);
        return rowIndex;
    }

    /**
     * The table, native pointer and column info are looked up once for the whole batch. Every
     * element is cast to SavedCheckedIngredient, so an element of another model type throws
     * ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(SavedCheckedIngredient.class);
        long tableNativePtr = table.getNativePtr();
        SavedCheckedIngredientColumnInfo columnInfo = (SavedCheckedIngredientColumnInfo) realm.m().c(SavedCheckedIngredient.class);
        SavedCheckedIngredient object = null;
        while (objects.hasNext()) {
            object = (SavedCheckedIngredient) objects.next();
            // Objects already in the cache are skipped, so an object repeated in the iterator
            // produces one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().i().equals(realm.i())) {
                    // A matching proxy is recorded with its row's c() value, and no new row is
                    // created for it.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().b().c());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$id = ((SavedCheckedIngredientRealmInterface)object).realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idColumnIndex, rowIndex, realmGet$id, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.checkedColumnIndex, rowIndex, ((SavedCheckedIngredientRealmInterface)object).realmGet$checked(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.positionColumnIndex, rowIndex, ((SavedCheckedIngredientRealmInterface)object).realmGet$position(), false);
            }
        }
    }

    /**
     * No existing row is looked up, so each non-matching object gets a fresh row, as in insert.
     * The only difference is the explicit null write for id.
     */
    public static long insertOrUpdate(Realm realm, SavedCheckedIngredient object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().i().equals(realm.i())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().b().c();
        }
        Table table = realm.c(SavedCheckedIngredient.class);
        long tableNativePtr = table.getNativePtr();
        SavedCheckedIngredientColumnInfo columnInfo = (SavedCheckedIngredientColumnInfo) realm.m().c(SavedCheckedIngredient.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$id = ((SavedCheckedIngredientRealmInterface)object).realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idColumnIndex, rowIndex, realmGet$id, false);
        } else {
            // Writes null explicitly when id is null, whereas insert leaves the column untouched.
            Table.nativeSetNull(tableNativePtr, columnInfo.idColumnIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.checkedColumnIndex, rowIndex, ((SavedCheckedIngredientRealmInterface)object).realmGet$checked(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.positionColumnIndex, rowIndex, ((SavedCheckedIngredientRealmInterface)object).realmGet$position(), false);
        return rowIndex;
    }

    /**
     * Uses the same batch logic as the bulk insert, with the explicit null write for id.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(SavedCheckedIngredient.class);
        long tableNativePtr = table.getNativePtr();
        SavedCheckedIngredientColumnInfo columnInfo = (SavedCheckedIngredientColumnInfo) realm.m().c(SavedCheckedIngredient.class);
        SavedCheckedIngredient object = null;
        while (objects.hasNext()) {
            object = (SavedCheckedIngredient) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().i().equals(realm.i())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().b().c());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$id = ((SavedCheckedIngredientRealmInterface)object).realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idColumnIndex, rowIndex, realmGet$id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idColumnIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.checkedColumnIndex, rowIndex, ((SavedCheckedIngredientRealmInterface)object).realmGet$checked(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.positionColumnIndex, rowIndex, ((SavedCheckedIngredientRealmInterface)object).realmGet$position(), false);
            }
        }
    }

    /**
     * Returns null past maxDepth or for a null input. The cache maps each source to its copy and
     * the shallowest depth it was reached at.
     */
    public static SavedCheckedIngredient createDetachedCopy(SavedCheckedIngredient realmObject, int currentDepth, int maxDepth,
                                                            Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        SavedCheckedIngredient unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SavedCheckedIngredient();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // The cached copy is reused when this visit is no shallower. For example, if an object
            // was first copied at depth 3 and is reached again at depth 1, then 1 < 3, so its
            // fields are copied again and minDepth becomes 1. A later visit at depth 2 returns the
            // cached copy as is.
            if (currentDepth >= cachedObject.minDepth) {
                return (SavedCheckedIngredient) cachedObject.object;
            }
            unmanagedObject = (SavedCheckedIngredient) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        SavedCheckedIngredientRealmInterface unmanagedCopy = (SavedCheckedIngredientRealmInterface) unmanagedObject;
        SavedCheckedIngredientRealmInterface realmSource = (SavedCheckedIngredientRealmInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$checked(realmSource.realmGet$checked());
        unmanagedCopy.realmSet$position(realmSource.realmGet$position());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // If RealmObject.isValid reports false, it returns "Invalid object" without calling any
        // accessor.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // With id "a", checked true and position 2, the result is "SavedCheckedIngredient =
        // proxy[{id:a},{checked:true},{position:2}]".
        StringBuilder stringBuilder = new StringBuilder("SavedCheckedIngredient = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checked:");
        stringBuilder.append(realmGet$checked());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{position:");
        stringBuilder.append(realmGet$position());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * This returns null until realm$injectObjectContext has run, which the copy and insert helpers
     * depend on when they check proxyState.a().
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the two strings and the row's c() value with the 17/31 scheme, and a null string
     * contributes 0. The long is folded to an int by XOR of its high and low halves: for rowIndex
     * 5 that is 5 ^ 0, giving 5.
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
     * Requires the exact same runtime class, then compares the same three values that hashCode
     * uses, with null-safe string checks. Equal proxies therefore hash equally, and the same c()
     * value under a different first string is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SavedCheckedIngredientRealmProxy aSavedCheckedIngredient = (SavedCheckedIngredientRealmProxy)o;

        String path = proxyState.a().i();
        String otherPath = aSavedCheckedIngredient.proxyState.a().i();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().h();
        String otherTableName = aSavedCheckedIngredient.proxyState.b().b().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aSavedCheckedIngredient.proxyState.b().c()) return false;

        return true;
    }

}

/*
 * Binds a Favorite model with a string id and a long addDate to a Realm table, reading and writing
 * each field through column indexes resolved once in FavoriteColumnInfo and shared by the
 * accessors and the static insert helpers. realm$injectObjectContext has to run before any
 * accessor, because it sets both columnInfo and proxyState, which every getter, setter, equals and
 * hashCode dereference. The static side describes the expected schema, builds objects from JSON
 * streams or JSONObject values, copies unmanaged objects into the store with a shared identity
 * cache, writes rows directly through native Table calls in single and batch form, and makes
 * depth-limited detached copies.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zalravia.app.zalravia.models.Favorite;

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

import unnamed.FavoriteRealmInterface;
import unnamed.bgx;
import unnamed.bie;
import unnamed.bif;
import unnamed.bil;
import unnamed.bjj;
import unnamed.bju;

public class FavoriteRealmProxy extends Favorite implements RealmObjectProxy, FavoriteRealmInterface {

    /**
     * Holds the column index of each Favorite field, looked up by field name in the "Favorite"
     * object schema taken from the given OsSchemaInfo.
     */
    static final class FavoriteColumnInfo extends bjj {
        long idIndex;
        long addDateIndex;

        FavoriteColumnInfo(OsSchemaInfo schemaInfo) {
            // The count 2 passed up matches the two fields looked up below and the two names in
            // FIELD_NAMES.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Favorite");
            this.idIndex = a("id", objectSchemaInfo);
            this.addDateIndex = a("addDate", objectSchemaInfo);
        }

        /**
         * Copies both indexes from one info object into another; both arguments must be
         * FavoriteColumnInfo instances or the casts throw ClassCastException.
         */
        @Override
        protected final void a(bjj src, bjj dst) {
            final FavoriteColumnInfo srcInfo = (FavoriteColumnInfo) src;
            final FavoriteColumnInfo dstInfo = (FavoriteColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.addDateIndex = srcInfo.addDateIndex;
        }
    }

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private FavoriteColumnInfo columnInfo;
    private bie<Favorite> proxyState;
    /**
     * Field names in declared order, wrapped as unmodifiable so callers of getFieldNames get
     * UnsupportedOperationException if they try to change the list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("addDate");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    FavoriteRealmProxy() {
        proxyState.g();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returning early keeps the first injected context, so a repeated call cannot swap the
        // column info or state of a live proxy.
        if (this.proxyState != null) {
            return;
        }
        final bgx.a context = (bgx.a) bgx.f.get();
        // Column indexes come from the shared context rather than a fresh schema lookup, so every
        // proxy built under the same context shares one FavoriteColumnInfo.
        this.columnInfo = (FavoriteColumnInfo) context.c();
        this.proxyState = new bie<Favorite>(this);
        // Four values from the context are handed to the new state in a fixed order before any
        // accessor can use it.
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // The setter takes one of two paths depending on proxyState.f(): the first returns
        // silently when proxyState.c() is false, otherwise writes through the row's table with the
        // row's c() value and a final true flag; the second writes straight to the row.
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final bju row = proxyState.b();
            // Null is refused on both paths before any write, matching the message that id is
            // non-nullable.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            }
            row.b().a(columnInfo.idIndex, row.c(), value, true);
            return;
        }

        proxyState.a().f();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
        }
        proxyState.b().a(columnInfo.idIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$addDate() {
        proxyState.a().f();
        // The getter casts the column value to long, so addDate can never read back as null.
        return (long) proxyState.b().g(columnInfo.addDateIndex);
    }

    @Override
    public void realmSet$addDate(long value) {
        // Same two-path structure as realmSet$id, without a null check because a primitive long
        // cannot be null.
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final bju row = proxyState.b();
            row.b().a(columnInfo.addDateIndex, row.c(), value, true);
            return;
        }

        proxyState.a().f();
        proxyState.b().a(columnInfo.addDateIndex, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the "Favorite" table with the counts 2 and 0, then adds id as STRING and
        // addDate as INTEGER with the same three flags.
        final OsObjectSchemaInfo.a builder = new OsObjectSchemaInfo.a("Favorite", 2, 0);
        builder.a("id", RealmFieldType.STRING, false, false, true);
        builder.a("addDate", RealmFieldType.INTEGER, false, false, true);
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static FavoriteColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FavoriteColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "Favorite";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Reads one JSON object into a new unmanaged Favorite, then returns whatever realm.a(obj)
     * returns for it rather than the parsed instance; for example {"id":"x","addDate":5,"tag":1}
     * sets id and addDate and skips tag.
     */
    @TargetApi(11)
    public static Favorite createUsingJsonStream(bif realm, JsonReader reader)
            throws IOException {
        final Favorite obj = new Favorite();
        final FavoriteRealmInterface objProxy = (FavoriteRealmInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            final String name = reader.nextName();
            if (name.equals("id")) {
                // A JSON null for id is forwarded as null to the setter rather than skipped, so
                // the setter decides how to handle it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                } else {
                    objProxy.realmSet$id((String) reader.nextString());
                }
            } else if (name.equals("addDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, but the exception stops parsing,
                    // so the rest of the object is never read.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'addDate' to null.");
                } else {
                    objProxy.realmSet$addDate((long) reader.nextLong());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.a(obj);
    }

    public static Favorite createOrUpdateUsingJsonObject(bif realm, JSONObject json, boolean update)
            throws JSONException {
        // The object is obtained from the realm first, and only keys present in the JSON are then
        // applied; an absent key leaves that field as the created object already holds it.
        final Favorite obj = realm.a(Favorite.class, true, Collections.<String>emptyList());
        final FavoriteRealmInterface objProxy = (FavoriteRealmInterface) obj;
        if (json.has("id")) {
            if (json.isNull("id")) {
                objProxy.realmSet$id(null);
            } else {
                objProxy.realmSet$id((String) json.getString("id"));
            }
        }
        if (json.has("addDate")) {
            // A JSON null for addDate always throws, since the long field has no null value.
            if (json.isNull("addDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'addDate' to null.");
            } else {
                objProxy.realmSet$addDate((long) json.getLong("addDate"));
            }
        }
        return obj;
    }

    public static Favorite copyOrUpdate(bif realm, Favorite object, boolean update,
            Map<bil, RealmObjectProxy> cache) {
        // An object already tied to a realm is checked first: a different c value throws, and a
        // matching i() value returns the object itself without copying.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null) {
            final bgx otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().a();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        final bgx.a objectContext = (bgx.a) bgx.f.get();
        // A source already in the cache returns its earlier copy, so one source object maps to one
        // managed copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Favorite) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static Favorite copy(bif realm, Favorite newObject, boolean update,
            Map<bil, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Favorite) cachedRealmObject;
        } else {
            final boolean rejectDefaultValues = false;
            // Creates the managed target with rejectDefaultValues set to false and no excluded
            // columns.
            final Favorite realmObject = realm.a(Favorite.class, rejectDefaultValues,
                Collections.<String>emptyList());
            // The source is cached before its fields are copied, so any lookup of the same source
            // during the copy finds this target.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            final FavoriteRealmInterface realmObjectSource = (FavoriteRealmInterface) newObject;
            final FavoriteRealmInterface realmObjectCopy = (FavoriteRealmInterface) realmObject;
            realmObjectCopy.realmSet$id(realmObjectSource.realmGet$id());
            realmObjectCopy.realmSet$addDate(realmObjectSource.realmGet$addDate());
            return realmObject;
        }
    }

    public static long insert(bif realm, Favorite object, Map<bil, Long> cache) {
        // An object already stored in this same realm is not written again; its existing row index
        // is returned instead.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().a() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().b().c();
        }
        Table table = realm.c(Favorite.class);
        long tableNativePtr = table.getNativePtr();
        FavoriteColumnInfo columnInfo = (FavoriteColumnInfo) realm.m().c(Favorite.class);
        // A new row is created and cached under the object before its fields are written.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$id = ((FavoriteRealmInterface)object).realmGet$id();
        // A null id leaves the new row's id cell untouched instead of writing null.
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.addDateIndex, rowIndex, ((FavoriteRealmInterface)object).realmGet$addDate(), false);
        return rowIndex;
    }

    /**
     * Resolves the table, its native pointer and the column info once for the whole batch instead
     * of once per object.
     */
    public static void insert(bif realm, Iterator<? extends bil> objects, Map<bil, Long> cache) {
        Table table = realm.c(Favorite.class);
        long tableNativePtr = table.getNativePtr();
        FavoriteColumnInfo columnInfo = (FavoriteColumnInfo) realm.m().c(Favorite.class);
        Favorite object = null;
        while (objects.hasNext()) {
            object = (Favorite) objects.next();
            // Objects already in the cache are skipped, so an object listed twice, or written
            // earlier with the same cache, yields only one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy)object).realmGet$proxyState().a() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
                    // Managed objects from this realm are recorded with their existing row index
                    // and get no new row.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().b().c());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$id = ((FavoriteRealmInterface)object).realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.addDateIndex, rowIndex, ((FavoriteRealmInterface)object).realmGet$addDate(), false);
            }
        }
    }

    /**
     * Same flow as the single insert, except that a null id is written explicitly as null.
     */
    public static long insertOrUpdate(bif realm, Favorite object, Map<bil, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().b().c();
        }
        Table table = realm.c(Favorite.class);
        long tableNativePtr = table.getNativePtr();
        FavoriteColumnInfo columnInfo = (FavoriteColumnInfo) realm.m().c(Favorite.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$id = ((FavoriteRealmInterface)object).realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        } else {
            // Unlike insert, a null id is written as null instead of leaving the cell as created.
            Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.addDateIndex, rowIndex, ((FavoriteRealmInterface)object).realmGet$addDate(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skipping and the same null handling for id
     * as the single form.
     */
    public static void insertOrUpdate(bif realm, Iterator<? extends bil> objects, Map<bil, Long> cache) {
        Table table = realm.c(Favorite.class);
        long tableNativePtr = table.getNativePtr();
        FavoriteColumnInfo columnInfo = (FavoriteColumnInfo) realm.m().c(Favorite.class);
        Favorite object = null;
        while (objects.hasNext()) {
            object = (Favorite) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().b().c());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$id = ((FavoriteRealmInterface)object).realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.addDateIndex, rowIndex, ((FavoriteRealmInterface)object).realmGet$addDate(), false);
            }
        }
    }

    public static Favorite createDetachedCopy(Favorite realmObject, int currentDepth,
            int maxDepth, Map<bil, RealmObjectProxy.a<bil>> cache) {
        // Stops the copy once the depth limit is passed, and returns null for a null source.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object already exists in the cache
        RealmObjectProxy.a<bil> cachedObject = cache.get(realmObject);
        Favorite unmanagedObject = null;
        if (cachedObject == null) {
            // Object has not been cached before - create it and add it to cache
            unmanagedObject = new Favorite();
            // Records the depth at which this source was first copied, so a later visit can
            // compare against it.
            cache.put(realmObject, new RealmObjectProxy.a<bil>(currentDepth, unmanagedObject));
        } else {
            // Object already exists in the cache
            if(currentDepth >= cachedObject.a) {
                // No update required, just return the object
                return (Favorite)cachedObject.b;
            } else {
                // Reuse the cached instance and refresh it at the lower depth
                unmanagedObject = (Favorite)cachedObject.b;
                // For example, a source first copied at depth 2 and reached again at depth 1 is
                // refreshed, and its entry is lowered to 1; a later visit at depth 3 then returns
                // the cached copy unchanged.
                cachedObject.a = currentDepth;
            }
        }
        // Populate the unmanaged object, using managed object as source
        FavoriteRealmInterface unmanagedCopy = (FavoriteRealmInterface) unmanagedObject;
        FavoriteRealmInterface realmSource = (FavoriteRealmInterface) realmObject;
        // Both fields are copied through the interface accessors, so the unmanaged copy keeps the
        // same values.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$addDate(realmSource.realmGet$addDate());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object returns a fixed text without reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For id "a1" and addDate 5 this yields "Favorite = proxy[{id:a1},{addDate:5}]".
        return "Favorite = proxy[" +
            "{id:" + realmGet$id() +
            "}" +
            "," +
            "{addDate:" + realmGet$addDate() +
            "}" +
            "]";
    }

    @Override
    public bie<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares (the realm's i() string, the table
        // name and the row index), so equal proxies always get equal hashes.
        String realmName = proxyState.a().i();
        String tableName = proxyState.b().b().h();
        long rowIndex = proxyState.b().c();

        int result = 17;
        // A null string contributes 0, which keeps hashing null-safe in the same way equals is.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long row index into an int by XORing its high and low halves; a row index of 5
        // contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another FavoriteRealmProxy can be equal; a plain unmanaged Favorite never equals a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        FavoriteRealmProxy aFavorite = (FavoriteRealmProxy)o;

        String path = proxyState.a().i();
        String otherPath = aFavorite.proxyState.a().i();
        // Two proxies are equal only when the i() strings match, then the table names, then the
        // row index, so two separate instances over the same row compare equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        String tableName = proxyState.b().b().h();
        String otherTableName = aFavorite.proxyState.b().b().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        if (proxyState.b().c() != aFavorite.proxyState.b().c()) return false;

        return true;
    }

}

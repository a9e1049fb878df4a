/*
 * Maps a RecipeNutrition model with four integer properties (calories, protein, fat, carbohydrate)
 * onto a table named "RecipeNutrition". The static schema, field-name list and column-info class
 * must all agree on these four names, because each accessor reads or writes the row through a
 * column index resolved by name. Instance accessors go through proxyState and columnInfo, which
 * stay null until realm$injectObjectContext fills them. The static helpers create objects from a
 * JSONObject or a JsonReader, copy objects into a realm with an identity map, write rows straight
 * through native Table calls, or build depth-limited detached copies. equals and hashCode both use
 * the same three parts: a string from the owning realm, a string from the row's table, and the row
 * key.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zalravia.app.zalravia.models.RecipeNutrition;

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

import unnamed.RecipeNutritionRealmInterface;
import unnamed.bgx;
import unnamed.bie;
import unnamed.bif;
import unnamed.bil;
import unnamed.bjj;
import unnamed.bju;

public class RecipeNutritionRealmProxy extends RecipeNutrition
    implements RealmObjectProxy, RecipeNutritionRealmInterface {

    /**
     * Holds the four column indexes for this table, each resolved by property name from the
     * "RecipeNutrition" entry of the supplied schema; super(4) matches the four lookups in the
     * constructor.
     */
    static final class RecipeNutritionColumnInfo extends bjj {
        long caloriesIndex;
        long proteinIndex;
        long fatIndex;
        long carbohydrateIndex;

        RecipeNutritionColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("RecipeNutrition");
            this.caloriesIndex = this.a("calories", objectSchemaInfo);
            this.proteinIndex = this.a("protein", objectSchemaInfo);
            this.fatIndex = this.a("fat", objectSchemaInfo);
            this.carbohydrateIndex = this.a("carbohydrate", objectSchemaInfo);
        }

        /**
         * Copies all four indexes from src to dst; both arguments are cast, so passing any other
         * bjj subclass throws ClassCastException.
         */
        @Override
        protected final void a(bjj src, bjj dst) {
            final RecipeNutritionColumnInfo srcInfo = (RecipeNutritionColumnInfo) src;
            final RecipeNutritionColumnInfo dstInfo = (RecipeNutritionColumnInfo) dst;
            dstInfo.caloriesIndex = srcInfo.caloriesIndex;
            dstInfo.proteinIndex = srcInfo.proteinIndex;
            dstInfo.fatIndex = srcInfo.fatIndex;
            dstInfo.carbohydrateIndex = srcInfo.carbohydrateIndex;
        }
    }

    /**
     * Built once when the class is initialized, so every call to getExpectedObjectSchemaInfo
     * returns the same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The builder is sized for the four INTEGER properties added below, in the same order as
        // FIELD_NAMES.
        final OsObjectSchemaInfo.a builder = new OsObjectSchemaInfo.a("RecipeNutrition", 4, 0);
        builder.a("calories", RealmFieldType.INTEGER, false, false, true);
        builder.a("protein", RealmFieldType.INTEGER, false, false, true);
        builder.a("fat", RealmFieldType.INTEGER, false, false, true);
        builder.a("carbohydrate", RealmFieldType.INTEGER, false, false, true);
        return builder.a();
    }

    /**
     * Unmodifiable, so callers of getFieldNames cannot change the list shared by every caller.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>(4);
        fieldNames.add("calories");
        fieldNames.add("protein");
        fieldNames.add("fat");
        fieldNames.add("carbohydrate");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Both fields are assigned by realm$injectObjectContext; until then every accessor, equals and
     * hashCode dereferences null.
     */
    private RecipeNutritionColumnInfo columnInfo;
    private bie<RecipeNutrition> proxyState;

    RecipeNutritionRealmProxy() {
        proxyState.g();
    }

    /**
     * The early return keeps an existing proxyState, so a second call cannot replace it. Otherwise
     * it takes the context stored in bgx.f, casts its column info to this class's type, and copies
     * four context values into a new proxy state bound to this object.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final bgx.a context = (bgx.a) bgx.f.get();
        this.columnInfo = (RecipeNutritionColumnInfo) context.c();
        this.proxyState = new bie<RecipeNutrition>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * The column is read as a long and narrowed to int, so values outside int range wrap: a stored
     * 4294967297 reads back as 1.
     */
    @Override
    public int realmGet$calories() {
        proxyState.a().f();
        return (int) proxyState.b().g(columnInfo.caloriesIndex);
    }

    /**
     * Writes by one of two routes. When f() is true, the write happens only if c() is also true
     * and goes through the row's table with the row key and a final true flag; when c() is false
     * the value is dropped without error. When f() is false, a().f() runs first and the value is
     * set on the row directly.
     */
    @Override
    public void realmSet$calories(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final bju row = proxyState.b();
                row.b().a(columnInfo.caloriesIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.caloriesIndex, value);
        }
    }

    /**
     * Reads the protein column the same way as calories, including narrowing from long to int.
     */
    @Override
    public int realmGet$protein() {
        proxyState.a().f();
        return (int) proxyState.b().g(columnInfo.proteinIndex);
    }

    /**
     * Same two-route write as realmSet$calories, aimed at the protein column.
     */
    @Override
    public void realmSet$protein(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final bju row = proxyState.b();
                row.b().a(columnInfo.proteinIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.proteinIndex, value);
        }
    }

    /**
     * Narrows the stored long for the fat column to int.
     */
    @Override
    public int realmGet$fat() {
        proxyState.a().f();
        return (int) proxyState.b().g(columnInfo.fatIndex);
    }

    /**
     * Same two-route write as the other setters, aimed at the fat column.
     */
    @Override
    public void realmSet$fat(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final bju row = proxyState.b();
                row.b().a(columnInfo.fatIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.fatIndex, value);
        }
    }

    /**
     * Narrows the stored long for the carbohydrate column to int.
     */
    @Override
    public int realmGet$carbohydrate() {
        proxyState.a().f();
        return (int) proxyState.b().g(columnInfo.carbohydrateIndex);
    }

    /**
     * Same two-route write as the other setters, aimed at the carbohydrate column.
     */
    @Override
    public void realmSet$carbohydrate(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final bju row = proxyState.b();
                row.b().a(columnInfo.carbohydrateIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.carbohydrateIndex, value);
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column indexes again from the supplied schema; the result is not cached here.
     */
    public static RecipeNutritionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RecipeNutritionColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "RecipeNutrition";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * The object is created before any JSON is read, and fields are applied in the order calories,
     * protein, fat, carbohydrate. A missing key leaves that field as created, while an explicit
     * null throws. For {"calories":250,"fat":null}, calories is set to 250 and then the fat check
     * throws, leaving the created object with one field changed. getInt throws JSONException for
     * values it cannot convert.
     */
    public static RecipeNutrition createOrUpdateUsingJsonObject(bif realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        RecipeNutrition obj = realm.a(RecipeNutrition.class, true, excludeFields);
        final RecipeNutritionRealmInterface objProxy = (RecipeNutritionRealmInterface) obj;
        if (json.has("calories")) {
            if (json.isNull("calories")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'calories' to null.");
            }
            objProxy.realmSet$calories((int) json.getInt("calories"));
        }
        if (json.has("protein")) {
            if (json.isNull("protein")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'protein' to null.");
            }
            objProxy.realmSet$protein((int) json.getInt("protein"));
        }
        if (json.has("fat")) {
            if (json.isNull("fat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'fat' to null.");
            }
            objProxy.realmSet$fat((int) json.getInt("fat"));
        }
        if (json.has("carbohydrate")) {
            if (json.isNull("carbohydrate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'carbohydrate' to null.");
            }
            objProxy.realmSet$carbohydrate((int) json.getInt("carbohydrate"));
        }
        return obj;
    }

    /**
     * Fills a plain unmanaged instance while reading, then hands it to realm.a(obj) and returns
     * that result rather than obj. A repeated key is applied again, so its last value wins.
     * nextInt throws for values that are not integers.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static RecipeNutrition createUsingJsonStream(bif realm, JsonReader reader) throws IOException {
        RecipeNutrition obj = new RecipeNutrition();
        final RecipeNutritionRealmInterface objProxy = (RecipeNutritionRealmInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("calories")) {
                // The null token is consumed before throwing, so the reader is past that value
                // when the exception leaves this method.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'calories' to null.");
                } else {
                    objProxy.realmSet$calories((int) reader.nextInt());
                }
            } else if (name.equals("protein")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'protein' to null.");
                } else {
                    objProxy.realmSet$protein((int) reader.nextInt());
                }
            } else if (name.equals("fat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'fat' to null.");
                } else {
                    objProxy.realmSet$fat((int) reader.nextInt());
                }
            } else if (name.equals("carbohydrate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'carbohydrate' to null.");
                } else {
                    objProxy.realmSet$carbohydrate((int) reader.nextInt());
                }
            } else {
                // Values under unknown names are skipped whole, so nested objects or arrays do not
                // desynchronize the name/value loop.
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.a(obj);
    }

    /**
     * A proxy already attached to a realm is checked first. A different c on the two realms
     * throws. Equal i() strings return the object itself with no copy. Any other object is
     * resolved through the cache or copied.
     */
    public static RecipeNutrition copyOrUpdate(bif realm, RecipeNutrition object, boolean update, Map<bil,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null) {
            final bgx otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().a();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        bgx.a objectContext = (bgx.a) bgx.f.get();
        Object realmObject = (RealmObjectProxy) cache.get(object);
        if (realmObject != null) {
            return (RecipeNutrition) realmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * The new object is put in the cache before its fields are filled, so any later lookup of the
     * same source through this map returns this copy instead of creating another.
     */
    public static RecipeNutrition copy(bif realm, RecipeNutrition newObject, boolean update, Map<bil,RealmObjectProxy> cache) {
        Object realmObject = (RealmObjectProxy) cache.get(newObject);
        if (realmObject != null) {
            return (RecipeNutrition) realmObject;
        } else {
            RecipeNutrition realmObject2 = realm.a(RecipeNutrition.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject2);
            final RecipeNutritionRealmInterface realmObjectSource = (RecipeNutritionRealmInterface) newObject;
            final RecipeNutritionRealmInterface realmObjectCopy = (RecipeNutritionRealmInterface) realmObject2;
            realmObjectCopy.realmSet$calories((int) realmObjectSource.realmGet$calories());
            realmObjectCopy.realmSet$protein((int) realmObjectSource.realmGet$protein());
            realmObjectCopy.realmSet$fat((int) realmObjectSource.realmGet$fat());
            realmObjectCopy.realmSet$carbohydrate((int) realmObjectSource.realmGet$carbohydrate());
            return realmObject2;
        }
    }

    /**
     * If the object is already attached to a realm whose i() matches, its existing row key is
     * returned and nothing is written. Otherwise a new row is created, the source-to-key pair is
     * cached, and the four values are written through the table's native pointer using the column
     * indexes from realm.m(). The cache is not consulted first, so each call with an unmanaged
     * object adds a row.
     */
    public static long insert(bif realm, RecipeNutrition object, Map<bil,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().b().c();
        }
        Table table = realm.c(RecipeNutrition.class);
        long tableNativePtr = table.getNativePtr();
        RecipeNutritionColumnInfo columnInfo = (RecipeNutritionColumnInfo) realm.m().c(RecipeNutrition.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        Table.nativeSetLong(tableNativePtr, columnInfo.caloriesIndex, objKey, ((RecipeNutritionRealmInterface)object).realmGet$calories(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.proteinIndex, objKey, ((RecipeNutritionRealmInterface)object).realmGet$protein(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.fatIndex, objKey, ((RecipeNutritionRealmInterface)object).realmGet$fat(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.carbohydrateIndex, objKey, ((RecipeNutritionRealmInterface)object).realmGet$carbohydrate(), false);
        return objKey;
    }

    /**
     * Table, native pointer and column info are resolved once before the loop, even when the
     * iterator is empty. Objects already in the cache are skipped, so the input [a, a, b] with
     * unmanaged a and b creates two rows. An attached object from a realm with a matching i() is
     * recorded with its existing key and gets no new row.
     */
    public static void insert(bif realm, Iterator<? extends bil> objects, Map<bil,Long> cache) {
        Table table = realm.c(RecipeNutrition.class);
        long tableNativePtr = table.getNativePtr();
        RecipeNutritionColumnInfo columnInfo = (RecipeNutritionColumnInfo) realm.m().c(RecipeNutrition.class);
        RecipeNutrition object = null;
        while (objects.hasNext()) {
            object = (RecipeNutrition) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().b().c());
                    continue;
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                Table.nativeSetLong(tableNativePtr, columnInfo.caloriesIndex, objKey, ((RecipeNutritionRealmInterface)object).realmGet$calories(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.proteinIndex, objKey, ((RecipeNutritionRealmInterface)object).realmGet$protein(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.fatIndex, objKey, ((RecipeNutritionRealmInterface)object).realmGet$fat(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.carbohydrateIndex, objKey, ((RecipeNutritionRealmInterface)object).realmGet$carbohydrate(), false);
            }
        }
    }

    /**
     * Follows exactly the same steps as the single-object insert: no existing row is looked up, so
     * each unmanaged object gets a fresh row.
     */
    public static long insertOrUpdate(bif realm, RecipeNutrition object, Map<bil,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().b().c();
        }
        Table table = realm.c(RecipeNutrition.class);
        long tableNativePtr = table.getNativePtr();
        RecipeNutritionColumnInfo columnInfo = (RecipeNutritionColumnInfo) realm.m().c(RecipeNutrition.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        Table.nativeSetLong(tableNativePtr, columnInfo.caloriesIndex, objKey, ((RecipeNutritionRealmInterface)object).realmGet$calories(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.proteinIndex, objKey, ((RecipeNutritionRealmInterface)object).realmGet$protein(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.fatIndex, objKey, ((RecipeNutritionRealmInterface)object).realmGet$fat(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.carbohydrateIndex, objKey, ((RecipeNutritionRealmInterface)object).realmGet$carbohydrate(), false);
        return objKey;
    }

    /**
     * Same loop as the iterator form of insert, including the cache skip and the reuse of keys for
     * attached objects.
     */
    public static void insertOrUpdate(bif realm, Iterator<? extends bil> objects, Map<bil,Long> cache) {
        Table table = realm.c(RecipeNutrition.class);
        long tableNativePtr = table.getNativePtr();
        RecipeNutritionColumnInfo columnInfo = (RecipeNutritionColumnInfo) realm.m().c(RecipeNutrition.class);
        RecipeNutrition object = null;
        while (objects.hasNext()) {
            object = (RecipeNutrition) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().b().c());
                    continue;
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                Table.nativeSetLong(tableNativePtr, columnInfo.caloriesIndex, objKey, ((RecipeNutritionRealmInterface)object).realmGet$calories(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.proteinIndex, objKey, ((RecipeNutritionRealmInterface)object).realmGet$protein(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.fatIndex, objKey, ((RecipeNutritionRealmInterface)object).realmGet$fat(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.carbohydrateIndex, objKey, ((RecipeNutritionRealmInterface)object).realmGet$carbohydrate(), false);
            }
        }
    }

    /**
     * Depth bounds the copy: any call with currentDepth above maxDepth, or with a null object,
     * returns null.
     */
    public static RecipeNutrition createDetachedCopy(RecipeNutrition realmObject, int currentDepth, int maxDepth, Map<bil, RealmObjectProxy.a<bil>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.a<bil> cachedObject = cache.get(realmObject);
        RecipeNutrition unmanagedObject;
        // On the first visit the empty copy and its depth are cached before the fields are filled.
        if (cachedObject == null) {
            unmanagedObject = new RecipeNutrition();
            cache.put(realmObject, new RealmObjectProxy.a<bil>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached copy unless this object is now reached at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (RecipeNutrition) cachedObject.b;
            }
            // When reached at a shallower depth, the same instance is reused, its recorded depth
            // lowers, and its fields are written again. For example, an object first seen at depth
            // 2 and then at depth 1 is refilled and recorded at depth 1.
            unmanagedObject = (RecipeNutrition) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        final RecipeNutritionRealmInterface unmanagedCopy = (RecipeNutritionRealmInterface) unmanagedObject;
        final RecipeNutritionRealmInterface realmSource = (RecipeNutritionRealmInterface) realmObject;
        unmanagedCopy.realmSet$calories((int) realmSource.realmGet$calories());
        unmanagedCopy.realmSet$protein((int) realmSource.realmGet$protein());
        unmanagedCopy.realmSet$fat((int) realmSource.realmGet$fat());
        unmanagedCopy.realmSet$carbohydrate((int) realmSource.realmGet$carbohydrate());
        return unmanagedObject;
    }

    /**
     * An object that fails RealmObject.isValid prints as "Invalid object" without touching any
     * column. Otherwise the output looks like RecipeNutrition =
     * proxy[{calories:250},{protein:10},{fat:8},{carbohydrate:30}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RecipeNutrition = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("calories:");
        stringBuilder.append(realmGet$calories());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("protein:");
        stringBuilder.append(realmGet$protein());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("fat:");
        stringBuilder.append(realmGet$fat());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("carbohydrate:");
        stringBuilder.append(realmGet$carbohydrate());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns null until realm$injectObjectContext has run.
     */
    @Override
    public bie<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the realm string, the table-name string and the row key with the 17/31 scheme; a
     * null string contributes 0. The long key is folded by XOR of its high and low halves, so key
     * 5 contributes 5. The same three parts are compared in equals, which keeps the two
     * consistent.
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
     * Requires the exact same runtime class, so a plain RecipeNutrition never equals a proxy. It
     * then compares the realm string, the table-name string (each null-tolerant) and the row key,
     * in that order.
     */
    @Override
    @SuppressWarnings("NonFinalFieldReferenceInEquals")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RecipeNutritionRealmProxy aRecipeNutrition = (RecipeNutritionRealmProxy)o;

        String path = proxyState.a().i();
        String otherPath = aRecipeNutrition.proxyState.a().i();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().h();
        String otherTableName = aRecipeNutrition.proxyState.b().b().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aRecipeNutrition.proxyState.b().c()) return false;

        return true;
    }
}

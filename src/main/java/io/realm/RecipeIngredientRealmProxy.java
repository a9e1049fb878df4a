/*
 * Maps the RecipeIngredient model onto a Realm table of seven columns: three doubles, three
 * required strings and one link to Ingredient. It moves values between Java objects, JSON and the
 * native table. The instance accessors read and write the bound row through proxyState, after
 * realm$injectObjectContext has set proxyState and columnInfo from the context held in bgx.f. The
 * static helpers work on whole objects: copy and copyOrUpdate build managed copies, insert and
 * insertOrUpdate write rows directly through Table, and createDetachedCopy builds plain copies
 * down to a depth limit. Each of these passes one cache map through recursion into
 * IntredientRealmProxy, so an object already seen is looked up rather than processed again, except
 * where createDetachedCopy refills a copy at a shallower depth.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zalravia.app.zalravia.models.Ingredient;
import com.zalravia.app.zalravia.models.RecipeIngredient;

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

import unnamed.RecipeIngredientRealmProxyInterface;
import unnamed.bgx;
import unnamed.bie;
import unnamed.bif;
import unnamed.bil;
import unnamed.bjj;
import unnamed.bju;

/**
 * Overrides each realmGet$/realmSet$ accessor so that reads and writes go to the bound row through
 * proxyState and columnInfo. None of the overrides calls the superclass version.
 */
public class RecipeIngredientRealmProxy extends RecipeIngredient
        implements RecipeIngredientRealmProxyInterface, RealmObjectProxy {

    /**
     * Holds the column index of each persisted property, resolved by name once, so the accessors
     * do no name lookups per call.
     */
    static final class RecipeIngredientColumnInfo extends bjj {
        long quantityIndex;
        long measureIndex;
        long quantityUSIndex;
        long measureUSIndex;
        long quantityUSProdIndex;
        long measureUSProdIndex;
        long ingredientIndex;

        RecipeIngredientColumnInfo(OsSchemaInfo schemaInfo) {
            // The 7 passed up matches the seven indices resolved below. Adding a property means
            // changing this count, these lookups, FIELD_NAMES and createExpectedObjectSchemaInfo
            // together.
            super(7);
            // The strings passed to a() must match the property names declared in
            // createExpectedObjectSchemaInfo exactly, letter for letter.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RecipeIngredient");
            this.quantityIndex = a("quantity", objectSchemaInfo);
            this.measureIndex = a("measure", objectSchemaInfo);
            this.quantityUSIndex = a("quantityUS", objectSchemaInfo);
            this.measureUSIndex = a("measureUS", objectSchemaInfo);
            this.quantityUSProdIndex = a("quantityUSProd", objectSchemaInfo);
            this.measureUSProdIndex = a("measureUSProd", objectSchemaInfo);
            this.ingredientIndex = a("ingredient", objectSchemaInfo);
        }

        /**
         * Copies all seven indices from src into dst. Both arguments must be
         * RecipeIngredientColumnInfo, or the casts below throw ClassCastException.
         */
        @Override
        protected final void a(bjj src, bjj dst) {
            RecipeIngredientColumnInfo srcInfo = (RecipeIngredientColumnInfo) src;
            RecipeIngredientColumnInfo dstInfo = (RecipeIngredientColumnInfo) dst;
            dstInfo.quantityIndex = srcInfo.quantityIndex;
            dstInfo.measureIndex = srcInfo.measureIndex;
            dstInfo.quantityUSIndex = srcInfo.quantityUSIndex;
            dstInfo.measureUSIndex = srcInfo.measureUSIndex;
            dstInfo.quantityUSProdIndex = srcInfo.quantityUSProdIndex;
            dstInfo.measureUSProdIndex = srcInfo.measureUSProdIndex;
            dstInfo.ingredientIndex = srcInfo.ingredientIndex;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo returns this same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext; every accessor takes its column index from here.
     */
    private RecipeIngredientColumnInfo columnInfo;
    /**
     * Starts null. realm$injectObjectContext creates it, and that method uses the null test on
     * this field to run its setup at most once per proxy.
     */
    private bie<RecipeIngredient> proxyState;

    RecipeIngredientRealmProxy() {
        proxyState.g();
    }

    /**
     * A second call returns at the null check, so an existing proxyState is never replaced.
     * columnInfo is taken from the context's c() before proxyState is built around this object and
     * given four further context values, one a(...) call each.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final bgx.a context = (bgx.a) bgx.f.get();
        this.columnInfo = (RecipeIngredientColumnInfo) context.c();
        this.proxyState = new bie<RecipeIngredient>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Like every getter here, it calls proxyState.a().f() first, then reads from proxyState.b()
     * using an index from columnInfo; doubles are read with j().
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$quantity() {
        proxyState.a().f();
        return (double) proxyState.b().j(columnInfo.quantityIndex);
    }

    /**
     * Setters take one of two paths, chosen by proxyState.f(). When f() is true, the value is
     * written only if proxyState.c() is also true, through the row's b() with the row's c() value
     * and a trailing true; when c() is false the call does nothing. Otherwise proxyState.a().f()
     * runs first and the value goes through the row's two-argument a(). The other scalar setters
     * follow the same shape.
     */
    @Override
    public void realmSet$quantity(double value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                bju row = proxyState.b();
                row.b().a(columnInfo.quantityIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.quantityIndex, value);
        }
    }

    /**
     * Strings are read with l(); the schema declares this column required.
     */
    @Override
    public String realmGet$measure() {
        proxyState.a().f();
        return proxyState.b().l(columnInfo.measureIndex);
    }

    /**
     * Uses the same two paths as realmSet$quantity, with a null check on each path that writes.
     * Null throws IllegalArgumentException because measure is required. When f() is true and c()
     * is false, the method returns without checking the value at all.
     */
    @Override
    public void realmSet$measure(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                bju row = proxyState.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'measure' to null.");
                }
                row.b().a(columnInfo.measureIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'measure' to null.");
            }
            proxyState.b().a(columnInfo.measureIndex, value);
        }
    }

    /**
     * Reads the quantityUS double column the same way realmGet$quantity reads its column.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$quantityUS() {
        proxyState.a().f();
        return (double) proxyState.b().j(columnInfo.quantityUSIndex);
    }

    /**
     * Same two-path write as realmSet$quantity, aimed at quantityUSIndex.
     */
    @Override
    public void realmSet$quantityUS(double value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                bju row = proxyState.b();
                row.b().a(columnInfo.quantityUSIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.quantityUSIndex, value);
        }
    }

    /**
     * Reads the required measureUS string column through l().
     */
    @Override
    public String realmGet$measureUS() {
        proxyState.a().f();
        return proxyState.b().l(columnInfo.measureUSIndex);
    }

    /**
     * Same null rules as realmSet$measure: null throws on both writing paths and is ignored on the
     * path that does not write.
     */
    @Override
    public void realmSet$measureUS(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                bju row = proxyState.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'measureUS' to null.");
                }
                row.b().a(columnInfo.measureUSIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'measureUS' to null.");
            }
            proxyState.b().a(columnInfo.measureUSIndex, value);
        }
    }

    /**
     * Reads the quantityUSProd double column through j().
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$quantityUSProd() {
        proxyState.a().f();
        return (double) proxyState.b().j(columnInfo.quantityUSProdIndex);
    }

    /**
     * Same two-path write as realmSet$quantity, aimed at quantityUSProdIndex.
     */
    @Override
    public void realmSet$quantityUSProd(double value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                bju row = proxyState.b();
                row.b().a(columnInfo.quantityUSProdIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.quantityUSProdIndex, value);
        }
    }

    /**
     * Reads the required measureUSProd string column through l().
     */
    @Override
    public String realmGet$measureUSProd() {
        proxyState.a().f();
        return proxyState.b().l(columnInfo.measureUSProdIndex);
    }

    /**
     * Same null rules as realmSet$measure, for the measureUSProd column.
     */
    @Override
    public void realmSet$measureUSProd(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                bju row = proxyState.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'measureUSProd' to null.");
                }
                row.b().a(columnInfo.measureUSProdIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'measureUSProd' to null.");
            }
            proxyState.b().a(columnInfo.measureUSProdIndex, value);
        }
    }

    /**
     * Returns null when the row's a() reports true for the ingredient column. Otherwise it builds
     * the Ingredient through proxyState.a().a(...), passing the key that n() reads from that
     * column, false and an empty field list.
     */
    @Override
    public Ingredient realmGet$ingredient() {
        proxyState.a().f();
        if (proxyState.b().a(columnInfo.ingredientIndex)) {
            return null;
        }
        return proxyState.a().a(Ingredient.class, proxyState.b().n(columnInfo.ingredientIndex), false, Collections.<String>emptyList());
    }

    /**
     * Follows the same f()/c() split as the scalar setters, but has extra cases for unmanaged and
     * null values.
     */
    @Override
    public void realmSet$ingredient(Ingredient value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                // Returns without writing when proxyState.d() contains "ingredient", the same name
                // that createOrUpdateUsingJsonObject places in its exclude list.
                if (proxyState.d().contains("ingredient")) {
                    return;
                }
                Ingredient obj = value;
                // An unmanaged Ingredient is first passed through ((bif) proxyState.a()).a(value),
                // and the result of that call is what gets linked.
                if (value != null && !RealmObject.isManaged(value)) {
                    obj = ((bif) proxyState.a()).a(value);
                }
                bju row = proxyState.b();
                // Null clears the link through the row's o(). A non-null value links to the c()
                // value taken from the target's own proxy state row.
                if (obj == null) {
                    row.o(columnInfo.ingredientIndex);
                    return;
                } else {
                    // proxyState.a(obj) receives the target object before the link is written.
                    proxyState.a(obj);
                    row.b().b(columnInfo.ingredientIndex, row.c(), ((RealmObjectProxy) obj).realmGet$proxyState().b().c(), true);
                    return;
                }
            }
            return;
        }
        // No unmanaged conversion happens on this path. value is cast to RealmObjectProxy without
        // a check, so it must already be a proxy or the cast throws ClassCastException.
        proxyState.a().f();
        if (value == null) {
            proxyState.b().o(columnInfo.ingredientIndex);
            return;
        }
        proxyState.a(value);
        proxyState.b().b(columnInfo.ingredientIndex, ((RealmObjectProxy) value).realmGet$proxyState().b().c());
    }

    /**
     * Declares seven persisted properties and no computed ones, matching the 7 and 0 passed to the
     * builder. Each scalar is added with primary key and indexed set to false and required set to
     * true, so none of the three strings accepts null. The link targets the class named
     * "Ingredient".
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RecipeIngredient", 7, 0);
        builder.addPersistedProperty("quantity", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("measure", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("quantityUS", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("measureUS", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("quantityUSProd", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("measureUSProd", RealmFieldType.STRING, false, false, true);
        builder.addPersistedLinkProperty("ingredient", RealmFieldType.OBJECT, "Ingredient");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a fresh RecipeIngredientColumnInfo and repeats the seven name lookups
     * against the given schema.
     */
    public static RecipeIngredientColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RecipeIngredientColumnInfo(schemaInfo);
    }

    /**
     * Must stay equal to the name used in createExpectedObjectSchemaInfo and in the column info
     * lookup.
     */
    public static String getSimpleClassName() {
        return "RecipeIngredient";
    }

    /**
     * Holds the field names in schema order. The list is wrapped as unmodifiable so that callers
     * of getFieldNames cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>(7);
        fieldNames.add("quantity");
        fieldNames.add("measure");
        fieldNames.add("quantityUS");
        fieldNames.add("measureUS");
        fieldNames.add("quantityUSProd");
        fieldNames.add("measureUSProd");
        fieldNames.add("ingredient");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Fills the object returned by realm.a from a JSONObject, touching only the keys that are
     * present; absent keys keep the values the object was created with. For example,
     * {"quantity":2.5,"measure":"cup"} leads to realmSet$quantity(2.5) and realmSet$measure("cup")
     * and nothing else. update is only passed on to the nested Ingredient.
     */
    @SuppressWarnings("cast")
    public static RecipeIngredient createOrUpdateUsingJsonObject(bif realm, JSONObject json,
            boolean update)
        throws JSONException {
        // When the JSON carries "ingredient", that name goes into the list handed to realm.a
        // before any field is set.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("ingredient")) {
            excludeFields.add("ingredient");
        }
        RecipeIngredient obj = realm.a(RecipeIngredient.class, true, excludeFields);
        final RecipeIngredientRealmProxyInterface objProxy = (RecipeIngredientRealmProxyInterface) obj;
        // A JSON null for a double throws at once, because a primitive double cannot hold null.
        if (json.has("quantity")) {
            if (json.isNull("quantity")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'quantity' to null.");
            } else {
                objProxy.realmSet$quantity((double) json.getDouble("quantity"));
            }
        }
        // A JSON null for a string is not rejected here. It is passed to realmSet$measure, whose
        // own check throws on the paths that write.
        if (json.has("measure")) {
            if (json.isNull("measure")) {
                objProxy.realmSet$measure(null);
            } else {
                objProxy.realmSet$measure((String) json.getString("measure"));
            }
        }
        if (json.has("quantityUS")) {
            if (json.isNull("quantityUS")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'quantityUS' to null.");
            } else {
                objProxy.realmSet$quantityUS((double) json.getDouble("quantityUS"));
            }
        }
        if (json.has("measureUS")) {
            if (json.isNull("measureUS")) {
                objProxy.realmSet$measureUS(null);
            } else {
                objProxy.realmSet$measureUS((String) json.getString("measureUS"));
            }
        }
        if (json.has("quantityUSProd")) {
            if (json.isNull("quantityUSProd")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'quantityUSProd' to null.");
            } else {
                objProxy.realmSet$quantityUSProd((double) json.getDouble("quantityUSProd"));
            }
        }
        if (json.has("measureUSProd")) {
            if (json.isNull("measureUSProd")) {
                objProxy.realmSet$measureUSProd(null);
            } else {
                objProxy.realmSet$measureUSProd((String) json.getString("measureUSProd"));
            }
        }
        // A nested object is built by IngredientRealmProxy.createOrUpdateUsingJsonObject with the
        // same realm and update flag, then linked. A JSON null clears the link instead.
        if (json.has("ingredient")) {
            if (json.isNull("ingredient")) {
                objProxy.realmSet$ingredient(null);
            } else {
                Ingredient ingredientObj = IngredientRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("ingredient"), update);
                objProxy.realmSet$ingredient(ingredientObj);
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new plain RecipeIngredient, then hands it to
     * realm.a and returns that result. Keys may arrive in any order. The reader must sit at the
     * start of an object and ends just past its end.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static RecipeIngredient createUsingJsonStream(bif realm, JsonReader reader)
        throws IOException {
        RecipeIngredient obj = new RecipeIngredient();
        final RecipeIngredientRealmProxyInterface objProxy = (RecipeIngredientRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("quantity")) {
                // skipValue consumes the null token before the exception is thrown, as in each
                // null branch below.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'quantity' to null.");
                } else {
                    objProxy.realmSet$quantity((double) reader.nextDouble());
                }
            } else if (name.equals("measure")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$measure(null);
                } else {
                    objProxy.realmSet$measure((String) reader.nextString());
                }
            } else if (name.equals("quantityUS")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'quantityUS' to null.");
                } else {
                    objProxy.realmSet$quantityUS((double) reader.nextDouble());
                }
            } else if (name.equals("measureUS")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$measureUS(null);
                } else {
                    objProxy.realmSet$measureUS((String) reader.nextString());
                }
            } else if (name.equals("quantityUSProd")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'quantityUSProd' to null.");
                } else {
                    objProxy.realmSet$quantityUSProd((double) reader.nextDouble());
                }
            } else if (name.equals("measureUSProd")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$measureUSProd(null);
                } else {
                    objProxy.realmSet$measureUSProd((String) reader.nextString());
                }
            } else if (name.equals("ingredient")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$ingredient(null);
                } else {
                    // The nested object is read from this same reader, so all of its tokens are
                    // consumed before the loop moves on to the next key.
                    Ingredient ingredientObj = IngredientRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$ingredient(ingredientObj);
                }
            } else {
                // An unknown key's value is consumed whole, including any nested array or object,
                // which keeps the loop aligned on names.
                reader.skipValue();
            }
        }
        reader.endObject();
        // realm.a receives the object only after every key has been read and endObject has passed.
        return realm.a(obj);
    }

    /**
     * Returns the object unchanged when it is already bound to this realm. Otherwise the object is
     * looked up in cache first and copied only on a miss.
     */
    public static RecipeIngredient copyOrUpdate(bif realm, RecipeIngredient object, boolean update, Map<bil, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null) {
            final bgx otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().a();
            // A mismatch of the c field between the two realms throws before the i() strings are
            // compared.
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            } else if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        final bgx.a objectContext = (bgx.a) bgx.f.get();
        // A hit returns the proxy already made for this object earlier in the same copy run.
        bil realmObject = (RealmObjectProxy) cache.get(object);
        if (realmObject != null) {
            return (RecipeIngredient) realmObject;
        } else {
            realmObject = copy(realm, object, update, cache);
        }
        return (RecipeIngredient) realmObject;
    }

    /**
     * Creates a new object through realm.a and copies the six scalars and the link into it. The
     * new object goes into cache before any value is copied. If the recursive copy of ingredient
     * reaches newObject again, it finds this entry instead of starting a second copy.
     */
    public static RecipeIngredient copy(bif realm, RecipeIngredient newObject, boolean update, Map<bil, RealmObjectProxy> cache) {
        bil realmObject = (RealmObjectProxy) cache.get(newObject);
        if (realmObject != null) {
            return (RecipeIngredient) realmObject;
        } else {
            RecipeIngredient realmObject2 = realm.a(RecipeIngredient.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject2);
            final RecipeIngredientRealmProxyInterface realmObjectSource = (RecipeIngredientRealmProxyInterface) newObject;
            final RecipeIngredientRealmProxyInterface realmObjectCopy = (RecipeIngredientRealmProxyInterface) realmObject2;
            realmObjectCopy.realmSet$quantity(realmObjectSource.realmGet$quantity());
            realmObjectCopy.realmSet$measure(realmObjectSource.realmGet$measure());
            realmObjectCopy.realmSet$quantityUS(realmObjectSource.realmGet$quantityUS());
            realmObjectCopy.realmSet$measureUS(realmObjectSource.realmGet$measureUS());
            realmObjectCopy.realmSet$quantityUSProd(realmObjectSource.realmGet$quantityUSProd());
            realmObjectCopy.realmSet$measureUSProd(realmObjectSource.realmGet$measureUSProd());

            // The Ingredient is taken from cache when present. On a miss,
            // IngredientRealmProxy.copyOrUpdate copies it with the same update flag and cache.
            Ingredient ingredientObj = realmObjectSource.realmGet$ingredient();
            if (ingredientObj == null) {
                realmObjectCopy.realmSet$ingredient(null);
            } else {
                Ingredient cacheingredient = (Ingredient) cache.get(ingredientObj);
                if (cacheingredient != null) {
                    realmObjectCopy.realmSet$ingredient(cacheingredient);
                } else {
                    realmObjectCopy.realmSet$ingredient(IngredientRealmProxy.copyOrUpdate(realm, ingredientObj, update, cache));
                }
            }
            return realmObject2;
        }
    }

    /**
     * Writes one object straight into the table and returns its row index. An object already bound
     * to this realm (equal i() strings) is not written; its current row index from c() is returned
     * instead. Null strings are skipped rather than written, and a null ingredient leaves the link
     * column untouched.
     */
    public static long insert(bif realm, RecipeIngredient object, Map<bil, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().a() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().a().i().equals(realm.i())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().b().c();
        }
        Table table = realm.c(RecipeIngredient.class);
        long tableNativePtr = table.getNativePtr();
        RecipeIngredientColumnInfo columnInfo = (RecipeIngredientColumnInfo) realm.m().c(RecipeIngredient.class);
        long rowIndex = OsObject.createRow(table);
        // The mapping goes into cache before the fields are written. Later lookups on the same
        // cache, including those inside the nested Ingredient insert, therefore see this row.
        cache.put(object, rowIndex);
        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, ((RecipeIngredientRealmProxyInterface) object).realmGet$quantity(), false);
        String realmGet$measure = ((RecipeIngredientRealmProxyInterface) object).realmGet$measure();
        if (realmGet$measure != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.measureIndex, rowIndex, realmGet$measure, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityUSIndex, rowIndex, ((RecipeIngredientRealmProxyInterface) object).realmGet$quantityUS(), false);
        String realmGet$measureUS = ((RecipeIngredientRealmProxyInterface) object).realmGet$measureUS();
        if (realmGet$measureUS != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.measureUSIndex, rowIndex, realmGet$measureUS, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityUSProdIndex, rowIndex, ((RecipeIngredientRealmProxyInterface) object).realmGet$quantityUSProd(), false);
        String realmGet$measureUSProd = ((RecipeIngredientRealmProxyInterface) object).realmGet$measureUSProd();
        if (realmGet$measureUSProd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.measureUSProdIndex, rowIndex, realmGet$measureUSProd, false);
        }

        // The linked Ingredient is inserted first when cache has no row for it. Its row index is
        // then stored in the link column.
        Ingredient ingredientObj = ((RecipeIngredientRealmProxyInterface) object).realmGet$ingredient();
        if (ingredientObj != null) {
            Long cacheingredient = cache.get(ingredientObj);
            if (cacheingredient == null) {
                cacheingredient = IngredientRealmProxy.insert(realm, ingredientObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.ingredientIndex, rowIndex, cacheingredient, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, its native pointer and columnInfo are fetched once and
     * reused for every object. Objects already in cache are skipped, so a repeated object in the
     * iterator is written only once. Objects bound to this realm are only recorded with their
     * existing row index.
     */
    public static void insert(bif realm, Iterator<? extends bil> objects, Map<bil, Long> cache) {
        Table table = realm.c(RecipeIngredient.class);
        long tableNativePtr = table.getNativePtr();
        RecipeIngredientColumnInfo columnInfo = (RecipeIngredientColumnInfo) realm.m().c(RecipeIngredient.class);
        RecipeIngredient object = null;
        while (objects.hasNext()) {
            object = (RecipeIngredient) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().i().equals(realm.i())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().b().c());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, ((RecipeIngredientRealmProxyInterface) object).realmGet$quantity(), false);
                String realmGet$measure = ((RecipeIngredientRealmProxyInterface) object).realmGet$measure();
                if (realmGet$measure != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.measureIndex, rowIndex, realmGet$measure, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.quantityUSIndex, rowIndex, ((RecipeIngredientRealmProxyInterface) object).realmGet$quantityUS(), false);
                String realmGet$measureUS = ((RecipeIngredientRealmProxyInterface) object).realmGet$measureUS();
                if (realmGet$measureUS != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.measureUSIndex, rowIndex, realmGet$measureUS, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.quantityUSProdIndex, rowIndex, ((RecipeIngredientRealmProxyInterface) object).realmGet$quantityUSProd(), false);
                String realmGet$measureUSProd = ((RecipeIngredientRealmProxyInterface) object).realmGet$measureUSProd();
                if (realmGet$measureUSProd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.measureUSProdIndex, rowIndex, realmGet$measureUSProd, false);
                }

                Ingredient ingredientObj = ((RecipeIngredientRealmProxyInterface) object).realmGet$ingredient();
                if (ingredientObj != null) {
                    Long cacheingredient = cache.get(ingredientObj);
                    if (cacheingredient == null) {
                        cacheingredient = IngredientRealmProxy.insert(realm, ingredientObj, cache);
                    }
                    // Here the link is written through table.b with the column, row and target
                    // index, rather than through Table.nativeSetLink.
                    table.b(columnInfo.ingredientIndex, rowIndex, cacheingredient, false);
                }
            }
        }
    }

    /**
     * Works like insert, but writes every column. Null strings become explicit nulls through
     * Table.nativeSetNull, and a null ingredient clears the link through Table.nativeNullifyLink.
     * The schema has no primary key, so each unmanaged object still gets a new row from
     * OsObject.createRow and is never matched against existing rows. For example, an object with
     * measure null writes null into that column, where insert would leave it as createRow made it.
     */
    public static long insertOrUpdate(bif realm, RecipeIngredient object, Map<bil, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().a() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().a().i().equals(realm.i())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().b().c();
        }
        Table table = realm.c(RecipeIngredient.class);
        long tableNativePtr = table.getNativePtr();
        RecipeIngredientColumnInfo columnInfo = (RecipeIngredientColumnInfo) realm.m().c(RecipeIngredient.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, ((RecipeIngredientRealmProxyInterface) object).realmGet$quantity(), false);
        String realmGet$measure = ((RecipeIngredientRealmProxyInterface) object).realmGet$measure();
        if (realmGet$measure != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.measureIndex, rowIndex, realmGet$measure, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.measureIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityUSIndex, rowIndex, ((RecipeIngredientRealmProxyInterface) object).realmGet$quantityUS(), false);
        String realmGet$measureUS = ((RecipeIngredientRealmProxyInterface) object).realmGet$measureUS();
        if (realmGet$measureUS != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.measureUSIndex, rowIndex, realmGet$measureUS, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.measureUSIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.quantityUSProdIndex, rowIndex, ((RecipeIngredientRealmProxyInterface) object).realmGet$quantityUSProd(), false);
        String realmGet$measureUSProd = ((RecipeIngredientRealmProxyInterface) object).realmGet$measureUSProd();
        if (realmGet$measureUSProd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.measureUSProdIndex, rowIndex, realmGet$measureUSProd, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.measureUSProdIndex, rowIndex, false);
        }

        Ingredient ingredientObj = ((RecipeIngredientRealmProxyInterface) object).realmGet$ingredient();
        if (ingredientObj != null) {
            Long cacheingredient = cache.get(ingredientObj);
            if (cacheingredient == null) {
                // The nested Ingredient goes through IngredientRealmProxy.insertOrUpdate, which
                // keeps the same write mode down the link.
                cacheingredient = IngredientRealmProxy.insertOrUpdate(realm, ingredientObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.ingredientIndex, rowIndex, cacheingredient, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.ingredientIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same once-per-call setup and the same cache and
     * same-realm skip rules as the bulk insert.
     */
    public static void insertOrUpdate(bif realm, Iterator<? extends bil> objects, Map<bil, Long> cache) {
        Table table = realm.c(RecipeIngredient.class);
        long tableNativePtr = table.getNativePtr();
        RecipeIngredientColumnInfo columnInfo = (RecipeIngredientColumnInfo) realm.m().c(RecipeIngredient.class);
        RecipeIngredient object = null;
        while (objects.hasNext()) {
            object = (RecipeIngredient) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().i().equals(realm.i())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().b().c());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, ((RecipeIngredientRealmProxyInterface) object).realmGet$quantity(), false);
                String realmGet$measure = ((RecipeIngredientRealmProxyInterface) object).realmGet$measure();
                if (realmGet$measure != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.measureIndex, rowIndex, realmGet$measure, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.measureIndex, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.quantityUSIndex, rowIndex, ((RecipeIngredientRealmProxyInterface) object).realmGet$quantityUS(), false);
                String realmGet$measureUS = ((RecipeIngredientRealmProxyInterface) object).realmGet$measureUS();
                if (realmGet$measureUS != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.measureUSIndex, rowIndex, realmGet$measureUS, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.measureUSIndex, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.quantityUSProdIndex, rowIndex, ((RecipeIngredientRealmProxyInterface) object).realmGet$quantityUSProd(), false);
                String realmGet$measureUSProd = ((RecipeIngredientRealmProxyInterface) object).realmGet$measureUSProd();
                if (realmGet$measureUSProd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.measureUSProdIndex, rowIndex, realmGet$measureUSProd, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.measureUSProdIndex, rowIndex, false);
                }

                Ingredient ingredientObj = ((RecipeIngredientRealmProxyInterface) object).realmGet$ingredient();
                if (ingredientObj != null) {
                    Long cacheingredient = cache.get(ingredientObj);
                    if (cacheingredient == null) {
                        cacheingredient = IngredientRealmProxy.insertOrUpdate(realm, ingredientObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.ingredientIndex, rowIndex, cacheingredient, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.ingredientIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy that follows links until currentDepth passes maxDepth, adding one
     * to currentDepth per link followed. It returns null for a null object or when currentDepth
     * already exceeds maxDepth.
     */
    public static RecipeIngredient createDetachedCopy(RecipeIngredient realmObject, int currentDepth, int maxDepth, Map<bil, CacheData<bil>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<bil> cachedObject = cache.get(realmObject);
        RecipeIngredient unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RecipeIngredient();
            cache.put(realmObject, new CacheData<bil>(currentDepth, unmanagedObject));
        } else {
            // cache keeps each copy together with the smallest depth it was filled at. A visit at
            // that depth or deeper returns the cached copy as is. A shallower visit refills the
            // same object and lowers minDepth so the copy can reach further. Example with maxDepth
            // 1: reached first at depth 1, the object's ingredient is requested at depth 2 and
            // becomes null. Reached later at depth 0, 0 < 1, so the object is refilled and
            // ingredient is copied at depth 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (RecipeIngredient)cachedObject.object;
            }
            unmanagedObject = (RecipeIngredient) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        final RecipeIngredientRealmProxyInterface unmanagedCopy = (RecipeIngredientRealmProxyInterface) unmanagedObject;
        final RecipeIngredientRealmProxyInterface realmSource = (RecipeIngredientRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$quantity(realmSource.realmGet$quantity());
        unmanagedCopy.realmSet$measure(realmSource.realmGet$measure());
        unmanagedCopy.realmSet$quantityUS(realmSource.realmGet$quantityUS());
        unmanagedCopy.realmSet$measureUS(realmSource.realmGet$measureUS());
        unmanagedCopy.realmSet$quantityUSProd(realmSource.realmGet$quantityUSProd());
        unmanagedCopy.realmSet$measureUSProd(realmSource.realmGet$measureUSProd());

        // Deep copy of ingredient
        unmanagedCopy.realmSet$ingredient(IngredientRealmProxy.createDetachedCopy(realmSource.realmGet$ingredient(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object prints only "Invalid object" and reads no columns.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces text such as RecipeIngredient =
        // proxy[{quantity:2.0},{measure:cup},…,{ingredient:Ingredient}], with the fields in schema
        // order.
        StringBuilder stringBuilder = new StringBuilder("RecipeIngredient = proxy[");
        stringBuilder.append("{quantity:");
        stringBuilder.append(realmGet$quantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{measure:");
        stringBuilder.append(realmGet$measure());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quantityUS:");
        stringBuilder.append(realmGet$quantityUS());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{measureUS:");
        stringBuilder.append(realmGet$measureUS());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quantityUSProd:");
        stringBuilder.append(realmGet$quantityUSProd());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{measureUSProd:");
        stringBuilder.append(realmGet$measureUSProd());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ingredient:");
        // The link prints only the word Ingredient or null, so toString never recurses into the
        // linked object.
        stringBuilder.append(realmGet$ingredient() != null ? "Ingredient" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public bie<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity rather than its values. It combines the i() string of
     * proxyState.a(), the table name from h() and the row index, using the 17 and 31 multipliers,
     * so proxies that equals treats as equal hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().i();
        String tableName = proxyState.b().b().h();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high half into its low half. Row 5
        // gives 5; row 4294967296 (2^32) gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share class, i() string, table name and row index, whatever
     * their field values. Two distinct proxy instances for the same row therefore compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a plain RecipeIngredient never equals a proxy, even when
        // all values match.
        if (o == null || getClass() != o.getClass()) return false;

        RecipeIngredientRealmProxy aRecipeIngredient = (RecipeIngredientRealmProxy)o;

        String path = proxyState.a().i();
        String otherPath = aRecipeIngredient.proxyState.a().i();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().h();
        String otherTableName = aRecipeIngredient.proxyState.b().b().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index from c() is the last check, after the realm and table names agree.
        if (proxyState.b().c() != aRecipeIngredient.proxyState.b().c()) return false;

        return true;
    }

}

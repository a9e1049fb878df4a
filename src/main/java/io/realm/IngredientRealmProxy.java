/*
 * Maps the Ingredient model onto a six-column database table: id, typ, localizedTitle, category,
 * key and products. The instance accessors read and write a stored row held in proxyState, at
 * column indexes resolved once into IngredientColumnInfo. The static helpers do the rest: build
 * the expected schema, create or update objects from a JSONObject or a streaming JsonReader, bring
 * plain objects in (copyOrUpdate, which chooses copy or update), write rows directly through the
 * table (insert, insertOrUpdate) and make depth-limited detached copies. LocalizedText and Product
 * values are handed to their own proxy classes. A cache map passes through every recursive call so
 * that each source object is handled once, even when links form a cycle.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zalravia.app.zalravia.models.Ingredient;
import com.zalravia.app.zalravia.models.LocalizedText;
import com.zalravia.app.zalravia.models.Product;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseRealm;
import unnamed.ColumnInfo;
import unnamed.IngredientRealmInterface;
import unnamed.ProxyState;
import unnamed.Realm;
import unnamed.RealmList;
import unnamed.RealmModel;
import unnamed.Row;

/**
 * Subclass of Ingredient whose accessors go to a database row instead of the inherited fields.
 * Every getter calls proxyState.a().f() first, then reads through the row returned by
 * proxyState.b() at the index stored in columnInfo. Only the static factories below create
 * instances, after preparing the object context.
 */
@SuppressWarnings("all")
public class IngredientRealmProxy extends Ingredient
    implements RealmObjectProxy, IngredientRealmInterface {

    /**
     * Holds one long column index per model field, each looked up by its field name in the
     * "Ingredient" object schema. Adding or renaming a field means changing this class,
     * FIELD_NAMES and createExpectedObjectSchemaInfo together, or the accessors will index the
     * wrong column.
     */
    static final class IngredientColumnInfo extends ColumnInfo {

        long idIndex;
        long typIndex;
        long localizedTitleIndex;
        long categoryIndex;
        long keyIndex;
        long productsIndex;

        IngredientColumnInfo(OsSchemaInfo schemaInfo) {
            // The 6 passed up matches the six indexes resolved below.
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Ingredient");
            this.idIndex = a("id", objectSchemaInfo);
            this.typIndex = a("typ", objectSchemaInfo);
            this.localizedTitleIndex = a("localizedTitle", objectSchemaInfo);
            this.categoryIndex = a("category", objectSchemaInfo);
            this.keyIndex = a("key", objectSchemaInfo);
            this.productsIndex = a("products", objectSchemaInfo);
        }

        /**
         * Copies every index from src to dst. Both arguments must be IngredientColumnInfo, or the
         * casts throw ClassCastException. A new field needs its own line here, or dst keeps a
         * stale index for it.
         */
        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final IngredientColumnInfo srcInfo = (IngredientColumnInfo) src;
            final IngredientColumnInfo dstInfo = (IngredientColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.typIndex = srcInfo.typIndex;
            dstInfo.localizedTitleIndex = srcInfo.localizedTitleIndex;
            dstInfo.categoryIndex = srcInfo.categoryIndex;
            dstInfo.keyIndex = srcInfo.keyIndex;
            dstInfo.productsIndex = srcInfo.productsIndex;
        }
    }

    /**
     * Built once when the class is initialised. createExpectedObjectSchemaInfo does not read
     * FIELD_NAMES, which is assigned later in textual order, so this ordering works.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * columnInfo and proxyState stay null until realm$injectObjectContext fills them, and every
     * accessor dereferences both.
     */
    private IngredientColumnInfo columnInfo;
    private ProxyState<Ingredient> proxyState;
    /**
     * Cache for the products list wrapper. It is created on the first call to realmGet$products
     * and returned unchanged on every later call.
     */
    private RealmList<Product> productsRealmList;

    private static final List<String> FIELD_NAMES;
    static {
        // The names are listed in the same order as the schema builder below. Callers get an
        // unmodifiable view, so any add or remove throws UnsupportedOperationException.
        List<String> fieldNames = new ArrayList<String>(6);
        fieldNames.add("id");
        fieldNames.add("typ");
        fieldNames.add("localizedTitle");
        fieldNames.add("category");
        fieldNames.add("key");
        fieldNames.add("products");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    IngredientRealmProxy() {
        // proxyState has no initialiser, so a value assigned while the Ingredient constructor runs
        // is not overwritten before this line. Otherwise the field is still null here.
        proxyState.g();
    }

    /**
     * Runs at most once per instance: a second call returns early, so an existing ProxyState is
     * never replaced. It takes columnInfo and four further values from the context object returned
     * by BaseRealm.f.get(). The static factories set that context with objectContext.a(...) just
     * before calling new IngredientRealmProxy(), and call objectContext.f() in a finally block
     * afterwards. A proxy constructed outside that sequence sees whatever the context then holds.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
        this.columnInfo = (IngredientColumnInfo) context.c();
        this.proxyState = new ProxyState<Ingredient>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.a().f();
        // The row value is cast straight to String. id is declared as a STRING column in the
        // schema, so no conversion is done.
        return (java.lang.String) proxyState.b().l(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {

        if (proxyState.f()) {
            // default value of the primary key field.
            return;
        }

        // This is the primary key, and we should not be changing the value.
        proxyState.a().f();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$typ() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.typIndex);
    }

    @Override
    public void realmSet$typ(String value) {
        if (proxyState.f()) {

            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'typ' to null.");
                }
                row.b().a(columnInfo.typIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().f();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'typ' to null.");
        }
        proxyState.b().a(columnInfo.typIndex, value);
    }

    @Override
    public LocalizedText realmGet$localizedTitle() {
        proxyState.a().f();
        // row.a(index) being true yields null. Otherwise the linked row found through row.n(index)
        // is wrapped as a LocalizedText, passing false and an empty exclusion list.
        if (proxyState.b().a(columnInfo.localizedTitleIndex)) {
            return null;
        }
        return proxyState.a().a(LocalizedText.class, proxyState.b().n(columnInfo.localizedTitleIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$localizedTitle(LocalizedText value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                // A field whose name is in proxyState.d() is left untouched in this path.
                if (proxyState.d().contains("localizedTitle")) {
                    return;
                }
                LocalizedText $value = value;
                if (value != null) {
                    // A plain LocalizedText is first stored through Realm.a, so the link below
                    // always points at a stored row, never at an object outside the database.
                    if (!RealmObject.isManaged(value)) {
                        $value = ((Realm) proxyState.a()).a((LocalizedText) value);
                    }
                }
                Row row = proxyState.b();
                if ($value == null) {
                    // Null clears the link with row.o instead of pointing it at a row.
                    row.o(columnInfo.localizedTitleIndex);
                } else {
                    proxyState.a($value);
                    // The link target is the row index, read as c() from the row of the linked
                    // object's own proxy state.
                    row.b().b(columnInfo.localizedTitleIndex, row.c(),
                            ((RealmObjectProxy) $value).realmGet$proxyState().b().c(), true);
                }
            }
            return;
        }

        proxyState.a().f();
        if (value == null) {
            proxyState.b().o(columnInfo.localizedTitleIndex);
        } else {
            // Outside the proxyState.f() path, no copying happens. value must already be a
            // RealmObjectProxy, because its row index is read through that cast.
            proxyState.a(value);
            proxyState.b().b(columnInfo.localizedTitleIndex, ((RealmObjectProxy) value).realmGet$proxyState().b().c());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$category() {
        proxyState.a().f();
        // Works the same way as realmGet$typ, only on the category column.
        return (java.lang.String) proxyState.b().l(columnInfo.categoryIndex);
    }

    @Override
    public void realmSet$category(String value) {
        if (proxyState.f()) {

            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'category' to null.");
                }
                row.b().a(columnInfo.categoryIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().f();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'category' to null.");
        }
        proxyState.b().a(columnInfo.categoryIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$key() {
        proxyState.a().f();
        // Works the same way as realmGet$typ, only on the key column.
        return (java.lang.String) proxyState.b().l(columnInfo.keyIndex);
    }

    @Override
    public void realmSet$key(String value) {
        if (proxyState.f()) {

            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'key' to null.");
                }
                row.b().a(columnInfo.keyIndex, row.c(), value, true);
            }
            return;
        }

        proxyState.a().f();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'key' to null.");
        }
        proxyState.b().a(columnInfo.keyIndex, value);
    }

    @Override
    public RealmList<Product> realmGet$products() {
        // The read goes through proxyState.a().f() before the cached list is returned, so the
        // check runs on every call, not only the first.
        proxyState.a().f();
        if (productsRealmList != null) {
            return productsRealmList;
        } else {
            // The list wraps the OsList taken from the products column. Changes made through it go
            // to that column, and later calls share the same instance.
            productsRealmList = new RealmList<Product>(Product.class,
                    proxyState.b().d(columnInfo.productsIndex),
                    proxyState.a());
            return productsRealmList;
        }
    }

    @Override
    public void realmSet$products(RealmList<Product> value) {
        // Unlike the other setters, this path does not return after its own handling. When
        // proxyState.c() holds and products is not excluded, it falls through to the common write
        // below.
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            if (proxyState.d().contains("products")) {
                return;
            }
            // When value.b() is false, a new list is built in the same order: null and
            // already-stored items are kept as they are, and each plain item is replaced by the
            // stored copy from realm.a(item).
            if (value != null && !value.b()) {
                Realm realm = (Realm) proxyState.a();
                RealmList<Product> original = value;
                value = new RealmList<Product>();
                for (Product item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.a(item));
                    }
                }
            }
        }
        proxyState.a().f();
        OsList osList = proxyState.b().d(columnInfo.productsIndex);
        // When the sizes match, each slot is overwritten in place. Clearing first would empty the
        // source when value is the very list returned by realmGet$products(), because both read
        // the same OsList. Example: 3 stored and 3 given means three calls to osList.b(i, row).
        if (value != null && value.size() == osList.c()) {
            final int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.a((Product) linkedObject);
                osList.b(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().b().c());
            }
        } else {
            // When the sizes differ, or value is null, the stored list is cleared first. A null
            // value therefore leaves the list empty rather than unchanged. Example: 3 stored and 2
            // given means a clear, then two appends.
            osList.b();
            if (value == null) {
                return;
            }
            final int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.a((Product) linkedObject);
                // Each element's row index is appended in order, after proxyState.a(linkedObject)
                // has been called on it.
                osList.b(((RealmObjectProxy) linkedObject).realmGet$proxyState().b().c());
            }
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the single instance built when the class was initialised, not a new one.
        return expectedObjectSchemaInfo;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 6 matches the six field definitions added below.
        final OsObjectSchemaInfo.a builder = new OsObjectSchemaInfo.a("Ingredient", 6, 0);
        // The STRING fields differ only in their three boolean flags: id passes true for all
        // three, the other strings only for the last. The OBJECT and LIST entries name
        // LocalizedText and Product as their target classes.
        builder.a("id", RealmFieldType.STRING, true, true, true);
        builder.a("typ", RealmFieldType.STRING, false, false, true);
        builder.a("localizedTitle", RealmFieldType.OBJECT, "LocalizedText");
        builder.a("category", RealmFieldType.STRING, false, false, true);
        builder.a("key", RealmFieldType.STRING, false, false, true);
        builder.a("products", RealmFieldType.LIST, "Product");
        return builder.a();
    }

    public static IngredientColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new IngredientColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // This is the same "Ingredient" name that IngredientColumnInfo looks up in the schema and
        // the schema builder declares.
        return "Ingredient";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static Ingredient createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(2);
        Ingredient obj = null;
        if (update) {
            Table table = realm.c(Ingredient.class);
            long pkColumnIndex = ((IngredientColumnInfo) realm.m().c(Ingredient.class)).idIndex;
            long rowIndex = -1L;
            // JSONObject.isNull is also true for an absent key. An absent or null id therefore
            // skips the lookup and leaves rowIndex at -1.
            if (!json.isNull("id")) {
                rowIndex = table.a(pkColumnIndex, json.getString("id"));
            }
            // A value of -1 means no row has this id.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
                // The finally block calls objectContext.f() even if the proxy constructor throws,
                // so the context does not leak into a later construction.
                try {
                    objectContext.a(realm, table.i(rowIndex), realm.m().c(Ingredient.class), false, Collections.<String> emptyList());
                    obj = new io.realm.IngredientRealmProxy();
                } finally {
                    objectContext.f();
                }
            }
        }
        // obj is still null when update is false or no row matched. A new row is then created with
        // the given id.
        if (obj == null) {
            // Link fields present in the JSON go into excludeFields, because they are written
            // explicitly further down.
            if (json.has("localizedTitle")) {
                excludeFields.add("localizedTitle");
            }
            if (json.has("products")) {
                excludeFields.add("products");
            }
            if (json.has("id")) {
                // An id that is present but null is passed on as a null primary key. A wholly
                // absent id is rejected below with IllegalArgumentException.
                if (json.isNull("id")) {
                    obj = (io.realm.IngredientRealmProxy) realm.a(Ingredient.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.IngredientRealmProxy) realm.a(Ingredient.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        final IngredientRealmInterface objProxy = (IngredientRealmInterface) obj;
        if (json.has("typ")) {
            // A JSON null reaches the proxy setter, which throws IllegalArgumentException because
            // typ is non-nullable. The same holds for category and key.
            if (json.isNull("typ")) {
                objProxy.realmSet$typ(null);
            } else {
                objProxy.realmSet$typ((String) json.getString("typ"));
            }
        }
        if (json.has("localizedTitle")) {
            if (json.isNull("localizedTitle")) {
                objProxy.realmSet$localizedTitle(null);
            } else {
                LocalizedText localizedTitleObj = LocalizedTextRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("localizedTitle"), update);
                objProxy.realmSet$localizedTitle(localizedTitleObj);
            }
        }
        if (json.has("category")) {
            if (json.isNull("category")) {
                objProxy.realmSet$category(null);
            } else {
                objProxy.realmSet$category((String) json.getString("category"));
            }
        }
        if (json.has("key")) {
            if (json.isNull("key")) {
                objProxy.realmSet$key(null);
            } else {
                objProxy.realmSet$key((String) json.getString("key"));
            }
        }
        if (json.has("products")) {
            if (json.isNull("products")) {
                objProxy.realmSet$products(null);
            } else {
                // The list is cleared before appending, so the JSON array replaces the whole list.
                // An empty array leaves it empty, and a JSON null also empties it through
                // realmSet$products(null).
                objProxy.realmGet$products().clear();
                JSONArray array = json.getJSONArray("products");
                for (int i = 0; i < array.length(); i++) {
                    Product item = ProductRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$products().add(item);
                }
            }
        }
        return obj;
    }

    @TargetApi(11)
    public static Ingredient createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final Ingredient obj = new Ingredient();
        final IngredientRealmInterface objProxy = (IngredientRealmInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    // skipValue consumes the null token, so the reader is positioned on the next
                    // name before the loop calls nextName again.
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // A null id also counts as present here. Only a wholly absent "id" name triggers
                // the exception after endObject.
                jsonHasPrimaryKey = true;
            } else if (name.equals("typ")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$typ((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$typ(null);
                }
            } else if (name.equals("localizedTitle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$localizedTitle(null);
                } else {
                    // The nested factory reads the object value from the same reader, which leaves
                    // the reader after that value and ready for the next name in this object.
                    LocalizedText localizedTitleObj = LocalizedTextRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$localizedTitle(localizedTitleObj);
                }
            } else if (name.equals("category")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$category((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$category(null);
                }
            } else if (name.equals("key")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$key((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$key(null);
                }
            } else if (name.equals("products")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$products(null);
                } else {
                    // A fresh list is set before the array is read, so elements are appended to an
                    // empty list rather than to earlier contents.
                    objProxy.realmSet$products(new RealmList<Product>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Product item = ProductRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$products().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names have their value skipped, so extra JSON keys do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The returned object is whatever realm.a returns for the plain Ingredient built above.
        return realm.a(obj);
    }

    /**
     * Brings an Ingredient into realm. An object already managed by this realm is returned as is,
     * and a cache hit returns the proxy already made for it. Otherwise, with update true and a row
     * whose id matches, the existing row is wrapped and overwritten by update; in every other case
     * copy creates a new row.
     */
    public static Ingredient copyOrUpdate(Realm realm, Ingredient object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // An object managed by a Realm whose c differs from realm.c is refused with
        // IllegalArgumentException, before any cache or table access.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Objects whose owning Realm reports the same i() as realm are returned without copying.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().i().equals(realm.i())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
        Ingredient realmObject = null;
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            realmObject = (Ingredient) cachedRealmObject;
        } else {
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.c(Ingredient.class);
                long pkColumnIndex = ((IngredientColumnInfo) realm.m().c(Ingredient.class)).idIndex;
                // The lookup uses the object's own id. A result of -1 makes this a plain copy even
                // though update was requested.
                long rowIndex = table.a(pkColumnIndex, ((IngredientRealmInterface) object).realmGet$id());
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.a(realm, table.i(rowIndex), realm.m().c(Ingredient.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.IngredientRealmProxy();
                        // The proxy goes into the cache before update runs, so a nested object
                        // that links back here reuses this proxy instead of recursing again.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.f();
                    }
                }
            }
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
        // Only the cache-hit branch reaches this return; the other branches return from inside the
        // else block.
        return realmObject;
    }

    /**
     * Creates the row with its primary key first, through realm.a(..., false, empty list), and
     * registers it in the cache right away. A LocalizedText or Product that links back to this
     * Ingredient then finds the new row instead of copying it a second time. Afterwards each field
     * is copied in schema order.
     */
    public static Ingredient copy(Realm realm, Ingredient newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Ingredient) cachedRealmObject;
        } else {
            Ingredient realmObject = realm.a(Ingredient.class, ((IngredientRealmInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            IngredientRealmInterface realmObjectSource = (IngredientRealmInterface) newObject;
            IngredientRealmInterface realmObjectCopy = (IngredientRealmInterface) realmObject;

            realmObjectCopy.realmSet$typ(realmObjectSource.realmGet$typ());

            LocalizedText localizedTitleObj = realmObjectSource.realmGet$localizedTitle();
            if (localizedTitleObj == null) {
                realmObjectCopy.realmSet$localizedTitle(null);
            } else {
                // A linked object already in the cache is reused. Otherwise copyOrUpdate is called
                // with this call's update flag.
                LocalizedText cachelocalizedTitle = (LocalizedText) cache.get(localizedTitleObj);
                if (cachelocalizedTitle != null) {
                    realmObjectCopy.realmSet$localizedTitle(cachelocalizedTitle);
                } else {
                    realmObjectCopy.realmSet$localizedTitle(LocalizedTextRealmProxy.copyOrUpdate(realm, localizedTitleObj, update, cache));
                }
            }

            realmObjectCopy.realmSet$category(realmObjectSource.realmGet$category());

            realmObjectCopy.realmSet$key(realmObjectSource.realmGet$key());

            RealmList<Product> productsList = realmObjectSource.realmGet$products();
            // A null source list leaves the new row's list untouched, while a non-null list is
            // cleared and rebuilt in the same order. Example: source [p1, p2] with p1 cached gives
            // [cached p1, copy of p2].
            if (productsList != null) {
                RealmList<Product> productsRealmList = realmObjectCopy.realmGet$products();
                productsRealmList.clear();
                for (int i = 0; i < productsList.size(); i++) {
                    Product productsItem = productsList.get(i);
                    Product cacheproducts = (Product) cache.get(productsItem);
                    if (cacheproducts != null) {
                        productsRealmList.add(cacheproducts);
                    } else {
                        productsRealmList.add(ProductRealmProxy.copyOrUpdate(realm, productsItem, update, cache));
                    }
                }
            }
            return realmObject;
        }
    }

    /**
     * Writes one object straight into the table through its native pointer, with no proxies in
     * between, and returns the row index. An object already managed by this realm only has its
     * current row index returned.
     */
    public static long insert(Realm realm, Ingredient object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().i().equals(realm.i())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().b().c();
        }
        Table table = realm.c(Ingredient.class);
        long tableNativePtr = table.getNativePtr();
        IngredientColumnInfo columnInfo = (IngredientColumnInfo) realm.m().c(Ingredient.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        Object primaryKeyValue = ((IngredientRealmInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            // The string primary key is looked up only when it is not null. A null id keeps
            // rowIndex at -1, so a row is created with a null key.
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // When the id already exists, Table.a receives the key value.
            Table.a(primaryKeyValue);
        }
        // The row is cached before any linked objects are written, so a cycle back to this object
        // resolves to rowIndex.
        cache.put(object, rowIndex);
        String realmGet$typ = ((IngredientRealmInterface) object).realmGet$typ();
        // Null strings are skipped rather than written as null, so the row keeps whatever value it
        // already had.
        if (realmGet$typ != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typIndex, rowIndex, realmGet$typ, false);
        }

        LocalizedText localizedTitleObj = ((IngredientRealmInterface) object).realmGet$localizedTitle();
        if (localizedTitleObj != null) {
            Long cacheLocalizedText = cache.get(localizedTitleObj);
            if (cacheLocalizedText == null) {
                // A linked object that has not been written yet is inserted recursively, and its
                // returned row index becomes the link target.
                cacheLocalizedText = LocalizedTextRealmProxy.insert(realm, localizedTitleObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.localizedTitleIndex, rowIndex, cacheLocalizedText, false);
        }
        String realmGet$category = ((IngredientRealmInterface) object).realmGet$category();
        if (realmGet$category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryIndex, rowIndex, realmGet$category, false);
        }
        String realmGet$key = ((IngredientRealmInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }

        RealmList<Product> productsList = ((IngredientRealmInterface) object).realmGet$products();
        if (productsList != null) {
            // Elements are appended to the stored list, not set by position. A null source list
            // writes nothing.
            OsList productsOsList = new OsList(table.i(rowIndex), columnInfo.productsIndex);
            for (Product productsItem : productsList) {
                Long cacheItemIndexproducts = cache.get(productsItem);
                if (cacheItemIndexproducts == null) {
                    cacheItemIndexproducts = ProductRealmProxy.insert(realm, productsItem, cache);
                }
                productsOsList.b(cacheItemIndexproducts);
            }
        }
        return rowIndex;
    }

    /**
     * Does the same work as the single-object insert for every object in the iterator. The table,
     * native pointer and columnInfo are fetched once, outside the loop.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(Ingredient.class);
        long tableNativePtr = table.getNativePtr();
        IngredientColumnInfo columnInfo = (IngredientColumnInfo) realm.m().c(Ingredient.class);
        long pkColumnIndex = columnInfo.idIndex;
        Ingredient object = null;
        while (objects.hasNext()) {
            object = (Ingredient) objects.next();
            // An object already in the cache, whether from earlier in this iterator or from a
            // nested insert, is skipped. Each distinct object is therefore written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().i().equals(realm.i())) {
                    // A managed object only records its existing row index, which later links can
                    // then use.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().b().c());
                    continue;
                }
                long rowIndex = -1L;
                Object primaryKeyValue = ((IngredientRealmInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.a(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$typ = ((IngredientRealmInterface) object).realmGet$typ();
                if (realmGet$typ != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typIndex, rowIndex, realmGet$typ, false);
                }

                LocalizedText localizedTitleObj = ((IngredientRealmInterface) object).realmGet$localizedTitle();
                if (localizedTitleObj != null) {
                    Long cacheLocalizedText = cache.get(localizedTitleObj);
                    if (cacheLocalizedText == null) {
                        cacheLocalizedText = LocalizedTextRealmProxy.insert(realm, localizedTitleObj, cache);
                    }
                    // Here the link is written with table.b(...) where the single-object insert
                    // calls Table.nativeSetLink.
                    table.b(columnInfo.localizedTitleIndex, rowIndex, cacheLocalizedText, false);
                }
                String realmGet$category = ((IngredientRealmInterface) object).realmGet$category();
                if (realmGet$category != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.categoryIndex, rowIndex, realmGet$category, false);
                }
                String realmGet$key = ((IngredientRealmInterface) object).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                }

                RealmList<Product> productsList = ((IngredientRealmInterface) object).realmGet$products();
                if (productsList != null) {
                    OsList productsOsList = new OsList(table.i(rowIndex), columnInfo.productsIndex);
                    for (Product productsItem : productsList) {
                        Long cacheItemIndexproducts = cache.get(productsItem);
                        if (cacheItemIndexproducts == null) {
                            cacheItemIndexproducts = ProductRealmProxy.insert(realm, productsItem, cache);
                        }
                        productsOsList.b(cacheItemIndexproducts);
                    }
                }
            }
        }
    }

    /**
     * Writes one object through the native table like insert, but makes the row match the object
     * completely. Null strings are written as null, a null link is cleared with nativeNullifyLink,
     * and an existing row is reused without a call to Table.a. Nested objects go through
     * insertOrUpdate as well.
     */
    public static long insertOrUpdate(Realm realm, Ingredient object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().i().equals(realm.i())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().b().c();
        }
        Table table = realm.c(Ingredient.class);
        long tableNativePtr = table.getNativePtr();
        IngredientColumnInfo columnInfo = (IngredientColumnInfo) realm.m().c(Ingredient.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        Object primaryKeyValue = ((IngredientRealmInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
        }
        // The row is created only when no row has this id. Otherwise the found row is overwritten
        // in place.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$typ = ((IngredientRealmInterface) object).realmGet$typ();
        if (realmGet$typ != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typIndex, rowIndex, realmGet$typ, false);
        } else {
            // typ, category and key are declared non-nullable in the schema, and this path still
            // calls nativeSetNull for a null value.
            Table.nativeSetNull(tableNativePtr, columnInfo.typIndex, rowIndex, false);
        }

        LocalizedText localizedTitleObj = ((IngredientRealmInterface) object).realmGet$localizedTitle();
        if (localizedTitleObj != null) {
            Long cacheLocalizedText = cache.get(localizedTitleObj);
            if (cacheLocalizedText == null) {
                cacheLocalizedText = LocalizedTextRealmProxy.insertOrUpdate(realm, localizedTitleObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.localizedTitleIndex, rowIndex, cacheLocalizedText, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.localizedTitleIndex, rowIndex);
        }
        String realmGet$category = ((IngredientRealmInterface) object).realmGet$category();
        if (realmGet$category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryIndex, rowIndex, realmGet$category, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.categoryIndex, rowIndex, false);
        }
        String realmGet$key = ((IngredientRealmInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }

        OsList productsOsList = new OsList(table.i(rowIndex), columnInfo.productsIndex);
        RealmList<Product> productsList = ((IngredientRealmInterface) object).realmGet$products();
        // When the sizes match, each slot is rewritten by position. Otherwise the stored list is
        // cleared and rebuilt. Example: 2 stored and the object's list empty gives sizes 0 and 2,
        // so the list is cleared and nothing is appended. A null object list also takes the
        // clearing branch.
        if (productsList != null && productsList.size() == productsOsList.c()) {
            int objects = productsList.size();
            for (int i = 0; i < objects; i++) {
                Product productsItem = productsList.get(i);
                Long cacheItemIndexproducts = cache.get(productsItem);
                if (cacheItemIndexproducts == null) {
                    cacheItemIndexproducts = ProductRealmProxy.insertOrUpdate(realm, productsItem, cache);
                }
                productsOsList.b(i, cacheItemIndexproducts);
            }
        } else {
            productsOsList.b();
            if (productsList != null) {
                for (Product productsItem : productsList) {
                    Long cacheItemIndexproducts = cache.get(productsItem);
                    if (cacheItemIndexproducts == null) {
                        cacheItemIndexproducts = ProductRealmProxy.insertOrUpdate(realm, productsItem, cache);
                    }
                    productsOsList.b(cacheItemIndexproducts);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Applies the single-object insertOrUpdate rules to each object in the iterator. Objects
     * already in the cache are skipped, and managed ones only record their row index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(Ingredient.class);
        long tableNativePtr = table.getNativePtr();
        IngredientColumnInfo columnInfo = (IngredientColumnInfo) realm.m().c(Ingredient.class);
        long pkColumnIndex = columnInfo.idIndex;
        Ingredient object = null;
        while (objects.hasNext()) {
            object = (Ingredient) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().i().equals(realm.i())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().b().c());
                    continue;
                }
                long rowIndex = -1L;
                Object primaryKeyValue = ((IngredientRealmInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$typ = ((IngredientRealmInterface) object).realmGet$typ();
                if (realmGet$typ != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typIndex, rowIndex, realmGet$typ, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.typIndex, rowIndex, false);
                }

                LocalizedText localizedTitleObj = ((IngredientRealmInterface) object).realmGet$localizedTitle();
                if (localizedTitleObj != null) {
                    Long cacheLocalizedText = cache.get(localizedTitleObj);
                    if (cacheLocalizedText == null) {
                        cacheLocalizedText = LocalizedTextRealmProxy.insertOrUpdate(realm, localizedTitleObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.localizedTitleIndex, rowIndex, cacheLocalizedText, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.localizedTitleIndex, rowIndex);
                }
                String realmGet$category = ((IngredientRealmInterface) object).realmGet$category();
                if (realmGet$category != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.categoryIndex, rowIndex, realmGet$category, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.categoryIndex, rowIndex, false);
                }
                String realmGet$key = ((IngredientRealmInterface) object).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
                }

                OsList productsOsList = new OsList(table.i(rowIndex), columnInfo.productsIndex);
                RealmList<Product> productsList = ((IngredientRealmInterface) object).realmGet$products();
                if (productsList != null && productsList.size() == productsOsList.c()) {
                    // Named objects2 because a local variable called objects would clash with the
                    // iterator parameter of the same name, which Java rejects.
                    int objects2 = productsList.size();
                    for (int i = 0; i < objects2; i++) {
                        Product productsItem = productsList.get(i);
                        Long cacheItemIndexproducts = cache.get(productsItem);
                        if (cacheItemIndexproducts == null) {
                            cacheItemIndexproducts = ProductRealmProxy.insertOrUpdate(realm, productsItem, cache);
                        }
                        productsOsList.b(i, cacheItemIndexproducts);
                    }
                } else {
                    productsOsList.b();
                    if (productsList != null) {
                        for (Product productsItem : productsList) {
                            Long cacheItemIndexproducts = cache.get(productsItem);
                            if (cacheItemIndexproducts == null) {
                                cacheItemIndexproducts = ProductRealmProxy.insertOrUpdate(realm, productsItem, cache);
                            }
                            productsOsList.b(cacheItemIndexproducts);
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes a plain copy of a managed Ingredient down to maxDepth levels of links. The cache maps
     * each managed object to its copy and the depth at which it was copied, so shared objects and
     * cycles produce one copy. Null input, or a currentDepth past maxDepth, returns null.
     */
    public static Ingredient createDetachedCopy(Ingredient realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.a<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        Ingredient unmanagedObject;
        RealmObjectProxy.a<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new Ingredient();
            cache.put(realmObject, new RealmObjectProxy.a<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a smaller depth is returned as is, since its links
            // already reach at least as deep.
            if (currentDepth >= cachedObject.a) {
                return (Ingredient) cachedObject.b;
            }
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            unmanagedObject = (Ingredient) cachedObject.b;
            // When the object turns up again at a smaller depth, the same instance is reused, its
            // recorded depth is lowered and its fields are refilled. Example: with maxDepth 2, an
            // object first reached at depth 2 had its products set to null; reached again at depth
            // 1, it is refilled and its products are copied at depth 2.
            cachedObject.a = currentDepth;
        }
        final IngredientRealmInterface unmanagedCopy = (IngredientRealmInterface) unmanagedObject;
        final IngredientRealmInterface realmSource = (IngredientRealmInterface) realmObject;

        // unmanagedCopy is always a plain Ingredient created in this method, so this call runs
        // Ingredient's own setter, not the throwing proxy one.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$typ(realmSource.realmGet$typ());
        // The nested copy is called with currentDepth + 1, so at maxDepth this call is already
        // past the limit.
        unmanagedCopy.realmSet$localizedTitle(LocalizedTextRealmProxy.createDetachedCopy(realmSource.realmGet$localizedTitle(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$category(realmSource.realmGet$category());
        unmanagedCopy.realmSet$key(realmSource.realmGet$key());

        // Deep copy of products
        if (currentDepth == maxDepth) {
            // At the depth limit, products becomes null rather than an empty list.
            unmanagedCopy.realmSet$products(null);
        } else {
            RealmList<Product> managedproductsList = realmSource.realmGet$products();
            RealmList<Product> unmanagedproductsList = new RealmList<Product>();
            // The new list is attached before it is filled. Elements are then added at nextDepth
            // through the shared cache.
            unmanagedCopy.realmSet$products(unmanagedproductsList);
            int nextDepth = currentDepth + 1;
            int size = managedproductsList.size();
            for (int i = 0; i < size; i++) {
                Product item = ProductRealmProxy.createDetachedCopy(managedproductsList.get(i), nextDepth, maxDepth, cache);
                unmanagedproductsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites every field of the stored realmObject from newObject, except id, which is what
     * matched the two. Linked objects always go through copyOrUpdate with update true, whatever
     * flag the caller was given. Unlike copy, a null source products list reaches the clearing
     * branch and empties the stored list.
     */
    static Ingredient update(Realm realm, Ingredient realmObject, Ingredient newObject, Map<RealmModel, RealmObjectProxy> cache) {
        final IngredientRealmInterface realmObjectTarget = (IngredientRealmInterface) realmObject;
        final IngredientRealmInterface realmObjectSource = (IngredientRealmInterface) newObject;
        realmObjectTarget.realmSet$typ(realmObjectSource.realmGet$typ());
        LocalizedText localizedTitleObj = realmObjectSource.realmGet$localizedTitle();
        if (localizedTitleObj == null) {
            realmObjectTarget.realmSet$localizedTitle(null);
        } else {
            LocalizedText cachelocalizedTitle = (LocalizedText) cache.get(localizedTitleObj);
            if (cachelocalizedTitle != null) {
                realmObjectTarget.realmSet$localizedTitle(cachelocalizedTitle);
            } else {
                realmObjectTarget.realmSet$localizedTitle(LocalizedTextRealmProxy.copyOrUpdate(realm, localizedTitleObj, true, cache));
            }
        }
        realmObjectTarget.realmSet$category(realmObjectSource.realmGet$category());
        realmObjectTarget.realmSet$key(realmObjectSource.realmGet$key());
        RealmList<Product> productsList = realmObjectSource.realmGet$products();
        RealmList<Product> productsRealmList = realmObjectTarget.realmGet$products();
        // Example: source [p1, p2] against 2 stored items gives two set calls at indexes 0 and 1;
        // source [p1] against 2 stored gives a clear, then one add.
        if (productsList != null && productsList.size() == productsRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = productsList.size();
            for (int i = 0; i < objects; i++) {
                Product productsItem = productsList.get(i);
                Product cacheproducts = (Product) cache.get(productsItem);
                if (cacheproducts != null) {
                    productsRealmList.set(i, cacheproducts);
                } else {
                    productsRealmList.set(i, ProductRealmProxy.copyOrUpdate(realm, productsItem, true, cache));
                }
            }
        } else {
            // Otherwise this or newObject have more items compared to the others. In either case we cannot reuse any existing element so simply clear the receiver and recreate.
            productsRealmList.clear();
            if (productsList != null) {
                for (int i = 0; i < productsList.size(); i++) {
                    Product productsItem = productsList.get(i);
                    Product cacheproducts = (Product) cache.get(productsItem);
                    if (cacheproducts != null) {
                        productsRealmList.add(cacheproducts);
                    } else {
                        productsRealmList.add(ProductRealmProxy.copyOrUpdate(realm, productsItem, true, cache));
                    }
                }
            }
        }
        // Returns the same managed object it received, now holding newObject's values.
        return realmObject;
    }

    @Override
    public String toString() {
        // An object that is no longer valid returns a fixed text before any column is read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Ingredient = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{typ:");
        stringBuilder.append(realmGet$typ());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localizedTitle:");
        stringBuilder.append(realmGet$localizedTitle() != null ? "LocalizedText" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{category:");
        stringBuilder.append(realmGet$category());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        stringBuilder.append(realmGet$key());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{products:");
        stringBuilder.append("RealmList<Product>[").append(realmGet$products().size()).append("]");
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
        String realmName = proxyState.a().i();
        String tableName = proxyState.b().b().h();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded into an int as (int)(rowIndex ^ (rowIndex >>> 32)), the
        // same result as Long.hashCode. A row index of 5 adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IngredientRealmProxy aIngredient = (IngredientRealmProxy)o;

        String path = proxyState.a().i();
        String otherPath = aIngredient.proxyState.a().i();
        // A null on both sides counts as equal. A null on one side only makes the objects unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().h();
        String otherTableName = aIngredient.proxyState.b().b().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compared last, and only after the Realm and table names have matched, since a row index
        // alone does not identify a row.
        if (proxyState.b().c() != aIngredient.proxyState.b().c()) return false;

        return true;
    }

}

/*
 * Maps the Step model onto a Realm table and back: a two-field schema, a title link to a
 * LocalizedText row and an ordered ingredients list of StepIngredient rows. Instances of the proxy
 * read and write their own row through proxyState after realm$injectObjectContext has filled
 * proxyState and columnInfo, and the getters and setters depend on that. The static methods form
 * the other path, turning JSON, unmanaged objects or iterators of objects into rows and managed
 * rows back into detached copies. Each nested LocalizedText and StepIngredient is handed to its
 * own proxy class, and a shared cache map stops an object met twice from being written twice.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zalravia.app.zalravia.models.LocalizedText;
import com.zalravia.app.zalravia.models.Step;
import com.zalravia.app.zalravia.models.StepIngredient;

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

import unnamed.bgx;
import unnamed.bie;
import unnamed.bif;
import unnamed.bij;
import unnamed.bil;
import unnamed.bjj;
import unnamed.bju;
import unnamed.StepRealmInterface;

/**
 * Proxy subclass of Step whose accessors go to a stored row instead of Java fields; other code can
 * reach its row state through the RealmObjectProxy interface and its accessors through
 * StepRealmInterface.
 */
public class StepRealmProxy extends Step
    implements RealmObjectProxy, StepRealmInterface {

    /**
     * Holds the column index of each Step field, resolved by name from the live schema so that
     * accessors never need to look a column up per call.
     */
    static final class StepColumnInfo extends bjj {
        long titleIndex;
        long ingredientsIndex;

        /**
         * Both lookups use the schema entry named "Step", which must match getSimpleClassName and
         * the name given to the schema builder; a field added to the model needs a new index here
         * and in the copy method below.
         */
        StepColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Step");
            this.titleIndex = a("title", objectSchemaInfo);
            this.ingredientsIndex = a("ingredients", objectSchemaInfo);
        }

        /**
         * Copies both indices from src into dst; both arguments are cast to StepColumnInfo, so
         * passing any other bjj subclass throws ClassCastException.
         */
        @Override
        protected final void a(bjj rawSrc, bjj rawDst) {
            final StepColumnInfo src = (StepColumnInfo) rawSrc;
            final StepColumnInfo dst = (StepColumnInfo) rawDst;
            dst.titleIndex = src.titleIndex;
            dst.ingredientsIndex = src.ingredientsIndex;
        }
    }

    /**
     * Built once when the class loads; its field order (title, then ingredients) matches
     * FIELD_NAMES.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Wrapped as unmodifiable, so callers of getFieldNames get an UnsupportedOperationException if
     * they try to change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("title");
        fieldNames.add("ingredients");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Set only in realm$injectObjectContext, so every accessor here assumes that method has
     * already run.
     */
    private StepColumnInfo columnInfo;
    /**
     * Shared row state for this object; it stays null until realm$injectObjectContext creates it,
     * and realmGet$proxyState returns whatever value it holds at that moment.
     */
    private bie<Step> proxyState;
    /**
     * Lazily filled by realmGet$ingredients and never reset inside this class, so after the first
     * call every later call returns that same list instance.
     */
    private bij<StepIngredient> ingredientsRealmList;

    StepRealmProxy() {
        proxyState.g();
    }

    /**
     * Fills columnInfo and proxyState from the context object that bgx.f.get() returns, passing
     * four of its values into the new state in a fixed order.
     */
    @SuppressWarnings("generated")
    public void realm$injectObjectContext() {
        // Calling this a second time does nothing, so an object keeps the context it got first.
        if (this.proxyState != null) {
            return;
        }

        // The cast requires the context's column info to be a StepColumnInfo; a context prepared
        // for another model class would throw here.
        final bgx.a context = bgx.f.get();
        this.columnInfo = (StepColumnInfo) context.c();
        this.proxyState = new bie<Step>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Returns null when the row's check on the title column is true; otherwise it builds a
     * LocalizedText from the link value stored at titleIndex.
     */
    @SuppressWarnings("cast")
    public LocalizedText realmGet$title() {
        proxyState.a().f();
        // Decides between null and a linked object, so a missing title never reaches the lookup on
        // the next line.
        if (proxyState.b().a(columnInfo.titleIndex)) {
            return null;
        }
        // The false argument and the empty list are passed to the lookup unchanged; no field is
        // excluded for the nested object.
        return proxyState.a().a(LocalizedText.class, proxyState.b().n(columnInfo.titleIndex), false, Collections.<String>emptyList());
    }

    /**
     * Has two paths: when proxyState.f() is true the write goes through the block below and
     * returns early, otherwise the value is linked straight onto the row at the end.
     */
    public void realmSet$title(LocalizedText value) {
        if (proxyState.f()) {
            if (!proxyState.c()) return;
            // A name found in proxyState.d() makes the setter return without writing, so the
            // stored title keeps its old value.
            if (proxyState.d().contains("title"))  return;
            LocalizedText obj = value;

            // unmanaged objects are copied into the realm first
            if (value != null && !RealmObject.isManaged(value)) {
                obj = ((bif) proxyState.a()).a(value);
            }

            final bju row = proxyState.b();
            // A null value clears the title column by calling o(titleIndex) on the row; a non-null
            // one is linked by the row index of its own proxy state.
            if (obj == null) {
                row.o(columnInfo.titleIndex);
            } else {
                proxyState.a(obj);
                // The target row index comes from the linked object's proxy state, so obj must be
                // a RealmObjectProxy by now, which the copy step above provides for unmanaged
                // values.
                row.b().b(columnInfo.titleIndex, row.c(), ((RealmObjectProxy)obj).realmGet$proxyState().b().c(), true);
            }
            return;
        }

        // On this path the value is not copied into the realm first; it must already be a
        // RealmObjectProxy or the cast below throws ClassCastException.
        proxyState.a().f();
        if (value == null) {
            proxyState.b().o(columnInfo.titleIndex);
        } else {
            proxyState.a(value);
            proxyState.b().b(columnInfo.titleIndex, ((RealmObjectProxy)value).realmGet$proxyState().b().c());
        }
    }

    /**
     * The list wraps the row's list column, so changes to it reach the stored row and are not a
     * detached snapshot.
     */
    @SuppressWarnings("cast")
    public bij<StepIngredient> realmGet$ingredients() {
        proxyState.a().f();
        // use the cached value if available
        if (ingredientsRealmList != null) {
            return ingredientsRealmList;
        } else {
            // The column list is fetched from the row only once, on the first call; the result is
            // wrapped with the StepIngredient class and the realm handle.
            OsList osList = proxyState.b().d(columnInfo.ingredientsIndex);
            ingredientsRealmList = new bij<StepIngredient>(StepIngredient.class, osList, proxyState.a());
            return ingredientsRealmList;
        }
    }

    /**
     * Replaces the stored ingredients with the contents of value, keeping their order; null
     * empties the column.
     */
    public void realmSet$ingredients(bij<StepIngredient> value) {
        if (proxyState.f()) {
            if (!proxyState.c()) return;
            if (proxyState.d().contains("ingredients"))  return;
            // unmanaged items are copied into the realm first
            if (value != null && !value.b()) {
                // The caller's list is never changed; a new list is built and used in its place
                // for the rest of the method.
                final bif realm = (bif) proxyState.a();
                bij<StepIngredient> original = value;
                value = new bij<StepIngredient>();
                for (StepIngredient item: original) {
                    // Null entries and entries that are already managed are kept as they are; only
                    // the others are passed through realm.a before being added.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.a(item));
                    }
                }
            }
        }

        proxyState.a().f();
        OsList links = proxyState.b().d(columnInfo.ingredientsIndex);
        // With equal sizes each position i is overwritten through b(i, row), so a 3-entry column
        // given 3 new entries is rewritten in place; an empty value against an empty column runs
        // zero iterations.
        if (value != null && value.size() == links.c()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                bil linkedObject = value.get(i);
                // Every element must already be a RealmObjectProxy; a null element or an unmanaged
                // one fails the cast or the row lookup.
                proxyState.a(linkedObject);
                links.b(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().b().c());
            }
        } else {
            // Any size mismatch, for example 3 stored entries against 2 new ones, calls b() with
            // no arguments before adding rows one at a time, so the result follows value's order.
            links.b();
            // A null value stops after that call, so no list is rebuilt.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                bil linkedObject = value.get(i);
                proxyState.a(linkedObject);
                links.b(((RealmObjectProxy) linkedObject).realmGet$proxyState().b().c());
            }
        }
    }

    /**
     * Declares title as an OBJECT link to the LocalizedText class and ingredients as a LIST of
     * StepIngredient, using the same field names that StepColumnInfo looks up.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.a builder = new OsObjectSchemaInfo.a("Step", 2, 0);
        builder.a("title", RealmFieldType.OBJECT, "LocalizedText");
        builder.a("ingredients", RealmFieldType.LIST, "StepIngredient");
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static StepColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StepColumnInfo(schemaInfo);
    }

    /**
     * Must stay equal to the schema name used by createExpectedObjectSchemaInfo and
     * StepColumnInfo, or the column lookups will miss.
     */
    public static String getSimpleClassName() {
        return "Step";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Keys that are missing from json leave their fields untouched; a key whose value is JSON null
     * sets that field to null.
     */
    @SuppressWarnings("cast")
    public static Step createOrUpdateUsingJsonObject(bif realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("title")) {
            excludeFields.add("title");
        }
        if (json.has("ingredients")) {
            excludeFields.add("ingredients");
        }
        // The update flag is not used for Step itself; it is only passed on to the nested
        // LocalizedText and StepIngredient calls.
        Step obj = realm.a(Step.class, true, excludeFields);

        final StepRealmInterface objProxy = (StepRealmInterface) obj;
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                // getJSONObject throws JSONException if title holds anything other than an object,
                // and that exception leaves the Step created above.
                LocalizedText titleObj = LocalizedTextRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("title"), update);
                objProxy.realmSet$title(titleObj);
            }
        }
        if (json.has("ingredients")) {
            if (json.isNull("ingredients")) {
                objProxy.realmSet$ingredients(null);
            } else {
                // Clears the managed list before appending, so the JSON array replaces the stored
                // ingredients rather than adding to them.
                objProxy.realmGet$ingredients().clear();
                JSONArray array = json.getJSONArray("ingredients");
                // Each array element must be a JSON object or getJSONObject throws; for example,
                // an array of three objects ends with three entries in array order.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    StepIngredient stepIngredientObj = StepIngredientRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$ingredients().add(stepIngredientObj);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain Step first and only hands it to the realm
     * at the end.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Step createUsingJsonStream(bif realm, JsonReader reader)
        throws IOException {
        Step obj = new Step();
        final StepRealmInterface objProxy = (StepRealmInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("title")) {
                // Peeking before reading lets a JSON null be consumed with skipValue, which keeps
                // the reader lined up for the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                } else {
                    LocalizedText titleObj = LocalizedTextRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$title(titleObj);
                }
            } else if (name.equals("ingredients")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$ingredients(null);
                } else {
                    // A fresh list is set before reading, so if the key appears twice the later
                    // array replaces the earlier one rather than adding to it.
                    objProxy.realmSet$ingredients(new bij<StepIngredient>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        StepIngredient item = StepIngredientRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$ingredients().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped whole, including nested objects or arrays, so
                // additional fields in the input do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Returns what realm.a gives back for the filled object, not the local obj built above.
        return realm.a(obj);
    }

    /**
     * Objects already stored in this same realm are returned as they are, objects cached earlier
     * in this pass return their copy, and everything else goes to copy.
     */
    public static Step copyOrUpdate(bif realm, Step object, boolean update, Map<bil,RealmObjectProxy> cache) {
        // The c field of the object's realm handle must match realm.c, or the copy is refused with
        // the exception below.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // When the i() values of the two realms are equal the object already lives in the target,
        // so it is returned without being copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
            return object;
        }
        final bgx.a objectContext = bgx.f.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Step) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new Step row, then copies the title link and each ingredient, reusing cached
     * copies for objects met before.
     */
    public static Step copy(bif realm, Step newObject, boolean update, Map<bil,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Step) cachedRealmObject;
        } else {
            Step realmObject = realm.a(Step.class, false, Collections.<String>emptyList());
            // The new object is cached before its children are copied, so a child that leads back
            // to newObject reuses this copy instead of recursing without end.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            StepRealmInterface realmObjectSource = (StepRealmInterface) newObject;
            StepRealmInterface realmObjectCopy = (StepRealmInterface) realmObject;

            // A title that was already copied in this pass is taken from the cache; only an
            // uncached one goes through LocalizedTextRealmProxy.copyOrUpdate.
            LocalizedText tempTitle = realmObjectSource.realmGet$title();
            if (tempTitle == null) {
                realmObjectCopy.realmSet$title(null);
            } else {
                LocalizedText titleObj = (LocalizedText) cache.get(tempTitle);
                if (titleObj != null) {
                    realmObjectCopy.realmSet$title(titleObj);
                } else {
                    realmObjectCopy.realmSet$title(LocalizedTextRealmProxy.copyOrUpdate(realm, tempTitle, update, cache));
                }
            }

            bij<StepIngredient> tempIngredients = realmObjectSource.realmGet$ingredients();
            // A null source list leaves the new object's list as created; a non-null one is
            // cleared and refilled in source order.
            if (tempIngredients != null) {
                bij<StepIngredient> ingredientsRealmList = realmObjectCopy.realmGet$ingredients();
                ingredientsRealmList.clear();
                for (int i = 0; i < tempIngredients.size(); i++) {
                    StepIngredient item = tempIngredients.get(i);
                    StepIngredient cacheitem = (StepIngredient) cache.get(item);
                    if (cacheitem != null) {
                        ingredientsRealmList.add(cacheitem);
                    } else {
                        ingredientsRealmList.add(StepIngredientRealmProxy.copyOrUpdate(realm, item, update, cache));
                    }
                }
            }

            return realmObject;
        }
    }

    /**
     * Writes one object and whatever it reaches into new rows and returns the new row index; the
     * cache maps each written object to its row so shared objects are stored once.
     */
    public static long insert(bif realm, Step object, Map<bil,Long> cache) {
        // An object already stored in this realm is not written again; its existing row index is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().b().c();
        }
        Table table = realm.c(Step.class);
        long tableNativePtr = table.getNativePtr();
        StepColumnInfo columnInfo = (StepColumnInfo) realm.m().c(Step.class);
        long rowIndex = OsObject.createRow(table);
        // The object is cached before its children are written, so a reference that loops back to
        // it finds this row index.
        cache.put(object, rowIndex);
        LocalizedText titleObj = ((StepRealmInterface)object).realmGet$title();
        // On a new row a null title is simply left unset, while insertOrUpdate also handles that
        // case with nativeNullifyLink.
        if (titleObj != null) {
            Long cacheTitle = cache.get(titleObj);
            if (cacheTitle == null) {
                cacheTitle = LocalizedTextRealmProxy.insert(realm, titleObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.titleIndex, rowIndex, cacheTitle, false);
        }

        bij<StepIngredient> ingredientsList = ((StepRealmInterface) object).realmGet$ingredients();
        if (ingredientsList != null) {
            OsList ingredientsOsList = new OsList(table.i(rowIndex), columnInfo.ingredientsIndex);
            // Items are added in list order; an item that appears twice in the list is written
            // once and its row index is added twice.
            for (StepIngredient ingredientsItem : ingredientsList) {
                Long cacheItemIndexingredients = cache.get(ingredientsItem);
                if (cacheItemIndexingredients == null) {
                    cacheItemIndexingredients = StepIngredientRealmProxy.insert(realm, ingredientsItem, cache);
                }
                ingredientsOsList.b(cacheItemIndexingredients);
            }
        }
        return rowIndex;
    }

    /**
     * Batch form of insert that resolves the table and column info once for the whole iterator and
     * returns nothing; row indices are left in the cache.
     */
    public static void insert(bif realm, Iterator<? extends bil> objects, Map<bil,Long> cache) {
        Table table = realm.c(Step.class);
        long tableNativePtr = table.getNativePtr();
        StepColumnInfo columnInfo = (StepColumnInfo) realm.m().c(Step.class);
        Step object = null;
        while (objects.hasNext()) {
            object = (Step) objects.next();
            // Objects already in the cache are skipped, so passing the same object twice in the
            // iterator writes only one row.
            if(!cache.containsKey(object)) {
                // A managed object from this realm is only recorded with its existing row index,
                // so later references to it resolve without a new row.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().b().c());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                LocalizedText titleObj = ((StepRealmInterface)object).realmGet$title();
                if (titleObj != null) {
                    Long cacheTitle = cache.get(titleObj);
                    if (cacheTitle == null) {
                        cacheTitle = LocalizedTextRealmProxy.insert(realm, titleObj, cache);
                    }
                    // Links the title through table.b instead of Table.nativeSetLink, with the
                    // same four values as the single-object insert.
                    table.b(columnInfo.titleIndex, rowIndex, cacheTitle, false);
                }
                bij<StepIngredient> ingredientsList = ((StepRealmInterface) object).realmGet$ingredients();
                if (ingredientsList != null) {
                    OsList ingredientsOsList = new OsList(table.i(rowIndex), columnInfo.ingredientsIndex);
                    for (StepIngredient ingredientsItem : ingredientsList) {
                        Long cacheItemIndexingredients = cache.get(ingredientsItem);
                        if (cacheItemIndexingredients == null) {
                            cacheItemIndexingredients = StepIngredientRealmProxy.insert(realm, ingredientsItem, cache);
                        }
                        ingredientsOsList.b(cacheItemIndexingredients);
                    }
                }
            }
        }
    }

    /**
     * Like insert, but every new row sets the title column even when it is null and writes the
     * ingredients with the same size-matching rule as the setter; nested objects go to the
     * insertOrUpdate methods of their own proxies.
     */
    public static long insertOrUpdate(bif realm, Step object, Map<bil,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().b().c();
        }
        Table table = realm.c(Step.class);
        long tableNativePtr = table.getNativePtr();
        StepColumnInfo columnInfo = (StepColumnInfo) realm.m().c(Step.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        LocalizedText titleObj = ((StepRealmInterface)object).realmGet$title();
        if (titleObj != null) {
            Long cacheTitle = cache.get(titleObj);
            if (cacheTitle == null) {
                cacheTitle = LocalizedTextRealmProxy.insertOrUpdate(realm, titleObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.titleIndex, rowIndex, cacheTitle, false);
        } else {
            // A null title is written explicitly with nativeNullifyLink instead of being left
            // unset.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.titleIndex, rowIndex);
        }
        OsList ingredientsOsList = new OsList(table.i(rowIndex), columnInfo.ingredientsIndex);
        bij<StepIngredient> ingredientsList = ((StepRealmInterface) object).realmGet$ingredients();
        // Equal sizes overwrite each position by index through b(i, row); otherwise b() is called
        // with no arguments, and after it only a non-null list has its rows added one by one.
        if (ingredientsList != null && ingredientsList.size() == ingredientsOsList.c()) {
            int objects = ingredientsList.size();
            for (int i = 0; i < objects; i++) {
                StepIngredient ingredientsItem = ingredientsList.get(i);
                Long cacheItemIndexingredients = cache.get(ingredientsItem);
                if (cacheItemIndexingredients == null) {
                    cacheItemIndexingredients = StepIngredientRealmProxy.insertOrUpdate(realm, ingredientsItem, cache);
                }
                ingredientsOsList.b(i, cacheItemIndexingredients);
            }
        } else {
            ingredientsOsList.b();
            if (ingredientsList != null) {
                for (StepIngredient ingredientsItem : ingredientsList) {
                    Long cacheItemIndexingredients = cache.get(ingredientsItem);
                    if (cacheItemIndexingredients == null) {
                        cacheItemIndexingredients = StepIngredientRealmProxy.insertOrUpdate(realm, ingredientsItem, cache);
                    }
                    ingredientsOsList.b(cacheItemIndexingredients);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same cache skip and same-realm shortcut as the batch
     * insert.
     */
    public static void insertOrUpdate(bif realm, Iterator<? extends bil> objects, Map<bil,Long> cache) {
        Table table = realm.c(Step.class);
        long tableNativePtr = table.getNativePtr();
        StepColumnInfo columnInfo = (StepColumnInfo) realm.m().c(Step.class);
        Step object = null;
        while (objects.hasNext()) {
            object = (Step) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().b().c());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                LocalizedText titleObj = ((StepRealmInterface)object).realmGet$title();
                if (titleObj != null) {
                    Long cacheTitle = cache.get(titleObj);
                    if (cacheTitle == null) {
                        cacheTitle = LocalizedTextRealmProxy.insertOrUpdate(realm, titleObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.titleIndex, rowIndex, cacheTitle, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.titleIndex, rowIndex);
                }
                OsList ingredientsOsList = new OsList(table.i(rowIndex), columnInfo.ingredientsIndex);
                bij<StepIngredient> ingredientsList = ((StepRealmInterface) object).realmGet$ingredients();
                if (ingredientsList != null && ingredientsList.size() == ingredientsOsList.c()) {
                    // The count is called objectsCount because objects already names the iterator
                    // parameter in this method.
                    int objectsCount = ingredientsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        StepIngredient ingredientsItem = ingredientsList.get(i);
                        Long cacheItemIndexingredients = cache.get(ingredientsItem);
                        if (cacheItemIndexingredients == null) {
                            cacheItemIndexingredients = StepIngredientRealmProxy.insertOrUpdate(realm, ingredientsItem, cache);
                        }
                        ingredientsOsList.b(i, cacheItemIndexingredients);
                    }
                } else {
                    ingredientsOsList.b();
                    if (ingredientsList != null) {
                        for (StepIngredient ingredientsItem : ingredientsList) {
                            Long cacheItemIndexingredients = cache.get(ingredientsItem);
                            if (cacheItemIndexingredients == null) {
                                cacheItemIndexingredients = StepIngredientRealmProxy.insertOrUpdate(realm, ingredientsItem, cache);
                            }
                            ingredientsOsList.b(cacheItemIndexingredients);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy whose nested objects are copied only down to maxDepth; the cache
     * maps each managed object to the copy made for it and the depth at which that copy was made.
     */
    public static Step createDetachedCopy(Step realmObject, int currentDepth, int maxDepth, Map<bil, RealmObjectProxy.a<bil>> cache) {
        // A null source gives null, and so does any depth past maxDepth, which ends the recursion.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.a<bil> cachedObject = cache.get(realmObject);
        Step unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Step();
            cache.put(realmObject, new RealmObjectProxy.a<bil>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                // A copy made at the same or a shallower depth is already at least as complete, so
                // it is returned without refilling.
                return (Step)cachedObject.b;
            }
            unmanagedObject = (Step) cachedObject.b;
            // Reached when the object is now met at a shallower depth: the same instance is
            // refilled to the deeper limit and its recorded depth in the entry's a field is
            // lowered.
            cachedObject.a = currentDepth;
        }
        StepRealmInterface unmanagedCopy = (StepRealmInterface) unmanagedObject;
        StepRealmInterface realmSource = (StepRealmInterface) realmObject;

        // Deep copy of title
        unmanagedCopy.realmSet$title(LocalizedTextRealmProxy.createDetachedCopy(realmSource.realmGet$title(), currentDepth + 1, maxDepth, cache));

        // Deep copy of ingredients
        if (currentDepth == maxDepth) {
            // At maxDepth the list is set to null rather than empty; for example, with maxDepth 1
            // a Step met at depth 1 has null ingredients, while its title is still requested at
            // depth 2.
            unmanagedCopy.realmSet$ingredients(null);
        } else {
            bij<StepIngredient> managedingredientsList = realmSource.realmGet$ingredients();
            bij<StepIngredient> unmanagedingredientsList = new bij<StepIngredient>();
            unmanagedCopy.realmSet$ingredients(unmanagedingredientsList);
            int nextDepth = currentDepth + 1;
            // Each ingredient is copied at nextDepth in list order, and the list is set on the
            // copy before being filled, so later additions show up through the copy.
            int size = managedingredientsList.size();
            for (int i = 0; i < size; i++) {
                StepIngredient item = StepIngredientRealmProxy.createDetachedCopy(managedingredientsList.get(i), nextDepth, maxDepth, cache);
                unmanagedingredientsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Prints the title only as its type name or null and the ingredients only as a count, so
     * nested rows are never expanded.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Step = proxy[");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? "LocalizedText" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ingredients:");
        // With three ingredients and a title the result reads Step =
        // proxy[{title:LocalizedText},{ingredients:RealmList<StepIngredient>[3]}].
        stringBuilder.append("RealmList<StepIngredient>[").append(realmGet$ingredients().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    @SuppressWarnings("cast")
    public bie<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes where the row is stored, not what it holds, so two proxies of the same row hash alike
     * whatever their field values.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().i();
        String tableName = proxyState.b().b().h();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves; for row 5 the
        // high half is 0, so the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when their realm i() values, table names and row indices all match,
     * the same three values hashCode combines.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class test means a plain Step is never equal to a proxy, even if its fields
        // hold the same values.
        if (o == null || getClass() != o.getClass()) return false;
        StepRealmProxy aStep = (StepRealmProxy)o;

        String path = proxyState.a().i();
        String otherPath = aStep.proxyState.a().i();
        // Two null paths count as equal; a null path never equals a non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().h();
        String otherTableName = aStep.proxyState.b().b().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is checked last, after the realm and the table already match, since the
        // same index can belong to different tables.
        if (proxyState.b().c() != aStep.proxyState.b().c()) return false;

        return true;
    }

}

/*
 * Maps SavedRecipeData objects to and from a Realm table with four columns: recipeId (the string
 * primary key), portions, checkedIngredients (a list of links to SavedCheckedIngredient rows) and
 * retailerId. SavedRecipeDataColumnInfo resolves each column's index once from the schema, and the
 * instance accessors use those indexes to read and write the proxy's row through proxyState. The
 * static helpers build objects from a JSONObject or a JsonReader, copy objects in through
 * copyOrUpdate, copy and update, write columns directly through insert and insertOrUpdate, and
 * copy managed objects back out with createDetachedCopy. The copy, insert and detach helpers take
 * a caller-supplied map keyed by source object, so an object met again in the same call tree is
 * reused rather than handled twice. The accessors depend on columnInfo and proxyState, which
 * realm$injectObjectContext fills.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zalravia.app.zalravia.models.SavedCheckedIngredient;
import com.zalravia.app.zalravia.models.SavedRecipeData;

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
import unnamed.ProxyState;
import unnamed.Realm;
import unnamed.RealmList;
import unnamed.RealmModel;
import unnamed.SavedRecipeDataRealmInterface;
import unnamed.ColumnInfo;
import unnamed.Row;

public class SavedRecipeDataRealmProxy extends SavedRecipeData
        implements RealmObjectProxy, SavedRecipeDataRealmInterface {

    /**
     * Holds one column index per field, looked up by name in the "SavedRecipeData" object schema.
     * The accessors can then address columns by number instead of by name on every call.
     */
    static final class SavedRecipeDataColumnInfo extends ColumnInfo {
        long recipeIdIndex;
        long portionsIndex;
        long checkedIngredientsIndex;
        long retailerIdIndex;

        SavedRecipeDataColumnInfo(OsSchemaInfo schemaInfo) {
            // The 4 matches the four lookups below. It must change together with
            // createExpectedObjectSchemaInfo and FIELD_NAMES whenever a field is added or removed.
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SavedRecipeData");
            this.recipeIdIndex = this.a("recipeId", objectSchemaInfo);
            this.portionsIndex = this.a("portions", objectSchemaInfo);
            this.checkedIngredientsIndex = this.a("checkedIngredients", objectSchemaInfo);
            this.retailerIdIndex = this.a("retailerId", objectSchemaInfo);
        }

        /**
         * Copies every index field from src to dst. Both arguments are cast to
         * SavedRecipeDataColumnInfo, so any other ColumnInfo subclass throws ClassCastException. A
         * new field needs its own line here, or dst keeps its old index for it.
         */
        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final SavedRecipeDataColumnInfo srcInfo = (SavedRecipeDataColumnInfo) src;
            final SavedRecipeDataColumnInfo dstInfo = (SavedRecipeDataColumnInfo) dst;
            dstInfo.recipeIdIndex = srcInfo.recipeIdIndex;
            dstInfo.portionsIndex = srcInfo.portionsIndex;
            dstInfo.checkedIngredientsIndex = srcInfo.checkedIngredientsIndex;
            dstInfo.retailerIdIndex = srcInfo.retailerIdIndex;
        }
    }

    /**
     * Built once, when the class is initialised. getExpectedObjectSchemaInfo hands out this same
     * instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * columnInfo and proxyState stay null until realm$injectObjectContext runs, and every accessor
     * below dereferences both.
     */
    private SavedRecipeDataColumnInfo columnInfo;
    private ProxyState<SavedRecipeData> proxyState;
    /**
     * Holds the wrapper built on the first realmGet$checkedIngredients call, so later reads return
     * the same RealmList instance.
     */
    private RealmList<SavedCheckedIngredient> checkedIngredientsRealmList;

    SavedRecipeDataRealmProxy() {
        proxyState.g();
    }

    /**
     * Takes its state from the thread-local BaseRealm.f. copyOrUpdate and
     * createOrUpdateUsingJsonObject call objectContext.a(realm, ...) just before constructing a
     * proxy, and call objectContext.f() in a finally block afterwards. The early return turns a
     * second call into a no-op, so the columnInfo and proxyState set by the first call are kept.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is read from the current thread. The values it returns are the ones handed
        // to objectContext.a by the caller on that same thread.
        final BaseRealm.RealmObjectContext context = BaseRealm.f.get();
        this.columnInfo = (SavedRecipeDataColumnInfo) context.c();
        this.proxyState = new ProxyState<SavedRecipeData>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$recipeId() {
        // Every accessor calls proxyState.a().f() before it touches the row. Keep that call first
        // in any accessor added later.
        proxyState.a().f();
        return proxyState.b().l(columnInfo.recipeIdIndex);
    }

    /**
     * Never writes on a proxy. When proxyState.f() is true it returns without effect; otherwise it
     * throws RealmException. The key reaches the table only as an argument to realm.a(...) or
     * OsObject.createRowWithPrimaryKey.
     */
    @Override
    public void realmSet$recipeId(String value) {
        if (proxyState.f()) {
            // Primary Key
            return;
        }
        proxyState.a().f();
        throw new RealmException("Primary key field 'recipeId' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$portions() {
        proxyState.a().f();
        // The column value is a long narrowed to int. A stored value outside the int range wraps,
        // for example 2^31 reads back as -2^31.
        return (int) proxyState.b().g(columnInfo.portionsIndex);
    }

    /**
     * Has two paths. When proxyState.f() is true, the value is written through the row's table
     * with the row index and a trailing true, and only if proxyState.c() is also true; with c()
     * false the value is dropped silently. Otherwise it is written straight to the row.
     */
    @Override
    public void realmSet$portions(int value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.portionsIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.portionsIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<SavedCheckedIngredient> realmGet$checkedIngredients() {
        proxyState.a().f();
        // use the cached value if available
        if (checkedIngredientsRealmList != null) {
            return checkedIngredientsRealmList;
        } else {
            // On the first read, the native list for this column is wrapped in a RealmList bound
            // to the proxy's realm and stored in the field. Every caller afterwards shares that
            // one wrapper.
            OsList osList = proxyState.b().d(columnInfo.checkedIngredientsIndex);
            checkedIngredientsRealmList = new RealmList<SavedCheckedIngredient>(SavedCheckedIngredient.class, osList, proxyState.a());
            return checkedIngredientsRealmList;
        }
    }

    /**
     * When proxyState.f() is true, nothing is written if proxyState.c() is false or if
     * "checkedIngredients" appears in proxyState.d(). Otherwise the input may be rebuilt before
     * linking, as below.
     */
    @Override
    public void realmSet$checkedIngredients(RealmList<SavedCheckedIngredient> value) {
        if (proxyState.f()) {
            if (!proxyState.c() || proxyState.d().contains("checkedIngredients")) {
                return;
            }
            // For a non-null list where value.b() is false, the code builds a new RealmList. Null
            // items, and items RealmObject.isManaged accepts, are kept as they are; every other
            // item is replaced by realm.a(item). The loops below then read each element's row from
            // it.
            if (value != null && !value.b()) {
                final Realm realm = (Realm) proxyState.a();
                RealmList<SavedCheckedIngredient> original = value;
                value = new RealmList<SavedCheckedIngredient>();
                for (SavedCheckedIngredient item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.a(item));
                    }
                }
            }
        }

        proxyState.a().f();
        OsList links = proxyState.b().d(columnInfo.checkedIngredientsIndex);

        // Example: with 3 stored links and a 3-element input, each slot i is overwritten in place.
        // With a 2-element input the sizes differ, so the else branch runs instead.
        if (value != null && value.size() == links.c()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input
            // list is a filtered view of the same list.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                SavedCheckedIngredient linkedObject = value.get(i);
                proxyState.a(linkedObject);
                // The link target is the element's own row index, read from its proxyState. An
                // element that is not a RealmObjectProxy throws ClassCastException at this cast.
                links.b(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().b().c());
            }
        } else {
            // links.b() runs before the null check. A null value therefore leaves this path after
            // links.b() with nothing added, and a non-null list is appended in iteration order.
            links.b();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                SavedCheckedIngredient linkedObject = value.get(i);
                proxyState.a(linkedObject);
                links.b(((RealmObjectProxy) linkedObject).realmGet$proxyState().b().c());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$retailerId() {
        proxyState.a().f();
        return proxyState.b().l(columnInfo.retailerIdIndex);
    }

    /**
     * Null is rejected with IllegalArgumentException on both paths. When proxyState.f() is true
     * the check runs only inside the proxyState.c() branch, so with c() false even null is ignored
     * without an error.
     */
    @Override
    public void realmSet$retailerId(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'retailerId' to null.");
                }
                row.b().a(columnInfo.retailerIdIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'retailerId' to null.");
            }
            proxyState.b().a(columnInfo.retailerIdIndex, value);
        }
    }

    /**
     * Declares the columns in the same order as FIELD_NAMES and the ColumnInfo lookups. The 4
     * given to the Builder is the column count. The recipeId entry carries different boolean flags
     * from portions and retailerId.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SavedRecipeData", 4, 0);
        builder.a("recipeId", RealmFieldType.STRING, true, true, true);
        builder.a("portions", RealmFieldType.INTEGER, false, false, true);
        // A LIST column is given the target class name instead of flags. Its elements are links to
        // rows of the "SavedCheckedIngredient" class.
        builder.a("checkedIngredients", RealmFieldType.LIST, "SavedCheckedIngredient");
        builder.a("retailerId", RealmFieldType.STRING, false, false, true);
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call returns a new ColumnInfo whose indexes are resolved from the schemaInfo passed in.
     * It does not consult expectedObjectSchemaInfo.
     */
    public static SavedRecipeDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SavedRecipeDataColumnInfo(schemaInfo);
    }

    /**
     * This string must match the name used in the SavedRecipeDataColumnInfo lookup and in the
     * Builder, or the schema lookups will not line up.
     */
    public static String getSimpleClassName() {
        return "SavedRecipeData";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * The list is wrapped unmodifiable, so callers of getFieldNames cannot change it. The static
     * block runs during class initialisation, before any call to getFieldNames can read the field.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> field_names = new ArrayList<String>(4);
        field_names.add("recipeId");
        field_names.add("portions");
        field_names.add("checkedIngredients");
        field_names.add("retailerId");
        FIELD_NAMES = Collections.unmodifiableList(field_names);
    }

    /**
     * With update true and a stored row matching recipeId, a proxy for that row is built through
     * the thread-local context. Otherwise a new object is created from the key. Only the fields
     * present in the JSON are then written; absent keys leave their column unchanged. Example:
     * with update true and {"recipeId":"r1","portions":2}, where r1 already exists, only portions
     * becomes 2.
     */
    @SuppressWarnings("cast")
    public static SavedRecipeData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        SavedRecipeData obj = null;
        // Capacity 1, because checkedIngredients is the only field that can be added to
        // excludeFields.
        List<String> excludeFields = new ArrayList<String>(1);
        if (update) {
            Table table = realm.c(SavedRecipeData.class);
            long pkColumnIndex = ((SavedRecipeDataColumnInfo)realm.m().c(SavedRecipeData.class)).recipeIdIndex;
            long rowIndex = -1L;
            // org.json's isNull is true both for an explicit null and for a missing key. In either
            // case no lookup is made, and rowIndex stays -1.
            if (json.isNull("recipeId")) {
                rowIndex = -1L;
            } else {
                rowIndex = table.a(pkColumnIndex, json.getString("recipeId"));
            }
            // Any value other than -1 is taken as the row to reuse.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
                // The try/finally makes sure objectContext.f() runs even if the proxy constructor
                // throws.
                try {
                    objectContext.a(realm, table.i(rowIndex), realm.m().c(SavedRecipeData.class), false, Collections.<String> emptyList());
                    obj = new SavedRecipeDataRealmProxy();
                } finally {
                    objectContext.f();
                }
            }
        }
        if (obj == null) {
            // The list is put in excludeFields for realm.a, because it is filled element by
            // element from the JSON array further down.
            if (json.has("checkedIngredients")) {
                excludeFields.add("checkedIngredients");
            }
            if (json.has("recipeId")) {
                if (json.isNull("recipeId")) {
                    obj = (SavedRecipeDataRealmProxy) realm.a(SavedRecipeData.class, null, true, excludeFields);
                } else {
                    obj = (SavedRecipeDataRealmProxy) realm.a(SavedRecipeData.class, json.getString("recipeId"), true, excludeFields);
                }
            } else {
                // Without update, or when no row matched, a missing recipeId always ends here.
                // JSONObject.isNull also makes a missing key skip the lookup above, so it can
                // never match a row.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'recipeId'.");
            }
        }

        final SavedRecipeDataRealmInterface objProxy = (SavedRecipeDataRealmInterface) obj;
        // An absent key leaves portions untouched. An explicit null throws before any later field
        // is written, but fields written earlier stay written.
        if (json.has("portions")) {
            if (json.isNull("portions")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'portions' to null.");
            } else {
                objProxy.realmSet$portions((int) json.getInt("portions"));
            }
        }
        if (json.has("checkedIngredients")) {
            if (json.isNull("checkedIngredients")) {
                objProxy.realmSet$checkedIngredients(null);
            } else {
                // The list is cleared and then rebuilt. Each element goes through
                // SavedCheckedIngredientRealmProxy.createOrUpdateUsingJsonObject with the same
                // update flag. The getter returns its cached wrapper, so repeating the call inside
                // the loop does not create new lists.
                objProxy.realmGet$checkedIngredients().clear();
                JSONArray array = json.getJSONArray("checkedIngredients");
                for (int i = 0; i < array.length(); i++) {
                    SavedCheckedIngredient item = SavedCheckedIngredientRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$checkedIngredients().add(item);
                }
            }
        }
        if (json.has("retailerId")) {
            if (json.isNull("retailerId")) {
                // Passing null to the proxy setter makes it throw IllegalArgumentException,
                // because retailerId rejects null.
                objProxy.realmSet$retailerId(null);
            } else {
                objProxy.realmSet$retailerId((String) json.getString("retailerId"));
            }
        }
        return obj;
    }

    /**
     * Reads into a plain SavedRecipeData through its interface setters, then returns realm.a(obj).
     * Unknown keys are skipped, and the primary key check runs only after the whole object has
     * been consumed, so the reader always ends past this object's closing brace unless an error is
     * thrown earlier.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("cast")
    public static SavedRecipeData createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final SavedRecipeData obj = new SavedRecipeData();
        final SavedRecipeDataRealmInterface objProxy = (SavedRecipeDataRealmInterface) obj;
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("recipeId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$recipeId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$recipeId(null);
                }
                // The flag is set for an explicit null too, so {"recipeId":null} passes the check
                // below.
                jsonHasPrimaryKey = true;
            } else if (name.equals("portions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // skipValue consumes the null token before the throw.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'portions' to null.");
                } else {
                    objProxy.realmSet$portions((int) reader.nextInt());
                }
            } else if (name.equals("checkedIngredients")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$checkedIngredients(null);
                } else {
                    // An empty list is set first so that the getter in the loop returns it. Each
                    // call to SavedCheckedIngredientRealmProxy.createUsingJsonStream reads one
                    // array element from the same reader.
                    objProxy.realmSet$checkedIngredients(new RealmList<SavedCheckedIngredient>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        SavedCheckedIngredient item = SavedCheckedIngredientRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$checkedIngredients().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("retailerId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$retailerId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$retailerId(null);
                }
            } else {
                // Names this class does not know are skipped, value and all, so extra keys in the
                // input do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // A stream without the "recipeId" name fails here, after reader.endObject().
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'recipeId'.");
        }
        return realm.a(obj);
    }

    /**
     * Returns the object itself if it is already a proxy whose realm i() value equals this
     * realm's, and throws if that realm's c field differs from this one's. Otherwise the result is
     * a cached copy, an update of the row already stored under the same recipeId (when update is
     * true), or a fresh copy.
     */
    @SuppressWarnings("cast")
    public static SavedRecipeData copyOrUpdate(Realm realm, SavedRecipeData object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().a();
            // The c fields of the two realms are compared by reference or value, as their type
            // allows. A mismatch throws before any lookup is made.
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.f.get();
        // A source object already handled in this call tree returns its earlier proxy, so shared
        // ingredients are linked rather than duplicated.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SavedRecipeData) cachedRealmObject;
        } else {
            SavedRecipeData realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.c(SavedRecipeData.class);
                long pkColumnIndex = ((SavedRecipeDataColumnInfo)realm.m().c(SavedRecipeData.class)).recipeIdIndex;
                long rowIndex = -1L;
                String value = ((SavedRecipeDataRealmInterface) object).realmGet$recipeId();
                rowIndex = table.a(pkColumnIndex, value);
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.a(realm, table.i(rowIndex), realm.m().c(SavedRecipeData.class), false, Collections.<String> emptyList());
                        realmObject = new SavedRecipeDataRealmProxy();
                        // The proxy goes into the cache before update runs, so any later lookup of
                        // the same source object in this call tree gets this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.f();
                    }
                }
            }
            if (canUpdate) {
                // copy receives the caller's update flag, not canUpdate. Nested ingredients are
                // therefore still matched against existing rows even when this recipe itself is
                // new.
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates the row from recipeId and caches it before any field is copied. A reference back to
     * newObject reached while copying the list therefore finds this partially filled copy instead
     * of recursing.
     */
    public static SavedRecipeData copy(Realm realm, SavedRecipeData newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SavedRecipeData) cachedRealmObject;
        } else {
            SavedRecipeData realmObject = realm.a(SavedRecipeData.class, ((SavedRecipeDataRealmInterface) newObject).realmGet$recipeId(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            SavedRecipeDataRealmInterface realmObjectSource = (SavedRecipeDataRealmInterface) newObject;
            SavedRecipeDataRealmInterface realmObjectCopy = (SavedRecipeDataRealmInterface) realmObject;
            realmObjectCopy.realmSet$portions(realmObjectSource.realmGet$portions());

            RealmList<SavedCheckedIngredient> checkedIngredientsList = realmObjectSource.realmGet$checkedIngredients();
            // A null source list leaves the new object's list as realm.a created it. Otherwise the
            // list is cleared and each item is either taken from the cache or copied through
            // SavedCheckedIngredientRealmProxy.copyOrUpdate.
            if (checkedIngredientsList != null) {
                RealmList<SavedCheckedIngredient> checkedIngredientsRealmList = realmObjectCopy.realmGet$checkedIngredients();
                checkedIngredientsRealmList.clear();
                for (int i = 0; i < checkedIngredientsList.size(); i++) {
                    SavedCheckedIngredient item = checkedIngredientsList.get(i);
                    SavedCheckedIngredient cachecheckedIngredients = (SavedCheckedIngredient) cache.get(item);
                    if (cachecheckedIngredients != null) {
                        checkedIngredientsRealmList.add(cachecheckedIngredients);
                    } else {
                        checkedIngredientsRealmList.add(SavedCheckedIngredientRealmProxy.copyOrUpdate(realm, item, update, cache));
                    }
                }
            }

            realmObjectCopy.realmSet$retailerId(realmObjectSource.realmGet$retailerId());
            return realmObject;
        }
    }

    /**
     * Writes columns directly through native calls and returns the row index. A same-realm proxy
     * returns its own row without writing anything. Unlike insertOrUpdate, the list is only
     * appended to, and a null retailerId leaves the column as it was.
     */
    public static long insert(Realm realm, SavedRecipeData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().b().c();
        }
        Table table = realm.c(SavedRecipeData.class);
        long tableNativePtr = table.getNativePtr();
        SavedRecipeDataColumnInfo columnInfo = (SavedRecipeDataColumnInfo) realm.m().c(SavedRecipeData.class);
        long pkColumnIndex = columnInfo.recipeIdIndex;
        long rowIndex = -1L;
        String primaryKeyValue = ((SavedRecipeDataRealmInterface) object).realmGet$recipeId();
        // A null key skips the lookup, so rowIndex stays -1 and a row is created with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // If a row with this key already exists, the key goes to Table.a instead of a new row
            // being created.
            Table.a((Object) primaryKeyValue);
        }
        // The row is cached before the list is written, so recursive inserts reaching this object
        // reuse rowIndex.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.portionsIndex, rowIndex, ((SavedRecipeDataRealmInterface)object).realmGet$portions(), false);

        RealmList<SavedCheckedIngredient> checkedIngredientsList = ((SavedRecipeDataRealmInterface) object).realmGet$checkedIngredients();
        if (checkedIngredientsList != null) {
            // Each item's row index comes from the cache, or from a recursive
            // SavedCheckedIngredientRealmProxy.insert that adds the item to the same cache. The
            // index is then appended to this row's list.
            OsList checkedIngredientsOsList = new OsList(table.i(rowIndex), columnInfo.checkedIngredientsIndex);
            for (SavedCheckedIngredient checkedIngredientsItem : checkedIngredientsList) {
                Long cacheItemIndexcheckedIngredients = cache.get(checkedIngredientsItem);
                if (cacheItemIndexcheckedIngredients == null) {
                    cacheItemIndexcheckedIngredients = SavedCheckedIngredientRealmProxy.insert(realm, checkedIngredientsItem, cache);
                }
                checkedIngredientsOsList.b((long) cacheItemIndexcheckedIngredients);
            }
        }


        String realmGet$retailerId = ((SavedRecipeDataRealmInterface)object).realmGet$retailerId();
        // A null retailerId writes nothing here, unlike insertOrUpdate, which stores an explicit
        // null.
        if (realmGet$retailerId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.retailerIdIndex, rowIndex, realmGet$retailerId, false);
        }
        return rowIndex;
    }

    /**
     * The table, native pointer and column info are fetched once for the whole batch. Each element
     * is cast to SavedRecipeData, so an element of another model type throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.c(SavedRecipeData.class);
        long tableNativePtr = table.getNativePtr();
        SavedRecipeDataColumnInfo columnInfo = (SavedRecipeDataColumnInfo) realm.m().c(SavedRecipeData.class);
        long pkColumnIndex = columnInfo.recipeIdIndex;
        SavedRecipeData object = null;
        while (objects.hasNext()) {
            object = (SavedRecipeData) objects.next();
            // Objects already in the cache are skipped, so an object that appears twice in the
            // iterator, or was reached through an earlier link, is written only once.
            if(!cache.containsKey(object)) {
                // A proxy already in this realm is recorded with its own row index and is not
                // rewritten.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().b().c());
                    continue;
                }
                long rowIndex = -1L;
                String primaryKeyValue = ((SavedRecipeDataRealmInterface) object).realmGet$recipeId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.a((Object) primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.portionsIndex, rowIndex, ((SavedRecipeDataRealmInterface)object).realmGet$portions(), false);

                RealmList<SavedCheckedIngredient> checkedIngredientsList = ((SavedRecipeDataRealmInterface) object).realmGet$checkedIngredients();
                if (checkedIngredientsList != null) {
                    OsList checkedIngredientsOsList = new OsList(table.i(rowIndex), columnInfo.checkedIngredientsIndex);
                    for (SavedCheckedIngredient checkedIngredientsItem : checkedIngredientsList) {
                        Long cacheItemIndexcheckedIngredients = cache.get(checkedIngredientsItem);
                        if (cacheItemIndexcheckedIngredients == null) {
                            cacheItemIndexcheckedIngredients = SavedCheckedIngredientRealmProxy.insert(realm, checkedIngredientsItem, cache);
                        }
                        checkedIngredientsOsList.b(cacheItemIndexcheckedIngredients);
                    }
                }


                String realmGet$retailerId = ((SavedRecipeDataRealmInterface)object).realmGet$retailerId();
                if (realmGet$retailerId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.retailerIdIndex, rowIndex, realmGet$retailerId, false);
                }
            }
        }
    }

    /**
     * The same as insert, except that an existing row is reused without the Table.a call, the list
     * is replaced instead of appended to, and a null retailerId is stored as null.
     */
    public static long insertOrUpdate(Realm realm, SavedRecipeData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().b().c();
        }
        Table table = realm.c(SavedRecipeData.class);
        long tableNativePtr = table.getNativePtr();
        SavedRecipeDataColumnInfo columnInfo = (SavedRecipeDataColumnInfo) realm.m().c(SavedRecipeData.class);
        long pkColumnIndex = columnInfo.recipeIdIndex;
        long rowIndex = -1L;
        String primaryKeyValue = ((SavedRecipeDataRealmInterface) object).realmGet$recipeId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
        }
        // With no else branch, a row found by key is simply overwritten column by column.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.portionsIndex, rowIndex, ((SavedRecipeDataRealmInterface)object).realmGet$portions(), false);

        // Example: with 2 stored links and 2 source items, slots 0 and 1 are set in place. With 3
        // source items, the list is reset with b() and all three are appended. A null source list
        // leaves it reset and empty.
        OsList checkedIngredientsOsList = new OsList(table.i(rowIndex), columnInfo.checkedIngredientsIndex);
        RealmList<SavedCheckedIngredient> checkedIngredientsList = ((SavedRecipeDataRealmInterface) object).realmGet$checkedIngredients();
        if (checkedIngredientsList != null && checkedIngredientsList.size() == checkedIngredientsOsList.c()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input
            // list is a filtered view of the same list.
            int objects = checkedIngredientsList.size();
            for (int i = 0; i < objects; i++) {
                SavedCheckedIngredient checkedIngredientsItem = checkedIngredientsList.get(i);
                Long cacheItemIndexcheckedIngredients = cache.get(checkedIngredientsItem);
                if (cacheItemIndexcheckedIngredients == null) {
                    cacheItemIndexcheckedIngredients = SavedCheckedIngredientRealmProxy.insertOrUpdate(realm, checkedIngredientsItem, cache);
                }
                checkedIngredientsOsList.b(i, cacheItemIndexcheckedIngredients);
            }
        } else {
            checkedIngredientsOsList.b();
            if (checkedIngredientsList != null) {
                for (SavedCheckedIngredient checkedIngredientsItem : checkedIngredientsList) {
                    Long cacheItemIndexcheckedIngredients = cache.get(checkedIngredientsItem);
                    if (cacheItemIndexcheckedIngredients == null) {
                        cacheItemIndexcheckedIngredients = SavedCheckedIngredientRealmProxy.insertOrUpdate(realm, checkedIngredientsItem, cache);
                    }
                    checkedIngredientsOsList.b(cacheItemIndexcheckedIngredients);
                }
            }
        }


        String realmGet$retailerId = ((SavedRecipeDataRealmInterface)object).realmGet$retailerId();
        if (realmGet$retailerId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.retailerIdIndex, rowIndex, realmGet$retailerId, false);
        } else {
            // The explicit null makes an update clear a previous retailerId, which insert would
            // leave in place.
            Table.nativeSetNull(tableNativePtr, columnInfo.retailerIdIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * The batch form of insertOrUpdate. It applies the same cache skip and same-realm check as the
     * batch insert, and the same list and null rules as the single-object insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.c(SavedRecipeData.class);
        long tableNativePtr = table.getNativePtr();
        SavedRecipeDataColumnInfo columnInfo = (SavedRecipeDataColumnInfo) realm.m().c(SavedRecipeData.class);
        long pkColumnIndex = columnInfo.recipeIdIndex;
        SavedRecipeData object = null;
        while (objects.hasNext()) {
            object = (SavedRecipeData) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().b().c());
                    continue;
                }
                long rowIndex = -1L;
                String primaryKeyValue = ((SavedRecipeDataRealmInterface) object).realmGet$recipeId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.portionsIndex, rowIndex, ((SavedRecipeDataRealmInterface)object).realmGet$portions(), false);

                OsList checkedIngredientsOsList = new OsList(table.i(rowIndex), columnInfo.checkedIngredientsIndex);
                RealmList<SavedCheckedIngredient> checkedIngredientsList = ((SavedRecipeDataRealmInterface) object).realmGet$checkedIngredients();
                if (checkedIngredientsList != null && checkedIngredientsList.size() == checkedIngredientsOsList.c()) {
                    // Named objectsCount because objects is already the iterator parameter of this
                    // method.
                    int objectsCount = checkedIngredientsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        SavedCheckedIngredient checkedIngredientsItem = checkedIngredientsList.get(i);
                        Long cacheItemIndexcheckedIngredients = cache.get(checkedIngredientsItem);
                        if (cacheItemIndexcheckedIngredients == null) {
                            cacheItemIndexcheckedIngredients = SavedCheckedIngredientRealmProxy.insertOrUpdate(realm, checkedIngredientsItem, cache);
                        }
                        checkedIngredientsOsList.b(i, cacheItemIndexcheckedIngredients);
                    }
                } else {
                    checkedIngredientsOsList.b();
                    if (checkedIngredientsList != null) {
                        for (SavedCheckedIngredient checkedIngredientsItem : checkedIngredientsList) {
                            Long cacheItemIndexcheckedIngredients = cache.get(checkedIngredientsItem);
                            if (cacheItemIndexcheckedIngredients == null) {
                                cacheItemIndexcheckedIngredients = SavedCheckedIngredientRealmProxy.insertOrUpdate(realm, checkedIngredientsItem, cache);
                            }
                            checkedIngredientsOsList.b(cacheItemIndexcheckedIngredients);
                        }
                    }
                }


                String realmGet$retailerId = ((SavedRecipeDataRealmInterface)object).realmGet$retailerId();
                if (realmGet$retailerId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.retailerIdIndex, rowIndex, realmGet$retailerId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.retailerIdIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Returns null when currentDepth exceeds maxDepth or realmObject is null. Links are followed
     * one level deeper per list, so with maxDepth 0 the copy gets a null list, and with maxDepth 1
     * its ingredients are copied at depth 1 and stop there. The cache maps each managed object to
     * its unmanaged copy together with a depth.
     */
    public static SavedRecipeData createDetachedCopy(SavedRecipeData realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // When the object is cached, currentDepth is compared with cachedObject.a. If it is not
        // lower, the cached instance is returned as it is; if it is lower, cachedObject.a is
        // lowered and the same instance is refilled below, so links cut off earlier can now be
        // copied.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SavedRecipeData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SavedRecipeData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (SavedRecipeData) cachedObject.b;
            } else {
                unmanagedObject = (SavedRecipeData) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        SavedRecipeDataRealmInterface unmanagedCopy = (SavedRecipeDataRealmInterface) unmanagedObject;
        SavedRecipeDataRealmInterface realmSource = (SavedRecipeDataRealmInterface) realmObject;
        unmanagedCopy.realmSet$recipeId(realmSource.realmGet$recipeId());
        unmanagedCopy.realmSet$portions(realmSource.realmGet$portions());

        // Deep copy of checkedIngredients
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$checkedIngredients(null);
        } else {
            RealmList<SavedCheckedIngredient> managedcheckedIngredientsList = realmSource.realmGet$checkedIngredients();
            RealmList<SavedCheckedIngredient> unmanagedcheckedIngredientsList = new RealmList<SavedCheckedIngredient>();
            // The list is attached before it is filled, so the copy holds the same instance that
            // the loop adds to.
            unmanagedCopy.realmSet$checkedIngredients(unmanagedcheckedIngredientsList);
            int nextDepth = currentDepth + 1;
            int size = managedcheckedIngredientsList.size();
            for (int i = 0; i < size; i++) {
                SavedCheckedIngredient item = SavedCheckedIngredientRealmProxy.createDetachedCopy(managedcheckedIngredientsList.get(i), nextDepth, maxDepth, cache);
                unmanagedcheckedIngredientsList.add(item);
            }
        }

        unmanagedCopy.realmSet$retailerId(realmSource.realmGet$retailerId());
        return unmanagedObject;
    }

    /**
     * Overwrites portions, the list and retailerId on an existing managed object. recipeId is not
     * touched, because its setter rejects changes. Each nested item is reused from the cache or
     * passed to SavedCheckedIngredientRealmProxy.copyOrUpdate with update true.
     */
    static SavedRecipeData update(Realm realm, SavedRecipeData realmObject, SavedRecipeData newObject, Map<RealmModel, RealmObjectProxy> cache) {
        SavedRecipeDataRealmInterface realmObjectTarget = (SavedRecipeDataRealmInterface) realmObject;
        SavedRecipeDataRealmInterface realmObjectSource = (SavedRecipeDataRealmInterface) newObject;
        realmObjectTarget.realmSet$portions(realmObjectSource.realmGet$portions());

        RealmList<SavedCheckedIngredient> checkedIngredientsList = realmObjectSource.realmGet$checkedIngredients();
        RealmList<SavedCheckedIngredient> checkedIngredientsRealmList = realmObjectTarget.realmGet$checkedIngredients();
        // Example: a target with 2 items and a 2-item source get set(0) and set(1). A 1-item
        // source falls to the clear-and-add branch instead.
        if (checkedIngredientsList != null && checkedIngredientsList.size() == checkedIngredientsRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input
            // list is a filtered view of the same list.
            int objects = checkedIngredientsList.size();
            for (int i = 0; i < objects; i++) {
                SavedCheckedIngredient checkedIngredientsItem = checkedIngredientsList.get(i);
                SavedCheckedIngredient cachecheckedIngredients = (SavedCheckedIngredient) cache.get(checkedIngredientsItem);
                if (cachecheckedIngredients != null) {
                    checkedIngredientsRealmList.set(i, cachecheckedIngredients);
                } else {
                    checkedIngredientsRealmList.set(i, SavedCheckedIngredientRealmProxy.copyOrUpdate(realm, checkedIngredientsItem, true, cache));
                }
            }
        } else {
            // The target list is cleared whenever the sizes differ, so a null source list leaves
            // it empty.
            checkedIngredientsRealmList.clear();
            if (checkedIngredientsList != null) {
                int objects = checkedIngredientsList.size();
                for (int i = 0; i < objects; i++) {
                    SavedCheckedIngredient checkedIngredientsItem = checkedIngredientsList.get(i);
                    SavedCheckedIngredient cachecheckedIngredients = (SavedCheckedIngredient) cache.get(checkedIngredientsItem);
                    if (cachecheckedIngredients != null) {
                        checkedIngredientsRealmList.add(cachecheckedIngredients);
                    } else {
                        checkedIngredientsRealmList.add(SavedCheckedIngredientRealmProxy.copyOrUpdate(realm, checkedIngredientsItem, true, cache));
                    }
                }
            }
        }
        // Goes through the proxy setter, so a null retailerId on the source throws
        // IllegalArgumentException here, after portions and the list have already been written.
        realmObjectTarget.realmSet$retailerId(realmObjectSource.realmGet$retailerId());
        return realmObject;
    }

    /**
     * An object that fails RealmObject.isValid yields "Invalid object" without any column being
     * read. Otherwise the output looks like SavedRecipeData =
     * proxy[{recipeId:r1},{portions:2},{checkedIngredients:RealmList<SavedCheckedIngredient>[3]},{retailerId:x}].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SavedRecipeData = proxy[");
        stringBuilder.append("{recipeId:");
        stringBuilder.append(realmGet$recipeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{portions:");
        stringBuilder.append(realmGet$portions());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checkedIngredients:");
        // Only the list's size is printed, so toString does not walk into the linked ingredient
        // rows.
        stringBuilder.append("RealmList<SavedCheckedIngredient>[").append(realmGet$checkedIngredients().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{retailerId:");
        stringBuilder.append(realmGet$retailerId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the realm's i() value, the table's h() name and the row index c(), the same three
     * values equals compares. Two proxies of the same row therefore hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().i();
        String tableName = proxyState.b().b().h();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded into an int by xoring its high and low halves. For rowIndex
        // 5 the high half is 0, so the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two distinct proxy instances count as equal when their realm i() values, table names and row
     * indexes all match. The string comparisons treat two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SavedRecipeDataRealmProxy aSavedRecipeData = (SavedRecipeDataRealmProxy)o;

        String path = proxyState.a().i();
        String otherPath = aSavedRecipeData.proxyState.a().i();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().h();
        String otherTableName = aSavedRecipeData.proxyState.b().b().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // After the realm and table checks, the row index alone decides equality.
        if (proxyState.b().c() != aSavedRecipeData.proxyState.b().c()) return false;

        return true;
    }

}

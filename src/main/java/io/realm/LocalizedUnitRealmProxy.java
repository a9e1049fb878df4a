/*
 * Binds the LocalizedUnit model to a Realm table with two nullable links, en and de, each pointing
 * at an IngredientUnit row. The proxy's getters and setters act on a shared ProxyState, which
 * realm$injectObjectContext fills from the thread-local object context before any accessor may be
 * used. The static helpers build LocalizedUnit rows from a JSONObject or a JsonReader, copy
 * unmanaged objects in, insert them straight into the table, or make unmanaged detached copies,
 * and they hand each linked IngredientUnit to IngredientUnitRealmProxy. Identity maps passed
 * through those recursive calls make an object that is reached twice map to a single row or copy.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zalravia.app.zalravia.models.IngredientUnit;
import com.zalravia.app.zalravia.models.LocalizedUnit;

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
import unnamed.LocalizedUnitRealmInterface;
import unnamed.ProxyState;
import unnamed.Realm;
import unnamed.RealmModel;
import unnamed.Row;

/**
 * Is the managed form of LocalizedUnit: every accessor reads or writes the row held in proxyState
 * rather than the superclass's own fields, and identity is decided by Realm path, table name and
 * row index.
 */
public class LocalizedUnitRealmProxy extends LocalizedUnit
        implements RealmObjectProxy, LocalizedUnitRealmInterface {

    /**
     * Maps the en and de properties to column indices in the LocalizedUnit table; super(2) sizes
     * the base for exactly these two columns.
     */
    static final class LocalizedUnitColumnInfo extends ColumnInfo {
        long enIndex;
        long deIndex;

        LocalizedUnitColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            // The schema must already contain a "LocalizedUnit" class, because both column indices
            // are looked up from it.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("LocalizedUnit");
            this.enIndex = addColumnDetails("en", objectSchemaInfo);
            this.deIndex = addColumnDetails("de", objectSchemaInfo);
        }

        /**
         * Copies both indices field by field, so a column added here must also be copied here or
         * the destination keeps its stale index.
         */
        @Override
        protected final void copyColumnInfoFrom(ColumnInfo src, ColumnInfo dst) {
            final LocalizedUnitColumnInfo srcInfo = (LocalizedUnitColumnInfo) src;
            final LocalizedUnitColumnInfo dstInfo = (LocalizedUnitColumnInfo) dst;
            dstInfo.enIndex = srcInfo.enIndex;
            dstInfo.deIndex = srcInfo.deIndex;
        }
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set only by realm$injectObjectContext, and read by every accessor to find the en and de
     * columns.
     */
    private LocalizedUnitColumnInfo columnInfo;
    private ProxyState<LocalizedUnit> proxyState;
    /**
     * Holds the property names in the same order as the columns, and is wrapped as unmodifiable so
     * callers can't change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>(2);
        fieldNames.add("en");
        fieldNames.add("de");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }


    /**
     * Takes no arguments because the row, Realm and column info all come from the thread-local
     * context.
     */
    LocalizedUnitRealmProxy()
    {
        // Requires proxyState to have been set by realm$injectObjectContext before this body runs;
        // marking construction as finished makes later setter calls leave the under-construction
        // path and write directly to the row.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early on a second call so an established row binding is never replaced.
        if (this.proxyState!= null)
            return;
        // The thread-local context must hold this object's Realm, row, column info, excluded
        // fields and default-value flag at this moment, since each is copied out once here.
        final BaseRealm.RealmObjectContext context = BaseRealm.threadLocalContext.get();
        columnInfo = (LocalizedUnitColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<LocalizedUnit>(this);
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        proxyState.setExcludeFields(context.getExcludeFields());
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
    }
    @Override
    @SuppressWarnings("cast")
    public IngredientUnit realmGet$en() {
        // Throws if the Realm is closed or used on the wrong thread, before the row is touched.
        proxyState.getRealm().checkIfValid();
        // A null link is reported as null instead of resolving row index of a missing target.
        if (proxyState.getRow().isNull(columnInfo.enIndex)) {
            return null;
        }
        // Builds an IngredientUnit proxy for the linked row index, with an empty list of excluded
        // fields.
        return (IngredientUnit) proxyState.getRealm().get(IngredientUnit.class, proxyState.getRow().getLink(columnInfo.enIndex), false, Collections.<String>emptyList());
    }
    @Override
    @SuppressWarnings("SetReferenceOnSelf")
    public void realmSet$en(IngredientUnit value) 
    {
        // Under construction, values come from field initializers or constructors of the model, so
        // they are filtered by the context's default-value flag and excluded fields.
        if (proxyState.isUnderConstruction()) {
            // When default values aren't accepted, the assignment made during construction is
            // dropped entirely.
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            // A field listed as excluded, such as "en" when the JSON input has that key, is left
            // for the caller to set afterwards.
            if (!proxyState.getExcludeFields().contains("en")) {
                // An unmanaged IngredientUnit has no row to link to yet, so it is first copied
                // into this Realm and the managed copy is linked instead.
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm()).copyToRealm(value);
                }

                final Row row = proxyState.getRow();
                if (value == null) {
                    row.setNull(columnInfo.enIndex);
                } else {
                    proxyState.setModel(value);
                    // The final true flags this link write as a default value, unlike the ordinary
                    // write in the non-construction path.
                    row.getTable().setLink(columnInfo.enIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow().getIndex(), true);
                }
            }
            // Returns here so the construction path never falls through into the checkIfValid path
            // below.
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.enIndex);
        } else {
            proxyState.setModel(value);
            // Links by the target's row index, so value must be a managed proxy; an unmanaged
            // object would fail the RealmObjectProxy cast.
            proxyState.getRow().setLink(columnInfo.enIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow().getIndex());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public IngredientUnit realmGet$de() {
        // Same validity check and null handling as realmGet$en, applied to the de column.
        proxyState.getRealm().checkIfValid();
        if (proxyState.getRow().isNull(columnInfo.deIndex)) {
            return null;
        }
        return (IngredientUnit) proxyState.getRealm().get(IngredientUnit.class, proxyState.getRow().getLink(columnInfo.deIndex), false, Collections.<String>emptyList());
    }
    @Override
    @SuppressWarnings("SetReferenceOnSelf")
    public void realmSet$de(IngredientUnit value) 
    {
        // Mirrors realmSet$en for the de column, including the excluded-field check on the key
        // "de".
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            if (!proxyState.getExcludeFields().contains("de")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm()).copyToRealm(value);
                }

                final Row row = proxyState.getRow();
                if (value == null) {
                    row.setNull(columnInfo.deIndex);
                } else {
                    proxyState.setModel(value);
                    // Same default-value link write as for en; the target row index comes from the
                    // managed copy when value was unmanaged.
                    row.getTable().setLink(columnInfo.deIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow().getIndex(), true);
                }
            }
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.deIndex);
        } else {
            proxyState.setModel(value);
            proxyState.getRow().setLink(columnInfo.deIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow().getIndex());
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The capacities of two and zero fit the two link properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("LocalizedUnit", 2, 0);
        // Both properties are single-object links to the IngredientUnit class, which is why the
        // accessors read and write row indices.
        builder.addPersistedLinkProperty("en", RealmFieldType.OBJECT, "IngredientUnit");
        builder.addPersistedLinkProperty("de", RealmFieldType.OBJECT, "IngredientUnit");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static LocalizedUnitColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LocalizedUnitColumnInfo(schemaInfo);
    }

    /**
     * Returns the name the schema uses for this class, which matches the name passed to the schema
     * builder and column lookups.
     */
    public static String getSimpleClassName() {
        return "LocalizedUnit";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates one new LocalizedUnit row; the update flag only reaches the nested IngredientUnit
     * calls.
     */
    public static LocalizedUnit createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Keys present in the JSON are excluded so construction-time defaults don't write them
        // before the JSON values are applied.
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("en")) {
            excludeFields.add("en");
        }
        if (json.has("de")) {
            excludeFields.add("de");
        }
        // For input {"en": null} the list is ["en"], the en setter then writes null, and de keeps
        // whatever construction gave it.
        LocalizedUnit obj = realm.createObjectInternal(LocalizedUnit.class, true, excludeFields);

        if (json.has("en")) {
            // An explicit JSON null clears the link, while an absent key leaves the field
            // untouched.
            if (json.isNull("en")) {
                ((LocalizedUnitRealmInterface) obj).realmSet$en(null);
            } else {
                // The nested object becomes its own IngredientUnit row, and the link is set after
                // construction has finished so the direct setter path is used.
                IngredientUnit enObj = IngredientUnitRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("en"), update);
                ((LocalizedUnitRealmInterface) obj).realmSet$en(enObj);
            }
        }
        if (json.has("de")) {
            if (json.isNull("de")) {
                ((LocalizedUnitRealmInterface) obj).realmSet$de(null);
            } else {
                IngredientUnit deObj = IngredientUnitRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("de"), update);
                ((LocalizedUnitRealmInterface) obj).realmSet$de(deObj);
            }
        }
        return obj;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("cast")
    public static LocalizedUnit createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Starts from a plain unmanaged object; values are gathered in memory and copied into the
        // Realm only once the whole JSON object has been read.
        LocalizedUnit obj = new LocalizedUnit();
        reader.beginObject();
        // Reads keys in any order; for a repeated key the later value wins because each one simply
        // calls the setter again.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("en")) {
                // A JSON null must still be consumed with skipValue so the reader moves on to the
                // next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((LocalizedUnitRealmInterface) obj).realmSet$en(null);
                } else {
                    // The nested reader call consumes the whole nested JSON object, leaving the
                    // reader at the next name in this object.
                    IngredientUnit enObj = IngredientUnitRealmProxy.createUsingJsonStream(realm, reader);
                    ((LocalizedUnitRealmInterface) obj).realmSet$en(enObj);
                }
            } else if (name.equals("de")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((LocalizedUnitRealmInterface) obj).realmSet$de(null);
                } else {
                    IngredientUnit deObj = IngredientUnitRealmProxy.createUsingJsonStream(realm, reader);
                    ((LocalizedUnitRealmInterface) obj).realmSet$de(deObj);
                }
            } else {
                // Unknown keys are skipped with their whole value, nested objects included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Persists the object and its linked IngredientUnit values, and returns the managed copy
        // rather than obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed LocalizedUnit for object, reusing an existing one when possible and
     * copying only otherwise.
     */
    public static LocalizedUnit copyOrUpdate(Realm realm, LocalizedUnit object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Only a proxy that is already attached to a Realm can be returned as it is or rejected
        // for its thread.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm();
            // Managed objects are bound to the thread of their Realm, so a thread mismatch is
            // refused with an exception.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // An object already stored in this same Realm file is returned unchanged, with no copy
            // made.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.threadLocalContext.get();
        // The cache maps source objects to managed copies already made during this call tree.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (LocalizedUnit) cachedRealmObject;
        } else {
            LocalizedUnit realmObject = copy(realm, object, update, cache);
            return realmObject;
        }
    }

    /**
     * Makes a new managed row and fills both links, recursing through IngredientUnitRealmProxy for
     * targets not yet copied.
     */
    public static LocalizedUnit copy(Realm realm, LocalizedUnit newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LocalizedUnit) cachedRealmObject;
        } else {
            // A fresh row is created on every call; nothing is matched to existing data.
            LocalizedUnit realmObject = realm.createObjectInternal(LocalizedUnit.class, false, Collections.<String>emptyList());
            // The copy is cached before its links are followed, so any object graph reaching
            // newObject again resolves to this row instead of recursing.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            LocalizedUnitRealmInterface realmObjectSource = (LocalizedUnitRealmInterface) newObject;
            LocalizedUnitRealmInterface realmObjectCopy = (LocalizedUnitRealmInterface) realmObject;

            IngredientUnit enObj = realmObjectSource.realmGet$en();
            if (enObj == null) {
                realmObjectCopy.realmSet$en(null);
            } else {
                // If en and de refer to the same IngredientUnit instance, the second lookup hits
                // this cache and both links point at one copied row.
                IngredientUnit cachedenObj = (IngredientUnit) cache.get(enObj);
                if (cachedenObj != null) {
                    realmObjectCopy.realmSet$en(cachedenObj);
                }
                else {
                    realmObjectCopy.realmSet$en(IngredientUnitRealmProxy.copyOrUpdate(realm, enObj, update, cache));
                }
            }

            IngredientUnit deObj = realmObjectSource.realmGet$de();
            if (deObj == null) {
                realmObjectCopy.realmSet$de(null);
            } else {
                IngredientUnit cachedDeObj = (IngredientUnit) cache.get(deObj);
                if (cachedDeObj != null) {
                    realmObjectCopy.realmSet$de(cachedDeObj);
                }
                else {
                    realmObjectCopy.realmSet$de(IngredientUnitRealmProxy.copyOrUpdate(realm, deObj, update, cache));
                }
            }
            return realmObject;
        }
    }

    /**
     * Writes object as a new row without building proxies and returns that row index, or the
     * existing index when object is already stored in this Realm.
     */
    public static long insert(Realm realm, LocalizedUnit object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow().getIndex();
        }
        Table table = realm.getTable(LocalizedUnit.class);
        long tableNativePtr = table.getNativePtr();
        LocalizedUnitColumnInfo columnInfo = (LocalizedUnitColumnInfo) realm.getSchema().getColumnInfo(LocalizedUnit.class);
        // The row is created and cached before the links are followed, so a repeated source object
        // maps to this index.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        IngredientUnit enObj = ((LocalizedUnitRealmInterface)object).realmGet$en();
        if (enObj != null) {
            // A linked IngredientUnit already written in this pass reuses its cached row index
            // instead of being inserted again.
            Long cacheenIndex = cache.get(enObj);
            if (cacheenIndex == null) {
                cacheenIndex = IngredientUnitRealmProxy.insert(realm, enObj, cache);
            }
            // Null links are simply not written here, so the new row keeps its empty link.
            Table.nativeSetLink(tableNativePtr, columnInfo.enIndex, rowIndex, cacheenIndex, false);
        }
        IngredientUnit deObj = ((LocalizedUnitRealmInterface)object).realmGet$de();
        if (deObj != null) {
            Long cachedeIndex = cache.get(deObj);
            if (cachedeIndex == null) {
                cachedeIndex = IngredientUnitRealmProxy.insert(realm, deObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.deIndex, rowIndex, cachedeIndex, false);
        }
        return rowIndex;
    }

    /**
     * Inserts many objects in one pass, sharing table, column info and cache across them; every
     * element must be a LocalizedUnit or the cast throws.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(LocalizedUnit.class);
        long tableNativePtr = table.getNativePtr();
        LocalizedUnitColumnInfo columnInfo = (LocalizedUnitColumnInfo) realm.getSchema().getColumnInfo(LocalizedUnit.class);
        LocalizedUnit object = null;
        while (objects.hasNext()) {
            object = (LocalizedUnit) objects.next();
            // Objects already in the cache were written earlier in this pass and are skipped, so
            // duplicates in the iterator give one row.
            if(!cache.containsKey(object)) {
                // A managed object from this Realm records its existing row index and needs no new
                // row.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                IngredientUnit enObj = ((LocalizedUnitRealmInterface)object).realmGet$en();
                if (enObj != null) {
                    Long cacheenIndex = cache.get(enObj);
                    if (cacheenIndex == null) {
                        cacheenIndex = IngredientUnitRealmProxy.insert(realm, enObj, cache);
                    }
                    table.setLink(columnInfo.enIndex, rowIndex, cacheenIndex, false);
                }
                IngredientUnit deObj = ((LocalizedUnitRealmInterface)object).realmGet$de();
                if (deObj != null) {
                    Long cachedeIndex = cache.get(deObj);
                    if (cachedeIndex == null) {
                        cachedeIndex = IngredientUnitRealmProxy.insert(realm, deObj, cache);
                    }
                    table.setLink(columnInfo.deIndex, rowIndex, cachedeIndex, false);
                }
            }
        }
    }

    /**
     * Like insert, but it descends through IngredientUnitRealmProxy.insertOrUpdate and also writes
     * null links explicitly; a new LocalizedUnit row is still created for each unmanaged object.
     */
    public static long insertOrUpdate(Realm realm, LocalizedUnit object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow().getIndex();
        }
        Table table = realm.getTable(LocalizedUnit.class);
        long tableNativePtr = table.getNativePtr();
        LocalizedUnitColumnInfo columnInfo = (LocalizedUnitColumnInfo) realm.getSchema().getColumnInfo(LocalizedUnit.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        IngredientUnit enObj = ((LocalizedUnitRealmInterface)object).realmGet$en();
        if (enObj != null) {
            Long cacheenIndex = cache.get(enObj);
            if (cacheenIndex == null) {
                cacheenIndex = IngredientUnitRealmProxy.insertOrUpdate(realm, enObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.enIndex, rowIndex, cacheenIndex, false);
        } else {
            // Nullifying here makes a null source field appear as a null link on the new row,
            // where insert writes nothing.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.enIndex, rowIndex);
        }
        IngredientUnit deObj = ((LocalizedUnitRealmInterface)object).realmGet$de();
        if (deObj != null) {
            Long cachedeIndex = cache.get(deObj);
            if (cachedeIndex == null) {
                cachedeIndex = IngredientUnitRealmProxy.insertOrUpdate(realm, deObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.deIndex, rowIndex, cachedeIndex, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.deIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache-based skipping of duplicates and managed
     * objects as the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(LocalizedUnit.class);
        long tableNativePtr = table.getNativePtr();
        LocalizedUnitColumnInfo columnInfo = (LocalizedUnitColumnInfo) realm.getSchema().getColumnInfo(LocalizedUnit.class);
        LocalizedUnit object = null;
        while (objects.hasNext()) {
            object = (LocalizedUnit) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                IngredientUnit enObj = ((LocalizedUnitRealmInterface)object).realmGet$en();
                if (enObj != null) {
                    Long cacheenIndex = cache.get(enObj);
                    if (cacheenIndex == null) {
                        cacheenIndex = IngredientUnitRealmProxy.insertOrUpdate(realm, enObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.enIndex, rowIndex, cacheenIndex, false);
                } else {
                    // Same explicit clearing of a null en link as in the single-object
                    // insertOrUpdate.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.enIndex, rowIndex);
                }
                IngredientUnit deObj = ((LocalizedUnitRealmInterface)object).realmGet$de();
                if (deObj != null) {
                    Long cachedeIndex = cache.get(deObj);
                    if (cachedeIndex == null) {
                        cachedeIndex = IngredientUnitRealmProxy.insertOrUpdate(realm, deObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.deIndex, rowIndex, cachedeIndex, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.deIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject and its links down to maxDepth levels, sharing one
     * cache across the whole graph so shared objects get one copy.
     */
    public static LocalizedUnit createDetachedCopy(LocalizedUnit realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Links past the depth limit come back as null, so with maxDepth 0 the copy at depth 0 has
        // en and de set to null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        LocalizedUnit unmanagedObject;
        // First visit: a new unmanaged object is created and cached with the depth at which it was
        // reached.
        if (cachedObject == null) {
            unmanagedObject = new LocalizedUnit();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An object already copied at this depth or shallower is returned as is, since its
            // links were followed at least this deep.
            if (currentDepth >= cachedObject.minDepth) {
                return (LocalizedUnit) cachedObject.object;
            }
            unmanagedObject = (LocalizedUnit) cachedObject.object;
            // Reached at a shallower depth than before, for example depth 1 after depth 2, so the
            // cached copy is reused and its links are copied again with more depth left.
            cachedObject.minDepth = currentDepth;
        }

        LocalizedUnitRealmInterface unmanagedCopy = (LocalizedUnitRealmInterface) unmanagedObject;
        LocalizedUnitRealmInterface realmSource = (LocalizedUnitRealmInterface) realmObject;

        // Deep copy of en
        unmanagedCopy.realmSet$en(IngredientUnitRealmProxy.createDetachedCopy(realmSource.realmGet$en(), currentDepth + 1, maxDepth, cache));

        // Deep copy of de
        unmanagedCopy.realmSet$de(IngredientUnitRealmProxy.createDetachedCopy(realmSource.realmGet$de(), currentDepth + 1, maxDepth, cache));

        // Returns the same instance that is stored in the cache, so later visits to realmObject
        // see any updates made to it.
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // Reading fields of a deleted or closed object would fail, so a fixed string is returned
        // instead.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LocalizedUnit = proxy[");
        stringBuilder.append("{en:");
        // Linked objects are shown only by type name, giving for example "LocalizedUnit =
        // proxy[{en:IngredientUnit},{de:null}]", and are never printed in full.
        stringBuilder.append(realmGet$en() != null ? "IngredientUnit" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{de:");
        stringBuilder.append(realmGet$de() != null ? "IngredientUnit" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines Realm path, table name and row index, the same three values equals compares, so
     * equal proxies hash equally.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().getName();
        long rowIndex = proxyState.getRow().getIndex();

        // With a null path and table name and row index 5 the result is 31 * (31 * 17) + 5 =
        // 16342.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high 32 bits of the long index into the low ones before narrowing it to an
        // int.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another object of exactly this proxy class can be equal, so an unmanaged
        // LocalizedUnit never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        LocalizedUnitRealmProxy aLocalizedUnit = (LocalizedUnitRealmProxy)o;

        String path = proxyState.getRealm().getPath();
        String otherPath = aLocalizedUnit.proxyState.getRealm().getPath();
        // Null paths count as equal only when both are null; the same pattern is used for table
        // names.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow().getTable().getName();
        String otherTableName = aLocalizedUnit.proxyState.getRow().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same Realm file and table but a different row means a different stored object.
        if (proxyState.getRow().getIndex() != aLocalizedUnit.proxyState.getRow().getIndex()) return false;

        return true;
    }
}

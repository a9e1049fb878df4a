/*
 * Binds a LocalizedDateList model object to a stored row that has two list columns, "en" and "de",
 * each holding links to DateModel objects. Column keys are resolved once into
 * LocalizedDateListColumnInfo from the schema. The instance accessors read and write those columns
 * through the ProxyState that realm$injectObjectContext fills from the thread's current object
 * context. The static helpers build objects from JSON, copy object graphs into a Realm, insert
 * them row by row, or make detached unmanaged copies. Each helper handles the lists in the same
 * order, en then de, and passes every DateModel to DateModelRealmProxy together with a shared
 * identity cache, so an object reached twice maps to one result.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zalravia.app.zalravia.models.DateModel;
import com.zalravia.app.zalravia.models.LocalizedDateList;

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
import unnamed.LocalizedDateListRealmProxyInterface;
import unnamed.ProxyState;
import unnamed.Realm;
import unnamed.RealmList;
import unnamed.RealmModel;
import unnamed.ColumnInfo;

public class LocalizedDateListRealmProxy extends LocalizedDateList
        implements RealmObjectProxy, LocalizedDateListRealmProxyInterface {

    /**
     * Column keys for the two list fields of the "LocalizedDateList" schema entry; super(2) sizes
     * the base for exactly these two columns, and the keys are looked up by field name, so
     * renaming a field here breaks the lookup.
     */
    static final class LocalizedDateListColumnInfo extends ColumnInfo {
        long enIndex;
        long deIndex;

        LocalizedDateListColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("LocalizedDateList");
            this.enIndex = addColumnDetails("en", objectSchemaInfo);
            this.deIndex = addColumnDetails("de", objectSchemaInfo);
        }

        /**
         * Copies both keys from src to dst; both arguments must be LocalizedDateListColumnInfo,
         * otherwise the casts throw ClassCastException.
         */
        @Override
        protected final void copyColumnInfo(ColumnInfo src, ColumnInfo dst) {
            final LocalizedDateListColumnInfo srcInfo = (LocalizedDateListColumnInfo) src;
            final LocalizedDateListColumnInfo dstInfo = (LocalizedDateListColumnInfo) dst;
            dstInfo.enIndex = srcInfo.enIndex;
            dstInfo.deIndex = srcInfo.deIndex;
        }
    }

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;
    static {
        // Field names in the same order as the schema builder declares them; wrapped unmodifiable
        // so callers of getFieldNames cannot alter the shared list.
        List<String> fieldNames = new ArrayList<String>(2);
        fieldNames.add("en");
        fieldNames.add("de");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Set only by realm$injectObjectContext, from the context's column info.
     */
    private LocalizedDateListColumnInfo columnInfo;
    private ProxyState<LocalizedDateList> proxyState;
    /**
     * Lazily built wrapper for the "en" column, reused so repeated reads return the same RealmList
     * instance instead of a new one per call.
     */
    private RealmList<DateModel> enRealmList;
    private RealmList<DateModel> deRealmList;

    LocalizedDateListRealmProxy() {
        proxyState.finishConstruction();
    }

    /**
     * Runs at most once per instance: the early return keeps an existing row binding from being
     * replaced by whatever context is current on a later call.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is thread-local, so this must run on the thread that is creating the object
        // for its realm, row and exclusion list to be the right ones.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (LocalizedDateListColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<LocalizedDateList>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
        proxyState.setUnderConstruction$realm(context.isUnderConstruction());
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<DateModel> realmGet$en() {
        // Validity is checked before the cache is consulted, so even a cached list is not returned
        // from a closed realm.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (enRealmList != null) {
            return enRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().d(columnInfo.enIndex);
            enRealmList = new RealmList<DateModel>(DateModel.class, osList, proxyState.getRealm$realm());
            return enRealmList;
        }
    }

    /**
     * Replaces the contents of the stored "en" list with value. While the object is under
     * construction the write is skipped when defaults are not accepted or "en" is excluded;
     * createOrUpdateUsingJsonObject relies on this to keep a model default from landing in a field
     * the JSON will fill.
     */
    @Override
    public void realmSet$en(RealmList<DateModel> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("en")) {
                return;
            }
            // unmanaged items are copied into the realm before they are linked
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<DateModel> original = value;
                value = new RealmList<DateModel>();
                for (DateModel item : original) {
                    if (item != null && !RealmObject.isManaged(item)) {
                        value.add(realm.copyToRealm(item));
                    } else {
                        value.add(item);
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().d(columnInfo.enIndex);
        // Two write paths: when value has as many entries as osList.c() reports, each position i
        // is written in place with b(i, ...); otherwise b() is called first and every entry is
        // then passed to b(...) in order. Example: 3 stored and 3 given take the first path; 3
        // stored and 2 given take the second. A null value calls b() and stops.
        if (value != null && value.size() == osList.c()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DateModel linkedObject = value.get(i);
                // Each item must belong to this realm and be a RealmObjectProxy, because its row
                // is read through the cast on the next line.
                proxyState.checkValidObject(linkedObject);
                osList.b(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().c());
            }
        } else {
            osList.b();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DateModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.b(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().c());
            }
        }
    }

    /**
     * Same lazy caching as realmGet$en, but for the "de" column and deRealmList.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<DateModel> realmGet$de() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (deRealmList != null) {
            return deRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().d(columnInfo.deIndex);
            deRealmList = new RealmList<DateModel>(DateModel.class, osList, proxyState.getRealm$realm());
            return deRealmList;
        }
    }

    /**
     * Mirrors realmSet$en for the "de" column: the same construction-time skip, the same copy of
     * unmanaged items, and the same choice between in-place and rebuild writes.
     */
    @Override
    public void realmSet$de(RealmList<DateModel> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("de")) {
                return;
            }
            // unmanaged items are copied into the realm before they are linked
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<DateModel> original = value;
                value = new RealmList<DateModel>();
                for (DateModel item : original) {
                    if (item != null && !RealmObject.isManaged(item)) {
                        value.add(realm.copyToRealm(item));
                    } else {
                        value.add(item);
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().d(columnInfo.deIndex);
        // Example: a stored list of 4 and a value of 4 are written position by position; a value
        // of 5 or a null value go through b() first.
        if (value != null && value.size() == osList.c()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DateModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.b(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().c());
            }
        } else {
            osList.b();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DateModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.b(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().c());
            }
        }
    }

    /**
     * Declares the two fields in the same order as FIELD_NAMES, each as a LIST column whose
     * element type is "DateModel".
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.a builder = new OsObjectSchemaInfo.a("LocalizedDateList", 2, 0);
        builder.a("en", RealmFieldType.LIST, "DateModel");
        builder.a("de", RealmFieldType.LIST, "DateModel");
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves fresh column keys from the given schema; the ColumnInfo constructor looks both
     * fields up by name.
     */
    public static LocalizedDateListColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LocalizedDateListColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "LocalizedDateList";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed object and fills it from json. Keys that are present are put into
     * excludeFields first, so the construction-time setters leave them alone. An absent key leaves
     * its list as created. A JSON null calls the setter with null. An array clears the list and
     * appends one DateModel per element, each made by
     * DateModelRealmProxy.createOrUpdateUsingJsonObject with the same update flag.
     */
    public static LocalizedDateList createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("en")) {
            excludeFields.add("en");
        }
        if (json.has("de")) {
            excludeFields.add("de");
        }
        // The true flag makes the construction-time setters accept default values, except for the
        // fields named in excludeFields.
        LocalizedDateList obj = realm.createObjectInternal(LocalizedDateList.class, true, excludeFields);
        final LocalizedDateListRealmProxyInterface objProxy = (LocalizedDateListRealmProxyInterface) obj;

        if (json.has("en")) {
            if (json.isNull("en")) {
                objProxy.realmSet$en(null);
            } else {
                objProxy.realmGet$en().clear();
                JSONArray array = json.getJSONArray("en");
                // getJSONObject throws JSONException if an element is not an object. Example:
                // {"en":[{},{}]} gives an en list of size 2, and de stays as created.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    DateModel tmpObj = DateModelRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$en().add(tmpObj);
                }
            }
        }

        if (json.has("de")) {
            if (json.isNull("de")) {
                objProxy.realmSet$de(null);
            } else {
                objProxy.realmGet$de().clear();
                JSONArray array = json.getJSONArray("de");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    DateModel tmpObj = DateModelRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$de().add(tmpObj);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged LocalizedDateList and copies it into
     * the realm only after endObject, so a stream error leaves no partial row from this object.
     * Keys other than "en" and "de" are skipped, and a repeated key replaces the earlier list.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static LocalizedDateList createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        LocalizedDateList obj = new LocalizedDateList();
        final LocalizedDateListRealmProxyInterface objProxy = (LocalizedDateListRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("en")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$en(null);
                } else {
                    // A fresh list is set before the array is read so that the following
                    // realmGet$en() calls return that list to append to.
                    objProxy.realmSet$en(new RealmList<DateModel>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Nested DateModel objects are built with the same realm and reader, so
                        // each call consumes exactly one array element from the stream.
                        DateModel item = DateModelRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$en().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("de")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$de(null);
                } else {
                    objProxy.realmSet$de(new RealmList<DateModel>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DateModel item = DateModelRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$de().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    /**
     * Returns object itself when it already belongs to a realm with the same path as realm. An
     * object owned by a realm on another thread is rejected with IllegalArgumentException. An
     * object from a different path on this thread is copied. A cache hit returns the copy made
     * earlier in the same operation.
     */
    public static LocalizedDateList copyOrUpdate(Realm realm, LocalizedDateList object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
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
        if (cachedRealmObject != null) {
            return (LocalizedDateList) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Makes a new managed row and fills its lists from newObject. The false flag and the empty
     * exclusion list keep construction from turning model defaults into extra objects. The cache
     * entry is added before the lists are walked, so a DateModel graph that leads back to
     * newObject resolves to this copy instead of recursing without end.
     */
    public static LocalizedDateList copy(Realm realm, LocalizedDateList newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LocalizedDateList) cachedRealmObject;
        } else {
            // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
            LocalizedDateList realmObject = realm.createObjectInternal(LocalizedDateList.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            LocalizedDateListRealmProxyInterface realmObjectSource = (LocalizedDateListRealmProxyInterface) newObject;
            LocalizedDateListRealmProxyInterface realmObjectCopy = (LocalizedDateListRealmProxyInterface) realmObject;

        RealmList<DateModel> enList = realmObjectSource.realmGet$en();
        // A null source list leaves the new row's list as created; a non-null one is cleared and
        // then rebuilt entry by entry, so the copy keeps the source order and duplicates.
        if (enList != null) {
            RealmList<DateModel> enRealmList = realmObjectCopy.realmGet$en();
            enRealmList.clear();
            for (int i = 0; i < enList.size(); i++) {
                DateModel enItem = enList.get(i);
                // An item already copied in this operation is reused; otherwise
                // DateModelRealmProxy.copyOrUpdate decides whether to copy it, reuse it, or reject
                // it.
                DateModel cacheenitem = (DateModel) cache.get(enItem);
                if (cacheenitem != null) {
                    enRealmList.add(cacheenitem);
                } else {
                    enRealmList.add(DateModelRealmProxy.copyOrUpdate(realm, enItem, update, cache));
                }
            }
        }

        RealmList<DateModel> deList = realmObjectSource.realmGet$de();
        if (deList != null) {
            RealmList<DateModel> deRealmList = realmObjectCopy.realmGet$de();
            deRealmList.clear();
            for (int i = 0; i < deList.size(); i++) {
                DateModel deItem = deList.get(i);
                DateModel cachede = (DateModel) cache.get(deItem);
                if (cachede != null) {
                    deRealmList.add(cachede);
                } else {
                    deRealmList.add(DateModelRealmProxy.copyOrUpdate(realm, deItem, update, cache));
                }
            }
        }

            return realmObject;
        }
    }

    /**
     * Writes one object as a new row and returns the long identifying it. An object already
     * managed by a realm with the same path is not written again; the value from its row's c() is
     * returned instead. The cache entry is stored before the lists are walked, so nested
     * references back to object reuse this row.
     */
    public static long insert(Realm realm, LocalizedDateList object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().c();
        }
        Table table = realm.getTable(LocalizedDateList.class);
        long tableNativePtr = table.getNativePtr();
        LocalizedDateListColumnInfo columnInfo = (LocalizedDateListColumnInfo) realm.getSchema().getColumnInfo(LocalizedDateList.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        RealmList<DateModel> enList = ((LocalizedDateListRealmProxyInterface) object).realmGet$en();
        if (enList != null) {
            // Each nested DateModel is inserted only when the cache has no entry for it, so a
            // DateModel listed several times, or in both lists, is written once and linked each
            // time.
            OsList enOsList = new OsList(table.i(rowIndex), columnInfo.enIndex);
            for (DateModel enItem : enList) {
                Long cacheItemIndexen = cache.get(enItem);
                if (cacheItemIndexen == null) {
                    cacheItemIndexen = DateModelRealmProxy.insert(realm, enItem, cache);
                }
                enOsList.b(cacheItemIndexen.longValue());
            }
        }
        RealmList<DateModel> deList = ((LocalizedDateListRealmProxyInterface) object).realmGet$de();
        if (deList != null) {
            OsList deOsList = new OsList(table.i(rowIndex), columnInfo.deIndex);
            for (DateModel deItem : deList) {
                Long cacheItemIndexde = cache.get(deItem);
                if (cacheItemIndexde == null) {
                    cacheItemIndexde = DateModelRealmProxy.insert(realm, deItem, cache);
                }
                deOsList.b(cacheItemIndexde.longValue());
            }
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. Objects already in the cache are skipped, so a repeated object in the
     * iterator produces one row. A same-path managed object only records its row's c() value.
     * Every element is cast to LocalizedDateList, so other model types throw ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(LocalizedDateList.class);
        long tableNativePtr = table.getNativePtr();
        LocalizedDateListColumnInfo columnInfo = (LocalizedDateListColumnInfo) realm.getSchema().getColumnInfo(LocalizedDateList.class);
        LocalizedDateList object = null;
        while (objects.hasNext()) {
            object = (LocalizedDateList) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().c());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                RealmList<DateModel> enList = ((LocalizedDateListRealmProxyInterface) object).realmGet$en();
                if (enList != null) {
                    OsList enOsList = new OsList(table.i(rowIndex), columnInfo.enIndex);
                    for (DateModel enItem : enList) {
                        Long cacheItemIndexen = cache.get(enItem);
                        if (cacheItemIndexen == null) {
                            cacheItemIndexen = DateModelRealmProxy.insert(realm, enItem, cache);
                        }
                        enOsList.b(cacheItemIndexen.longValue());
                    }
                }
                RealmList<DateModel> deList = ((LocalizedDateListRealmProxyInterface) object).realmGet$de();
                if (deList != null) {
                    OsList deOsList = new OsList(table.i(rowIndex), columnInfo.deIndex);
                    for (DateModel deItem : deList) {
                        Long cacheItemIndexde = cache.get(deItem);
                        if (cacheItemIndexde == null) {
                            cacheItemIndexde = DateModelRealmProxy.insert(realm, deItem, cache);
                        }
                        deOsList.b(cacheItemIndexde.longValue());
                    }
                }
            }
        }
    }

    /**
     * Like insert, but nested DateModels go through DateModelRealmProxy.insertOrUpdate, and each
     * list uses the same in-place or rebuild choice as the setters, compared against the count
     * osList.c() reports for the new row.
     */
    public static long insertOrUpdate(Realm realm, LocalizedDateList object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().c();
        }
        Table table = realm.getTable(LocalizedDateList.class);
        long tableNativePtr = table.getNativePtr();
        LocalizedDateListColumnInfo columnInfo = (LocalizedDateListColumnInfo) realm.getSchema().getColumnInfo(LocalizedDateList.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        // The OsList is made before the null check so the rebuild branch can call b() even when
        // enList is null; a null list then ends with only that call.
        OsList enOsList = new OsList(table.i(rowIndex), columnInfo.enIndex);
        RealmList<DateModel> enList = ((LocalizedDateListRealmProxyInterface) object).realmGet$en();
        // Example: a source list of 2 against a reported count of 0 takes the rebuild branch, and
        // both items reach b(...) in order.
        if (enList != null && enList.size() == enOsList.c()) {
            int objects = enList.size();
            for (int i = 0; i < objects; i++) {
                DateModel enItem = enList.get(i);
                Long cacheItemIndexen = cache.get(enItem);
                if (cacheItemIndexen == null) {
                    cacheItemIndexen = DateModelRealmProxy.insertOrUpdate(realm, enItem, cache);
                }
                enOsList.b(i, cacheItemIndexen.longValue());
            }
        } else {
            enOsList.b();
            if (enList != null) {
                for (DateModel enItem : enList) {
                    Long cacheItemIndexen = cache.get(enItem);
                    if (cacheItemIndexen == null) {
                        cacheItemIndexen = DateModelRealmProxy.insertOrUpdate(realm, enItem, cache);
                    }
                    enOsList.b(cacheItemIndexen.longValue());
                }
            }
        }

        OsList deOsList = new OsList(table.i(rowIndex), columnInfo.deIndex);
        RealmList<DateModel> deList = ((LocalizedDateListRealmProxyInterface) object).realmGet$de();
        if (deList != null && deList.size() == deOsList.c()) {
            int objects = deList.size();
            for (int i = 0; i < objects; i++) {
                DateModel deItem = deList.get(i);
                Long cacheItemIndexde = cache.get(deItem);
                if (cacheItemIndexde == null) {
                    cacheItemIndexde = DateModelRealmProxy.insertOrUpdate(realm, deItem, cache);
                }
                deOsList.b(i, cacheItemIndexde.longValue());
            }
        } else {
            deOsList.b();
            if (deList != null) {
                for (DateModel deItem : deList) {
                    Long cacheItemIndexde = cache.get(deItem);
                    if (cacheItemIndexde == null) {
                        cacheItemIndexde = DateModelRealmProxy.insertOrUpdate(realm, deItem, cache);
                    }
                    deOsList.b(cacheItemIndexde.longValue());
                }
            }
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same cache skip for repeated objects and the same
     * same-path shortcut as the bulk insert, applied per element of the iterator.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(LocalizedDateList.class);
        long tableNativePtr = table.getNativePtr();
        LocalizedDateListColumnInfo columnInfo = (LocalizedDateListColumnInfo) realm.getSchema().getColumnInfo(LocalizedDateList.class);
        LocalizedDateList object = null;
        while (objects.hasNext()) {
            object = (LocalizedDateList) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().c());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                OsList enOsList = new OsList(table.i(rowIndex), columnInfo.enIndex);
                RealmList<DateModel> enList = ((LocalizedDateListRealmProxyInterface) object).realmGet$en();
                if (enList != null && enList.size() == enOsList.c()) {
                    int size = enList.size();
                    for (int i = 0; i < size; i++) {
                        DateModel enItem = enList.get(i);
                        Long cacheItemIndexen = cache.get(enItem);
                        if (cacheItemIndexen == null) {
                            cacheItemIndexen = DateModelRealmProxy.insertOrUpdate(realm, enItem, cache);
                        }
                        enOsList.b(i, cacheItemIndexen.longValue());
                    }
                } else {
                    enOsList.b();
                    if (enList != null) {
                        for (DateModel enItem : enList) {
                            Long cacheItemIndexen = cache.get(enItem);
                            if (cacheItemIndexen == null) {
                                cacheItemIndexen = DateModelRealmProxy.insertOrUpdate(realm, enItem, cache);
                            }
                            enOsList.b(cacheItemIndexen.longValue());
                        }
                    }
                }

                OsList deOsList = new OsList(table.i(rowIndex), columnInfo.deIndex);
                RealmList<DateModel> deList = ((LocalizedDateListRealmProxyInterface) object).realmGet$de();
                if (deList != null && deList.size() == deOsList.c()) {
                    int size = deList.size();
                    for (int i = 0; i < size; i++) {
                        DateModel deItem = deList.get(i);
                        Long cacheItemIndexde = cache.get(deItem);
                        if (cacheItemIndexde == null) {
                            cacheItemIndexde = DateModelRealmProxy.insertOrUpdate(realm, deItem, cache);
                        }
                        deOsList.b(i, cacheItemIndexde.longValue());
                    }
                } else {
                    deOsList.b();
                    if (deList != null) {
                        for (DateModel deItem : deList) {
                            Long cacheItemIndexde = cache.get(deItem);
                            if (cacheItemIndexde == null) {
                                cacheItemIndexde = DateModelRealmProxy.insertOrUpdate(realm, deItem, cache);
                            }
                            deOsList.b(cacheItemIndexde.longValue());
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy down to maxDepth. It returns null for a null input or when
     * currentDepth is past maxDepth. The cache records the depth at which each object was copied.
     * A hit at the same or a greater depth returns the earlier copy. A hit at a smaller depth
     * refills the same instance so its lists are copied deeper. Example: an object first seen at
     * depth 2 and again at depth 1 is refilled, and its recorded depth becomes 1.
     */
    public static LocalizedDateList createDetachedCopy(LocalizedDateList realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.a<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.a<RealmModel> cachedObject = cache.get(realmObject);
        LocalizedDateList unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new LocalizedDateList();
            cache.put(realmObject, new RealmObjectProxy.a<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (LocalizedDateList) cachedObject.b;
            }
            unmanagedObject = (LocalizedDateList) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        LocalizedDateListRealmProxyInterface unmanagedCopy = (LocalizedDateListRealmProxyInterface) unmanagedObject;
        LocalizedDateListRealmProxyInterface realmSource = (LocalizedDateListRealmProxyInterface) realmObject;
        int nextDepth = currentDepth + 1;

        // Deep copy of en
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$en(null);
        } else {
            RealmList<DateModel> managedenList = realmSource.realmGet$en();
            RealmList<DateModel> unmanagedenList = new RealmList<DateModel>();
            // The new list is attached before it is filled, so the copy is already wired up while
            // the recursive calls run.
            unmanagedCopy.realmSet$en(unmanagedenList);
            int size = managedenList.size();
            for (int i = 0; i < size; i++) {
                // A nested null result is still added, so the copy keeps the source list's size
                // and positions.
                DateModel item = DateModelRealmProxy.createDetachedCopy(managedenList.get(i), nextDepth, maxDepth, cache);
                unmanagedenList.add(item);
            }
        }

        // Deep copy of de
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$de(null);
        } else {
            RealmList<DateModel> manageddeList = realmSource.realmGet$de();
            RealmList<DateModel> unmanageddeList = new RealmList<DateModel>();
            unmanagedCopy.realmSet$de(unmanageddeList);
            int size = manageddeList.size();
            for (int i = 0; i < size; i++) {
                DateModel item = DateModelRealmProxy.createDetachedCopy(manageddeList.get(i), nextDepth, maxDepth, cache);
                unmanageddeList.add(item);
            }
        }

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LocalizedDateList = proxy[");

        stringBuilder.append("{en:");
        stringBuilder.append("RealmList<DateModel>[").append(realmGet$en().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");

        stringBuilder.append("{de:");
        stringBuilder.append("RealmList<DateModel>[").append(realmGet$de().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the same three values that equals compares: the realm path, the name string from
     * getRow$realm().b().h(), and the long from c(). The long is folded into an int by XORing its
     * high and low halves; null strings contribute 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().b().h();
        long rowIndex = proxyState.getRow$realm().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-circuits. Otherwise both objects must be this exact proxy class, with
        // equal paths, equal names and equal c() values; two null paths or two null names count as
        // equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocalizedDateListRealmProxy aLocalizedDateList = (LocalizedDateListRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aLocalizedDateList.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().b().h();
        String otherTableName = aLocalizedDateList.proxyState.getRow$realm().b().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().c() != aLocalizedDateList.proxyState.getRow$realm().c()) return false;

        return true;
    }

}

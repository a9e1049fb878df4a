/*
 * Backs the Campaign model with one row of a Realm table: each realmGet$ and realmSet$ accessor
 * reads or writes one column of the row held in proxyState, using column indexes that the nested
 * CampaignColumnInfo resolves by name from the schema. Static helpers turn outside data into rows:
 * JSON objects and streams, unmanaged Campaign instances through copyOrUpdate, copy and update,
 * and the insert and insertOrUpdate helpers that write straight to the native table.
 * createDetachedCopy goes the other way and builds unmanaged copies down to a depth limit. Links
 * to DateModel and Image rows are resolved through the matching DateModelRealmProxy and
 * ImageRealmProxy helpers, and identity maps passed from call to call make an object reached
 * twice, or through a cycle, map to a single row or copy. A proxy works only after
 * realm$injectObjectContext has filled proxyState and columnInfo from the current object context;
 * the text setters reject null, and id can't change once construction has finished.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zalravia.app.zalravia.models.Campaign;
import com.zalravia.app.zalravia.models.DateModel;
import com.zalravia.app.zalravia.models.Image;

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
import unnamed.CampaignRealmProxyInterface;
import unnamed.ColumnInfo;
import unnamed.ProxyState;
import unnamed.Realm;
import unnamed.RealmList;
import unnamed.RealmModel;
import unnamed.Row;

/**
 * Every accessor dereferences proxyState and columnInfo with no null check, so an instance is
 * usable only when it was built while an object context was set, as copyOrUpdate and
 * createOrUpdateUsingJsonObject do around their constructor calls.
 */
@SuppressWarnings("all")
public class CampaignRealmProxy extends Campaign
    implements CampaignRealmProxyInterface, RealmObjectProxy {

    /**
     * Maps each Campaign field to its column index in the schema the Realm actually holds, so
     * accessors never hard-code column positions and still hit the right cells if the stored
     * column order differs from the field order here.
     */
    static final class CampaignColumnInfo extends ColumnInfo {

        /**
         * Column of the primary key; copyOrUpdate, the JSON update path and all four insert
         * helpers search this column for an existing row.
         */
        long idIndex;
        long titleIndex;
        long linkIndex;
        long displayLinkIndex;
        long descriptionIndex;
        long countryIndex;
        long trackingModeIndex;
        long trackingLinkIndex;
        long sponsoredIndex;
        long typIndex;
        /**
         * Column holding the list of DateModel links; accessors open it as an OsList through
         * getModelList instead of reading a single value.
         */
        long publishDatesIndex;
        /**
         * Single link column to an Image row; a null link is read back as a null Image.
         */
        long imageIndex;
        /**
         * Boolean column with no null form, which is why both JSON helpers throw on a null
         * isCurrent instead of passing it on.
         */
        long isCurrentIndex;

        /**
         * Resolves each index by field name through addColumnDetails, so these thirteen names have
         * to stay equal to the ones in createExpectedObjectSchemaInfo and FIELD_NAMES.
         */
        CampaignColumnInfo(OsSchemaInfo schemaInfo) {
            // The 13 here equals the number of addColumnDetails calls below and of entries in the
            // schema builder.
            super(13);
            // Every index below is resolved against the object schema obtained for "Campaign", the
            // same name getSimpleClassName returns.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Campaign");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.titleIndex = addColumnDetails("title", objectSchemaInfo);
            this.linkIndex = addColumnDetails("link", objectSchemaInfo);
            this.displayLinkIndex = addColumnDetails("displayLink", objectSchemaInfo);
            this.descriptionIndex = addColumnDetails("description", objectSchemaInfo);
            this.countryIndex = addColumnDetails("country", objectSchemaInfo);
            this.trackingModeIndex = addColumnDetails("trackingMode", objectSchemaInfo);
            this.trackingLinkIndex = addColumnDetails("trackingLink", objectSchemaInfo);
            this.sponsoredIndex = addColumnDetails("sponsored", objectSchemaInfo);
            this.typIndex = addColumnDetails("typ", objectSchemaInfo);
            this.publishDatesIndex = addColumnDetails("publishDates", objectSchemaInfo);
            this.imageIndex = addColumnDetails("image", objectSchemaInfo);
            this.isCurrentIndex = addColumnDetails("isCurrent", objectSchemaInfo);
        }

        @Override
        protected final void copyColumnInfoFrom(ColumnInfo src, ColumnInfo dst) {
            final CampaignColumnInfo srcInfo = (CampaignColumnInfo) src;
            final CampaignColumnInfo dstInfo = (CampaignColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.titleIndex = srcInfo.titleIndex;
            dstInfo.linkIndex = srcInfo.linkIndex;
            dstInfo.displayLinkIndex = srcInfo.displayLinkIndex;
            dstInfo.descriptionIndex = srcInfo.descriptionIndex;
            dstInfo.countryIndex = srcInfo.countryIndex;
            dstInfo.trackingModeIndex = srcInfo.trackingModeIndex;
            dstInfo.trackingLinkIndex = srcInfo.trackingLinkIndex;
            dstInfo.sponsoredIndex = srcInfo.sponsoredIndex;
            dstInfo.typIndex = srcInfo.typIndex;
            dstInfo.publishDatesIndex = srcInfo.publishDatesIndex;
            dstInfo.imageIndex = srcInfo.imageIndex;
            dstInfo.isCurrentIndex = srcInfo.isCurrentIndex;
        }
    }

    /**
     * Set once by realm$injectObjectContext from the object context; every accessor takes its
     * column index from here.
     */
    private CampaignColumnInfo columnInfo;
    /**
     * Holds the Realm, the row and the construction state. It stays null until
     * realm$injectObjectContext runs, and that method uses the null to tell whether it has already
     * run.
     */
    private ProxyState<Campaign> proxyState;
    /**
     * Built lazily by the first realmGet$publishDates call and returned by later ones, so every
     * caller of one proxy shares a single RealmList for the list column.
     */
    private RealmList<DateModel> publishDatesRealmList;

    /**
     * Schema this proxy expects for the Campaign table, built once when the class loads and handed
     * out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;
    static {
        // Same names in the same order as the schema builder and the column info; the list is
        // wrapped unmodifiable because getFieldNames hands this one shared instance to every
        // caller.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("title");
        fieldNames.add("link");
        fieldNames.add("displayLink");
        fieldNames.add("description");
        fieldNames.add("country");
        fieldNames.add("trackingMode");
        fieldNames.add("trackingLink");
        fieldNames.add("sponsored");
        fieldNames.add("typ");
        fieldNames.add("publishDates");
        fieldNames.add("image");
        fieldNames.add("isCurrent");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState has no field initializer, so a value stored in it while the superclass
     * constructor runs is kept; this line needs proxyState set by then. Marking construction
     * finished sends every later setter call down its normal path, where id is locked and null
     * text values throw.
     */
    CampaignRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returning early when proxyState is already set means a second call can't swap the Realm
        // or row of a live proxy.
        if (proxyState != null) {
            return;
        }

        // In this file the context is set just around new CampaignRealmProxy() and cleared in a
        // finally block, so this read has to happen while that object is being built.
        final BaseRealm.RealmObjectContext context = BaseRealm.contexts.get();
        // The cast requires the context to hold column info made by createColumnInfo for this
        // class; info for another model throws ClassCastException here.
        this.columnInfo = (CampaignColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Campaign>(this);
        // Realm and row come from the caller's context and are set only here, so a proxy reads and
        // writes one row for as long as it exists.
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        // excludeFields is consulted by realmSet$publishDates and realmSet$image while the proxy
        // is under construction, to drop writes to the named fields.
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    /**
     * Reads the id straight from the row on each call; no Java-side copy is kept, so the value is
     * whatever the row holds at that moment.
     */
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Each accessor runs checkIfValid before touching the row, so a Realm that can no longer
        // be used raises its exception before any native read.
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.idIndex);
    }

    /**
     * During construction the call is a silent no-op; after it, the validity check runs and a
     * RealmException follows for any value, even one equal to the stored key. The key is fixed
     * when the row is created, through createObjectInternal or createRowWithPrimaryKey.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Because the validity check comes first, an unusable Realm reports that error instead of
        // the RealmException below.
        proxyState.getRealm().checkIfValid();

        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$title() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.titleIndex);
    }

    /**
     * Two write paths. Under construction the value goes through the table call with the column,
     * the row index and true, or is dropped when isLoaded() is false; afterwards it goes through
     * setString after the validity check. Both paths reject null with IllegalArgumentException
     * before anything is written.
     */
    public void realmSet$title(String value) {
        if (proxyState.isUnderConstruction()) {
            // With isLoaded() false this returns before the null check, so even a null title
            // passes silently at this stage.
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
            }
            // The construction branch returns right after this write, so the validity check
            // further down runs for finished proxies alone.
            row.getTable().a(columnInfo.titleIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
        }
        proxyState.getRow().setString(columnInfo.titleIndex, value);
    }

    /**
     * A plain column read; the value is taken from the row on each call, so a change made to the
     * row between two calls shows up in the second.
     */
    @SuppressWarnings("cast")
    public String realmGet$link() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.linkIndex);
    }

    /**
     * Same two-path write as realmSet$title; because null is refused, JSON with "link": null fails
     * inside createOrUpdateUsingJsonObject with this setter's message.
     */
    public void realmSet$link(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'link' to null.");
            }
            row.getTable().a(columnInfo.linkIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'link' to null.");
        }
        proxyState.getRow().setString(columnInfo.linkIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$displayLink() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.displayLinkIndex);
    }

    /**
     * copy and update pass the source value straight in, so an unmanaged Campaign with a null
     * displayLink makes those calls throw here after title and link were already written.
     */
    public void realmSet$displayLink(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'displayLink' to null.");
            }
            row.getTable().a(columnInfo.displayLinkIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'displayLink' to null.");
        }
        proxyState.getRow().setString(columnInfo.displayLinkIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$description() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.descriptionIndex);
    }

    /**
     * Only null is refused: realmSet$description("") stores an empty string, and there is no
     * length or content check on either path.
     */
    public void realmSet$description(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'description' to null.");
            }
            row.getTable().a(columnInfo.descriptionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'description' to null.");
        }
        proxyState.getRow().setString(columnInfo.descriptionIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$country() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.countryIndex);
    }

    /**
     * The finished-proxy path needs the validity check to pass before the null check, so on an
     * unusable Realm a null country raises that error rather than IllegalArgumentException.
     */
    public void realmSet$country(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'country' to null.");
            }
            row.getTable().a(columnInfo.countryIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'country' to null.");
        }
        proxyState.getRow().setString(columnInfo.countryIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$trackingMode() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.trackingModeIndex);
    }

    /**
     * The exception message names the field, which is how a failed JSON import reports which key
     * held the null.
     */
    public void realmSet$trackingMode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'trackingMode' to null.");
            }
            row.getTable().a(columnInfo.trackingModeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'trackingMode' to null.");
        }
        proxyState.getRow().setString(columnInfo.trackingModeIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$trackingLink() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.trackingLinkIndex);
    }

    /**
     * Both paths key the write by columnInfo.trackingLinkIndex, so this setter depends on
     * realm$injectObjectContext having filled columnInfo; without it the index lookup fails with
     * NullPointerException.
     */
    public void realmSet$trackingLink(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'trackingLink' to null.");
            }
            row.getTable().a(columnInfo.trackingLinkIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'trackingLink' to null.");
        }
        proxyState.getRow().setString(columnInfo.trackingLinkIndex, value);
    }

    /**
     * Returns the stored text as it is; no conversion to a boolean happens anywhere in this file.
     */
    @SuppressWarnings("cast")
    public String realmGet$sponsored() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.sponsoredIndex);
    }

    /**
     * A text column, not a boolean one: any non-null string is accepted and stored unchanged.
     */
    public void realmSet$sponsored(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sponsored' to null.");
            }
            row.getTable().a(columnInfo.sponsoredIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'sponsored' to null.");
        }
        proxyState.getRow().setString(columnInfo.sponsoredIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$typ() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.typIndex);
    }

    /**
     * Same two-path write as the other text fields, keyed by typIndex.
     */
    public void realmSet$typ(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'typ' to null.");
            }
            row.getTable().a(columnInfo.typIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'typ' to null.");
        }
        proxyState.getRow().setString(columnInfo.typIndex, value);
    }

    /**
     * On the first call an OsList is opened on the row's list column and wrapped in a RealmList
     * bound to this proxy's Realm; later calls return that same instance, so a list fetched
     * earlier keeps reflecting the row.
     */
    public RealmList<DateModel> realmGet$publishDates() {
        proxyState.getRealm().checkIfValid();
        // use the cached value if available
        if (publishDatesRealmList != null) {
            return publishDatesRealmList;
        } else {
            OsList osList = proxyState.getRow().getModelList(columnInfo.publishDatesIndex);
            publishDatesRealmList = new RealmList<DateModel>(DateModel.class, osList, proxyState.getRealm());
            return publishDatesRealmList;
        }
    }

    /**
     * Replaces the contents of the row's DateModel list. Under construction the call is dropped
     * when isLoaded() is false or publishDates is in excludeFields; otherwise an unmanaged list is
     * first rebuilt with its unmanaged items copied into the Realm. Unlike the scalar setters, the
     * construction branch does not return after that step but falls through to the shared write
     * below.
     */
    public void realmSet$publishDates(RealmList<DateModel> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            if (proxyState.getExcludeFields().contains("publishDates")) {
                return;
            }
            // Example: an unmanaged list [a, m, null], where m is already managed, becomes a new
            // list [copyToRealm(a), m, null]; the list the caller passed is not changed, only the
            // local variable now points at the new one.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm();
                final RealmList<DateModel> original = value;
                value = new RealmList<DateModel>();

                for (DateModel item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Construction and normal calls both reach this point; on the normal path value is used as
        // given, since only the construction branch converts unmanaged items.
        proxyState.getRealm().checkIfValid();
        OsList osList = proxyState.getRow().getModelList(columnInfo.publishDatesIndex);
        // Lists of equal length are updated element by element, otherwise the list is rebuilt.
        if (value != null && value.size() == osList.c()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.setRealmModel(linkedObject);
                // The cast needs every element to be a RealmObjectProxy. That holds after the
                // construction-time conversion; on the normal path the caller has to pass managed
                // items.
                osList.b((long) i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow().getIndex());
            }
        } else {
            // The no-argument b call runs before the null check, so for a null value this branch
            // leaves right after that call.
            osList.b();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.setRealmModel(linkedObject);
                // Items are passed in list order, so the list column follows the order of value.
                osList.b(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow().getIndex());
            }
        }
    }

    /**
     * A null link column gives a null Image; otherwise the linked row index from getLink is handed
     * to the Realm to obtain an Image. Nothing is cached here, unlike publishDates.
     */
    public Image realmGet$image() {
        proxyState.getRealm().checkIfValid();
        if (proxyState.getRow().isNull(columnInfo.imageIndex)) {
            return null;
        }
        return proxyState.getRealm().get(Image.class, proxyState.getRow().getLink(columnInfo.imageIndex), false, Collections.<String>emptyList());
    }

    /**
     * Null clears the link on both paths. Under construction an unmanaged Image is first copied
     * into the Realm and the link goes through the table call b; on the normal path nothing is
     * copied, so the value has to already be a RealmObjectProxy or the cast on the setLink line
     * fails.
     */
    public void realmSet$image(Image value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            // When a JSON object carries an image key, createOrUpdateUsingJsonObject puts image in
            // excludeFields, so a construction-time write is skipped here and the field is filled
            // by the later setter call.
            if (proxyState.getExcludeFields().contains("image")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                final Realm realm = (Realm) proxyState.getRealm();
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow();
            if (value == null) {
                row.nullifyLink(columnInfo.imageIndex);
                return;
            }
            proxyState.setRealmModel(value);
            row.getTable().b(columnInfo.imageIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow().getIndex(), true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().nullifyLink(columnInfo.imageIndex);
            return;
        }
        proxyState.setRealmModel(value);
        proxyState.getRow().setLink(columnInfo.imageIndex,
            ((RealmObjectProxy) value).realmGet$proxyState().getRow().getIndex());
    }

    /**
     * Boolean column, so there is no null case: the value read is true or false.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$isCurrent() {
        proxyState.getRealm().checkIfValid();
        return (boolean) proxyState.getRow().getBoolean(columnInfo.isCurrentIndex);
    }

    /**
     * The parameter is a primitive, so no null check is needed here; null for isCurrent is caught
     * in the JSON helpers, which throw instead of calling this.
     */
    public void realmSet$isCurrent(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow();
            row.getTable().a(columnInfo.isCurrentIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        proxyState.getRow().setBoolean(columnInfo.isCurrentIndex, value);
    }

    /**
     * Declares the Campaign table in field order: ten string columns, the publishDates list
     * pointing at DateModel, the image link pointing at Image and the isCurrent boolean. id is the
     * only entry whose first two flags are true; the other nine strings and isCurrent all pass
     * false, false, true.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The name must stay equal to getSimpleClassName and to the name used for the schema
        // lookup in CampaignColumnInfo.
        OsObjectSchemaInfo.a builder = new OsObjectSchemaInfo.a("Campaign", 13, 0);
        builder.a("id", RealmFieldType.STRING, true, true, true);
        builder.a("title", RealmFieldType.STRING, false, false, true);
        builder.a("link", RealmFieldType.STRING, false, false, true);
        builder.a("displayLink", RealmFieldType.STRING, false, false, true);
        builder.a("description", RealmFieldType.STRING, false, false, true);
        builder.a("country", RealmFieldType.STRING, false, false, true);
        builder.a("trackingMode", RealmFieldType.STRING, false, false, true);
        builder.a("trackingLink", RealmFieldType.STRING, false, false, true);
        builder.a("sponsored", RealmFieldType.STRING, false, false, true);
        builder.a("typ", RealmFieldType.STRING, false, false, true);
        // Link columns name their target class instead of passing flags; these are the class names
        // of DateModel and Image.
        builder.a("publishDates", RealmFieldType.LIST, "DateModel");
        builder.a("image", RealmFieldType.OBJECT, "Image");
        builder.a("isCurrent", RealmFieldType.BOOLEAN, false, false, true);
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh CampaignColumnInfo on each call, resolving every index by name from the given
     * schema.
     */
    public static CampaignColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CampaignColumnInfo(schemaInfo);
    }

    /**
     * A constant name that has to match the string used in the schema builder and the column info.
     */
    public static String getSimpleClassName() {
        return "Campaign";
    }

    /**
     * Returns the shared unmodifiable list, so calling add or remove on it throws
     * UnsupportedOperationException.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Turns one JSONObject into a managed Campaign. With update true and a non-null id that
     * matches a row, that row is reused and only keys present in the JSON are written; otherwise a
     * row is created with the JSON id. Absent keys leave a field alone, while keys set to null go
     * through the setters, which throw for the text fields and for isCurrent.
     */
    @SuppressWarnings("cast")
    public static Campaign createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 2 fits the most this list can receive: publishDates and image.
        final List<String> excludeFields = new ArrayList<String>(2);
        io.realm.CampaignRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Campaign.class);
            // Column info comes from the Realm's schema at call time, not from a proxy instance.
            long pkColumnIndex = ((CampaignColumnInfo) realm.getSchema().getColumnInfo(Campaign.class)).idIndex;
            long rowIndex;
            // A JSON null id skips the lookup, so update mode then falls through to creating a row
            // with a null key.
            if (json.isNull("id")) {
                rowIndex = -1L;
            } else {
                // A result of -1 means no matching row; example: id "c7" with no row stored under
                // it gives -1, and the object is created in the block below.
                rowIndex = table.a(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.contexts.get();
                // The context is filled just around the constructor and cleared in finally, so an
                // exception from the constructor can't leave it set for the next proxy built.
                try {
                    objectContext.set(realm, table.i(rowIndex), realm.getSchema().getColumnInfo(Campaign.class), false, Collections.<String> emptyList());
                    obj = new io.realm.CampaignRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false, when the JSON id is null, or when no row matched.
        if (obj == null) {
            if (json.has("publishDates")) {
                // Listing the link fields present in the JSON keeps construction-time writes from
                // touching them; the JSON values are written further down.
                excludeFields.add("publishDates");
            }
            if (json.has("image")) {
                excludeFields.add("image");
            }
            // A missing id key is an error, while an explicit null id is passed on as a null key.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.CampaignRealmProxy) realm.createObjectInternal(Campaign.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.CampaignRealmProxy) realm.createObjectInternal(Campaign.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // The reused row and the new one are both finished proxies by now, so every setter below
        // takes its normal path with the validity and null checks.
        final CampaignRealmProxyInterface objProxy = (CampaignRealmProxyInterface) obj;
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                objProxy.realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("link")) {
            if (json.isNull("link")) {
                objProxy.realmSet$link(null);
            } else {
                objProxy.realmSet$link((String) json.getString("link"));
            }
        }
        if (json.has("displayLink")) {
            if (json.isNull("displayLink")) {
                objProxy.realmSet$displayLink(null);
            } else {
                objProxy.realmSet$displayLink((String) json.getString("displayLink"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                objProxy.realmSet$description(null);
            } else {
                objProxy.realmSet$description((String) json.getString("description"));
            }
        }
        if (json.has("country")) {
            if (json.isNull("country")) {
                objProxy.realmSet$country(null);
            } else {
                objProxy.realmSet$country((String) json.getString("country"));
            }
        }
        if (json.has("trackingMode")) {
            if (json.isNull("trackingMode")) {
                objProxy.realmSet$trackingMode(null);
            } else {
                objProxy.realmSet$trackingMode((String) json.getString("trackingMode"));
            }
        }
        if (json.has("trackingLink")) {
            if (json.isNull("trackingLink")) {
                objProxy.realmSet$trackingLink(null);
            } else {
                objProxy.realmSet$trackingLink((String) json.getString("trackingLink"));
            }
        }
        if (json.has("sponsored")) {
            if (json.isNull("sponsored")) {
                objProxy.realmSet$sponsored(null);
            } else {
                objProxy.realmSet$sponsored((String) json.getString("sponsored"));
            }
        }
        if (json.has("typ")) {
            if (json.isNull("typ")) {
                objProxy.realmSet$typ(null);
            } else {
                objProxy.realmSet$typ((String) json.getString("typ"));
            }
        }
        // A non-null array replaces the whole list: it is cleared, then each element is built by
        // DateModelRealmProxy.createOrUpdateUsingJsonObject with the same update flag and appended
        // in array order. Example: an array of two objects leaves two items even if the row held
        // five before.
        if (json.has("publishDates")) {
            if (json.isNull("publishDates")) {
                objProxy.realmSet$publishDates(null);
            } else {
                objProxy.realmGet$publishDates().clear();
                JSONArray array = json.getJSONArray("publishDates");
                for (int i = 0; i < array.length(); i++) {
                    DateModel item = DateModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    // realmGet$publishDates returns the cached wrapper, so calling it on each pass
                    // of the loop doesn't build a new list.
                    objProxy.realmGet$publishDates().add(item);
                }
            }
        }
        if (json.has("image")) {
            if (json.isNull("image")) {
                objProxy.realmSet$image(null);
            } else {
                // The nested Image is built by ImageRealmProxy with the same update flag before it
                // is linked, so it lives in this Realm by the time the setter sees it.
                Image imageObj = ImageRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("image"), update);
                objProxy.realmSet$image(imageObj);
            }
        }
        // isCurrent has no null form, so a JSON null stops the import here; a missing key keeps
        // the stored value.
        if (json.has("isCurrent")) {
            if (json.isNull("isCurrent")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isCurrent' to null.");
            } else {
                objProxy.realmSet$isCurrent((boolean) json.getBoolean("isCurrent"));
            }
        }
        // Returns the proxy itself, whose getters read through to the row.
        return obj;
    }

    /**
     * Streams one JSON object into a plain Campaign and copies it into the Realm in one step at
     * the end. Values are set on the unmanaged object, so this proxy's setter checks, such as the
     * id lock, don't run while reading. JsonReader needs API level 11, which the annotation
     * states.
     */
    @TargetApi(11)
    public static Campaign createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set when the id key appears, even with a null value; only a missing id key is an error.
        boolean jsonHasPrimaryKey = false;
        // A plain Campaign, not a proxy, so nothing touches the Realm until the final copyToRealm
        // call.
        final Campaign obj = new Campaign();
        final CampaignRealmProxyInterface objProxy = (CampaignRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek chooses between reading a string and consuming the null token; the null has
                // to be consumed with skipValue, or the next nextName call would find a value
                // still pending.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("title")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$title((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                }
            } else if (name.equals("link")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$link((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$link(null);
                }
            } else if (name.equals("displayLink")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$displayLink((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$displayLink(null);
                }
            } else if (name.equals("description")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$description((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$description(null);
                }
            } else if (name.equals("country")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$country((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$country(null);
                }
            } else if (name.equals("trackingMode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$trackingMode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$trackingMode(null);
                }
            } else if (name.equals("trackingLink")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$trackingLink((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$trackingLink(null);
                }
            } else if (name.equals("sponsored")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sponsored((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sponsored(null);
                }
            } else if (name.equals("typ")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$typ((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$typ(null);
                }
            } else if (name.equals("publishDates")) {
                // A non-null array first installs a fresh empty list on the unmanaged object; each
                // element is then parsed by DateModelRealmProxy.createUsingJsonStream from the
                // same reader, between beginArray and endArray.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$publishDates(null);
                } else {
                    objProxy.realmSet$publishDates(new RealmList<DateModel>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DateModel item = DateModelRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$publishDates().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("image")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$image(null);
                } else {
                    Image imageObj = ImageRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$image(imageObj);
                }
            } else if (name.equals("isCurrent")) {
                // The null token is consumed and the import stops with the same
                // IllegalArgumentException the JSONObject path uses; the rest of the stream is
                // left unread.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isCurrent' to null.");
                } else {
                    objProxy.realmSet$isCurrent((boolean) reader.nextBoolean());
                }
            } else {
                // Keys that aren't model fields are skipped with skipValue, nested objects and
                // arrays included, so the reader stays in step.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The id check waits until the whole object is read because keys can arrive in any order.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm turns the filled unmanaged object into a managed one and returns that, not
        // obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Decides what an incoming object needs. A proxy already in this Realm's file is returned as
     * it is, an object handled earlier in this call tree comes from the cache, and otherwise, with
     * update true, a row with the same id is sought. A match goes to update, which overwrites that
     * row; no match, or update false, goes to copy. Example: update true and id "c7" stored at row
     * 4 builds a proxy on row 4 and calls update.
     */
    public static Campaign copyOrUpdate(Realm realm, Campaign object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // An object from a Realm on another thread is rejected here, before the same-path shortcut
        // below could return it.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Equal paths mean the same Realm file, so the object is returned without copying any
        // field.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
            return object;
        }
        // Fetched up front and used only on the update path, to build a proxy on the row that was
        // found.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.contexts.get();
        // The cache maps source objects to proxies made earlier in this call tree, so an object
        // reached twice, or through a cycle, is written once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Campaign) cachedRealmObject;
        }

        Campaign realmObject = null;
        // canUpdate starts as the caller's flag and is turned off when the id lookup finds no row.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Campaign.class);
            long pkColumnIndex = ((CampaignColumnInfo) realm.getSchema().getColumnInfo(Campaign.class)).idIndex;
            // The lookup searches idIndex for the source's id, and -1 sends the call to copy.
            long rowIndex = table.a(pkColumnIndex, ((CampaignRealmProxyInterface) object).realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.i(rowIndex), realm.getSchema().getColumnInfo(Campaign.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.CampaignRealmProxy();
                    // Cached before update runs, so nested objects that point back to this
                    // Campaign resolve to this proxy instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update gets the proxy built on the found row; copy gets the caller's flag, which it
        // passes on to the nested copyOrUpdate calls.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a row keyed by the source id and fills every other field from the source, recursing
     * into DateModel and Image through their copyOrUpdate with the same update flag. The new proxy
     * is cached right after creation and before any field is copied, so a cycle back to this
     * source returns the half-filled proxy instead of creating a second row.
     */
    public static Campaign copy(Realm realm, Campaign newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Campaign) cachedRealmObject;
        }

        // The id is supplied at creation because the id setter throws once the proxy is finished;
        // the empty list excludes no field.
        Campaign realmObject = realm.createObjectInternal(Campaign.class, ((CampaignRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        CampaignRealmProxyInterface realmObjectSource = (CampaignRealmProxyInterface) newObject;
        CampaignRealmProxyInterface realmObjectCopy = (CampaignRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectCopy.realmSet$link(realmObjectSource.realmGet$link());
        realmObjectCopy.realmSet$displayLink(realmObjectSource.realmGet$displayLink());
        realmObjectCopy.realmSet$description(realmObjectSource.realmGet$description());
        realmObjectCopy.realmSet$country(realmObjectSource.realmGet$country());
        realmObjectCopy.realmSet$trackingMode(realmObjectSource.realmGet$trackingMode());
        realmObjectCopy.realmSet$trackingLink(realmObjectSource.realmGet$trackingLink());
        realmObjectCopy.realmSet$sponsored(realmObjectSource.realmGet$sponsored());
        realmObjectCopy.realmSet$typ(realmObjectSource.realmGet$typ());

        // A null source list leaves the new row's list as created; a non-null one is cleared and
        // refilled in order, each item looked up in the cache first so a shared DateModel maps to
        // one row.
        RealmList<DateModel> publishDatesList = realmObjectSource.realmGet$publishDates();
        if (publishDatesList != null) {
            RealmList<DateModel> publishDatesRealmList = realmObjectCopy.realmGet$publishDates();
            publishDatesRealmList.clear();
            for (int i = 0; i < publishDatesList.size(); i++) {
                DateModel item = publishDatesList.get(i);
                DateModel cacheitem = (DateModel) cache.get(item);
                if (cacheitem != null) {
                    publishDatesRealmList.add(cacheitem);
                } else {
                    publishDatesRealmList.add(DateModelRealmProxy.copyOrUpdate(realm, item, update, cache));
                }
            }
        }

        Image imageObj = realmObjectSource.realmGet$image();
        // A null image is still passed to the setter, which clears the link.
        if (imageObj == null) {
            realmObjectCopy.realmSet$image(null);
        } else {
            Image cacheimage = (Image) cache.get(imageObj);
            if (cacheimage != null) {
                realmObjectCopy.realmSet$image(cacheimage);
            } else {
                realmObjectCopy.realmSet$image(ImageRealmProxy.copyOrUpdate(realm, imageObj, update, cache));
            }
        }

        // isCurrent is a primitive, so the source always has a value to copy.
        realmObjectCopy.realmSet$isCurrent(realmObjectSource.realmGet$isCurrent());
        return realmObject;
    }

    /**
     * Writes one Campaign straight into the native table without building a proxy and returns its
     * row index. A proxy already in this Realm returns its own row index; otherwise the id is
     * sought and a row is created when none matches. Null text fields and a null image are
     * skipped, leaving those columns as they were, and the list column gets each item's row index
     * in order without the reset call that insertOrUpdate makes first.
     */
    public static long insert(Realm realm, Campaign object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow().getIndex();
        }
        // Table pointer and column info are resolved on each call; the iterator form resolves them
        // once for the whole batch.
        Table table = realm.getTable(Campaign.class);
        long tableNativePtr = table.getNativePtr();
        CampaignColumnInfo columnInfo = (CampaignColumnInfo) realm.getSchema().getColumnInfo(Campaign.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        Object primaryKeyValue = ((CampaignRealmProxyInterface) object).realmGet$id();
        // A null id skips the search and goes straight to creating a row with a null key. Example:
        // id "c7" already at row 9 gives rowIndex 9; an id not yet stored gives -1 and a new row.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.a(primaryKeyValue);
        }
        // Recorded before the nested inserts, which receive the same map.
        cache.put(object, rowIndex);
        String realmGet$title = ((CampaignRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        }
        String realmGet$link = ((CampaignRealmProxyInterface) object).realmGet$link();
        if (realmGet$link != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.linkIndex, rowIndex, realmGet$link, false);
        }
        String realmGet$displayLink = ((CampaignRealmProxyInterface) object).realmGet$displayLink();
        if (realmGet$displayLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.displayLinkIndex, rowIndex, realmGet$displayLink, false);
        }
        String realmGet$description = ((CampaignRealmProxyInterface) object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        }
        String realmGet$country = ((CampaignRealmProxyInterface) object).realmGet$country();
        if (realmGet$country != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryIndex, rowIndex, realmGet$country, false);
        }
        String realmGet$trackingMode = ((CampaignRealmProxyInterface) object).realmGet$trackingMode();
        if (realmGet$trackingMode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trackingModeIndex, rowIndex, realmGet$trackingMode, false);
        }
        String realmGet$trackingLink = ((CampaignRealmProxyInterface) object).realmGet$trackingLink();
        if (realmGet$trackingLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trackingLinkIndex, rowIndex, realmGet$trackingLink, false);
        }
        String realmGet$sponsored = ((CampaignRealmProxyInterface) object).realmGet$sponsored();
        if (realmGet$sponsored != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sponsoredIndex, rowIndex, realmGet$sponsored, false);
        }
        String realmGet$typ = ((CampaignRealmProxyInterface) object).realmGet$typ();
        if (realmGet$typ != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typIndex, rowIndex, realmGet$typ, false);
        }

        RealmList<DateModel> publishDatesList = ((CampaignRealmProxyInterface) object).realmGet$publishDates();
        if (publishDatesList != null) {
            // An OsList is opened on this row's list column; items already in the cache reuse
            // their row index, and the rest are inserted first through DateModelRealmProxy.insert.
            OsList publishDatesOsList = new OsList(table.i(rowIndex), columnInfo.publishDatesIndex);
            for (DateModel publishDatesItem : publishDatesList) {
                Long cacheItemIndexpublishDates = cache.get(publishDatesItem);
                if (cacheItemIndexpublishDates == null) {
                    cacheItemIndexpublishDates = DateModelRealmProxy.insert(realm, publishDatesItem, cache);
                }
                publishDatesOsList.b(cacheItemIndexpublishDates);
            }
        }

        Image imageObj = ((CampaignRealmProxyInterface) object).realmGet$image();
        if (imageObj != null) {
            Long cacheimage = cache.get(imageObj);
            if (cacheimage == null) {
                cacheimage = ImageRealmProxy.insert(realm, imageObj, cache);
            }
            // The link takes the Image's row index from the cache or from ImageRealmProxy.insert.
            Table.nativeSetLink(tableNativePtr, columnInfo.imageIndex, rowIndex, cacheimage, false);
        }
        // isCurrent is written on every insert, unlike the text fields, which are skipped when
        // null.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCurrentIndex, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$isCurrent(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insert that resolves the table, its pointer and the column info once for the
     * whole iterator. Elements already in the cache, such as one listed twice or one written
     * earlier as a nested item, are skipped, and a proxy already in this Realm only records its
     * row index. Field writes match the single insert, except that the image link goes through the
     * table's b call.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Campaign.class);
        long tableNativePtr = table.getNativePtr();
        CampaignColumnInfo columnInfo = (CampaignColumnInfo) realm.getSchema().getColumnInfo(Campaign.class);
        long pkColumnIndex = columnInfo.idIndex;
        Campaign object = null;
        while (objects.hasNext()) {
            // Each element is cast to Campaign, so an iterator that mixes in another model type
            // throws ClassCastException.
            object = (Campaign) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow().getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Object primaryKeyValue = ((CampaignRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.a(primaryKeyValue);
                }
                // Recorded before this element's fields and nested items are written, so an
                // element met again later in the batch is skipped by the containsKey check.
                cache.put(object, rowIndex);
                String realmGet$title = ((CampaignRealmProxyInterface) object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                }
                String realmGet$link = ((CampaignRealmProxyInterface) object).realmGet$link();
                if (realmGet$link != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.linkIndex, rowIndex, realmGet$link, false);
                }
                String realmGet$displayLink = ((CampaignRealmProxyInterface) object).realmGet$displayLink();
                if (realmGet$displayLink != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.displayLinkIndex, rowIndex, realmGet$displayLink, false);
                }
                String realmGet$description = ((CampaignRealmProxyInterface) object).realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
                }
                String realmGet$country = ((CampaignRealmProxyInterface) object).realmGet$country();
                if (realmGet$country != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countryIndex, rowIndex, realmGet$country, false);
                }
                String realmGet$trackingMode = ((CampaignRealmProxyInterface) object).realmGet$trackingMode();
                if (realmGet$trackingMode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.trackingModeIndex, rowIndex, realmGet$trackingMode, false);
                }
                String realmGet$trackingLink = ((CampaignRealmProxyInterface) object).realmGet$trackingLink();
                if (realmGet$trackingLink != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.trackingLinkIndex, rowIndex, realmGet$trackingLink, false);
                }
                String realmGet$sponsored = ((CampaignRealmProxyInterface) object).realmGet$sponsored();
                if (realmGet$sponsored != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sponsoredIndex, rowIndex, realmGet$sponsored, false);
                }
                String realmGet$typ = ((CampaignRealmProxyInterface) object).realmGet$typ();
                if (realmGet$typ != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typIndex, rowIndex, realmGet$typ, false);
                }

                RealmList<DateModel> publishDatesList = ((CampaignRealmProxyInterface) object).realmGet$publishDates();
                if (publishDatesList != null) {
                    OsList publishDatesOsList = new OsList(table.i(rowIndex), columnInfo.publishDatesIndex);
                    for (DateModel publishDatesItem : publishDatesList) {
                        Long cacheItemIndexpublishDates = cache.get(publishDatesItem);
                        if (cacheItemIndexpublishDates == null) {
                            cacheItemIndexpublishDates = DateModelRealmProxy.insert(realm, publishDatesItem, cache);
                        }
                        publishDatesOsList.b(cacheItemIndexpublishDates);
                    }
                }

                Image imageObj = ((CampaignRealmProxyInterface) object).realmGet$image();
                if (imageObj != null) {
                    Long cacheimage = cache.get(imageObj);
                    if (cacheimage == null) {
                        cacheimage = ImageRealmProxy.insert(realm, imageObj, cache);
                    }
                    table.b(columnInfo.imageIndex, rowIndex, cacheimage, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCurrentIndex, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$isCurrent(), false);
            }
        }
    }

    /**
     * Like insert, but it overwrites: null text fields are written as nulls, a null image clears
     * the link, and the list column is brought in line with the source list. A row found by id is
     * reused with no further call, so the returned index is that row or a newly created one.
     */
    public static long insertOrUpdate(Realm realm, Campaign object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow().getIndex();
        }
        Table table = realm.getTable(Campaign.class);
        long tableNativePtr = table.getNativePtr();
        CampaignColumnInfo columnInfo = (CampaignColumnInfo) realm.getSchema().getColumnInfo(Campaign.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        Object primaryKeyValue = ((CampaignRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // A row is created only when the id search found none; a found row is overwritten in place
        // below.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$title = ((CampaignRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        } else {
            // Writing null instead of skipping is the main difference from insert: an earlier
            // value in the column doesn't survive.
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }
        String realmGet$link = ((CampaignRealmProxyInterface) object).realmGet$link();
        if (realmGet$link != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.linkIndex, rowIndex, realmGet$link, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.linkIndex, rowIndex, false);
        }
        String realmGet$displayLink = ((CampaignRealmProxyInterface) object).realmGet$displayLink();
        if (realmGet$displayLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.displayLinkIndex, rowIndex, realmGet$displayLink, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.displayLinkIndex, rowIndex, false);
        }
        String realmGet$description = ((CampaignRealmProxyInterface) object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }
        String realmGet$country = ((CampaignRealmProxyInterface) object).realmGet$country();
        if (realmGet$country != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryIndex, rowIndex, realmGet$country, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countryIndex, rowIndex, false);
        }
        String realmGet$trackingMode = ((CampaignRealmProxyInterface) object).realmGet$trackingMode();
        if (realmGet$trackingMode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trackingModeIndex, rowIndex, realmGet$trackingMode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trackingModeIndex, rowIndex, false);
        }
        String realmGet$trackingLink = ((CampaignRealmProxyInterface) object).realmGet$trackingLink();
        if (realmGet$trackingLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trackingLinkIndex, rowIndex, realmGet$trackingLink, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trackingLinkIndex, rowIndex, false);
        }
        String realmGet$sponsored = ((CampaignRealmProxyInterface) object).realmGet$sponsored();
        if (realmGet$sponsored != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sponsoredIndex, rowIndex, realmGet$sponsored, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sponsoredIndex, rowIndex, false);
        }
        String realmGet$typ = ((CampaignRealmProxyInterface) object).realmGet$typ();
        if (realmGet$typ != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typIndex, rowIndex, realmGet$typ, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typIndex, rowIndex, false);
        }

        // Equal sizes take the positional branch, passing each i with the item's row index; other
        // sizes, or a null source, take the branch that makes the no-argument b call first.
        // Example: stored 2 and source 2 go positional; stored 2 and source 3 go to the other
        // branch.
        OsList publishDatesOsList = new OsList(table.i(rowIndex), columnInfo.publishDatesIndex);
        RealmList<DateModel> publishDatesList = ((CampaignRealmProxyInterface) object).realmGet$publishDates();
        if (publishDatesList != null && publishDatesList.size() == publishDatesOsList.c()) {
            int objects = publishDatesList.size();
            for (int i = 0; i < objects; i++) {
                DateModel publishDatesItem = publishDatesList.get(i);
                Long cacheItemIndexpublishDates = cache.get(publishDatesItem);
                if (cacheItemIndexpublishDates == null) {
                    // Nested items go through DateModelRealmProxy.insertOrUpdate, matching this
                    // method rather than insert.
                    cacheItemIndexpublishDates = DateModelRealmProxy.insertOrUpdate(realm, publishDatesItem, cache);
                }
                publishDatesOsList.b((long) i, cacheItemIndexpublishDates);
            }
        } else {
            publishDatesOsList.b();
            if (publishDatesList != null) {
                for (DateModel publishDatesItem : publishDatesList) {
                    Long cacheItemIndexpublishDates = cache.get(publishDatesItem);
                    if (cacheItemIndexpublishDates == null) {
                        cacheItemIndexpublishDates = DateModelRealmProxy.insertOrUpdate(realm, publishDatesItem, cache);
                    }
                    publishDatesOsList.b(cacheItemIndexpublishDates);
                }
            }
        }

        Image imageObj = ((CampaignRealmProxyInterface) object).realmGet$image();
        if (imageObj != null) {
            Long cacheimage = cache.get(imageObj);
            if (cacheimage == null) {
                cacheimage = ImageRealmProxy.insertOrUpdate(realm, imageObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.imageIndex, rowIndex, cacheimage, false);
        } else {
            // A null image clears any existing link instead of leaving it.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.imageIndex, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCurrentIndex, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$isCurrent(), false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same per-field writes; it resolves the table and column
     * info once and skips elements already in the cache, so an element listed twice is written
     * once.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Campaign.class);
        long tableNativePtr = table.getNativePtr();
        CampaignColumnInfo columnInfo = (CampaignColumnInfo) realm.getSchema().getColumnInfo(Campaign.class);
        long pkColumnIndex = columnInfo.idIndex;
        Campaign object = null;
        while (objects.hasNext()) {
            object = (Campaign) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow().getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Object primaryKeyValue = ((CampaignRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$title = ((CampaignRealmProxyInterface) object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
                }
                String realmGet$link = ((CampaignRealmProxyInterface) object).realmGet$link();
                if (realmGet$link != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.linkIndex, rowIndex, realmGet$link, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.linkIndex, rowIndex, false);
                }
                String realmGet$displayLink = ((CampaignRealmProxyInterface) object).realmGet$displayLink();
                if (realmGet$displayLink != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.displayLinkIndex, rowIndex, realmGet$displayLink, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.displayLinkIndex, rowIndex, false);
                }
                String realmGet$description = ((CampaignRealmProxyInterface) object).realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
                }
                String realmGet$country = ((CampaignRealmProxyInterface) object).realmGet$country();
                if (realmGet$country != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countryIndex, rowIndex, realmGet$country, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.countryIndex, rowIndex, false);
                }
                String realmGet$trackingMode = ((CampaignRealmProxyInterface) object).realmGet$trackingMode();
                if (realmGet$trackingMode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.trackingModeIndex, rowIndex, realmGet$trackingMode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.trackingModeIndex, rowIndex, false);
                }
                String realmGet$trackingLink = ((CampaignRealmProxyInterface) object).realmGet$trackingLink();
                if (realmGet$trackingLink != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.trackingLinkIndex, rowIndex, realmGet$trackingLink, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.trackingLinkIndex, rowIndex, false);
                }
                String realmGet$sponsored = ((CampaignRealmProxyInterface) object).realmGet$sponsored();
                if (realmGet$sponsored != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sponsoredIndex, rowIndex, realmGet$sponsored, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sponsoredIndex, rowIndex, false);
                }
                String realmGet$typ = ((CampaignRealmProxyInterface) object).realmGet$typ();
                if (realmGet$typ != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typIndex, rowIndex, realmGet$typ, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.typIndex, rowIndex, false);
                }

                OsList publishDatesOsList = new OsList(table.i(rowIndex), columnInfo.publishDatesIndex);
                RealmList<DateModel> publishDatesList = ((CampaignRealmProxyInterface) object).realmGet$publishDates();
                if (publishDatesList != null && publishDatesList.size() == publishDatesOsList.c()) {
                    // Named objectsSize because objects already names the iterator parameter.
                    int objectsSize = publishDatesList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        DateModel publishDatesItem = publishDatesList.get(i);
                        Long cacheItemIndexpublishDates = cache.get(publishDatesItem);
                        if (cacheItemIndexpublishDates == null) {
                            cacheItemIndexpublishDates = DateModelRealmProxy.insertOrUpdate(realm, publishDatesItem, cache);
                        }
                        publishDatesOsList.b((long) i, cacheItemIndexpublishDates);
                    }
                } else {
                    publishDatesOsList.b();
                    if (publishDatesList != null) {
                        for (DateModel publishDatesItem : publishDatesList) {
                            Long cacheItemIndexpublishDates = cache.get(publishDatesItem);
                            if (cacheItemIndexpublishDates == null) {
                                cacheItemIndexpublishDates = DateModelRealmProxy.insertOrUpdate(realm, publishDatesItem, cache);
                            }
                            publishDatesOsList.b(cacheItemIndexpublishDates);
                        }
                    }
                }

                Image imageObj = ((CampaignRealmProxyInterface) object).realmGet$image();
                if (imageObj != null) {
                    Long cacheimage = cache.get(imageObj);
                    if (cacheimage == null) {
                        cacheimage = ImageRealmProxy.insertOrUpdate(realm, imageObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.imageIndex, rowIndex, cacheimage, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.imageIndex, rowIndex);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCurrentIndex, rowIndex, ((CampaignRealmProxyInterface) object).realmGet$isCurrent(), false);
            }
        }
    }

    /**
     * Builds an unmanaged Campaign from a managed one, following links down to maxDepth, and
     * returns null when the depth is past the limit or the source is null. The cache maps each
     * managed object to an entry made from the depth it was copied at and the copy itself, so an
     * object reached twice comes back as one instance.
     */
    public static Campaign createDetachedCopy(Campaign realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.a<RealmModel>> cache) {
        // Example: maxDepth 0 at depth 0 copies the scalar fields, sets publishDates to null and
        // calls the Image helper with depth 1.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.a<RealmModel> cachedObject = cache.get(realmObject);
        Campaign unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Campaign();
            cache.put(realmObject, new RealmObjectProxy.a<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (Campaign)cachedObject.b;
            }
            unmanagedObject = (Campaign)cachedObject.b;
            // The entry's a field is set to the current depth, so later encounters are compared
            // with this shallower depth.
            cachedObject.a = currentDepth;
        }
        CampaignRealmProxyInterface unmanagedCopy = (CampaignRealmProxyInterface) unmanagedObject;
        CampaignRealmProxyInterface realmSource = (CampaignRealmProxyInterface) realmObject;
        // The target is a plain Campaign, not a CampaignRealmProxy, so this proxy's id setter,
        // which throws once construction is over, is not the one called.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        unmanagedCopy.realmSet$link(realmSource.realmGet$link());
        unmanagedCopy.realmSet$displayLink(realmSource.realmGet$displayLink());
        unmanagedCopy.realmSet$description(realmSource.realmGet$description());
        unmanagedCopy.realmSet$country(realmSource.realmGet$country());
        unmanagedCopy.realmSet$trackingMode(realmSource.realmGet$trackingMode());
        unmanagedCopy.realmSet$trackingLink(realmSource.realmGet$trackingLink());
        unmanagedCopy.realmSet$sponsored(realmSource.realmGet$sponsored());
        unmanagedCopy.realmSet$typ(realmSource.realmGet$typ());

        // Deep copy of publishDates
        if (currentDepth == maxDepth) {
            // At the limit the copy's list is null, while a list that was followed but had no
            // items comes back empty.
            unmanagedCopy.realmSet$publishDates(null);
        } else {
            RealmList<DateModel> managedpublishDatesList = realmSource.realmGet$publishDates();
            RealmList<DateModel> unmanagedpublishDatesList = new RealmList<DateModel>();
            // The empty list is set on the copy before the loop fills it, so items added in the
            // loop land in the copy's list.
            unmanagedCopy.realmSet$publishDates(unmanagedpublishDatesList);
            int nextDepth = currentDepth + 1;
            int size = managedpublishDatesList.size();
            for (int i = 0; i < size; i++) {
                // The same cache is passed to the DateModel helper with the depth one level
                // deeper.
                DateModel item = DateModelRealmProxy.createDetachedCopy(managedpublishDatesList.get(i), nextDepth, maxDepth, cache);
                unmanagedpublishDatesList.add(item);
            }
        }

        // Deep copy of image
        unmanagedCopy.realmSet$image(ImageRealmProxy.createDetachedCopy(realmSource.realmGet$image(), (currentDepth + 1), maxDepth, cache));
        // isCurrent is copied at every depth within the limit, just like the text fields.
        unmanagedCopy.realmSet$isCurrent(realmSource.realmGet$isCurrent());

        return unmanagedObject;
    }

    /**
     * Overwrites every field of an existing managed Campaign with the source's values except id,
     * which already matched. Nested DateModel and Image objects reuse cache entries or go through
     * their copyOrUpdate with update fixed to true, whatever flag the caller had. A null source
     * list clears the target's list, and a null image clears the link.
     */
    static Campaign update(Realm realm, Campaign realmObject, Campaign newObject, Map<RealmModel, RealmObjectProxy> cache) {
        CampaignRealmProxyInterface realmObjectTarget = (CampaignRealmProxyInterface) realmObject;
        CampaignRealmProxyInterface realmObjectSource = (CampaignRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectTarget.realmSet$link(realmObjectSource.realmGet$link());
        realmObjectTarget.realmSet$displayLink(realmObjectSource.realmGet$displayLink());
        realmObjectTarget.realmSet$description(realmObjectSource.realmGet$description());
        realmObjectTarget.realmSet$country(realmObjectSource.realmGet$country());
        realmObjectTarget.realmSet$trackingMode(realmObjectSource.realmGet$trackingMode());
        realmObjectTarget.realmSet$trackingLink(realmObjectSource.realmGet$trackingLink());
        realmObjectTarget.realmSet$sponsored(realmObjectSource.realmGet$sponsored());
        realmObjectTarget.realmSet$typ(realmObjectSource.realmGet$typ());
        RealmList<DateModel> publishDatesList = realmObjectSource.realmGet$publishDates();
        RealmList<DateModel> publishDatesRealmList = realmObjectTarget.realmGet$publishDates();
        // Example: target holds 3 dates and source 3, so positions 0 to 2 are set in place; source
        // 5, so the list is cleared and 5 are added.
        if (publishDatesList != null && publishDatesList.size() == publishDatesRealmList.size()) {
            // Lists of equal length are updated element by element.
            int objects = publishDatesList.size();
            for (int i = 0; i < objects; i++) {
                DateModel publishDatesItem = publishDatesList.get(i);
                DateModel cachepublishDates = (DateModel) cache.get(publishDatesItem);
                if (cachepublishDates != null) {
                    publishDatesRealmList.set(i, cachepublishDates);
                } else {
                    publishDatesRealmList.set(i, DateModelRealmProxy.copyOrUpdate(realm, publishDatesItem, true, cache));
                }
            }
        } else {
            publishDatesRealmList.clear();
            if (publishDatesList != null) {
                for (int i = 0; i < publishDatesList.size(); i++) {
                    DateModel publishDatesItem = publishDatesList.get(i);
                    DateModel cachepublishDates = (DateModel) cache.get(publishDatesItem);
                    if (cachepublishDates != null) {
                        publishDatesRealmList.add(cachepublishDates);
                    } else {
                        publishDatesRealmList.add(DateModelRealmProxy.copyOrUpdate(realm, publishDatesItem, true, cache));
                    }
                }
            }
        }

        Image imageObj = realmObjectSource.realmGet$image();
        if (imageObj == null) {
            realmObjectTarget.realmSet$image(null);
        } else {
            Image cacheimage = (Image) cache.get(imageObj);
            if (cacheimage != null) {
                realmObjectTarget.realmSet$image(cacheimage);
            } else {
                realmObjectTarget.realmSet$image(ImageRealmProxy.copyOrUpdate(realm, imageObj, true, cache));
            }
        }
        realmObjectTarget.realmSet$isCurrent(realmObjectSource.realmGet$isCurrent());
        return realmObject;
    }

    /**
     * Returns "Invalid object" when RealmObject.isValid reports false, without touching the row;
     * otherwise it lists each field as {name:value}, giving publishDates only as its size and
     * image only as "Image" or "null". Example: Campaign =
     * proxy[{id:c7},{title:Spring},...,{publishDates:RealmList<DateModel>[2]},{image:null},{isCurrent:true}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Campaign = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{link:");
        stringBuilder.append(realmGet$link());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{displayLink:");
        stringBuilder.append(realmGet$displayLink());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{country:");
        stringBuilder.append(realmGet$country());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trackingMode:");
        stringBuilder.append(realmGet$trackingMode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trackingLink:");
        stringBuilder.append(realmGet$trackingLink());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sponsored:");
        stringBuilder.append(realmGet$sponsored());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{typ:");
        stringBuilder.append(realmGet$typ());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{publishDates:");
        stringBuilder.append("RealmList<DateModel>[").append(realmGet$publishDates().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image:");
        stringBuilder.append(realmGet$image() != null ? "Image" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isCurrent:");
        stringBuilder.append(realmGet$isCurrent());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the state so a setter on another proxy can read this object's row index when linking
     * to it, as realmSet$publishDates and realmSet$image do here with the objects they receive.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, the table value from h() and the row index, so two proxies on the
     * same row hash alike whatever their field values. Example: both strings null and rowIndex 5
     * give 17, then 31*17 = 527, then 31*527 = 16337, then 31*16337 + 5 = 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().h();
        long rowIndex = proxyState.getRow().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR of its high and low halves; for an index below
        // 2^32 the result is the index itself.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share the class, the Realm path, the table value from h()
     * and the row index; field values aren't compared, and the path and table values are compared
     * null-safely.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a plain Campaign or a subclass instance never equals
        // a CampaignRealmProxy.
        if (o == null || getClass() != o.getClass()) return false;

        CampaignRealmProxy aCampaign = (CampaignRealmProxy)o;

        String path = proxyState.getRealm().getPath();
        String otherPath = aCampaign.proxyState.getRealm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow().getTable().h();
        String otherTableName = aCampaign.proxyState.getRow().getTable().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow().getIndex() != aCampaign.proxyState.getRow().getIndex()) return false;

        return true;
    }

}

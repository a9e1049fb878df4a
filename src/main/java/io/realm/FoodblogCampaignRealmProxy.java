/*
 * Binds the FoodblogCampaign model to one table row: the getters and setters read and write eight
 * columns through proxyState, using the column indexes held in columnInfo. Static helpers describe
 * the table schema, build objects from JSON, copy or insert unmanaged object graphs, and make
 * detached copies. The copy, insert and detached-copy helpers follow links into the LocalizedText,
 * Author, Image and DateModel proxies. Each of those helpers passes a single identity map along,
 * so an object met twice is handled once. A lookup on the id primary key decides whether an
 * existing row is reused or a new one is created. Property names appear in the same order in the
 * schema builder, FIELD_NAMES and the column info, so a new field has to be added to all three.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zalravia.app.zalravia.models.Author;
import com.zalravia.app.zalravia.models.DateModel;
import com.zalravia.app.zalravia.models.FoodblogCampaign;
import com.zalravia.app.zalravia.models.Image;
import com.zalravia.app.zalravia.models.LocalizedText;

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
import unnamed.FoodblogCampaignRealmInterface;
import unnamed.ProxyState;
import unnamed.Realm;
import unnamed.RealmList;
import unnamed.RealmModel;
import unnamed.Row;

/**
 * Subclasses the model so each accessor goes to the bound row rather than to Java fields. The
 * getters, setters, hashCode and equals all dereference proxyState, so realm$injectObjectContext
 * must have set it before any of them is used.
 */
public class FoodblogCampaignRealmProxy extends FoodblogCampaign
    implements RealmObjectProxy, FoodblogCampaignRealmInterface {

    /**
     * Holds the column index of each of the eight FoodblogCampaign properties, looked up by name
     * in the schema. The getters, setters and static insert helpers use these indexes instead of
     * property names.
     */
    static final class FoodblogCampaignColumnInfo extends ColumnInfo {
        long idIndex;
        long titleIndex;
        long descriptionIndex;
        long authorIdIndex;
        long authorIndex;
        long imageIndex;
        long isCurrentIndex;
        long publishDatesIndex;

        FoodblogCampaignColumnInfo(OsSchemaInfo schemaInfo) {
            // The 8 passed up matches the number of index fields declared above.
            super(8);
            // Every index below is resolved against the "FoodblogCampaign" entry of the given
            // schema. The property names are the same ones createExpectedObjectSchemaInfo
            // declares.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("FoodblogCampaign");
            this.idIndex = a("id", objectSchemaInfo);
            this.titleIndex = a("title", objectSchemaInfo);
            this.descriptionIndex = a("description", objectSchemaInfo);
            this.authorIdIndex = a("authorId", objectSchemaInfo);
            this.authorIndex = a("author", objectSchemaInfo);
            this.imageIndex = a("image", objectSchemaInfo);
            this.isCurrentIndex = a("isCurrent", objectSchemaInfo);
            this.publishDatesIndex = a("publishDates", objectSchemaInfo);
        }

        /**
         * Copies all eight indexes from one info object to another; both arguments must be
         * FoodblogCampaignColumnInfo, or the casts throw ClassCastException. A field added to this
         * class must be copied here too, or the target keeps its old index for it.
         */
        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final FoodblogCampaignColumnInfo srcInfo = (FoodblogCampaignColumnInfo) src;
            final FoodblogCampaignColumnInfo dstInfo = (FoodblogCampaignColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.titleIndex = srcInfo.titleIndex;
            dstInfo.descriptionIndex = srcInfo.descriptionIndex;
            dstInfo.authorIdIndex = srcInfo.authorIdIndex;
            dstInfo.authorIndex = srcInfo.authorIndex;
            dstInfo.imageIndex = srcInfo.imageIndex;
            dstInfo.isCurrentIndex = srcInfo.isCurrentIndex;
            dstInfo.publishDatesIndex = srcInfo.publishDatesIndex;
        }
    }

    /**
     * Column indexes for the bound table, taken from the object context in
     * realm$injectObjectContext; null until that method runs.
     */
    private FoodblogCampaignColumnInfo columnInfo;
    /**
     * Row binding for this instance; null until realm$injectObjectContext runs, and that method
     * tests it for null so its body runs at most once per instance.
     */
    private ProxyState<FoodblogCampaign> proxyState;
    /**
     * Built on the first realmGet$publishDates call and kept, so later calls return the same
     * RealmList instance instead of wrapping the column again.
     */
    private RealmList<DateModel> publishDatesRealmList;

    /**
     * Built once when the class loads and handed to every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * The body reads proxyState with no null check, so the field must already be set when this
     * body runs; otherwise the call throws NullPointerException.
     */
    FoodblogCampaignRealmProxy() {
        proxyState.g();
    }

    @Override
    public void realm$injectObjectContext() {
        // Once proxyState is set, later calls return at once, so the binding of an instance is
        // never replaced.
        if (proxyState != null) {
            return;
        }

        // All values come from the one context object held in BaseRealm.f. Its c() result becomes
        // columnInfo, and four more values from it are handed, in this order, to the new
        // ProxyState.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
        columnInfo = (FoodblogCampaignColumnInfo) context.c();
        proxyState = new ProxyState<FoodblogCampaign>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Reads the primary key as a string from the id column of the bound row. Each getter in this
     * class starts with proxyState.a().f() before it touches the row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.idIndex);
    }

    /**
     * The id of a bound object is never changed here. When proxyState.f() is true the call returns
     * without writing; otherwise it throws RealmException after the proxyState.a().f() call.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.f()) {
            // Primary Key
            return;
        }

        proxyState.a().f();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns null when the row's a(titleIndex) test is true. Otherwise proxyState.a() builds the
     * linked LocalizedText from the n(titleIndex) value, with false and an empty excluded-field
     * list.
     */
    @Override
    @SuppressWarnings("cast")
    public LocalizedText realmGet$title() {
        proxyState.a().f();
        if (proxyState.b().a(columnInfo.titleIndex)) {
            return null;
        }
        return (LocalizedText) proxyState.a().a(LocalizedText.class, proxyState.b().n(columnInfo.titleIndex), false, Collections.<String>emptyList());
    }

    /**
     * Takes one of two paths, chosen by proxyState.f(). In the first path the write is skipped
     * unless proxyState.c() is true and "title" is absent from proxyState.d(). The link is then
     * written through the row's table, using the row's c() value. In the second path the value is
     * written straight to the row. A null value goes to row.o on both paths.
     */
    @Override
    public void realmSet$title(LocalizedText value) {
        if (proxyState.f()) {
            if (!proxyState.c() || proxyState.d().contains("title")) {
                return;
            }
            // RealmObject.isManaged separates objects already held by a Realm from unmanaged ones.
            // Only an unmanaged value is replaced by the result of the Realm's a(value) call
            // before linking; a managed value is linked as given.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.a()).a(value);
            }

            final Row row = proxyState.b();
            if (value == null) {
                row.o(columnInfo.titleIndex);
            } else {
                // proxyState.a(value) runs on the value before its row's c() is read for the link.
                // The same call comes before every non-null link write and list element write in
                // the setters.
                proxyState.a(value);
                row.b().b(columnInfo.titleIndex, row.c(), ((RealmObjectProxy) value).realmGet$proxyState().b().c(), true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().o(columnInfo.titleIndex);
                return;
            }
            // This second path does not consult proxyState.c() or proxyState.d(), and it does not
            // convert an unmanaged value. The cast to RealmObjectProxy therefore needs a value
            // that is already a proxy.
            proxyState.a(value);
            proxyState.b().b(columnInfo.titleIndex, ((RealmObjectProxy) value).realmGet$proxyState().b().c());
        }
    }

    /**
     * Same null test and lookup as realmGet$title, for the description column.
     */
    @Override
    @SuppressWarnings("cast")
    public LocalizedText realmGet$description() {
        proxyState.a().f();
        if (proxyState.b().a(columnInfo.descriptionIndex)) {
            return null;
        }
        return (LocalizedText) proxyState.a().a(LocalizedText.class, proxyState.b().n(columnInfo.descriptionIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same two paths as realmSet$title, for the description column and the "description" entry in
     * proxyState.d().
     */
    @Override
    public void realmSet$description(LocalizedText value) {
        if (proxyState.f()) {
            if (!proxyState.c() || proxyState.d().contains("description")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.a()).a(value);
            }

            final Row row = proxyState.b();
            if (value == null) {
                row.o(columnInfo.descriptionIndex);
            } else {
                proxyState.a(value);
                row.b().b(columnInfo.descriptionIndex, row.c(), ((RealmObjectProxy) value).realmGet$proxyState().b().c(), true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().o(columnInfo.descriptionIndex);
                return;
            }
            proxyState.a(value);
            proxyState.b().b(columnInfo.descriptionIndex, ((RealmObjectProxy) value).realmGet$proxyState().b().c());
        }
    }

    /**
     * Reads authorId as a string, with no null-link test like the one the link getters make.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$authorId() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.authorIdIndex);
    }

    /**
     * Null is rejected with IllegalArgumentException on both paths, with one exception. When
     * proxyState.f() is true and proxyState.c() is false, the call returns before the null check,
     * so a null is then ignored. Unlike the link setters, this path does not consult
     * proxyState.d().
     */
    @Override
    public void realmSet$authorId(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'authorId' to null.");
            }
            row.b().a(columnInfo.authorIdIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'authorId' to null.");
            }
            proxyState.b().a(columnInfo.authorIdIndex, (String) value);
        }
    }

    /**
     * Same null test and lookup as realmGet$title, returning an Author built from the author
     * column.
     */
    @Override
    @SuppressWarnings("cast")
    public Author realmGet$author() {
        proxyState.a().f();
        if (proxyState.b().a(columnInfo.authorIndex)) {
            return null;
        }
        return (Author) proxyState.a().a(Author.class, proxyState.b().n(columnInfo.authorIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same two paths as realmSet$title, for the author column and the "author" entry in
     * proxyState.d().
     */
    @Override
    public void realmSet$author(Author value) {
        if (proxyState.f()) {
            if (!proxyState.c() || proxyState.d().contains("author")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.a()).a(value);
            }

            final Row row = proxyState.b();
            if (value == null) {
                row.o(columnInfo.authorIndex);
            } else {
                proxyState.a(value);
                row.b().b(columnInfo.authorIndex, row.c(), ((RealmObjectProxy) value).realmGet$proxyState().b().c(), true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().o(columnInfo.authorIndex);
                return;
            }
            proxyState.a(value);
            proxyState.b().b(columnInfo.authorIndex, ((RealmObjectProxy) value).realmGet$proxyState().b().c());
        }
    }

    /**
     * Same null test and lookup as realmGet$title, returning an Image built from the image column.
     */
    @Override
    @SuppressWarnings("cast")
    public Image realmGet$image() {
        proxyState.a().f();
        if (proxyState.b().a(columnInfo.imageIndex)) {
            return null;
        }
        return (Image) proxyState.a().a(Image.class, proxyState.b().n(columnInfo.imageIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same two paths as realmSet$title, for the image column and the "image" entry in
     * proxyState.d().
     */
    @Override
    public void realmSet$image(Image value) {
        if (proxyState.f()) {
            if (!proxyState.c() || proxyState.d().contains("image")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.a()).a(value);
            }

            final Row row = proxyState.b();
            if (value == null) {
                row.o(columnInfo.imageIndex);
            } else {
                proxyState.a(value);
                row.b().b(columnInfo.imageIndex, row.c(), ((RealmObjectProxy) value).realmGet$proxyState().b().c(), true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().o(columnInfo.imageIndex);
                return;
            }
            proxyState.a(value);
            proxyState.b().b(columnInfo.imageIndex, ((RealmObjectProxy) value).realmGet$proxyState().b().c());
        }
    }

    /**
     * Reads the boolean through the row's h(isCurrentIndex); the primitive return type leaves no
     * null case.
     */
    @Override
    public boolean realmGet$isCurrent() {
        proxyState.a().f();
        return proxyState.b().h(columnInfo.isCurrentIndex);
    }

    /**
     * Follows realmSet$authorId without a null check, since a boolean cannot be null. The write is
     * skipped when f() is true and c() is false, and goes through the table when f() and c() are
     * both true. Otherwise it goes straight to the row.
     */
    @Override
    public void realmSet$isCurrent(boolean value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.isCurrentIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.isCurrentIndex, value);
        }
    }

    /**
     * The first call wraps the row's d(publishDatesIndex) list in a RealmList of DateModel and
     * stores it in publishDatesRealmList. Later calls return that stored instance, so all callers
     * share one list object.
     */
    @Override
    public RealmList<DateModel> realmGet$publishDates() {
        proxyState.a().f();
        // use the cached value if available
        if (publishDatesRealmList != null) {
            return publishDatesRealmList;
        } else {
            OsList osList = proxyState.b().d(columnInfo.publishDatesIndex);
            publishDatesRealmList = new RealmList<DateModel>(DateModel.class, osList, proxyState.a());
            return publishDatesRealmList;
        }
    }

    /**
     * Unlike the link setters, the proxyState.f() branch has no else. After its checks and its
     * conversion, control falls through to the list write below on both paths.
     */
    @Override
    public void realmSet$publishDates(RealmList<DateModel> value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            // As in the link setters, a "publishDates" entry in proxyState.d() turns the call into
            // a no-op.
            if (proxyState.d().contains("publishDates")) {
                return;
            }
            // When value is non-null and value.b() is false, a new RealmList is built in the same
            // order. The caller's list is only iterated, never changed, because value is pointed
            // at the new list.
            if (value != null && !value.b()) {
                Realm realm = (Realm) proxyState.a();
                RealmList<DateModel> original = value;
                value = new RealmList<DateModel>();
                for (DateModel item : original) {
                    // Null items and managed items are kept as they are; each unmanaged item is
                    // replaced by the Realm's a(item) result.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.a(item));
                    }
                }
            }
        }

        // osList is the row's stored list column, read fresh on every call rather than through the
        // cached publishDatesRealmList.
        proxyState.a().f();
        OsList osList = proxyState.b().d(columnInfo.publishDatesIndex);

        // Lists of equal length are overwritten element by element.
        if (value != null && value.size() == osList.c()) {
            // Example: a stored list of 3 and a value of 3 gives three indexed b(i, row) writes,
            // and the stored length stays 3.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DateModel linkedObject = value.get(i);
                // proxyState.a(linkedObject) runs before the element's row c() value is read, as
                // in the link setters.
                proxyState.a(linkedObject);
                osList.b(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().b().c());
            }
        } else {
            // Every other case calls osList.b() first and then passes each element's row value, in
            // order, to the one-argument b. This covers a null value and any change of length,
            // such as 3 to 2. A null value returns right after osList.b(), so no elements follow.
            osList.b();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                DateModel linkedObject = value.get(i);
                proxyState.a(linkedObject);
                osList.b(((RealmObjectProxy) linkedObject).realmGet$proxyState().b().c());
            }
        }
    }

    /**
     * Returns the shared instance built at class load, not a new one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Declares the eight properties in the order id, title, description, authorId, author, image,
     * isCurrent, publishDates; the 8 passed to the builder matches that count. The link and list
     * properties name their target class as a string. The three scalar properties each carry three
     * boolean flags.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.a builder = new OsObjectSchemaInfo.a("FoodblogCampaign", 8, 0);
        builder.a("id", RealmFieldType.STRING, true, true, true);
        builder.a("title", RealmFieldType.OBJECT, "LocalizedText");
        builder.a("description", RealmFieldType.OBJECT, "LocalizedText");
        builder.a("authorId", RealmFieldType.STRING, false, false, true);
        builder.a("author", RealmFieldType.OBJECT, "Author");
        builder.a("image", RealmFieldType.OBJECT, "Image");
        builder.a("isCurrent", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("publishDates", RealmFieldType.LIST, "DateModel");
        return builder.a();
    }

    /**
     * Builds a new FoodblogCampaignColumnInfo on every call, resolving its indexes against the
     * given schema.
     */
    public static FoodblogCampaignColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FoodblogCampaignColumnInfo(schemaInfo);
    }

    /**
     * Returns the same name that the schema builder and the column info use for this table entry.
     */
    public static String getSimpleClassName() {
        return "FoodblogCampaign";
    }

    /**
     * Property names in schema order. The shared list is wrapped as unmodifiable, so an add or
     * remove on it throws UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> field_names = new ArrayList<String>(8);
        field_names.add("id");
        field_names.add("title");
        field_names.add("description");
        field_names.add("authorId");
        field_names.add("author");
        field_names.add("image");
        field_names.add("isCurrent");
        field_names.add("publishDates");
        FIELD_NAMES = Collections.unmodifiableList(field_names);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Turns one JSON object into a managed FoodblogCampaign. With update true, an existing row
     * whose id matches is wrapped in a new proxy; otherwise a new object is made with the JSON id
     * as its primary key. Each key present in the JSON is then written through the proxy setters.
     * Nested objects go through the matching proxy's createOrUpdateUsingJsonObject with the same
     * update flag. Keys absent from the JSON leave their columns unwritten.
     */
    @SuppressWarnings("cast")
    public static FoodblogCampaign createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // The capacity of 5 matches the five link and list fields that can be added below.
        final List<String> excludeFields = new ArrayList<String>(5);
        FoodblogCampaign obj = null;
        if (update) {
            Table table = realm.c(FoodblogCampaign.class);
            long pkColumnIndex = ((FoodblogCampaignColumnInfo) realm.m().c(FoodblogCampaign.class)).idIndex;
            // -1 stands for no matching row. org.json's isNull is true for both a missing and a
            // null id, so in both cases no row is looked up and the creation branch runs.
            long rowIndex = -1L;
            if (!json.isNull("id")) {
                rowIndex = table.a(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
                try {
                    // The context is filled just before the proxy is constructed and reset in
                    // finally, so the reset happens even when construction throws.
                    objectContext.a(realm, table.i(rowIndex), realm.m().c(FoodblogCampaign.class), false, Collections.<String> emptyList());
                    obj = new io.realm.FoodblogCampaignRealmProxy();
                } finally {
                    objectContext.f();
                }
            }
        }
        // Reached when update is false or no row matched the id.
        if (obj == null) {
            // Collects the link and list fields that the JSON carries, and passes them as excluded
            // fields when the object is created; their values are set from the JSON further down.
            if (json.has("title")) {
                excludeFields.add("title");
            }
            if (json.has("description")) {
                excludeFields.add("description");
            }
            if (json.has("author")) {
                excludeFields.add("author");
            }
            if (json.has("image")) {
                excludeFields.add("image");
            }
            if (json.has("publishDates")) {
                excludeFields.add("publishDates");
            }
            // A present but null id is passed on as a null key. A missing id key throws, so every
            // JSON input needs an id key, including in update mode when no row matched.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.FoodblogCampaignRealmProxy) realm.a(FoodblogCampaign.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.FoodblogCampaignRealmProxy) realm.a(FoodblogCampaign.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // From here the reused proxy and the new object are written the same way; both come back
        // as FoodblogCampaignRealmProxy, so the interface cast holds for both.
        final FoodblogCampaignRealmInterface objProxy = (FoodblogCampaignRealmInterface) obj;
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                // The nested LocalizedText is created or updated first with the same update flag,
                // and only then linked.
                LocalizedText titleObj = LocalizedTextRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("title"), update);
                objProxy.realmSet$title(titleObj);
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                objProxy.realmSet$description(null);
            } else {
                LocalizedText descriptionObj = LocalizedTextRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("description"), update);
                objProxy.realmSet$description(descriptionObj);
            }
        }
        // A JSON null for authorId reaches realmSet$authorId, which throws
        // IllegalArgumentException whenever its path gets to the null check.
        if (json.has("authorId")) {
            if (json.isNull("authorId")) {
                objProxy.realmSet$authorId(null);
            } else {
                objProxy.realmSet$authorId((String) json.getString("authorId"));
            }
        }
        if (json.has("author")) {
            if (json.isNull("author")) {
                objProxy.realmSet$author(null);
            } else {
                Author authorObj = AuthorRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("author"), update);
                objProxy.realmSet$author(authorObj);
            }
        }
        if (json.has("image")) {
            if (json.isNull("image")) {
                objProxy.realmSet$image(null);
            } else {
                Image imageObj = ImageRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("image"), update);
                objProxy.realmSet$image(imageObj);
            }
        }
        // isCurrent is a primitive, so a JSON null throws here; a missing key leaves the column
        // unwritten.
        if (json.has("isCurrent")) {
            if (json.isNull("isCurrent")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isCurrent' to null.");
            } else {
                objProxy.realmSet$isCurrent((boolean) json.getBoolean("isCurrent"));
            }
        }
        // A present array replaces the list contents. The list is cleared, then one DateModel per
        // element is created or updated and appended in array order, so an empty array leaves the
        // list empty. A JSON null goes through realmSet$publishDates(null).
        if (json.has("publishDates")) {
            if (json.isNull("publishDates")) {
                objProxy.realmSet$publishDates(null);
            } else {
                objProxy.realmGet$publishDates().clear();
                JSONArray array = json.getJSONArray("publishDates");
                for (int i = 0; i < array.length(); i++) {
                    DateModel item = DateModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$publishDates().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a new unmanaged FoodblogCampaign, setting each
     * known key as it arrives. The finished object is handed to the Realm through realm.a(obj)
     * only at the end. Nested objects are parsed from the same reader by the matching proxy's
     * createUsingJsonStream. There is no update flag, so no existing row is looked up here.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("cast")
    public static FoodblogCampaign createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        final FoodblogCampaign obj = new FoodblogCampaign();
        final FoodblogCampaignRealmInterface objProxy = (FoodblogCampaignRealmInterface) obj;
        // Set when the id key is seen, even if its value is null; it is checked only after the
        // whole object has been read.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            // After nextName the reader sits on the value, so each branch must consume exactly one
            // value: a scalar read, skipValue for a null, or a nested parse.
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                } else {
                    LocalizedText titleObj = LocalizedTextRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$title(titleObj);
                }
            } else if (name.equals("description")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$description(null);
                } else {
                    LocalizedText descriptionObj = LocalizedTextRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$description(descriptionObj);
                }
            } else if (name.equals("authorId")) {
                // obj is a plain FoodblogCampaign, so these calls go to the model's own setter
                // rather than to this proxy's realmSet$authorId and its null check.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$authorId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$authorId(null);
                }
            } else if (name.equals("author")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$author(null);
                } else {
                    Author authorObj = AuthorRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$author(authorObj);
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
                // The null value is consumed before the throw, but the throw still stops parsing
                // partway through the object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isCurrent' to null.");
                } else {
                    objProxy.realmSet$isCurrent((boolean) reader.nextBoolean());
                }
            } else if (name.equals("publishDates")) {
                // A non-null array first installs a new empty RealmList, then appends one
                // DateModel per element, in array order, between beginArray and endArray.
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
            } else {
                // Unknown keys are skipped together with their whole value, whether scalar or
                // nested.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so the whole object is consumed before a missing id is
        // reported.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Only here is the populated object passed to realm.a; the earlier branches reach the
        // Realm only through the nested parsers.
        return realm.a(obj);
    }

    /**
     * Returns a managed FoodblogCampaign for the given object. This is the object itself when it
     * already belongs to this Realm, or a cached result when the identity map holds one. Otherwise
     * the existing row with the same id is updated, or the object is copied into a new row.
     */
    public static FoodblogCampaign copyOrUpdate(Realm realm, FoodblogCampaign object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().a() != null) {
                BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().a();
                // A different c value on the two realms throws IllegalArgumentException before
                // anything is written; the message speaks of other threads.
                if (otherRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // An equal i() string means the object already belongs to this Realm, so it is
                // returned without copying.
                if (otherRealm.i().equals(realm.i())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
        // The cache maps source objects to results already produced in this pass, so an object
        // reached twice in one graph gives one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (FoodblogCampaign) cachedRealmObject;
        } else {
            FoodblogCampaign realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.c(FoodblogCampaign.class);
                long pkColumnIndex = ((FoodblogCampaignColumnInfo) realm.m().c(FoodblogCampaign.class)).idIndex;
                // Looks up the source's id in the id column. A result of -1 means no row has this
                // id, and the call falls back to copy.
                long rowIndex = table.a(pkColumnIndex, ((FoodblogCampaignRealmInterface) object).realmGet$id());
                if (rowIndex == -1L) {
                    // canUpdate turns false here, but copy still receives the original update
                    // flag, so linked objects can still be updated.
                    canUpdate = false;
                } else {
                    try {
                        // Same pattern as in createOrUpdateUsingJsonObject: the context is filled
                        // before the proxy is built and reset in finally.
                        objectContext.a(realm, table.i(rowIndex), realm.m().c(FoodblogCampaign.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.FoodblogCampaignRealmProxy();
                        // Cached before update runs, so a link cycle that leads back to this
                        // source resolves to this proxy instead of recursing again.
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
    }

    /**
     * Creates a new managed row keyed by the source's id, then copies the fields one at a time.
     * Links and list items reuse cached results or go through their proxy's copyOrUpdate with the
     * same update flag.
     */
    public static FoodblogCampaign copy(Realm realm, FoodblogCampaign newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (FoodblogCampaign) cachedRealmObject;
        } else {
            FoodblogCampaign realmObject = realm.a(FoodblogCampaign.class, ((FoodblogCampaignRealmInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            // Cached before any field is copied, so if a nested copyOrUpdate comes back to
            // newObject, its cache lookup returns this copy and the recursion stops.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            FoodblogCampaignRealmInterface realmObjectSource = (FoodblogCampaignRealmInterface) newObject;
            FoodblogCampaignRealmInterface realmObjectCopy = (FoodblogCampaignRealmInterface) realmObject;

            // Finally handle all fields one by one.
            LocalizedText titleObj = realmObjectSource.realmGet$title();
            if (titleObj == null) {
                realmObjectCopy.realmSet$title(null);
            } else {
                LocalizedText cachetitle = (LocalizedText) cache.get(titleObj);
                if (cachetitle != null) {
                    realmObjectCopy.realmSet$title(cachetitle);
                } else {
                    realmObjectCopy.realmSet$title(LocalizedTextRealmProxy.copyOrUpdate(realm, titleObj, update, cache));
                }
            }

            LocalizedText descriptionObj = realmObjectSource.realmGet$description();
            if (descriptionObj == null) {
                realmObjectCopy.realmSet$description(null);
            } else {
                LocalizedText cachedescription = (LocalizedText) cache.get(descriptionObj);
                if (cachedescription != null) {
                    realmObjectCopy.realmSet$description(cachedescription);
                } else {
                    realmObjectCopy.realmSet$description(LocalizedTextRealmProxy.copyOrUpdate(realm, descriptionObj, update, cache));
                }
            }

            // Written with no null test, so a null authorId on the source reaches the setter's
            // null check after the row already exists.
            String authorIdObj = realmObjectSource.realmGet$authorId();
            realmObjectCopy.realmSet$authorId(authorIdObj);

            Author authorObj = realmObjectSource.realmGet$author();
            if (authorObj == null) {
                realmObjectCopy.realmSet$author(null);
            } else {
                Author cacheauthor = (Author) cache.get(authorObj);
                if (cacheauthor != null) {
                    realmObjectCopy.realmSet$author(cacheauthor);
                } else {
                    realmObjectCopy.realmSet$author(AuthorRealmProxy.copyOrUpdate(realm, authorObj, update, cache));
                }
            }

            Image imageObj = realmObjectSource.realmGet$image();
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

            // isCurrent is a primitive and is copied with no condition.
            realmObjectCopy.realmSet$isCurrent(realmObjectSource.realmGet$isCurrent());

            RealmList<DateModel> publishDatesList = realmObjectSource.realmGet$publishDates();
            // A null source list leaves the new object's list as created. A non-null list is
            // cleared and refilled in source order, so an empty source list gives an empty list.
            if (publishDatesList != null) {
                RealmList<DateModel> publishDatesRealmList = realmObjectCopy.realmGet$publishDates();
                publishDatesRealmList.clear();
                for (int i = 0; i < publishDatesList.size(); i++) {
                    DateModel item = publishDatesList.get(i);
                    DateModel cachepublishDates = (DateModel) cache.get(item);
                    if (cachepublishDates != null) {
                        publishDatesRealmList.add(cachepublishDates);
                    } else {
                        publishDatesRealmList.add(DateModelRealmProxy.copyOrUpdate(realm, item, update, cache));
                    }
                }
            }

            return realmObject;
        }
    }

    /**
     * Writes one object and its links straight into the tables and returns its row index, without
     * building proxies. Null links, a null authorId and a null list are skipped rather than
     * cleared; this is how insert differs from insertOrUpdate.
     */
    public static long insert(Realm realm, FoodblogCampaign object, Map<RealmModel, Long> cache) {
        // An object already bound to this Realm, judged by the i() string, is not written again;
        // its own row c() value is returned as the index.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().a() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().a().i().equals(realm.i())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().b().c();
        }
        Table table = realm.c(FoodblogCampaign.class);
        long tableNativePtr = table.getNativePtr();
        FoodblogCampaignColumnInfo columnInfo = (FoodblogCampaignColumnInfo) realm.m().c(FoodblogCampaign.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((FoodblogCampaignRealmInterface) object).realmGet$id();
        long rowIndex = -1L;
        // A null id skips the search, so rowIndex stays -1 and a row is created with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // A found row goes to Table.a with the key instead of being created again; rowIndex
            // keeps the found row.
            Table.a((Object) primaryKeyValue);
        }
        // Recorded before the links are followed, so any later cache.get on this object in the
        // same pass finds this row. The lookups below do the same for each linked object.
        cache.put(object, rowIndex);

        LocalizedText titleObj = ((FoodblogCampaignRealmInterface) object).realmGet$title();
        if (titleObj != null) {
            // A linked object already written in this pass reuses its row index from the cache.
            // Otherwise its proxy's insert writes it and returns the index that is linked here.
            Long cachetitle = cache.get(titleObj);
            if (cachetitle == null) {
                cachetitle = LocalizedTextRealmProxy.insert(realm, titleObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.titleIndex, rowIndex, cachetitle, false);
        }

        LocalizedText descriptionObj = ((FoodblogCampaignRealmInterface) object).realmGet$description();
        if (descriptionObj != null) {
            Long cachedescription = cache.get(descriptionObj);
            if (cachedescription == null) {
                cachedescription = LocalizedTextRealmProxy.insert(realm, descriptionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.descriptionIndex, rowIndex, cachedescription, false);
        }

        String authorIdObj = ((FoodblogCampaignRealmInterface) object).realmGet$authorId();
        // A null authorId is not written, which leaves that column as the created or found row
        // holds it.
        if (authorIdObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.authorIdIndex, rowIndex, authorIdObj, false);
        }

        Author authorObj = ((FoodblogCampaignRealmInterface) object).realmGet$author();
        if (authorObj != null) {
            Long cacheauthor = cache.get(authorObj);
            if (cacheauthor == null) {
                cacheauthor = AuthorRealmProxy.insert(realm, authorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.authorIndex, rowIndex, cacheauthor, false);
        }

        Image imageObj = ((FoodblogCampaignRealmInterface) object).realmGet$image();
        if (imageObj != null) {
            Long cacheimage = cache.get(imageObj);
            if (cacheimage == null) {
                cacheimage = ImageRealmProxy.insert(realm, imageObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.imageIndex, rowIndex, cacheimage, false);
        }
        // isCurrent is a primitive, so it is written on every call.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCurrentIndex, rowIndex, ((FoodblogCampaignRealmInterface) object).realmGet$isCurrent(), false);

        RealmList<DateModel> publishDatesList = ((FoodblogCampaignRealmInterface) object).realmGet$publishDates();
        if (publishDatesList != null) {
            // The list column is opened on the row, and each item's row index is passed to the
            // one-argument b. Unlike insertOrUpdate, osList.b() is not called first.
            OsList publishDatesOsList = new OsList(table.i(rowIndex), columnInfo.publishDatesIndex);
            for (DateModel publishDatesItem : publishDatesList) {
                Long cachepublishDates = cache.get(publishDatesItem);
                if (cachepublishDates == null) {
                    cachepublishDates = DateModelRealmProxy.insert(realm, publishDatesItem, cache);
                }
                publishDatesOsList.b(cachepublishDates);
            }
        }

        return rowIndex;
    }

    /**
     * Applies the single insert's writes to each FoodblogCampaign in the iterator, sharing one
     * table handle and one column info across the loop. Objects already in the cache are skipped,
     * so a duplicate in the iterator is written once. An object already in this Realm only records
     * its row index. Links are written here through table.b rather than Table.nativeSetLink.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(FoodblogCampaign.class);
        long tableNativePtr = table.getNativePtr();
        FoodblogCampaignColumnInfo columnInfo = (FoodblogCampaignColumnInfo) realm.m().c(FoodblogCampaign.class);
        long pkColumnIndex = columnInfo.idIndex;
        FoodblogCampaign object = null;
        while (objects.hasNext()) {
            // Each element is cast to FoodblogCampaign, so a different model type in the iterator
            // throws ClassCastException.
            object = (FoodblogCampaign) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy) object).realmGet$proxyState().a() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().a().i().equals(realm.i())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().b().c());
                    continue;
                }
                long rowIndex = -1L;
                String primaryKeyValue = ((FoodblogCampaignRealmInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // Same rule as the single insert: a null key or an unknown key creates a row, and
                // a found key goes to Table.a.
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.a((Object) primaryKeyValue);
                }
                cache.put(object, rowIndex);

                LocalizedText titleObj = ((FoodblogCampaignRealmInterface) object).realmGet$title();
                if (titleObj != null) {
                    Long cachetitle = cache.get(titleObj);
                    if (cachetitle == null) {
                        cachetitle = LocalizedTextRealmProxy.insert(realm, titleObj, cache);
                    }
                    table.b(columnInfo.titleIndex, rowIndex, cachetitle, false);
                }

                LocalizedText descriptionObj = ((FoodblogCampaignRealmInterface) object).realmGet$description();
                if (descriptionObj != null) {
                    Long cachedescription = cache.get(descriptionObj);
                    if (cachedescription == null) {
                        cachedescription = LocalizedTextRealmProxy.insert(realm, descriptionObj, cache);
                    }
                    table.b(columnInfo.descriptionIndex, rowIndex, cachedescription, false);
                }

                String authorIdObj = ((FoodblogCampaignRealmInterface) object).realmGet$authorId();
                if (authorIdObj != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.authorIdIndex, rowIndex, authorIdObj, false);
                }

                Author authorObj = ((FoodblogCampaignRealmInterface) object).realmGet$author();
                if (authorObj != null) {
                    Long cacheauthor = cache.get(authorObj);
                    if (cacheauthor == null) {
                        cacheauthor = AuthorRealmProxy.insert(realm, authorObj, cache);
                    }
                    table.b(columnInfo.authorIndex, rowIndex, cacheauthor, false);
                }

                Image imageObj = ((FoodblogCampaignRealmInterface) object).realmGet$image();
                if (imageObj != null) {
                    Long cacheimage = cache.get(imageObj);
                    if (cacheimage == null) {
                        cacheimage = ImageRealmProxy.insert(realm, imageObj, cache);
                    }
                    table.b(columnInfo.imageIndex, rowIndex, cacheimage, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCurrentIndex, rowIndex, ((FoodblogCampaignRealmInterface) object).realmGet$isCurrent(), false);

                RealmList<DateModel> publishDatesList = ((FoodblogCampaignRealmInterface) object).realmGet$publishDates();
                if (publishDatesList != null) {
                    OsList publishDatesOsList = new OsList(table.i(rowIndex), columnInfo.publishDatesIndex);
                    for (DateModel publishDatesItem : publishDatesList) {
                        Long cachepublishDates = cache.get(publishDatesItem);
                        if (cachepublishDates == null) {
                            cachepublishDates = DateModelRealmProxy.insert(realm, publishDatesItem, cache);
                        }
                        publishDatesOsList.b(cachepublishDates);
                    }
                }

            }
        }
    }

    /**
     * Like insert, except that a found row is reused without the Table.a call and every column is
     * overwritten. Null links are cleared with nativeNullifyLink, a null authorId is written as
     * null, and the list is made to match the source. A source can therefore clear values on an
     * existing row, which insert never does.
     */
    public static long insertOrUpdate(Realm realm, FoodblogCampaign object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().a() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().a().i().equals(realm.i())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().b().c();
        }
        Table table = realm.c(FoodblogCampaign.class);
        long tableNativePtr = table.getNativePtr();
        FoodblogCampaignColumnInfo columnInfo = (FoodblogCampaignColumnInfo) realm.m().c(FoodblogCampaign.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((FoodblogCampaignRealmInterface) object).realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing row is created; a found row is kept and overwritten below.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);

        LocalizedText titleObj = ((FoodblogCampaignRealmInterface) object).realmGet$title();
        if (titleObj != null) {
            Long cachetitle = cache.get(titleObj);
            if (cachetitle == null) {
                cachetitle = LocalizedTextRealmProxy.insertOrUpdate(realm, titleObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.titleIndex, rowIndex, cachetitle, false);
        } else {
            // A null title clears the stored link instead of leaving the old one in place.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.titleIndex, rowIndex);
        }

        LocalizedText descriptionObj = ((FoodblogCampaignRealmInterface) object).realmGet$description();
        if (descriptionObj != null) {
            Long cachedescription = cache.get(descriptionObj);
            if (cachedescription == null) {
                cachedescription = LocalizedTextRealmProxy.insertOrUpdate(realm, descriptionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.descriptionIndex, rowIndex, cachedescription, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.descriptionIndex, rowIndex);
        }

        String authorIdObj = ((FoodblogCampaignRealmInterface) object).realmGet$authorId();
        if (authorIdObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.authorIdIndex, rowIndex, authorIdObj, false);
        } else {
            // A null authorId is written as null instead of being skipped.
            Table.nativeSetNull(tableNativePtr, columnInfo.authorIdIndex, rowIndex, false);
        }

        Author authorObj = ((FoodblogCampaignRealmInterface) object).realmGet$author();
        if (authorObj != null) {
            Long cacheauthor = cache.get(authorObj);
            if (cacheauthor == null) {
                cacheauthor = AuthorRealmProxy.insertOrUpdate(realm, authorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.authorIndex, rowIndex, cacheauthor, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.authorIndex, rowIndex);
        }

        Image imageObj = ((FoodblogCampaignRealmInterface) object).realmGet$image();
        if (imageObj != null) {
            Long cacheimage = cache.get(imageObj);
            if (cacheimage == null) {
                cacheimage = ImageRealmProxy.insertOrUpdate(realm, imageObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.imageIndex, rowIndex, cacheimage, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.imageIndex, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCurrentIndex, rowIndex, ((FoodblogCampaignRealmInterface) object).realmGet$isCurrent(), false);

        // The list column is opened even when the source list is null, because the else branch
        // below must still run on it.
        OsList publishDatesOsList = new OsList(table.i(rowIndex), columnInfo.publishDatesIndex);
        RealmList<DateModel> publishDatesList = ((FoodblogCampaignRealmInterface) object).realmGet$publishDates();
        // Example: a stored list of 2 and a source list of 2 gives two indexed writes. A source of
        // 3, or a null source, takes the else branch: b() runs first, then there are three appends
        // for the source of 3 and none for the null source.
        if (publishDatesList != null && publishDatesList.size() == publishDatesOsList.c()) {
            // Lists of equal length are overwritten element by element.
            int objects = publishDatesList.size();
            for (int i = 0; i < objects; i++) {
                DateModel publishDatesItem = publishDatesList.get(i);
                Long cachepublishDates = cache.get(publishDatesItem);
                if (cachepublishDates == null) {
                    cachepublishDates = DateModelRealmProxy.insertOrUpdate(realm, publishDatesItem, cache);
                }
                publishDatesOsList.b(i, cachepublishDates);
            }
        } else {
            publishDatesOsList.b();
            if (publishDatesList != null) {
                for (DateModel publishDatesItem : publishDatesList) {
                    Long cachepublishDates = cache.get(publishDatesItem);
                    if (cachepublishDates == null) {
                        cachepublishDates = DateModelRealmProxy.insertOrUpdate(realm, publishDatesItem, cache);
                    }
                    publishDatesOsList.b(cachepublishDates);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Applies the single insertOrUpdate's writes to each FoodblogCampaign in the iterator,
     * skipping objects already in the cache. Objects already in this Realm only record their row
     * index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(FoodblogCampaign.class);
        long tableNativePtr = table.getNativePtr();
        FoodblogCampaignColumnInfo columnInfo = (FoodblogCampaignColumnInfo) realm.m().c(FoodblogCampaign.class);
        long pkColumnIndex = columnInfo.idIndex;
        FoodblogCampaign object = null;
        while (objects.hasNext()) {
            object = (FoodblogCampaign) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy) object).realmGet$proxyState().a() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().a().i().equals(realm.i())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().b().c());
                    continue;
                }
                long rowIndex = -1L;
                String primaryKeyValue = ((FoodblogCampaignRealmInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);

                LocalizedText titleObj = ((FoodblogCampaignRealmInterface) object).realmGet$title();
                if (titleObj != null) {
                    Long cachetitle = cache.get(titleObj);
                    if (cachetitle == null) {
                        cachetitle = LocalizedTextRealmProxy.insertOrUpdate(realm, titleObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.titleIndex, rowIndex, cachetitle, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.titleIndex, rowIndex);
                }

                LocalizedText descriptionObj = ((FoodblogCampaignRealmInterface) object).realmGet$description();
                if (descriptionObj != null) {
                    Long cachedescription = cache.get(descriptionObj);
                    if (cachedescription == null) {
                        cachedescription = LocalizedTextRealmProxy.insertOrUpdate(realm, descriptionObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.descriptionIndex, rowIndex, cachedescription, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.descriptionIndex, rowIndex);
                }

                String authorIdObj = ((FoodblogCampaignRealmInterface) object).realmGet$authorId();
                if (authorIdObj != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.authorIdIndex, rowIndex, authorIdObj, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.authorIdIndex, rowIndex, false);
                }

                Author authorObj = ((FoodblogCampaignRealmInterface) object).realmGet$author();
                if (authorObj != null) {
                    Long cacheauthor = cache.get(authorObj);
                    if (cacheauthor == null) {
                        cacheauthor = AuthorRealmProxy.insertOrUpdate(realm, authorObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.authorIndex, rowIndex, cacheauthor, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.authorIndex, rowIndex);
                }

                Image imageObj = ((FoodblogCampaignRealmInterface) object).realmGet$image();
                if (imageObj != null) {
                    Long cacheimage = cache.get(imageObj);
                    if (cacheimage == null) {
                        cacheimage = ImageRealmProxy.insertOrUpdate(realm, imageObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.imageIndex, rowIndex, cacheimage, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.imageIndex, rowIndex);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCurrentIndex, rowIndex, ((FoodblogCampaignRealmInterface) object).realmGet$isCurrent(), false);

                OsList publishDatesOsList = new OsList(table.i(rowIndex), columnInfo.publishDatesIndex);
                RealmList<DateModel> publishDatesList = ((FoodblogCampaignRealmInterface) object).realmGet$publishDates();
                // The count variable is named objects1 because Java does not allow a local
                // variable to reuse the name of the iterator parameter objects.
                if (publishDatesList != null && publishDatesList.size() == publishDatesOsList.c()) {
                    // Lists of equal length are overwritten element by element.
                    int objects1 = publishDatesList.size();
                    for (int i = 0; i < objects1; i++) {
                        DateModel publishDatesItem = publishDatesList.get(i);
                        Long cachepublishDates = cache.get(publishDatesItem);
                        if (cachepublishDates == null) {
                            cachepublishDates = DateModelRealmProxy.insertOrUpdate(realm, publishDatesItem, cache);
                        }
                        publishDatesOsList.b(i, cachepublishDates);
                    }
                } else {
                    publishDatesOsList.b();
                    if (publishDatesList != null) {
                        for (DateModel publishDatesItem : publishDatesList) {
                            Long cachepublishDates = cache.get(publishDatesItem);
                            if (cachepublishDates == null) {
                                cachepublishDates = DateModelRealmProxy.insertOrUpdate(realm, publishDatesItem, cache);
                            }
                            publishDatesOsList.b(cachepublishDates);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object graph down to maxDepth. The cache maps each
     * managed object to its copy and to the depth it was copied at, so shared or cyclic links give
     * one copy each. Example with maxDepth 0: the root copies id, authorId and isCurrent, passes
     * depth 1 to each link copier, and sets publishDates to null without reading the list.
     */
    public static FoodblogCampaign createDetachedCopy(FoodblogCampaign realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.a<RealmModel>> cache) {
        // A depth past maxDepth, or a null source, returns null, so the caller stores a null link
        // or a null list item.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        FoodblogCampaign unmanagedObject;
        RealmObjectProxy.a<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new FoodblogCampaign();
            // Registered before any field is copied, so a cycle that comes back to this object
            // finds the entry.
            cache.put(realmObject, new RealmObjectProxy.a<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached object; record the lower depth if it is reached at one now.
            if (currentDepth >= cachedObject.a) {
                // When the object is reached again at the same or a greater depth, the copy
                // already made went at least as deep, so it is returned unchanged.
                return (FoodblogCampaign) cachedObject.b;
            } else {
                // The fields below are then copied again from the lower depth, so links that were
                // cut off before can now be filled.
                unmanagedObject = (FoodblogCampaign) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        FoodblogCampaignRealmInterface unmanagedCopy = (FoodblogCampaignRealmInterface) unmanagedObject;
        FoodblogCampaignRealmInterface realmSource = (FoodblogCampaignRealmInterface) realmObject;

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of title
        unmanagedCopy.realmSet$title(LocalizedTextRealmProxy.createDetachedCopy(realmSource.realmGet$title(), currentDepth + 1, maxDepth, cache));

        // Deep copy of description
        unmanagedCopy.realmSet$description(LocalizedTextRealmProxy.createDetachedCopy(realmSource.realmGet$description(), currentDepth + 1, maxDepth, cache));

        // Deep copy of authorId
        unmanagedCopy.realmSet$authorId(realmSource.realmGet$authorId());

        // Deep copy of author
        unmanagedCopy.realmSet$author(AuthorRealmProxy.createDetachedCopy(realmSource.realmGet$author(), currentDepth + 1, maxDepth, cache));

        // Deep copy of image
        unmanagedCopy.realmSet$image(ImageRealmProxy.createDetachedCopy(realmSource.realmGet$image(), currentDepth + 1, maxDepth, cache));

        // Deep copy of isCurrent
        unmanagedCopy.realmSet$isCurrent(realmSource.realmGet$isCurrent());

        // Deep copy of publishDates
        if (currentDepth == maxDepth) {
            // At maxDepth the list is set to null, while an empty source list below maxDepth gives
            // an empty list.
            unmanagedCopy.realmSet$publishDates(null);
        } else {
            RealmList<DateModel> managedpublishDatesList = realmSource.realmGet$publishDates();
            RealmList<DateModel> unmanagedpublishDatesList = new RealmList<DateModel>();
            // The list is attached before it is filled, so the copy already holds it while the
            // items are being copied.
            unmanagedCopy.realmSet$publishDates(unmanagedpublishDatesList);
            int nextDepth = currentDepth + 1;
            int size = managedpublishDatesList.size();
            for (int i = 0; i < size; i++) {
                // Each item is copied at nextDepth and added in source order.
                DateModel item = DateModelRealmProxy.createDetachedCopy(managedpublishDatesList.get(i), nextDepth, maxDepth, cache);
                unmanagedpublishDatesList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites the fields of an existing managed object from newObject, in the same order copy
     * uses, and returns the target. Every nested copyOrUpdate gets update set to true, and the id
     * is left untouched.
     */
    static FoodblogCampaign update(Realm realm, FoodblogCampaign realmObject, FoodblogCampaign newObject, Map<RealmModel, RealmObjectProxy> cache) {
        FoodblogCampaignRealmInterface realmObjectTarget = (FoodblogCampaignRealmInterface) realmObject;
        FoodblogCampaignRealmInterface realmObjectSource = (FoodblogCampaignRealmInterface) newObject;

        LocalizedText titleObj = realmObjectSource.realmGet$title();
        if (titleObj == null) {
            realmObjectTarget.realmSet$title(null);
        } else {
            LocalizedText cachetitle = (LocalizedText) cache.get(titleObj);
            if (cachetitle != null) {
                realmObjectTarget.realmSet$title(cachetitle);
            } else {
                // A title not yet in the cache is created or updated with update set to true,
                // whatever flag the outer call had.
                realmObjectTarget.realmSet$title(LocalizedTextRealmProxy.copyOrUpdate(realm, titleObj, true, cache));
            }
        }

        LocalizedText descriptionObj = realmObjectSource.realmGet$description();
        if (descriptionObj == null) {
            realmObjectTarget.realmSet$description(null);
        } else {
            LocalizedText cachedescription = (LocalizedText) cache.get(descriptionObj);
            if (cachedescription != null) {
                realmObjectTarget.realmSet$description(cachedescription);
            } else {
                realmObjectTarget.realmSet$description(LocalizedTextRealmProxy.copyOrUpdate(realm, descriptionObj, true, cache));
            }
        }

        // Written with no null test, so a null authorId in the source reaches the setter's null
        // check.
        String authorIdObj = realmObjectSource.realmGet$authorId();
        realmObjectTarget.realmSet$authorId(authorIdObj);

        Author authorObj = realmObjectSource.realmGet$author();
        if (authorObj == null) {
            realmObjectTarget.realmSet$author(null);
        } else {
            Author cacheauthor = (Author) cache.get(authorObj);
            if (cacheauthor != null) {
                realmObjectTarget.realmSet$author(cacheauthor);
            } else {
                realmObjectTarget.realmSet$author(AuthorRealmProxy.copyOrUpdate(realm, authorObj, true, cache));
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

        RealmList<DateModel> publishDatesList = realmObjectSource.realmGet$publishDates();
        RealmList<DateModel> publishDatesRealmList = realmObjectTarget.realmGet$publishDates();
        // Example: a target of 4 items and a source of 4 gives four set calls by index. A source
        // of 2 clears the target and adds 2. A null source clears it and adds nothing.
        if (publishDatesList != null && publishDatesList.size() == publishDatesRealmList.size()) {
            // Lists of equal length are overwritten element by element.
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
        return realmObject;
    }

    @Override
    public String toString() {
        // An object that fails RealmObject.isValid prints "Invalid object" without any column
        // being read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Links print only their type name or null, and the list prints only its size, so printing
        // never walks into linked objects. Example: FoodblogCampaign =
        // proxy[{id:c1},{title:LocalizedText},{description:null},...,{publishDates:RealmList<DateModel>[2]}].
        StringBuilder stringBuilder = new StringBuilder("FoodblogCampaign = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? "LocalizedText" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? "LocalizedText" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{authorId:");
        stringBuilder.append(realmGet$authorId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{author:");
        stringBuilder.append(realmGet$author() != null ? "Author" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image:");
        stringBuilder.append(realmGet$image() != null ? "Image" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isCurrent:");
        stringBuilder.append(realmGet$isCurrent());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{publishDates:");
        // Calls realmGet$publishDates, which also creates and stores the list wrapper if this is
        // the first call.
        stringBuilder.append("RealmList<DateModel>[").append(realmGet$publishDates().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the binding as it is, which is null before realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the same three values equals compares: the owning realm's i() string, the h() name of
     * the row's table, and the row's c() value. Equal proxies therefore hash equally.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().i();
        String tableName = proxyState.b().b().h();
        long rowIndex = proxyState.b().c();

        // The values are combined in order with start 17 and multiplier 31; a null string adds 0.
        // The long index folds its high 32 bits into the low ones, so an index of 5 adds 5.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when their realm i() strings, table h() names and row c() values all
     * match, so two proxy instances on the same row compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means a plain FoodblogCampaign, or any other class, never equals a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        FoodblogCampaignRealmProxy aFoodblogCampaign = (FoodblogCampaignRealmProxy)o;

        String path = proxyState.a().i();
        String otherPath = aFoodblogCampaign.proxyState.a().i();
        // Null-safe comparison: two null strings count as equal, while exactly one null counts as
        // different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().h();
        String otherTableName = aFoodblogCampaign.proxyState.b().b().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compared last, after both string checks have passed.
        return proxyState.b().c() == aFoodblogCampaign.proxyState.b().c();
    }
}

/*
 * Maps the Recipe model onto a table row: each realmGet$/realmSet$ pair reads or writes one column
 * of the proxy's Row, using column indexes held in RecipeColumnInfo. Static helpers move data in
 * and out. JSON objects and streams become managed recipes. copyOrUpdate, copy and update mirror
 * an unmanaged object graph into a Realm. insert and insertOrUpdate write rows directly through
 * Table and OsList. createDetachedCopy rebuilds plain objects down to a depth limit. The copy and
 * insert helpers find rows by the string id column and record each object in a cache before
 * following its links, so shared or cyclic children are handled once.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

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
import unnamed.ProxyState;
import unnamed.Realm;
import unnamed.RealmList;
import unnamed.RealmModel;
import unnamed.RecipeRealmInterface;
import unnamed.Row;

public class RecipeRealmProxy extends com.zalravia.app.zalravia.models.Recipe
    implements RecipeRealmInterface, RealmObjectProxy {

    /**
     * Holds one long per persisted property, obtained by name from the "Recipe" object schema.
     * Every accessor and static writer in this file passes one of these as its column argument.
     * The constructor fills them and the overridden a(src, dst) copies them field by field.
     * super(34) matches the 34 properties declared in createExpectedObjectSchemaInfo and the 34
     * entries of FIELD_NAMES. Nothing here derives one list from another, so adding a property
     * means editing the field list, the constructor, the copy method, the schema builder and
     * FIELD_NAMES together.
     */
    static final class RecipeColumnInfo extends ColumnInfo {

        /**
         * Column of the primary key. createOrUpdateUsingJsonObject, copyOrUpdate, insert and
         * insertOrUpdate all pass this value as pkColumnIndex when they look a row up by its id
         * string. realmSet$id refuses to change it on an existing proxy.
         */
        long idIndex;
        /**
         * localizedTitleIndex, authorCommentIndex, additionalTippIndex, recipeNutritionIndex and,
         * further down, publishDatesIndex are the five single-link columns. Their getters read
         * them through Row.a and Row.n. Their setters store another object's row index, or call
         * Row.o when given null.
         */
        long localizedTitleIndex;
        long authorCommentIndex;
        long additionalTippIndex;
        long recipeNutritionIndex;
        /**
         * stepsIndex through imageListIndex are the five list columns. The getters open each one
         * as an OsList through Row.d and keep the RealmList wrapper in a field. The setters and
         * the insert helpers open a new OsList over the same column each time they write.
         */
        long stepsIndex;
        long authorsIndex;
        long retailersIndex;
        long ingredientsIndex;
        long imageListIndex;
        long publishDatesIndex;
        /**
         * From uidIndex on, every column holds a scalar: strings, int values widened to long, one
         * float (price) and two booleans. Their setters write straight to the row with no link or
         * list handling.
         */
        long uidIndex;
        long rtypeIndex;
        long notesIndex;
        long countryIndex;
        long preparationTimeIndex;
        long cookingTimeIndex;
        /**
         * creationDate and updateDate are STRING columns, while favoriteDate further down is
         * INTEGER. The three date-like properties therefore go through different setter overloads
         * and native writers, and only favoriteDate is returned as a number.
         */
        long creationDateIndex;
        long updateDateIndex;
        long trackingModeIndex;
        long sponsoredIndex;
        long sponsoredColorCodeIndex;
        long sponsorTitleIndex;
        long priceIndex;
        long kcalIndex;
        long favoriteCountIndex;
        long titleIndex;
        /**
         * The schema builder declares this column STRING despite the name. Its setter refuses null
         * and takes text, and the getter returns a String rather than a boolean.
         */
        long isStandRecipeIndex;
        long trackingLinkIndex;
        long gdocsIndex;
        long isFavoriteIndex;
        long favoriteDateIndex;
        long isCurrentIndex;
        long ingredientTagsIndex;

        /**
         * Fills every index from the object schema returned for "Recipe". Each literal passed to
         * a(...) must match, letter for letter, the name given to the builder in
         * createExpectedObjectSchemaInfo, because that string is the only link between a Java
         * field and its column. The assignments follow the same order as FIELD_NAMES, so a missing
         * or misspelled entry shows up by comparing the lists line by line.
         */
        RecipeColumnInfo(OsSchemaInfo schemaInfo) {
            // 34 is the property count. It equals the number of fields assigned below, the number
            // of builder.a calls and the number of FIELD_NAMES entries, so it must change with
            // each added or removed property.
            super(34);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Recipe");
            this.idIndex = a("id", objectSchemaInfo);
            this.localizedTitleIndex = a("localizedTitle", objectSchemaInfo);
            this.authorCommentIndex = a("authorComment", objectSchemaInfo);
            this.additionalTippIndex = a("additionalTipp", objectSchemaInfo);
            this.recipeNutritionIndex = a("recipeNutrition", objectSchemaInfo);
            this.stepsIndex = a("steps", objectSchemaInfo);
            this.authorsIndex = a("authors", objectSchemaInfo);
            this.retailersIndex = a("retailers", objectSchemaInfo);
            this.ingredientsIndex = a("ingredients", objectSchemaInfo);
            this.imageListIndex = a("imageList", objectSchemaInfo);
            this.publishDatesIndex = a("publishDates", objectSchemaInfo);
            this.uidIndex = a("uid", objectSchemaInfo);
            this.rtypeIndex = a("rtype", objectSchemaInfo);
            this.notesIndex = a("notes", objectSchemaInfo);
            this.countryIndex = a("country", objectSchemaInfo);
            this.preparationTimeIndex = a("preparationTime", objectSchemaInfo);
            this.cookingTimeIndex = a("cookingTime", objectSchemaInfo);
            this.creationDateIndex = a("creationDate", objectSchemaInfo);
            this.updateDateIndex = a("updateDate", objectSchemaInfo);
            this.trackingModeIndex = a("trackingMode", objectSchemaInfo);
            this.sponsoredIndex = a("sponsored", objectSchemaInfo);
            this.sponsoredColorCodeIndex = a("sponsoredColorCode", objectSchemaInfo);
            this.sponsorTitleIndex = a("sponsorTitle", objectSchemaInfo);
            this.priceIndex = a("price", objectSchemaInfo);
            this.kcalIndex = a("kcal", objectSchemaInfo);
            this.favoriteCountIndex = a("favoriteCount", objectSchemaInfo);
            this.titleIndex = a("title", objectSchemaInfo);
            this.isStandRecipeIndex = a("isStandRecipe", objectSchemaInfo);
            this.trackingLinkIndex = a("trackingLink", objectSchemaInfo);
            this.gdocsIndex = a("gdocs", objectSchemaInfo);
            this.isFavoriteIndex = a("isFavorite", objectSchemaInfo);
            this.favoriteDateIndex = a("favoriteDate", objectSchemaInfo);
            this.isCurrentIndex = a("isCurrent", objectSchemaInfo);
            this.ingredientTagsIndex = a("ingredientTags", objectSchemaInfo);
        }

        /**
         * Copies all 34 indexes from one RecipeColumnInfo to another. Both arguments are cast
         * without a check, so passing any other ColumnInfo subclass throws ClassCastException. A
         * field left out of this list would keep the destination's old value while the others were
         * refreshed, so this method must stay in step with the field declarations above.
         */
        @Override
        protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RecipeColumnInfo src = (RecipeColumnInfo) rawSrc;
            final RecipeColumnInfo dst = (RecipeColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.localizedTitleIndex = src.localizedTitleIndex;
            dst.authorCommentIndex = src.authorCommentIndex;
            dst.additionalTippIndex = src.additionalTippIndex;
            dst.recipeNutritionIndex = src.recipeNutritionIndex;
            dst.stepsIndex = src.stepsIndex;
            dst.authorsIndex = src.authorsIndex;
            dst.retailersIndex = src.retailersIndex;
            dst.ingredientsIndex = src.ingredientsIndex;
            dst.imageListIndex = src.imageListIndex;
            dst.publishDatesIndex = src.publishDatesIndex;
            dst.uidIndex = src.uidIndex;
            dst.rtypeIndex = src.rtypeIndex;
            dst.notesIndex = src.notesIndex;
            dst.countryIndex = src.countryIndex;
            dst.preparationTimeIndex = src.preparationTimeIndex;
            dst.cookingTimeIndex = src.cookingTimeIndex;
            dst.creationDateIndex = src.creationDateIndex;
            dst.updateDateIndex = src.updateDateIndex;
            dst.trackingModeIndex = src.trackingModeIndex;
            dst.sponsoredIndex = src.sponsoredIndex;
            dst.sponsoredColorCodeIndex = src.sponsoredColorCodeIndex;
            dst.sponsorTitleIndex = src.sponsorTitleIndex;
            dst.priceIndex = src.priceIndex;
            dst.kcalIndex = src.kcalIndex;
            dst.favoriteCountIndex = src.favoriteCountIndex;
            dst.titleIndex = src.titleIndex;
            dst.isStandRecipeIndex = src.isStandRecipeIndex;
            dst.trackingLinkIndex = src.trackingLinkIndex;
            dst.gdocsIndex = src.gdocsIndex;
            dst.isFavoriteIndex = src.isFavoriteIndex;
            dst.favoriteDateIndex = src.favoriteDateIndex;
            dst.isCurrentIndex = src.isCurrentIndex;
            dst.ingredientTagsIndex = src.ingredientTagsIndex;
        }
    }

    /**
     * Built once during class initialisation. Static initialisers run in textual order, so this
     * call runs before the static block that assigns FIELD_NAMES, and
     * createExpectedObjectSchemaInfo must not read FIELD_NAMES.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Assigned in the static block below. getFieldNames hands out this same unmodifiable list, so
     * a caller that tries to add or remove a name gets UnsupportedOperationException instead of
     * changing the shared list.
     */
    private static final List<String> FIELD_NAMES;
    /**
     * Set only by realm$injectObjectContext. Every getter and setter reads its column index from
     * here, so an accessor called before injection throws NullPointerException on the field
     * access.
     */
    private RecipeColumnInfo columnInfo;
    /**
     * Per-instance state for the backing row and realm. It stays null until
     * realm$injectObjectContext runs, and that method uses non-null as its signal to do nothing on
     * a second call.
     */
    private ProxyState<com.zalravia.app.zalravia.models.Recipe> proxyState;
    /**
     * Lazily built wrappers for the five list columns. Each list getter creates its RealmList on
     * the first call and returns the same instance afterwards. The list setters write through a
     * fresh OsList and never reset these fields.
     */
    private RealmList<com.zalravia.app.zalravia.models.Step> stepsRealmList;
    private RealmList<com.zalravia.app.zalravia.models.Author> authorsRealmList;
    private RealmList<com.zalravia.app.zalravia.models.Retailer> retailersRealmList;
    private RealmList<com.zalravia.app.zalravia.models.RecipeIngredient> ingredientsRealmList;
    private RealmList<com.zalravia.app.zalravia.models.Image> imageListRealmList;

    static {
        // The capacity of 34 matches the number of names added, so the backing array never grows.
        // The order mirrors the builder calls and the RecipeColumnInfo constructor.
        List<String> fieldNames = new ArrayList<String>(34);
        fieldNames.add("id");
        fieldNames.add("localizedTitle");
        fieldNames.add("authorComment");
        fieldNames.add("additionalTipp");
        fieldNames.add("recipeNutrition");
        fieldNames.add("steps");
        fieldNames.add("authors");
        fieldNames.add("retailers");
        fieldNames.add("ingredients");
        fieldNames.add("imageList");
        fieldNames.add("publishDates");
        fieldNames.add("uid");
        fieldNames.add("rtype");
        fieldNames.add("notes");
        fieldNames.add("country");
        fieldNames.add("preparationTime");
        fieldNames.add("cookingTime");
        fieldNames.add("creationDate");
        fieldNames.add("updateDate");
        fieldNames.add("trackingMode");
        fieldNames.add("sponsored");
        fieldNames.add("sponsoredColorCode");
        fieldNames.add("sponsorTitle");
        fieldNames.add("price");
        fieldNames.add("kcal");
        fieldNames.add("favoriteCount");
        fieldNames.add("title");
        fieldNames.add("isStandRecipe");
        fieldNames.add("trackingLink");
        fieldNames.add("gdocs");
        fieldNames.add("isFavorite");
        fieldNames.add("favoriteDate");
        fieldNames.add("isCurrent");
        fieldNames.add("ingredientTags");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The body dereferences proxyState, so the field must already be non-null when this line runs.
     * It has no initializer, so a value stored while the superclass constructor runs survives to
     * here. A proxy reaching this point with proxyState still null throws NullPointerException.
     */
    RecipeRealmProxy() {
        proxyState.g();
    }

    /**
     * Takes the column info and the four inputs for proxyState from the object returned by
     * BaseRealm.f.get(). The early return makes any second call a no-op, so state set once is not
     * overwritten. copyOrUpdate and createOrUpdateUsingJsonObject fill that same object with
     * a(...) just before they construct a proxy, and call its f() in a finally block afterwards.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }

        // The cast assumes BaseRealm.f.get() yields a BaseRealm.RealmObjectContext. The values
        // read from it are whatever the most recent a(...) call on that object stored, for example
        // the row wrapped by copyOrUpdate.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
        // The cast assumes the context's c() holds a RecipeColumnInfo. A context prepared for
        // another model class would throw ClassCastException here, before proxyState is created.
        this.columnInfo = (RecipeColumnInfo) context.c();
        // proxyState is created with this proxy as its owner before it is filled. From this line
        // on, the null test at the top of the method returns early on any later call.
        this.proxyState = new ProxyState<>(this);
        // The four overloaded proxyState.a calls take context.a(), b(), d() and e() in that order.
        // The context's c() is not passed because it already went to columnInfo above.
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Calls proxyState.a().f() before reading, as every accessor in this file does, then casts
     * Row.l for the id column to String. The id can be null: both JSON helpers accept a JSON null
     * as the key and create or build a row with it.
     */
    @Override
    public String realmGet$id() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.idIndex);
    }

    /**
     * Writes nothing. When proxyState.f() is true the call returns silently. Any other call runs
     * proxyState.a().f() and throws RealmException, so the key of an existing row can never be
     * changed through this proxy. createUsingJsonStream and createDetachedCopy call realmSet$id on
     * plain Recipe objects, where this override is not involved.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.f()) {
            return;
        }
        proxyState.a().f();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns null when Row.a(localizedTitleIndex) is true. Otherwise it asks the proxy's
     * BaseRealm to wrap the linked row from Row.n as a LocalizedText, passing false and an empty
     * list unchanged. A new wrapper is built on every call, unlike the list getters, which cache
     * theirs.
     */
    @Override
    public com.zalravia.app.zalravia.models.LocalizedText realmGet$localizedTitle() {
        proxyState.a().f();
        if (proxyState.b().a(columnInfo.localizedTitleIndex)) {
            return null;
        }
        return proxyState.a().a(com.zalravia.app.zalravia.models.LocalizedText.class, proxyState.b().n(columnInfo.localizedTitleIndex), false, Collections.<String>emptyList());
    }

    /**
     * The path is chosen by proxyState.f(). When it is true, the write is skipped unless
     * proxyState.c() is true and "localizedTitle" is absent from proxyState.d(). An unmanaged
     * value is replaced by what the realm's a(...) returns, and the link is written through
     * row.b() with row.c() and a trailing true. Otherwise the write goes through the Row itself.
     * In both paths null calls Row.o on the column, and a non-null value must be a
     * RealmObjectProxy, because the c() of its own Row is what gets stored.
     */
    @Override
    public void realmSet$localizedTitle(com.zalravia.app.zalravia.models.LocalizedText value) {
        if (proxyState.f()) {
            if (!proxyState.c() || proxyState.d().contains("localizedTitle")) {
                return;
            }
            // RealmObject.isManaged is false for an object made with new, so such a value is
            // swapped for the realm's result before its row is read. A value that is already
            // managed keeps its identity.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.a()).a(value);
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.o(columnInfo.localizedTitleIndex);
            } else {
                proxyState.a(value);
                // The stored number is value's own row index, the same long that insert returns
                // for an already managed object. A LocalizedText whose row reports 12 therefore
                // makes this column refer to row 12.
                row.b().b(columnInfo.localizedTitleIndex, row.c(), ((RealmObjectProxy) value).realmGet$proxyState().b().c(), true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().o(columnInfo.localizedTitleIndex);
            } else {
                proxyState.a(value);
                // The second path has no conversion step. value goes straight to
                // proxyState.a(value) and then to the (RealmObjectProxy) cast, after the realm's
                // f() has run.
                proxyState.b().b(columnInfo.localizedTitleIndex, ((RealmObjectProxy) value).realmGet$proxyState().b().c());
            }
        }
    }

    /**
     * Same link-reading shape as realmGet$localizedTitle, but on authorCommentIndex. Both columns
     * hold the LocalizedText type, so swapping the two index fields would return the wrong text
     * without any type error.
     */
    @Override
    public com.zalravia.app.zalravia.models.LocalizedText realmGet$authorComment() {
        proxyState.a().f();
        if (proxyState.b().a(columnInfo.authorCommentIndex)) {
            return null;
        }
        return proxyState.a().a(com.zalravia.app.zalravia.models.LocalizedText.class, proxyState.b().n(columnInfo.authorCommentIndex), false, Collections.<String>emptyList());
    }

    /**
     * Writes the authorComment link with the same two paths as realmSet$localizedTitle. The
     * literal checked against proxyState.d() is the same string that createOrUpdateUsingJsonObject
     * adds to excludeFields when its JSON has this key, so the two must be renamed together.
     */
    @Override
    public void realmSet$authorComment(com.zalravia.app.zalravia.models.LocalizedText value) {
        if (proxyState.f()) {
            if (!proxyState.c() || proxyState.d().contains("authorComment")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.a()).a(value);
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.o(columnInfo.authorCommentIndex);
            } else {
                proxyState.a(value);
                row.b().b(columnInfo.authorCommentIndex, row.c(), ((RealmObjectProxy) value).realmGet$proxyState().b().c(), true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().o(columnInfo.authorCommentIndex);
            } else {
                proxyState.a(value);
                proxyState.b().b(columnInfo.authorCommentIndex, ((RealmObjectProxy) value).realmGet$proxyState().b().c());
            }
        }
    }

    /**
     * A third LocalizedText link. It returns null rather than an empty object when unset, so
     * callers must null-check the result before reading its contents.
     */
    @Override
    public com.zalravia.app.zalravia.models.LocalizedText realmGet$additionalTipp() {
        proxyState.a().f();
        if (proxyState.b().a(columnInfo.additionalTippIndex)) {
            return null;
        }
        return proxyState.a().a(com.zalravia.app.zalravia.models.LocalizedText.class, proxyState.b().n(columnInfo.additionalTippIndex), false, Collections.<String>emptyList());
    }

    /**
     * Setting null calls Row.o on the column in either path and never reaches the proxy cast, so
     * clearing works even when nothing was linked before. A non-null value ends up stored as the
     * c() of its own Row after proxyState.a(value) has run.
     */
    @Override
    public void realmSet$additionalTipp(com.zalravia.app.zalravia.models.LocalizedText value) {
        if (proxyState.f()) {
            if (!proxyState.c() || proxyState.d().contains("additionalTipp")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.a()).a(value);
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.o(columnInfo.additionalTippIndex);
            } else {
                proxyState.a(value);
                row.b().b(columnInfo.additionalTippIndex, row.c(), ((RealmObjectProxy) value).realmGet$proxyState().b().c(), true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().o(columnInfo.additionalTippIndex);
            } else {
                proxyState.a(value);
                proxyState.b().b(columnInfo.additionalTippIndex, ((RealmObjectProxy) value).realmGet$proxyState().b().c());
            }
        }
    }

    /**
     * Wraps the linked row as a RecipeNutrition. The class literal passed here decides the
     * returned type, so it must agree with the "RecipeNutrition" target named for this column in
     * the schema builder.
     */
    @Override
    public com.zalravia.app.zalravia.models.RecipeNutrition realmGet$recipeNutrition() {
        proxyState.a().f();
        if (proxyState.b().a(columnInfo.recipeNutritionIndex)) {
            return null;
        }
        return proxyState.a().a(com.zalravia.app.zalravia.models.RecipeNutrition.class, proxyState.b().n(columnInfo.recipeNutritionIndex), false, Collections.<String>emptyList());
    }

    /**
     * When proxyState.f() is true and proxyState.c() is false, the method returns before looking
     * at value, so even a non-null nutrition object is dropped silently. The other path has no
     * such gate and always attempts the write after proxyState.a().f().
     */
    @Override
    public void realmSet$recipeNutrition(com.zalravia.app.zalravia.models.RecipeNutrition value) {
        if (proxyState.f()) {
            if (!proxyState.c() || proxyState.d().contains("recipeNutrition")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.a()).a(value);
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.o(columnInfo.recipeNutritionIndex);
            } else {
                proxyState.a(value);
                row.b().b(columnInfo.recipeNutritionIndex, row.c(), ((RealmObjectProxy) value).realmGet$proxyState().b().c(), true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().o(columnInfo.recipeNutritionIndex);
            } else {
                proxyState.a(value);
                proxyState.b().b(columnInfo.recipeNutritionIndex, ((RealmObjectProxy) value).realmGet$proxyState().b().c());
            }
        }
    }

    /**
     * Opens the steps column through Row.d only on the first call and caches the RealmList wrapper
     * in stepsRealmList. Later calls return the same instance, so two calls compare identical,
     * while proxyState.a().f() still runs each time before the cache is consulted.
     */
    @Override
    public RealmList<com.zalravia.app.zalravia.models.Step> realmGet$steps() {
        proxyState.a().f();
        // use the cached value if available
        if (stepsRealmList != null) {
          return stepsRealmList;
        } else {
          // The RealmList is built from the element class, the OsList for this proxy's row and
          // column, and the BaseRealm from proxyState.a(). Changing any of the three would make
          // later calls return a list tied to the wrong column or realm.
          OsList osList = proxyState.b().d(columnInfo.stepsIndex);
          stepsRealmList = new RealmList<com.zalravia.app.zalravia.models.Step>(com.zalravia.app.zalravia.models.Step.class, osList, proxyState.a());
          return stepsRealmList;
        }
    }

    /**
     * Works in two stages. The conversion stage runs only when proxyState.f() is true: it returns
     * early unless proxyState.c() is true and "steps" is not in proxyState.d(). When b() on the
     * incoming list is false, it builds a new RealmList in which null and managed items are kept
     * and every other item is replaced by realm.a(item). The write stage then runs in both cases,
     * on a fresh OsList for the column, and reuses existing slots when the sizes match.
     */
    @Override
    public void realmSet$steps(RealmList<com.zalravia.app.zalravia.models.Step> value) {
        if (proxyState.f()) {
            if (!proxyState.c() || proxyState.d().contains("steps")) {
                return;
            }
            // The replacement list keeps the source order, so position i of the stored list still
            // corresponds to position i of the argument. The caller's list and its items are left
            // unchanged.
            if (value != null && !value.b()) {
                Realm realm = (Realm) this.proxyState.a();
                RealmList<com.zalravia.app.zalravia.models.Step> original = value;
                value = new RealmList<com.zalravia.app.zalravia.models.Step>();
                for (com.zalravia.app.zalravia.models.Step item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.a(item));
                    }
                }
            }
        }

        // Reached by both paths, after any conversion. From here on the proxyState.f() distinction
        // no longer matters: both paths write through the same OsList.
        proxyState.a().f();
        OsList osList = proxyState.b().d(columnInfo.stepsIndex);
        // Example: with 3 stored entries and a value of size 3, slots 0 to 2 are written with
        // osList.b(i, row). With a value of size 2, osList.b() runs first and the two rows are
        // then passed to b(row) one by one. A null value also takes the second branch and returns
        // right after osList.b().
        if (value != null && value.size() == osList.c()) {
            // For lists of equal lengths, set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zalravia.app.zalravia.models.Step linkedObject = value.get(i);
                proxyState.a(linkedObject);
                osList.b(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().b().c());
            }
        } else {
            // This call runs before the null check below, so a null value still goes through
            // osList.b() on the stored list before the method returns.
            osList.b();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zalravia.app.zalravia.models.Step linkedObject = value.get(i);
                proxyState.a(linkedObject);
                osList.b(((RealmObjectProxy) linkedObject).realmGet$proxyState().b().c());
            }
        }
    }

    /**
     * Same lazy caching as realmGet$steps, over authorsIndex. Because the wrapper is kept in
     * authorsRealmList, a proxy keeps one author list object for its lifetime, and code comparing
     * the results of two calls gets the identical instance.
     */
    @Override
    public RealmList<com.zalravia.app.zalravia.models.Author> realmGet$authors() {
        proxyState.a().f();
        // use the cached value if available
        if (authorsRealmList != null) {
          return authorsRealmList;
        } else {
          OsList osList = proxyState.b().d(columnInfo.authorsIndex);
          authorsRealmList = new RealmList<com.zalravia.app.zalravia.models.Author>(com.zalravia.app.zalravia.models.Author.class, osList, proxyState.a());
          return authorsRealmList;
        }
    }

    /**
     * Replaces the authors list contents. When the incoming and stored lists have equal size,
     * nothing is removed and each index is overwritten, so an unchanged author at index 0 is
     * written back to the same slot. A size difference instead goes through osList.b() and then
     * adds every author again in the order given.
     */
    @Override
    public void realmSet$authors(RealmList<com.zalravia.app.zalravia.models.Author> value) {
        if (proxyState.f()) {
            if (!proxyState.c() || proxyState.d().contains("authors")) {
                return;
            }
            // Only items for which RealmObject.isManaged is false are passed to realm.a. In a list
            // that mixes managed and plain authors, the managed ones stay as the same objects.
            if (value != null && !value.b()) {
                Realm realm = (Realm) this.proxyState.a();
                RealmList<com.zalravia.app.zalravia.models.Author> original = value;
                value = new RealmList<com.zalravia.app.zalravia.models.Author>();
                for (com.zalravia.app.zalravia.models.Author item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.a(item));
                    }
                }
            }
        }

        proxyState.a().f();
        OsList osList = proxyState.b().d(columnInfo.authorsIndex);
        if (value != null && value.size() == osList.c()) {
            // For lists of equal lengths, set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zalravia.app.zalravia.models.Author linkedObject = value.get(i);
                proxyState.a(linkedObject);
                osList.b(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().b().c());
            }
        } else {
            osList.b();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zalravia.app.zalravia.models.Author linkedObject = value.get(i);
                proxyState.a(linkedObject);
                osList.b(((RealmObjectProxy) linkedObject).realmGet$proxyState().b().c());
            }
        }
    }

    /**
     * Returns a RealmList over the retailers column. It is built from Row.d(retailersIndex) on the
     * first call, and the cached retailersRealmList is returned after that.
     */
    @Override
    public RealmList<com.zalravia.app.zalravia.models.Retailer> realmGet$retailers() {
        proxyState.a().f();
        // use the cached value if available
        if (retailersRealmList != null) {
          return retailersRealmList;
        } else {
          OsList osList = proxyState.b().d(columnInfo.retailersIndex);
          retailersRealmList = new RealmList<com.zalravia.app.zalravia.models.Retailer>(com.zalravia.app.zalravia.models.Retailer.class, osList, proxyState.a());
          return retailersRealmList;
        }
    }

    /**
     * Called with null, this setter skips the conversion stage, fails the value != null test, and
     * in the else branch runs osList.b() and returns. createOrUpdateUsingJsonObject takes exactly
     * this route when its JSON holds a null "retailers".
     */
    @Override
    public void realmSet$retailers(RealmList<com.zalravia.app.zalravia.models.Retailer> value) {
        if (proxyState.f()) {
            if (!proxyState.c() || proxyState.d().contains("retailers")) {
                return;
            }
            if (value != null && !value.b()) {
                Realm realm = (Realm) this.proxyState.a();
                RealmList<com.zalravia.app.zalravia.models.Retailer> original = value;
                value = new RealmList<com.zalravia.app.zalravia.models.Retailer>();
                for (com.zalravia.app.zalravia.models.Retailer item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.a(item));
                    }
                }
            }
        }

        proxyState.a().f();
        OsList osList = proxyState.b().d(columnInfo.retailersIndex);
        if (value != null && value.size() == osList.c()) {
            // For lists of equal lengths, set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zalravia.app.zalravia.models.Retailer linkedObject = value.get(i);
                proxyState.a(linkedObject);
                osList.b(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().b().c());
            }
        } else {
            osList.b();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zalravia.app.zalravia.models.Retailer linkedObject = value.get(i);
                proxyState.a(linkedObject);
                osList.b(((RealmObjectProxy) linkedObject).realmGet$proxyState().b().c());
            }
        }
    }

    /**
     * Holds RecipeIngredient links. The element class passed to RealmList must match the
     * "RecipeIngredient" target that the schema builder declares for this column.
     */
    @Override
    public RealmList<com.zalravia.app.zalravia.models.RecipeIngredient> realmGet$ingredients() {
        proxyState.a().f();
        // use the cached value if available
        if (ingredientsRealmList != null) {
          return ingredientsRealmList;
        } else {
          OsList osList = proxyState.b().d(columnInfo.ingredientsIndex);
          ingredientsRealmList = new RealmList<com.zalravia.app.zalravia.models.RecipeIngredient>(com.zalravia.app.zalravia.models.RecipeIngredient.class, osList, proxyState.a());
          return ingredientsRealmList;
        }
    }

    /**
     * An empty incoming list against an empty stored list matches sizes, so the loop runs zero
     * times and nothing changes. An empty list against 4 stored entries takes the else branch,
     * calls osList.b() and adds nothing.
     */
    @Override
    public void realmSet$ingredients(RealmList<com.zalravia.app.zalravia.models.RecipeIngredient> value) {
        if (proxyState.f()) {
            if (!proxyState.c() || proxyState.d().contains("ingredients")) {
                return;
            }
            if (value != null && !value.b()) {
                Realm realm = (Realm) this.proxyState.a();
                RealmList<com.zalravia.app.zalravia.models.RecipeIngredient> original = value;
                // value is reassigned to the new list, so the loops below never see the caller's
                // list object. Items that needed conversion appear in it as the objects realm.a
                // returned.
                value = new RealmList<com.zalravia.app.zalravia.models.RecipeIngredient>();
                for (com.zalravia.app.zalravia.models.RecipeIngredient item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.a(item));
                    }
                }
            }
        }

        proxyState.a().f();
        OsList osList = proxyState.b().d(columnInfo.ingredientsIndex);
        if (value != null && value.size() == osList.c()) {
            // For lists of equal lengths, set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zalravia.app.zalravia.models.RecipeIngredient linkedObject = value.get(i);
                proxyState.a(linkedObject);
                osList.b(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().b().c());
            }
        } else {
            osList.b();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zalravia.app.zalravia.models.RecipeIngredient linkedObject = value.get(i);
                proxyState.a(linkedObject);
                osList.b(((RealmObjectProxy) linkedObject).realmGet$proxyState().b().c());
            }
        }
    }

    /**
     * Returns the images as a RealmList over Row.d(imageListIndex). The wrapper built on the first
     * call is kept in imageListRealmList and reused, so later calls skip the Row.d lookup.
     */
    @Override
    public RealmList<com.zalravia.app.zalravia.models.Image> realmGet$imageList() {
        proxyState.a().f();
        // use the cached value if available
        if (imageListRealmList != null) {
          return imageListRealmList;
        } else {
          OsList osList = proxyState.b().d(columnInfo.imageListIndex);
          imageListRealmList = new RealmList<com.zalravia.app.zalravia.models.Image>(com.zalravia.app.zalravia.models.Image.class, osList, proxyState.a());
          return imageListRealmList;
        }
    }

    /**
     * Each image's row index, read as c() of its own Row after proxyState.a(linkedObject), is what
     * the OsList receives. Two list entries holding the same Image object pass the same index
     * twice rather than a second row.
     */
    @Override
    public void realmSet$imageList(RealmList<com.zalravia.app.zalravia.models.Image> value) {
        if (proxyState.f()) {
            if (!proxyState.c() || proxyState.d().contains("imageList")) {
                return;
            }
            if (value != null && !value.b()) {
                Realm realm = (Realm) this.proxyState.a();
                RealmList<com.zalravia.app.zalravia.models.Image> original = value;
                value = new RealmList<com.zalravia.app.zalravia.models.Image>();
                for (com.zalravia.app.zalravia.models.Image item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.a(item));
                    }
                }
            }
        }

        proxyState.a().f();
        OsList osList = proxyState.b().d(columnInfo.imageListIndex);
        if (value != null && value.size() == osList.c()) {
            // For lists of equal lengths, set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zalravia.app.zalravia.models.Image linkedObject = value.get(i);
                proxyState.a(linkedObject);
                osList.b(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().b().c());
            }
        } else {
            osList.b();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.zalravia.app.zalravia.models.Image linkedObject = value.get(i);
                proxyState.a(linkedObject);
                osList.b(((RealmObjectProxy) linkedObject).realmGet$proxyState().b().c());
            }
        }
    }

    /**
     * Wraps the linked row as a LocalizedDateList, or returns null when Row.a(publishDatesIndex)
     * is true. It is the only single link declared after the five list columns, which is why its
     * index sits apart from the other links.
     */
    @Override
    public com.zalravia.app.zalravia.models.LocalizedDateList realmGet$publishDates() {
        proxyState.a().f();
        if (proxyState.b().a(columnInfo.publishDatesIndex)) {
            return null;
        }
        return proxyState.a().a(com.zalravia.app.zalravia.models.LocalizedDateList.class, proxyState.b().n(columnInfo.publishDatesIndex), false, Collections.<String>emptyList());
    }

    /**
     * Follows the shape of the other single-link setters. In the proxyState.f() path an unmanaged
     * LocalizedDateList is first replaced by realm.a(value) and written through row.b() with
     * row.c(). The other path writes through the Row directly. Null calls Row.o in both paths.
     */
    @Override
    public void realmSet$publishDates(com.zalravia.app.zalravia.models.LocalizedDateList value) {
        if (proxyState.f()) {
            if (!proxyState.c() || proxyState.d().contains("publishDates")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.a()).a(value);
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.o(columnInfo.publishDatesIndex);
            } else {
                proxyState.a(value);
                row.b().b(columnInfo.publishDatesIndex, row.c(), ((RealmObjectProxy) value).realmGet$proxyState().b().c(), true);
            }
        } else {
            proxyState.a().f();
            if (value == null) {
                proxyState.b().o(columnInfo.publishDatesIndex);
            } else {
                proxyState.a(value);
                proxyState.b().b(columnInfo.publishDatesIndex, ((RealmObjectProxy) value).realmGet$proxyState().b().c());
            }
        }
    }

    /**
     * Reads the uid column as a String through Row.l. uid is a separate column from id, and no
     * lookup in this file uses it to find rows.
     */
    @Override
    public String realmGet$uid() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.uidIndex);
    }

    /**
     * Rejects null with IllegalArgumentException in both paths. In the proxyState.f() path the
     * proxyState.c() test comes first, so a null uid is silently ignored whenever c() is false.
     * Unlike the link setters, this setter makes no proxyState.d() lookup, so uid is never skipped
     * because of an exclusion list.
     */
    @Override
    public void realmSet$uid(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'uid' to null.");
            }
            row.b().a(columnInfo.uidIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'uid' to null.");
            }
            proxyState.b().a(columnInfo.uidIndex, (String) value);
        }
    }

    /**
     * Returns the stored rtype string unchanged. This file gives the value no meaning and does not
     * validate it.
     */
    @Override
    public String realmGet$rtype() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.rtypeIndex);
    }

    /**
     * In the proxyState.f() path rtype is written through row.b().a(index, row.c(), value, true),
     * otherwise through Row.a(index, String). An empty string is accepted; only null is refused.
     */
    @Override
    public void realmSet$rtype(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rtype' to null.");
            }
            row.b().a(columnInfo.rtypeIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rtype' to null.");
            }
            proxyState.b().a(columnInfo.rtypeIndex, (String) value);
        }
    }

    /**
     * Returns the notes string through Row.l. For a row made by insert with null notes, this
     * column was never written by that insert, so the getter returns whatever the row held.
     */
    @Override
    public String realmGet$notes() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.notesIndex);
    }

    /**
     * The null check comes after the Row is fetched in the first path and after proxyState.a().f()
     * in the second. Those calls therefore still happen before the IllegalArgumentException for a
     * null note.
     */
    @Override
    public void realmSet$notes(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'notes' to null.");
            }
            row.b().a(columnInfo.notesIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'notes' to null.");
            }
            proxyState.b().a(columnInfo.notesIndex, (String) value);
        }
    }

    /**
     * Reads country through the same Row.l call used for every string column, and casts the result
     * to String without conversion.
     */
    @Override
    public String realmGet$country() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.countryIndex);
    }

    /**
     * Writes country. createOrUpdateUsingJsonObject routes a JSON null here, where it becomes
     * IllegalArgumentException unless the f()/c() gate returns first.
     */
    @Override
    public void realmSet$country(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'country' to null.");
            }
            row.b().a(columnInfo.countryIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'country' to null.");
            }
            proxyState.b().a(columnInfo.countryIndex, (String) value);
        }
    }

    /**
     * Row.g yields a long that is narrowed with (int). A stored value outside int range keeps only
     * its low 32 bits; for example, 4294967303 comes back as 7.
     */
    @Override
    public int realmGet$preparationTime() {
        proxyState.a().f();
        return (int) proxyState.b().g(columnInfo.preparationTimeIndex);
    }

    /**
     * An int needs no null handling. The second path widens it to long before calling Row.a, so 45
     * is stored as 45L and the getter reads it back as 45.
     */
    @Override
    public void realmSet$preparationTime(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.preparationTimeIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.preparationTimeIndex, (long) value);
        }
    }

    /**
     * Same narrowing as preparationTime: the long from Row.g is cast to int. Values written
     * through this class start as int, so they round-trip exactly.
     */
    @Override
    public int realmGet$cookingTime() {
        proxyState.a().f();
        return (int) proxyState.b().g(columnInfo.cookingTimeIndex);
    }

    /**
     * In the proxyState.f() path the int goes to row.b().a with row.c() and true, and
     * proxyState.a().f() is not called. The other path calls proxyState.a().f() first and writes
     * through the Row.
     */
    @Override
    public void realmSet$cookingTime(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.cookingTimeIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.cookingTimeIndex, (long) value);
        }
    }

    /**
     * creationDate is stored as text, not as a date type. This getter returns the stored string
     * unchanged, so any parsing or ordering is up to the caller.
     */
    @Override
    public String realmGet$creationDate() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.creationDateIndex);
    }

    /**
     * Refuses null like the other string setters. Because the column is text, any string,
     * including an empty one, is accepted without a format check.
     */
    @Override
    public void realmSet$creationDate(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'creationDate' to null.");
            }
            row.b().a(columnInfo.creationDateIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'creationDate' to null.");
            }
            proxyState.b().a(columnInfo.creationDateIndex, (String) value);
        }
    }

    /**
     * Returns updateDate as stored text. No setter in this file changes it as a side effect of
     * writing other properties.
     */
    @Override
    public String realmGet$updateDate() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.updateDateIndex);
    }

    /**
     * When proxyState.f() is true and proxyState.c() is false, the method returns before the null
     * check. Otherwise null throws IllegalArgumentException, and a string is written through
     * whichever path applies.
     */
    @Override
    public void realmSet$updateDate(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updateDate' to null.");
            }
            row.b().a(columnInfo.updateDateIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updateDate' to null.");
            }
            proxyState.b().a(columnInfo.updateDateIndex, (String) value);
        }
    }

    /**
     * Returns trackingMode as stored. Like every scalar getter here, it reads the column afresh on
     * each call and caches nothing.
     */
    @Override
    public String realmGet$trackingMode() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.trackingModeIndex);
    }

    /**
     * Writes trackingMode. Both JSON helpers can route a JSON null to a setter of this name: the
     * object helper reaches this override, while the stream helper reaches the plain model's own
     * setter.
     */
    @Override
    public void realmSet$trackingMode(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'trackingMode' to null.");
            }
            row.b().a(columnInfo.trackingModeIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'trackingMode' to null.");
            }
            proxyState.b().a(columnInfo.trackingModeIndex, (String) value);
        }
    }

    /**
     * sponsored is a STRING column, not a boolean, so callers receive text and must interpret it
     * themselves. The getter applies no conversion.
     */
    @Override
    public String realmGet$sponsored() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.sponsoredIndex);
    }

    /**
     * Accepts any non-null text for sponsored. A JSON true arriving through
     * createOrUpdateUsingJsonObject is read with getString before it reaches this setter.
     */
    @Override
    public void realmSet$sponsored(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sponsored' to null.");
            }
            row.b().a(columnInfo.sponsoredIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sponsored' to null.");
            }
            proxyState.b().a(columnInfo.sponsoredIndex, (String) value);
        }
    }

    /**
     * Returns the colour code exactly as stored. Nothing here parses it into a colour value or
     * checks its format.
     */
    @Override
    public String realmGet$sponsoredColorCode() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.sponsoredColorCodeIndex);
    }

    /**
     * Writes the colour code. It follows the same null rule and f()/c() gate as the other string
     * setters, and makes no proxyState.d() lookup.
     */
    @Override
    public void realmSet$sponsoredColorCode(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sponsoredColorCode' to null.");
            }
            row.b().a(columnInfo.sponsoredColorCodeIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sponsoredColorCode' to null.");
            }
            proxyState.b().a(columnInfo.sponsoredColorCodeIndex, (String) value);
        }
    }

    /**
     * Returns sponsorTitle through Row.l. Like every string getter here, it never substitutes a
     * default for an empty value.
     */
    @Override
    public String realmGet$sponsorTitle() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.sponsorTitleIndex);
    }

    /**
     * Writes sponsorTitle. In the proxyState.f() path the write goes through row.b() with row.c()
     * and a trailing true, the form every scalar setter in this file uses.
     */
    @Override
    public void realmSet$sponsorTitle(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sponsorTitle' to null.");
            }
            row.b().a(columnInfo.sponsorTitleIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sponsorTitle' to null.");
            }
            proxyState.b().a(columnInfo.sponsorTitleIndex, (String) value);
        }
    }

    /**
     * The value from Row.i is cast to float. Values written through realmSet$price start as float,
     * so they read back unchanged.
     */
    @Override
    public float realmGet$price() {
        proxyState.a().f();
        return (float) proxyState.b().i(columnInfo.priceIndex);
    }

    /**
     * A float has no null state, so this setter never throws because of its argument. Both JSON
     * helpers narrow a JSON double to float before calling it; for example, 2.675 becomes the
     * nearest float, about 2.6749999523.
     */
    @Override
    public void realmSet$price(float value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.priceIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.priceIndex, (float) value);
        }
    }

    /**
     * Reads kcal as a long from Row.g narrowed to int, with the same low-32-bit behaviour as
     * preparationTime for values outside int range.
     */
    @Override
    public int realmGet$kcal() {
        proxyState.a().f();
        return (int) proxyState.b().g(columnInfo.kcalIndex);
    }

    /**
     * Stores kcal as given. Negative numbers are not rejected here, and the second path widens the
     * int to long before Row.a.
     */
    @Override
    public void realmSet$kcal(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.kcalIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.kcalIndex, (long) value);
        }
    }

    /**
     * Returns favoriteCount narrowed to int from Row.g. This file offers no increment helper, so
     * callers read the value, change it and write it back.
     */
    @Override
    public int realmGet$favoriteCount() {
        proxyState.a().f();
        return (int) proxyState.b().g(columnInfo.favoriteCountIndex);
    }

    /**
     * Overwrites the count with the argument. Two callers that each read 5 and write 6 leave 6,
     * not 7, since nothing here adds to the stored value.
     */
    @Override
    public void realmSet$favoriteCount(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.favoriteCountIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.favoriteCountIndex, (long) value);
        }
    }

    /**
     * title is a plain string column, separate from the localizedTitle link. The two are stored
     * and changed independently.
     */
    @Override
    public String realmGet$title() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.titleIndex);
    }

    /**
     * Writes title. Reached from toString only indirectly: toString reads through the getter,
     * while every writer in this file reaches the column through this setter or the native string
     * setters.
     */
    @Override
    public void realmSet$title(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
            }
            row.b().a(columnInfo.titleIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
            }
            proxyState.b().a(columnInfo.titleIndex, (String) value);
        }
    }

    /**
     * Returns text, not a boolean, because the column is declared STRING. Compare its contents
     * rather than treating the result as a flag.
     */
    @Override
    public String realmGet$isStandRecipe() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.isStandRecipeIndex);
    }

    /**
     * Writes isStandRecipe as text and refuses null like the other string setters. The JSON
     * helpers read this key with getString and nextString, not as a boolean.
     */
    @Override
    public void realmSet$isStandRecipe(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isStandRecipe' to null.");
            }
            row.b().a(columnInfo.isStandRecipeIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isStandRecipe' to null.");
            }
            proxyState.b().a(columnInfo.isStandRecipeIndex, (String) value);
        }
    }

    /**
     * Returns trackingLink as stored. No format check or normalisation is applied on the way out.
     */
    @Override
    public String realmGet$trackingLink() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.trackingLinkIndex);
    }

    /**
     * Writes trackingLink. An empty string passes; only null triggers the
     * IllegalArgumentException.
     */
    @Override
    public void realmSet$trackingLink(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'trackingLink' to null.");
            }
            row.b().a(columnInfo.trackingLinkIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'trackingLink' to null.");
            }
            proxyState.b().a(columnInfo.trackingLinkIndex, (String) value);
        }
    }

    /**
     * Returns the gdocs string through Row.l, cast to String.
     */
    @Override
    public String realmGet$gdocs() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.gdocsIndex);
    }

    /**
     * Writes gdocs. The null check runs only after the f()/c() gate, so with proxyState.f() true
     * and proxyState.c() false, null is ignored rather than rejected.
     */
    @Override
    public void realmSet$gdocs(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'gdocs' to null.");
            }
            row.b().a(columnInfo.gdocsIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'gdocs' to null.");
            }
            proxyState.b().a(columnInfo.gdocsIndex, (String) value);
        }
    }

    /**
     * Reads the flag through Row.h. A boolean column has no null state here, so the getter always
     * yields true or false.
     */
    @Override
    public boolean realmGet$isFavorite() {
        proxyState.a().f();
        return (boolean) proxyState.b().h(columnInfo.isFavoriteIndex);
    }

    /**
     * Writes isFavorite. The JSON helpers reject a JSON null for this key before they reach any
     * setter.
     */
    @Override
    public void realmSet$isFavorite(boolean value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.isFavoriteIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.isFavoriteIndex, (boolean) value);
        }
    }

    /**
     * favoriteDate is an INTEGER column returned as the full long with no narrowing, unlike the
     * int getters, so a value such as 1234567890123 survives intact.
     */
    @Override
    public long realmGet$favoriteDate() {
        proxyState.a().f();
        return (long) proxyState.b().g(columnInfo.favoriteDateIndex);
    }

    /**
     * Stores the long as given. The second path passes it to Row.a with an explicit (long) cast,
     * which has no effect on a value that is already long.
     */
    @Override
    public void realmSet$favoriteDate(long value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.favoriteDateIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            proxyState.b().a(columnInfo.favoriteDateIndex, (long) value);
        }
    }

    /**
     * Reads isCurrent through Row.h. No code in this file keeps the flag consistent across
     * different recipes.
     */
    @Override
    public boolean realmGet$isCurrent() {
        proxyState.a().f();
        return (boolean) proxyState.b().h(columnInfo.isCurrentIndex);
    }

    /**
     * Writes isCurrent. Both JSON helpers throw before reaching this setter when the JSON value is
     * null.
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
            proxyState.b().a(columnInfo.isCurrentIndex, (boolean) value);
        }
    }

    /**
     * Returns the tags as one stored string. No splitting into separate tags happens here.
     */
    @Override
    public String realmGet$ingredientTags() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.ingredientTagsIndex);
    }

    /**
     * Writes ingredientTags and refuses null. This is the last column, so it is also the last
     * property that copy, update and createDetachedCopy set.
     */
    @Override
    public void realmSet$ingredientTags(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ingredientTags' to null.");
            }
            row.b().a(columnInfo.ingredientTagsIndex, row.c(), value, true);
        } else {
            proxyState.a().f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ingredientTags' to null.");
            }
            proxyState.b().a(columnInfo.ingredientTagsIndex, (String) value);
        }
    }

    /**
     * Declares the 34 properties in the order also used by FIELD_NAMES and RecipeColumnInfo. The
     * builder's 34 is the property count and must change with each builder.a call. Links and lists
     * name their target class as a string, so renaming a model class also means renaming the
     * string here.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Recipe", 34, 0);
        // id is the only property whose first two flags are true, and it is the column that every
        // row lookup in this file uses as pkColumnIndex. The other scalar properties all pass
        // false, false, true.
        builder.a("id", RealmFieldType.STRING, true, true, true);
        // OBJECT entries name the target by its simple class name. Five properties use this form
        // and five use LIST; the other 24 are scalars: 16 STRING, 5 INTEGER, one FLOAT and two
        // BOOLEAN.
        builder.a("localizedTitle", RealmFieldType.OBJECT, "LocalizedText");
        builder.a("authorComment", RealmFieldType.OBJECT, "LocalizedText");
        builder.a("additionalTipp", RealmFieldType.OBJECT, "LocalizedText");
        builder.a("recipeNutrition", RealmFieldType.OBJECT, "RecipeNutrition");
        builder.a("steps", RealmFieldType.LIST, "Step");
        builder.a("authors", RealmFieldType.LIST, "Author");
        builder.a("retailers", RealmFieldType.LIST, "Retailer");
        builder.a("ingredients", RealmFieldType.LIST, "RecipeIngredient");
        builder.a("imageList", RealmFieldType.LIST, "Image");
        builder.a("publishDates", RealmFieldType.OBJECT, "LocalizedDateList");
        builder.a("uid", RealmFieldType.STRING, false, false, true);
        builder.a("rtype", RealmFieldType.STRING, false, false, true);
        builder.a("notes", RealmFieldType.STRING, false, false, true);
        builder.a("country", RealmFieldType.STRING, false, false, true);
        builder.a("preparationTime", RealmFieldType.INTEGER, false, false, true);
        builder.a("cookingTime", RealmFieldType.INTEGER, false, false, true);
        builder.a("creationDate", RealmFieldType.STRING, false, false, true);
        builder.a("updateDate", RealmFieldType.STRING, false, false, true);
        builder.a("trackingMode", RealmFieldType.STRING, false, false, true);
        builder.a("sponsored", RealmFieldType.STRING, false, false, true);
        builder.a("sponsoredColorCode", RealmFieldType.STRING, false, false, true);
        builder.a("sponsorTitle", RealmFieldType.STRING, false, false, true);
        builder.a("price", RealmFieldType.FLOAT, false, false, true);
        builder.a("kcal", RealmFieldType.INTEGER, false, false, true);
        builder.a("favoriteCount", RealmFieldType.INTEGER, false, false, true);
        builder.a("title", RealmFieldType.STRING, false, false, true);
        builder.a("isStandRecipe", RealmFieldType.STRING, false, false, true);
        builder.a("trackingLink", RealmFieldType.STRING, false, false, true);
        builder.a("gdocs", RealmFieldType.STRING, false, false, true);
        builder.a("isFavorite", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("favoriteDate", RealmFieldType.INTEGER, false, false, true);
        builder.a("isCurrent", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("ingredientTags", RealmFieldType.STRING, false, false, true);
        return builder.a();
    }

    /**
     * Returns the schema built once during class initialisation, so every caller shares that
     * single instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh RecipeColumnInfo on each call, reading the indexes from the schema passed in.
     * Nothing is cached here.
     */
    public static RecipeColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RecipeColumnInfo(schemaInfo);
    }

    /**
     * Returns the same literal used for the schema builder and for the schemaInfo lookup in
     * RecipeColumnInfo. All three must agree.
     */
    public static String getSimpleClassName() {
        return "Recipe";
    }

    /**
     * Returns the shared unmodifiable list, whose order matches the builder calls.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Turns one JSON object into a managed Recipe. With update set and a non-null "id" matching an
     * existing row, it wraps that row in a new proxy. Otherwise it creates an object with the
     * given key, passing the link and list keys present in the JSON as excludeFields. Every key
     * present is then applied through the proxy's setters, recursing into the child proxies' JSON
     * helpers with the same update flag. Absent keys leave stored values alone. A JSON null clears
     * links and lists, throws for numbers and booleans, and is passed to the string setters, which
     * refuse it.
     */
    public static com.zalravia.app.zalravia.models.Recipe createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // A capacity of 10 fits exactly the ten link and list keys that can be added below.
        final List<String> excludeFields = new ArrayList<String>(10);
        com.zalravia.app.zalravia.models.Recipe obj = null;
        if (update) {
            Table table = realm.c(com.zalravia.app.zalravia.models.Recipe.class);
            // The column info is fetched through realm.m().c(...) because no proxy, and so no
            // columnInfo field, exists yet.
            long pkColumnIndex = ((RecipeColumnInfo) realm.m().c(com.zalravia.app.zalravia.models.Recipe.class)).idIndex;
            long rowIndex = -1L;
            // JSONObject.isNull is also true for a missing key. A JSON object without "id"
            // therefore skips the lookup, leaves rowIndex at -1 and falls through to the creation
            // branch, which then throws for the missing key.
            if (!json.isNull("id")) {
                rowIndex = table.a(pkColumnIndex, json.getString("id"));
            }
            // The code treats -1 as no match. Only a real row index reaches the proxy construction
            // below.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
                try {
                    // The context object is filled before the proxy is constructed, and its f() is
                    // called in finally, so it runs even if the constructor throws.
                    // realm$injectObjectContext reads its values from this same BaseRealm.f.get()
                    // object.
                    objectContext.a(realm, table.i(rowIndex), realm.m().c(com.zalravia.app.zalravia.models.Recipe.class), false, Collections.<String> emptyList());
                    obj = new io.realm.RecipeRealmProxy();
                } finally {
                    objectContext.f();
                }
            }
        }
        // Reached for a new row and whenever update is false. For update with a found row, these
        // exclusions are never gathered.
        if (obj == null) {
            if (json.has("localizedTitle")) {
                excludeFields.add("localizedTitle");
            }
            if (json.has("authorComment")) {
                excludeFields.add("authorComment");
            }
            if (json.has("additionalTipp")) {
                excludeFields.add("additionalTipp");
            }
            if (json.has("recipeNutrition")) {
                excludeFields.add("recipeNutrition");
            }
            if (json.has("steps")) {
                excludeFields.add("steps");
            }
            if (json.has("authors")) {
                excludeFields.add("authors");
            }
            if (json.has("retailers")) {
                excludeFields.add("retailers");
            }
            if (json.has("ingredients")) {
                excludeFields.add("ingredients");
            }
            if (json.has("imageList")) {
                excludeFields.add("imageList");
            }
            if (json.has("publishDates")) {
                excludeFields.add("publishDates");
            }
            // A present-but-null "id" creates an object with a null key, while a missing "id"
            // throws. has() is checked before isNull() to tell the two cases apart.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // The result is cast to the proxy class, so realm.a must return a
                    // RecipeRealmProxy for Recipe.class or this line throws ClassCastException.
                    obj = (io.realm.RecipeRealmProxy) realm.a(com.zalravia.app.zalravia.models.Recipe.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.RecipeRealmProxy) realm.a(com.zalravia.app.zalravia.models.Recipe.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here on a found object and a newly created one are handled the same way. In update
        // mode every key in the JSON overwrites the existing row, and keys absent from the JSON
        // keep their old values.
        final RecipeRealmInterface objProxy = (RecipeRealmInterface) obj;
        if (json.has("localizedTitle")) {
            if (json.isNull("localizedTitle")) {
                objProxy.realmSet$localizedTitle(null);
            } else {
                // The child JSON is handed to LocalizedTextRealmProxy with the same update flag.
                // The object it returns is then linked through the setter, which converts an
                // unmanaged result in its proxyState.f() path.
                com.zalravia.app.zalravia.models.LocalizedText localizedTitleObj = LocalizedTextRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("localizedTitle"), update);
                objProxy.realmSet$localizedTitle(localizedTitleObj);
            }
        }
        if (json.has("authorComment")) {
            if (json.isNull("authorComment")) {
                objProxy.realmSet$authorComment(null);
            } else {
                com.zalravia.app.zalravia.models.LocalizedText authorCommentObj = LocalizedTextRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("authorComment"), update);
                objProxy.realmSet$authorComment(authorCommentObj);
            }
        }
        if (json.has("additionalTipp")) {
            if (json.isNull("additionalTipp")) {
                objProxy.realmSet$additionalTipp(null);
            } else {
                com.zalravia.app.zalravia.models.LocalizedText additionalTippObj = LocalizedTextRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("additionalTipp"), update);
                objProxy.realmSet$additionalTipp(additionalTippObj);
            }
        }
        if (json.has("recipeNutrition")) {
            if (json.isNull("recipeNutrition")) {
                objProxy.realmSet$recipeNutrition(null);
            } else {
                com.zalravia.app.zalravia.models.RecipeNutrition recipeNutritionObj = RecipeNutritionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("recipeNutrition"), update);
                objProxy.realmSet$recipeNutrition(recipeNutritionObj);
            }
        }
        // Lists are emptied first and then filled in JSON array order, so an array of 2 step
        // objects replaces 3 stored steps with exactly those 2. The getter is called for each item
        // but returns the cached RealmList every time.
        if (json.has("steps")) {
            if (json.isNull("steps")) {
                objProxy.realmSet$steps(null);
            } else {
                objProxy.realmGet$steps().clear();
                JSONArray array = json.getJSONArray("steps");
                for (int i = 0; i < array.length(); i++) {
                    com.zalravia.app.zalravia.models.Step item = StepRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$steps().add(item);
                }
            }
        }
        if (json.has("authors")) {
            if (json.isNull("authors")) {
                objProxy.realmSet$authors(null);
            } else {
                objProxy.realmGet$authors().clear();
                JSONArray array = json.getJSONArray("authors");
                for (int i = 0; i < array.length(); i++) {
                    com.zalravia.app.zalravia.models.Author item = AuthorRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$authors().add(item);
                }
            }
        }
        if (json.has("retailers")) {
            if (json.isNull("retailers")) {
                objProxy.realmSet$retailers(null);
            } else {
                objProxy.realmGet$retailers().clear();
                JSONArray array = json.getJSONArray("retailers");
                for (int i = 0; i < array.length(); i++) {
                    com.zalravia.app.zalravia.models.Retailer item = RetailerRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$retailers().add(item);
                }
            }
        }
        if (json.has("ingredients")) {
            if (json.isNull("ingredients")) {
                objProxy.realmSet$ingredients(null);
            } else {
                objProxy.realmGet$ingredients().clear();
                JSONArray array = json.getJSONArray("ingredients");
                for (int i = 0; i < array.length(); i++) {
                    com.zalravia.app.zalravia.models.RecipeIngredient item = RecipeIngredientRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$ingredients().add(item);
                }
            }
        }
        if (json.has("imageList")) {
            if (json.isNull("imageList")) {
                objProxy.realmSet$imageList(null);
            } else {
                objProxy.realmGet$imageList().clear();
                JSONArray array = json.getJSONArray("imageList");
                for (int i = 0; i < array.length(); i++) {
                    com.zalravia.app.zalravia.models.Image item = ImageRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$imageList().add(item);
                }
            }
        }
        if (json.has("publishDates")) {
            if (json.isNull("publishDates")) {
                objProxy.realmSet$publishDates(null);
            } else {
                com.zalravia.app.zalravia.models.LocalizedDateList publishDatesObj = LocalizedDateListRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("publishDates"), update);
                objProxy.realmSet$publishDates(publishDatesObj);
            }
        }
        // For string keys a JSON null is forwarded to the setter. For these non-nullable columns
        // the setter throws IllegalArgumentException unless its f()/c() gate returns first. The
        // numeric and boolean keys further down throw directly instead.
        if (json.has("uid")) {
            if (json.isNull("uid")) {
                objProxy.realmSet$uid(null);
            } else {
                objProxy.realmSet$uid((String) json.getString("uid"));
            }
        }
        if (json.has("rtype")) {
            if (json.isNull("rtype")) {
                objProxy.realmSet$rtype(null);
            } else {
                objProxy.realmSet$rtype((String) json.getString("rtype"));
            }
        }
        if (json.has("notes")) {
            if (json.isNull("notes")) {
                objProxy.realmSet$notes(null);
            } else {
                objProxy.realmSet$notes((String) json.getString("notes"));
            }
        }
        if (json.has("country")) {
            if (json.isNull("country")) {
                objProxy.realmSet$country(null);
            } else {
                objProxy.realmSet$country((String) json.getString("country"));
            }
        }
        // preparationTime has no null state, so a JSON null throws here. Keys handled earlier in
        // this method have already been written by then, because each key is applied as soon as it
        // is checked.
        if (json.has("preparationTime")) {
            if (json.isNull("preparationTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'preparationTime' to null.");
            } else {
                objProxy.realmSet$preparationTime((int) json.getInt("preparationTime"));
            }
        }
        if (json.has("cookingTime")) {
            if (json.isNull("cookingTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cookingTime' to null.");
            } else {
                objProxy.realmSet$cookingTime((int) json.getInt("cookingTime"));
            }
        }
        if (json.has("creationDate")) {
            if (json.isNull("creationDate")) {
                objProxy.realmSet$creationDate(null);
            } else {
                objProxy.realmSet$creationDate((String) json.getString("creationDate"));
            }
        }
        if (json.has("updateDate")) {
            if (json.isNull("updateDate")) {
                objProxy.realmSet$updateDate(null);
            } else {
                objProxy.realmSet$updateDate((String) json.getString("updateDate"));
            }
        }
        if (json.has("trackingMode")) {
            if (json.isNull("trackingMode")) {
                objProxy.realmSet$trackingMode(null);
            } else {
                objProxy.realmSet$trackingMode((String) json.getString("trackingMode"));
            }
        }
        if (json.has("sponsored")) {
            if (json.isNull("sponsored")) {
                objProxy.realmSet$sponsored(null);
            } else {
                objProxy.realmSet$sponsored((String) json.getString("sponsored"));
            }
        }
        if (json.has("sponsoredColorCode")) {
            if (json.isNull("sponsoredColorCode")) {
                objProxy.realmSet$sponsoredColorCode(null);
            } else {
                objProxy.realmSet$sponsoredColorCode((String) json.getString("sponsoredColorCode"));
            }
        }
        if (json.has("sponsorTitle")) {
            if (json.isNull("sponsorTitle")) {
                objProxy.realmSet$sponsorTitle(null);
            } else {
                objProxy.realmSet$sponsorTitle((String) json.getString("sponsorTitle"));
            }
        }
        // getDouble reads the number as a double, and the cast narrows it to float before
        // realmSet$price. For example, 9.99 is stored as the float nearest 9.99.
        if (json.has("price")) {
            if (json.isNull("price")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'price' to null.");
            } else {
                objProxy.realmSet$price((float) json.getDouble("price"));
            }
        }
        if (json.has("kcal")) {
            if (json.isNull("kcal")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'kcal' to null.");
            } else {
                objProxy.realmSet$kcal((int) json.getInt("kcal"));
            }
        }
        if (json.has("favoriteCount")) {
            if (json.isNull("favoriteCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'favoriteCount' to null.");
            } else {
                objProxy.realmSet$favoriteCount((int) json.getInt("favoriteCount"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                objProxy.realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("isStandRecipe")) {
            if (json.isNull("isStandRecipe")) {
                objProxy.realmSet$isStandRecipe(null);
            } else {
                objProxy.realmSet$isStandRecipe((String) json.getString("isStandRecipe"));
            }
        }
        if (json.has("trackingLink")) {
            if (json.isNull("trackingLink")) {
                objProxy.realmSet$trackingLink(null);
            } else {
                objProxy.realmSet$trackingLink((String) json.getString("trackingLink"));
            }
        }
        if (json.has("gdocs")) {
            if (json.isNull("gdocs")) {
                objProxy.realmSet$gdocs(null);
            } else {
                objProxy.realmSet$gdocs((String) json.getString("gdocs"));
            }
        }
        if (json.has("isFavorite")) {
            if (json.isNull("isFavorite")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isFavorite' to null.");
            } else {
                objProxy.realmSet$isFavorite((boolean) json.getBoolean("isFavorite"));
            }
        }
        // favoriteDate goes through getLong with no narrowing, matching the long setter and the
        // INTEGER column.
        if (json.has("favoriteDate")) {
            if (json.isNull("favoriteDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'favoriteDate' to null.");
            } else {
                objProxy.realmSet$favoriteDate((long) json.getLong("favoriteDate"));
            }
        }
        if (json.has("isCurrent")) {
            if (json.isNull("isCurrent")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isCurrent' to null.");
            } else {
                objProxy.realmSet$isCurrent((boolean) json.getBoolean("isCurrent"));
            }
        }
        if (json.has("ingredientTags")) {
            if (json.isNull("ingredientTags")) {
                objProxy.realmSet$ingredientTags(null);
            } else {
                objProxy.realmSet$ingredientTags((String) json.getString("ingredientTags"));
            }
        }
        // Returns the proxy that was found or created above, not a detached copy, so later setter
        // calls on it write through to its row.
        return obj;
    }

    /**
     * Reads one JSON object token by token into a new plain Recipe and hands it to realm.a at the
     * end. Nested objects and arrays are read by the child proxies' stream helpers from the same
     * reader. Unknown names are skipped, so extra keys do no harm. The reader must be positioned
     * at the start of an object, and a missing "id" is reported only after the whole object has
     * been consumed.
     */
    @TargetApi(11)
    public static com.zalravia.app.zalravia.models.Recipe createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // obj is a plain Recipe, not a proxy. Every realmSet$ call below therefore reaches the
        // model class's own methods rather than the overrides in this file, and their null checks
        // and gates do not apply.
        final com.zalravia.app.zalravia.models.Recipe obj = new com.zalravia.app.zalravia.models.Recipe();
        final RecipeRealmInterface objProxy = (RecipeRealmInterface) obj;
        // beginObject here and endObject after the loop must stay balanced. The child helpers
        // called inside the loop consume their own nested objects fully.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Both the string branch and the null branch set jsonHasPrimaryKey, so {"id": null}
            // passes the final check and {} does not.
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    // skipValue consumes the null token. Without it, the next nextName call would
                    // meet an unread value instead of a name.
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("localizedTitle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$localizedTitle(null);
                } else {
                    com.zalravia.app.zalravia.models.LocalizedText localizedTitleObj = LocalizedTextRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$localizedTitle(localizedTitleObj);
                }
            } else if (name.equals("authorComment")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$authorComment(null);
                } else {
                    com.zalravia.app.zalravia.models.LocalizedText authorCommentObj = LocalizedTextRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$authorComment(authorCommentObj);
                }
            } else if (name.equals("additionalTipp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$additionalTipp(null);
                } else {
                    com.zalravia.app.zalravia.models.LocalizedText additionalTippObj = LocalizedTextRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$additionalTipp(additionalTippObj);
                }
            } else if (name.equals("recipeNutrition")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$recipeNutrition(null);
                } else {
                    com.zalravia.app.zalravia.models.RecipeNutrition recipeNutritionObj = RecipeNutritionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$recipeNutrition(recipeNutritionObj);
                }
            } else if (name.equals("steps")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$steps(null);
                } else {
                    // A new empty RealmList is set first, and items are then added through
                    // realmGet$steps(), so they go into whatever list that getter returns after
                    // the set. beginArray and endArray bracket the loop and must match for the
                    // reader to move on to the next name.
                    objProxy.realmSet$steps(new RealmList<com.zalravia.app.zalravia.models.Step>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.zalravia.app.zalravia.models.Step item = StepRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$steps().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("authors")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$authors(null);
                } else {
                    objProxy.realmSet$authors(new RealmList<com.zalravia.app.zalravia.models.Author>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.zalravia.app.zalravia.models.Author item = AuthorRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$authors().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("retailers")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$retailers(null);
                } else {
                    objProxy.realmSet$retailers(new RealmList<com.zalravia.app.zalravia.models.Retailer>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.zalravia.app.zalravia.models.Retailer item = RetailerRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$retailers().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("ingredients")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$ingredients(null);
                } else {
                    objProxy.realmSet$ingredients(new RealmList<com.zalravia.app.zalravia.models.RecipeIngredient>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.zalravia.app.zalravia.models.RecipeIngredient item = RecipeIngredientRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$ingredients().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("imageList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$imageList(null);
                } else {
                    objProxy.realmSet$imageList(new RealmList<com.zalravia.app.zalravia.models.Image>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.zalravia.app.zalravia.models.Image item = ImageRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$imageList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("publishDates")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$publishDates(null);
                } else {
                    com.zalravia.app.zalravia.models.LocalizedDateList publishDatesObj = LocalizedDateListRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$publishDates(publishDatesObj);
                }
            } else if (name.equals("uid")) {
                // String keys peek before reading, because nextString on a NULL token would fail.
                // A JSON null is therefore consumed with skipValue and then passed on as a Java
                // null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$uid((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$uid(null);
                }
            } else if (name.equals("rtype")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$rtype((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$rtype(null);
                }
            } else if (name.equals("notes")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$notes((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$notes(null);
                }
            } else if (name.equals("country")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$country((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$country(null);
                }
            } else if (name.equals("preparationTime")) {
                // The null is consumed before the exception is thrown. The exception ends the
                // whole parse, so obj is never passed to realm.a.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'preparationTime' to null.");
                } else {
                    objProxy.realmSet$preparationTime((int) reader.nextInt());
                }
            } else if (name.equals("cookingTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'cookingTime' to null.");
                } else {
                    objProxy.realmSet$cookingTime((int) reader.nextInt());
                }
            } else if (name.equals("creationDate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$creationDate((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$creationDate(null);
                }
            } else if (name.equals("updateDate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$updateDate((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$updateDate(null);
                }
            } else if (name.equals("trackingMode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$trackingMode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$trackingMode(null);
                }
            } else if (name.equals("sponsored")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sponsored((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sponsored(null);
                }
            } else if (name.equals("sponsoredColorCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sponsoredColorCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sponsoredColorCode(null);
                }
            } else if (name.equals("sponsorTitle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sponsorTitle((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sponsorTitle(null);
                }
            } else if (name.equals("price")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'price' to null.");
                } else {
                    // nextDouble is narrowed to float exactly as in the JSONObject path, so both
                    // parsers store the same price for the same input text.
                    objProxy.realmSet$price((float) reader.nextDouble());
                }
            } else if (name.equals("kcal")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'kcal' to null.");
                } else {
                    objProxy.realmSet$kcal((int) reader.nextInt());
                }
            } else if (name.equals("favoriteCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'favoriteCount' to null.");
                } else {
                    objProxy.realmSet$favoriteCount((int) reader.nextInt());
                }
            } else if (name.equals("title")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$title((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                }
            } else if (name.equals("isStandRecipe")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isStandRecipe((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isStandRecipe(null);
                }
            } else if (name.equals("trackingLink")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$trackingLink((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$trackingLink(null);
                }
            } else if (name.equals("gdocs")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$gdocs((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$gdocs(null);
                }
            } else if (name.equals("isFavorite")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isFavorite' to null.");
                } else {
                    objProxy.realmSet$isFavorite((boolean) reader.nextBoolean());
                }
            } else if (name.equals("favoriteDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'favoriteDate' to null.");
                } else {
                    // nextLong keeps the full 64-bit value, matching the long setter used for
                    // favoriteDate.
                    objProxy.realmSet$favoriteDate((long) reader.nextLong());
                }
            } else if (name.equals("isCurrent")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isCurrent' to null.");
                } else {
                    objProxy.realmSet$isCurrent((boolean) reader.nextBoolean());
                }
            } else if (name.equals("ingredientTags")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ingredientTags((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ingredientTags(null);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so every field has already been read into obj when the
        // missing-key error is raised. Nothing has been written to the realm at that point.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // obj itself stays a plain object. The method returns what realm.a gives back for it.
        return realm.a(obj);
    }

    /**
     * Entry point for putting a Recipe into a realm. An object whose proxy state has a non-null
     * a() is rejected when that realm's c differs from this realm's c, and is returned unchanged
     * when the two i() strings are equal. Otherwise the cache is consulted, and with update set
     * the id is looked up. A found row is wrapped in a proxy, cached and overwritten by update().
     * No row, or update false, falls through to copy().
     */
    public static com.zalravia.app.zalravia.models.Recipe copyOrUpdate(Realm realm, com.zalravia.app.zalravia.models.Recipe object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().a();
            // This test runs before the i() comparison, so a difference in c throws even when both
            // i() strings are equal.
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // A same-realm object is returned as it is: no cache entry is added and none of its
            // fields are rewritten.
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
        // The cache maps source objects to proxies already written during this call tree. A recipe
        // reached twice through links returns the first proxy instead of being copied again.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.zalravia.app.zalravia.models.Recipe) cachedRealmObject;
        } else {
            com.zalravia.app.zalravia.models.Recipe realmObject = null;
            // canUpdate starts as the caller's flag and is turned off below when no row has the
            // object's id, so update() is only called with a real target.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.c(com.zalravia.app.zalravia.models.Recipe.class);
                long pkColumnIndex = ((RecipeColumnInfo) realm.m().c(com.zalravia.app.zalravia.models.Recipe.class)).idIndex;
                RecipeRealmInterface recipeObject = (RecipeRealmInterface) object;
                // Looks the row up by the object's id. When no row has that id, canUpdate becomes
                // false and the object is copied as new even though update was requested.
                long rowIndex = table.a(pkColumnIndex, recipeObject.realmGet$id());
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.a(realm, table.i(rowIndex), realm.m().c(com.zalravia.app.zalravia.models.Recipe.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.RecipeRealmProxy();
                        // The proxy is cached before update() runs, so a child that links back to
                        // this recipe resolves to it from the cache.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.f();
                    }
                }
            }
            // update receives the existing proxy and overwrites it. copy receives the original
            // update flag, so nested copyOrUpdate calls still try to update children even when
            // this recipe itself was new.
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row with the source's id through realm.a and fills it from the source. Single
     * links are taken from the cache or copied recursively, lists are cleared and rebuilt in
     * order, and the 23 scalar properties other than id are copied through the setters. A source
     * whose list is null leaves that list on the new object as it was created.
     */
    public static com.zalravia.app.zalravia.models.Recipe copy(Realm realm, com.zalravia.app.zalravia.models.Recipe newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.zalravia.app.zalravia.models.Recipe) cachedRealmObject;
        } else {
            // The false and the empty list go to realm.a unchanged. Passing the id here is the
            // only way the key is set, since realmSet$id refuses changes on an existing proxy.
            com.zalravia.app.zalravia.models.Recipe realmObject = realm.a(com.zalravia.app.zalravia.models.Recipe.class, ((RecipeRealmInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            // Stored in the cache before any child is visited, so a cycle back to this source
            // returns this object instead of recursing without end.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            RecipeRealmInterface realmObjectSource = (RecipeRealmInterface) newObject;
            RecipeRealmInterface realmObjectCopy = (RecipeRealmInterface) realmObject;

            // The source may be a plain object, so its getters return the model's own fields. A
            // null link becomes an explicit null on the copy.
            com.zalravia.app.zalravia.models.LocalizedText localizedTitleObj = realmObjectSource.realmGet$localizedTitle();
            if (localizedTitleObj == null) {
                realmObjectCopy.realmSet$localizedTitle(null);
            } else {
                com.zalravia.app.zalravia.models.LocalizedText cachelocalizedTitle = (com.zalravia.app.zalravia.models.LocalizedText) cache.get(localizedTitleObj);
                if (cachelocalizedTitle != null) {
                    realmObjectCopy.realmSet$localizedTitle(cachelocalizedTitle);
                } else {
                    realmObjectCopy.realmSet$localizedTitle(LocalizedTextRealmProxy.copyOrUpdate(realm, localizedTitleObj, update, cache));
                }
            }

            com.zalravia.app.zalravia.models.LocalizedText authorCommentObj = realmObjectSource.realmGet$authorComment();
            if (authorCommentObj == null) {
                realmObjectCopy.realmSet$authorComment(null);
            } else {
                com.zalravia.app.zalravia.models.LocalizedText cacheauthorComment = (com.zalravia.app.zalravia.models.LocalizedText) cache.get(authorCommentObj);
                if (cacheauthorComment != null) {
                    realmObjectCopy.realmSet$authorComment(cacheauthorComment);
                } else {
                    realmObjectCopy.realmSet$authorComment(LocalizedTextRealmProxy.copyOrUpdate(realm, authorCommentObj, update, cache));
                }
            }

            com.zalravia.app.zalravia.models.LocalizedText additionalTippObj = realmObjectSource.realmGet$additionalTipp();
            if (additionalTippObj == null) {
                realmObjectCopy.realmSet$additionalTipp(null);
            } else {
                com.zalravia.app.zalravia.models.LocalizedText cacheadditionalTipp = (com.zalravia.app.zalravia.models.LocalizedText) cache.get(additionalTippObj);
                if (cacheadditionalTipp != null) {
                    realmObjectCopy.realmSet$additionalTipp(cacheadditionalTipp);
                } else {
                    realmObjectCopy.realmSet$additionalTipp(LocalizedTextRealmProxy.copyOrUpdate(realm, additionalTippObj, update, cache));
                }
            }

            com.zalravia.app.zalravia.models.RecipeNutrition recipeNutritionObj = realmObjectSource.realmGet$recipeNutrition();
            if (recipeNutritionObj == null) {
                realmObjectCopy.realmSet$recipeNutrition(null);
            } else {
                com.zalravia.app.zalravia.models.RecipeNutrition cacherecipeNutrition = (com.zalravia.app.zalravia.models.RecipeNutrition) cache.get(recipeNutritionObj);
                if (cacherecipeNutrition != null) {
                    realmObjectCopy.realmSet$recipeNutrition(cacherecipeNutrition);
                } else {
                    realmObjectCopy.realmSet$recipeNutrition(RecipeNutritionRealmProxy.copyOrUpdate(realm, recipeNutritionObj, update, cache));
                }
            }

            // A null source list leaves the new object's list as created. A non-null one is
            // cleared first and then refilled with cached or newly copied steps in the same order,
            // so a source with 3 steps gives a copy with exactly 3.
            RealmList<com.zalravia.app.zalravia.models.Step> stepsList = realmObjectSource.realmGet$steps();
            if (stepsList != null) {
                RealmList<com.zalravia.app.zalravia.models.Step> steps = realmObjectCopy.realmGet$steps();
                steps.clear();

                for (int i = 0; i < stepsList.size(); i++) {
                    com.zalravia.app.zalravia.models.Step stepsItem = stepsList.get(i);
                    com.zalravia.app.zalravia.models.Step cachestepsList = (com.zalravia.app.zalravia.models.Step) cache.get(stepsItem);
                    if (cachestepsList != null) {
                        steps.add(cachestepsList);
                    } else {
                        steps.add(StepRealmProxy.copyOrUpdate(realm, stepsItem, update, cache));
                    }
                }
            }

            // Authors are rebuilt the same way. Each item checks the cache first, so an author
            // already copied earlier in this call tree is reused rather than copied twice.
            RealmList<com.zalravia.app.zalravia.models.Author> authorsList = realmObjectSource.realmGet$authors();
            if (authorsList != null) {
                RealmList<com.zalravia.app.zalravia.models.Author> authors = realmObjectCopy.realmGet$authors();
                authors.clear();

                for (int i = 0; i < authorsList.size(); i++) {
                    com.zalravia.app.zalravia.models.Author authorsItem = authorsList.get(i);
                    com.zalravia.app.zalravia.models.Author cacheauthorsList = (com.zalravia.app.zalravia.models.Author) cache.get(authorsItem);
                    if (cacheauthorsList != null) {
                        authors.add(cacheauthorsList);
                    } else {
                        authors.add(AuthorRealmProxy.copyOrUpdate(realm, authorsItem, update, cache));
                    }
                }
            }

            RealmList<com.zalravia.app.zalravia.models.Retailer> retailersList = realmObjectSource.realmGet$retailers();
            if (retailersList != null) {
                RealmList<com.zalravia.app.zalravia.models.Retailer> retailers = realmObjectCopy.realmGet$retailers();
                retailers.clear();

                for (int i = 0; i < retailersList.size(); i++) {
                    com.zalravia.app.zalravia.models.Retailer retailersItem = retailersList.get(i);
                    com.zalravia.app.zalravia.models.Retailer cacheretailersList = (com.zalravia.app.zalravia.models.Retailer) cache.get(retailersItem);
                    if (cacheretailersList != null) {
                        retailers.add(cacheretailersList);
                    } else {
                        retailers.add(RetailerRealmProxy.copyOrUpdate(realm, retailersItem, update, cache));
                    }
                }
            }

            RealmList<com.zalravia.app.zalravia.models.RecipeIngredient> ingredientsList = realmObjectSource.realmGet$ingredients();
            if (ingredientsList != null) {
                RealmList<com.zalravia.app.zalravia.models.RecipeIngredient> ingredients = realmObjectCopy.realmGet$ingredients();
                ingredients.clear();

                for (int i = 0; i < ingredientsList.size(); i++) {
                    com.zalravia.app.zalravia.models.RecipeIngredient ingredientsItem = ingredientsList.get(i);
                    com.zalravia.app.zalravia.models.RecipeIngredient cacheingredientsList = (com.zalravia.app.zalravia.models.RecipeIngredient) cache.get(ingredientsItem);
                    if (cacheingredientsList != null) {
                        ingredients.add(cacheingredientsList);
                    } else {
                        ingredients.add(RecipeIngredientRealmProxy.copyOrUpdate(realm, ingredientsItem, update, cache));
                    }
                }
            }

            // imageList is handled like the other four lists. The outer variable is named
            // imageListList because the property itself is called imageList.
            RealmList<com.zalravia.app.zalravia.models.Image> imageListList = realmObjectSource.realmGet$imageList();
            if (imageListList != null) {
                RealmList<com.zalravia.app.zalravia.models.Image> imageList = realmObjectCopy.realmGet$imageList();
                imageList.clear();

                for (int i = 0; i < imageListList.size(); i++) {
                    com.zalravia.app.zalravia.models.Image imageListItem = imageListList.get(i);
                    com.zalravia.app.zalravia.models.Image cacheimageListList = (com.zalravia.app.zalravia.models.Image) cache.get(imageListItem);
                    if (cacheimageListList != null) {
                        imageList.add(cacheimageListList);
                    } else {
                        imageList.add(ImageRealmProxy.copyOrUpdate(realm, imageListItem, update, cache));
                    }
                }
            }

            // publishDates is the last link and is copied after the lists, using the same
            // cache-then-copyOrUpdate order as the four links above.
            com.zalravia.app.zalravia.models.LocalizedDateList publishDatesObj = realmObjectSource.realmGet$publishDates();
            if (publishDatesObj == null) {
                realmObjectCopy.realmSet$publishDates(null);
            } else {
                com.zalravia.app.zalravia.models.LocalizedDateList cachepublishDates = (com.zalravia.app.zalravia.models.LocalizedDateList) cache.get(publishDatesObj);
                if (cachepublishDates != null) {
                    realmObjectCopy.realmSet$publishDates(cachepublishDates);
                } else {
                    realmObjectCopy.realmSet$publishDates(LocalizedDateListRealmProxy.copyOrUpdate(realm, publishDatesObj, update, cache));
                }
            }

            // Scalars are copied last, after all links and lists. A non-nullable string setter
            // throws IllegalArgumentException here if the source holds null, leaving the new row
            // with its links already set.
            realmObjectCopy.realmSet$uid(((RecipeRealmInterface) newObject).realmGet$uid());
            realmObjectCopy.realmSet$rtype(((RecipeRealmInterface) newObject).realmGet$rtype());
            realmObjectCopy.realmSet$notes(((RecipeRealmInterface) newObject).realmGet$notes());
            realmObjectCopy.realmSet$country(((RecipeRealmInterface) newObject).realmGet$country());
            realmObjectCopy.realmSet$preparationTime(((RecipeRealmInterface) newObject).realmGet$preparationTime());
            realmObjectCopy.realmSet$cookingTime(((RecipeRealmInterface) newObject).realmGet$cookingTime());
            realmObjectCopy.realmSet$creationDate(((RecipeRealmInterface) newObject).realmGet$creationDate());
            realmObjectCopy.realmSet$updateDate(((RecipeRealmInterface) newObject).realmGet$updateDate());
            realmObjectCopy.realmSet$trackingMode(((RecipeRealmInterface) newObject).realmGet$trackingMode());
            realmObjectCopy.realmSet$sponsored(((RecipeRealmInterface) newObject).realmGet$sponsored());
            realmObjectCopy.realmSet$sponsoredColorCode(((RecipeRealmInterface) newObject).realmGet$sponsoredColorCode());
            realmObjectCopy.realmSet$sponsorTitle(((RecipeRealmInterface) newObject).realmGet$sponsorTitle());
            realmObjectCopy.realmSet$price(((RecipeRealmInterface) newObject).realmGet$price());
            realmObjectCopy.realmSet$kcal(((RecipeRealmInterface) newObject).realmGet$kcal());
            realmObjectCopy.realmSet$favoriteCount(((RecipeRealmInterface) newObject).realmGet$favoriteCount());
            realmObjectCopy.realmSet$title(((RecipeRealmInterface) newObject).realmGet$title());
            realmObjectCopy.realmSet$isStandRecipe(((RecipeRealmInterface) newObject).realmGet$isStandRecipe());
            realmObjectCopy.realmSet$trackingLink(((RecipeRealmInterface) newObject).realmGet$trackingLink());
            realmObjectCopy.realmSet$gdocs(((RecipeRealmInterface) newObject).realmGet$gdocs());
            realmObjectCopy.realmSet$isFavorite(((RecipeRealmInterface) newObject).realmGet$isFavorite());
            realmObjectCopy.realmSet$favoriteDate(((RecipeRealmInterface) newObject).realmGet$favoriteDate());
            realmObjectCopy.realmSet$isCurrent(((RecipeRealmInterface) newObject).realmGet$isCurrent());
            realmObjectCopy.realmSet$ingredientTags(((RecipeRealmInterface) newObject).realmGet$ingredientTags());
            return realmObject;
        }
    }

    /**
     * Writes one Recipe and its reachable children straight into tables and returns its row index.
     * An object already managed by a realm with an equal i() is not written; its existing row
     * index is returned. Otherwise the row is found by id or created, recorded in the cache, and
     * each non-null link, list and scalar is written. Null links and null strings are skipped
     * rather than cleared, which is the main difference from insertOrUpdate.
     */
    public static long insert(Realm realm, com.zalravia.app.zalravia.models.Recipe object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().i().equals(realm.i())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().b().c();
        }
        Table table = realm.c(com.zalravia.app.zalravia.models.Recipe.class);
        // The native table pointer is read once and reused for every native setter in this method.
        long tableNativePtr = table.getNativePtr();
        RecipeColumnInfo columnInfo = (RecipeColumnInfo) realm.m().c(com.zalravia.app.zalravia.models.Recipe.class);
        long pkColumnIndex = columnInfo.idIndex;
        RecipeRealmInterface recipeObject = (RecipeRealmInterface) object;
        String primaryKeyValue = recipeObject.realmGet$id();
        long rowIndex = -1L;
        // A null key skips the search, so rowIndex stays -1 and a new row is created with a null
        // primary key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
        }
        if (rowIndex == -1L) {
            // createRowWithPrimaryKey is given the key column and value together, so the new row
            // already carries its id before any other column is written.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // The found-row branch only calls Table.a with the key. insertOrUpdate has no such
            // branch and goes straight on with the found row.
            Table.a((Object) primaryKeyValue);
        }
        // Cached before any child is written, so a caller that checks the cache for this recipe
        // before calling insert finds this row index.
        cache.put(object, rowIndex);
        com.zalravia.app.zalravia.models.LocalizedText localizedTitleObj = recipeObject.realmGet$localizedTitle();
        if (localizedTitleObj != null) {
            Long cachelocalizedTitle = cache.get(localizedTitleObj);
            if (cachelocalizedTitle == null) {
                // A child not yet in the cache is inserted recursively, and the row index it
                // returns becomes the link target.
                cachelocalizedTitle = LocalizedTextRealmProxy.insert(realm, localizedTitleObj, cache);
            }
            // The trailing false is passed unchanged to every native setter in this method.
            Table.nativeSetLink(tableNativePtr, columnInfo.localizedTitleIndex, rowIndex, cachelocalizedTitle, false);
        }

        com.zalravia.app.zalravia.models.LocalizedText authorCommentObj = recipeObject.realmGet$authorComment();
        if (authorCommentObj != null) {
            Long cacheauthorComment = cache.get(authorCommentObj);
            if (cacheauthorComment == null) {
                cacheauthorComment = LocalizedTextRealmProxy.insert(realm, authorCommentObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.authorCommentIndex, rowIndex, cacheauthorComment, false);
        }

        com.zalravia.app.zalravia.models.LocalizedText additionalTippObj = recipeObject.realmGet$additionalTipp();
        if (additionalTippObj != null) {
            Long cacheadditionalTipp = cache.get(additionalTippObj);
            if (cacheadditionalTipp == null) {
                cacheadditionalTipp = LocalizedTextRealmProxy.insert(realm, additionalTippObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.additionalTippIndex, rowIndex, cacheadditionalTipp, false);
        }

        com.zalravia.app.zalravia.models.RecipeNutrition recipeNutritionObj = recipeObject.realmGet$recipeNutrition();
        if (recipeNutritionObj != null) {
            Long cacherecipeNutrition = cache.get(recipeNutritionObj);
            if (cacherecipeNutrition == null) {
                cacherecipeNutrition = RecipeNutritionRealmProxy.insert(realm, recipeNutritionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.recipeNutritionIndex, rowIndex, cacherecipeNutrition, false);
        }

        RealmList<com.zalravia.app.zalravia.models.Step> stepsList = recipeObject.realmGet$steps();
        if (stepsList != null) {
            // The OsList is opened on the row from table.i(rowIndex), and each step's row index is
            // passed to b(long) in list order. This method makes no osList.b() call before the
            // loop, unlike insertOrUpdate.
            OsList stepsOsList = new OsList(table.i(rowIndex), columnInfo.stepsIndex);
            for (com.zalravia.app.zalravia.models.Step stepsItem : stepsList) {
                Long cacheItemIndexsteps = cache.get(stepsItem);
                if (cacheItemIndexsteps == null) {
                    cacheItemIndexsteps = StepRealmProxy.insert(realm, stepsItem, cache);
                }
                stepsOsList.b(cacheItemIndexsteps.longValue());
            }
        }

        RealmList<com.zalravia.app.zalravia.models.Author> authorsList = recipeObject.realmGet$authors();
        if (authorsList != null) {
            OsList authorsOsList = new OsList(table.i(rowIndex), columnInfo.authorsIndex);
            for (com.zalravia.app.zalravia.models.Author authorsItem : authorsList) {
                Long cacheItemIndexauthors = cache.get(authorsItem);
                if (cacheItemIndexauthors == null) {
                    cacheItemIndexauthors = AuthorRealmProxy.insert(realm, authorsItem, cache);
                }
                authorsOsList.b(cacheItemIndexauthors.longValue());
            }
        }

        RealmList<com.zalravia.app.zalravia.models.Retailer> retailersList = recipeObject.realmGet$retailers();
        if (retailersList != null) {
            OsList retailersOsList = new OsList(table.i(rowIndex), columnInfo.retailersIndex);
            for (com.zalravia.app.zalravia.models.Retailer retailersItem : retailersList) {
                Long cacheItemIndexretailers = cache.get(retailersItem);
                if (cacheItemIndexretailers == null) {
                    cacheItemIndexretailers = RetailerRealmProxy.insert(realm, retailersItem, cache);
                }
                retailersOsList.b(cacheItemIndexretailers.longValue());
            }
        }

        RealmList<com.zalravia.app.zalravia.models.RecipeIngredient> ingredientsList = recipeObject.realmGet$ingredients();
        if (ingredientsList != null) {
            OsList ingredientsOsList = new OsList(table.i(rowIndex), columnInfo.ingredientsIndex);
            for (com.zalravia.app.zalravia.models.RecipeIngredient ingredientsItem : ingredientsList) {
                Long cacheItemIndexingredients = cache.get(ingredientsItem);
                if (cacheItemIndexingredients == null) {
                    cacheItemIndexingredients = RecipeIngredientRealmProxy.insert(realm, ingredientsItem, cache);
                }
                ingredientsOsList.b(cacheItemIndexingredients.longValue());
            }
        }

        RealmList<com.zalravia.app.zalravia.models.Image> imageListList = recipeObject.realmGet$imageList();
        if (imageListList != null) {
            OsList imageListOsList = new OsList(table.i(rowIndex), columnInfo.imageListIndex);
            for (com.zalravia.app.zalravia.models.Image imageListItem : imageListList) {
                Long cacheItemIndeximageList = cache.get(imageListItem);
                if (cacheItemIndeximageList == null) {
                    cacheItemIndeximageList = ImageRealmProxy.insert(realm, imageListItem, cache);
                }
                imageListOsList.b(cacheItemIndeximageList.longValue());
            }
        }

        // publishDates is linked after the lists. Like the other links in insert, it is skipped
        // entirely when the source value is null.
        com.zalravia.app.zalravia.models.LocalizedDateList publishDatesObj = recipeObject.realmGet$publishDates();
        if (publishDatesObj != null) {
            Long cachepublishDates = cache.get(publishDatesObj);
            if (cachepublishDates == null) {
                cachepublishDates = LocalizedDateListRealmProxy.insert(realm, publishDatesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.publishDatesIndex, rowIndex, cachepublishDates, false);
        }
        // A null string is not written at all. A freshly created row keeps what
        // createRowWithPrimaryKey gave it, and an existing row keeps its old value.
        String realmGet$uid = ((RecipeRealmInterface) object).realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
        }
        String realmGet$rtype = ((RecipeRealmInterface) object).realmGet$rtype();
        if (realmGet$rtype != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rtypeIndex, rowIndex, realmGet$rtype, false);
        }
        String realmGet$notes = ((RecipeRealmInterface) object).realmGet$notes();
        if (realmGet$notes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notesIndex, rowIndex, realmGet$notes, false);
        }
        String realmGet$country = ((RecipeRealmInterface) object).realmGet$country();
        if (realmGet$country != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryIndex, rowIndex, realmGet$country, false);
        }
        // Numeric and boolean values are written unconditionally because they cannot be null. The
        // int getters' results widen to long for nativeSetLong.
        Table.nativeSetLong(tableNativePtr, columnInfo.preparationTimeIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$preparationTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cookingTimeIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$cookingTime(), false);
        String realmGet$creationDate = ((RecipeRealmInterface) object).realmGet$creationDate();
        if (realmGet$creationDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creationDateIndex, rowIndex, realmGet$creationDate, false);
        }
        String realmGet$updateDate = ((RecipeRealmInterface) object).realmGet$updateDate();
        if (realmGet$updateDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updateDateIndex, rowIndex, realmGet$updateDate, false);
        }
        String realmGet$trackingMode = ((RecipeRealmInterface) object).realmGet$trackingMode();
        if (realmGet$trackingMode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trackingModeIndex, rowIndex, realmGet$trackingMode, false);
        }
        String realmGet$sponsored = ((RecipeRealmInterface) object).realmGet$sponsored();
        if (realmGet$sponsored != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sponsoredIndex, rowIndex, realmGet$sponsored, false);
        }
        String realmGet$sponsoredColorCode = ((RecipeRealmInterface) object).realmGet$sponsoredColorCode();
        if (realmGet$sponsoredColorCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sponsoredColorCodeIndex, rowIndex, realmGet$sponsoredColorCode, false);
        }
        String realmGet$sponsorTitle = ((RecipeRealmInterface) object).realmGet$sponsorTitle();
        if (realmGet$sponsorTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sponsorTitleIndex, rowIndex, realmGet$sponsorTitle, false);
        }
        Table.nativeSetFloat(tableNativePtr, columnInfo.priceIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$price(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.kcalIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$kcal(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.favoriteCountIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$favoriteCount(), false);
        String realmGet$title = ((RecipeRealmInterface) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        }
        String realmGet$isStandRecipe = ((RecipeRealmInterface) object).realmGet$isStandRecipe();
        if (realmGet$isStandRecipe != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isStandRecipeIndex, rowIndex, realmGet$isStandRecipe, false);
        }
        String realmGet$trackingLink = ((RecipeRealmInterface) object).realmGet$trackingLink();
        if (realmGet$trackingLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trackingLinkIndex, rowIndex, realmGet$trackingLink, false);
        }
        String realmGet$gdocs = ((RecipeRealmInterface) object).realmGet$gdocs();
        if (realmGet$gdocs != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gdocsIndex, rowIndex, realmGet$gdocs, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isFavoriteIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$isFavorite(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.favoriteDateIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$favoriteDate(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCurrentIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$isCurrent(), false);
        String realmGet$ingredientTags = ((RecipeRealmInterface) object).realmGet$ingredientTags();
        if (realmGet$ingredientTags != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ingredientTagsIndex, rowIndex, realmGet$ingredientTags, false);
        }
        // This row index is what callers store in their own caches and in link columns that point
        // at this recipe.
        return rowIndex;
    }

    /**
     * Applies the single insert's per-object writes in a loop over an iterator, with the table,
     * pointer and column info fetched once. Objects already in the cache are skipped outright, and
     * objects managed by a realm with an equal i() are only recorded with their existing row
     * index. Unlike the single version, links are written with table.b rather than
     * Table.nativeSetLink.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(com.zalravia.app.zalravia.models.Recipe.class);
        long tableNativePtr = table.getNativePtr();
        RecipeColumnInfo columnInfo = (RecipeColumnInfo) realm.m().c(com.zalravia.app.zalravia.models.Recipe.class);
        long pkColumnIndex = columnInfo.idIndex;
        com.zalravia.app.zalravia.models.Recipe object = null;
        while (objects.hasNext()) {
            object = (com.zalravia.app.zalravia.models.Recipe) objects.next();
            // A recipe that appears twice in the iterator, or was already written as another
            // object's child, is written once; any later occurrence does nothing.
            if(!cache.containsKey(object)) {
                // The managed check sits inside the cache test, so a managed object is recorded
                // with its row's c() only the first time it is seen.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().b().c());
                    continue;
                }
                long rowIndex = -1L;
                String primaryKeyValue = ((RecipeRealmInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.a((Object) primaryKeyValue);
                }
                cache.put(object, rowIndex);
                com.zalravia.app.zalravia.models.LocalizedText localizedTitleObj = ((RecipeRealmInterface) object).realmGet$localizedTitle();
                if (localizedTitleObj != null) {
                    Long cachelocalizedTitle = cache.get(localizedTitleObj);
                    if (cachelocalizedTitle == null) {
                        cachelocalizedTitle = LocalizedTextRealmProxy.insert(realm, localizedTitleObj, cache);
                    }
                    // cachelocalizedTitle cannot be null here, because the branch above replaces a
                    // cache miss with insert's result before longValue() unboxes it.
                    table.b(columnInfo.localizedTitleIndex, rowIndex, cachelocalizedTitle.longValue(), false);
                }

                com.zalravia.app.zalravia.models.LocalizedText authorCommentObj = ((RecipeRealmInterface) object).realmGet$authorComment();
                if (authorCommentObj != null) {
                    Long cacheauthorComment = cache.get(authorCommentObj);
                    if (cacheauthorComment == null) {
                        cacheauthorComment = LocalizedTextRealmProxy.insert(realm, authorCommentObj, cache);
                    }
                    table.b(columnInfo.authorCommentIndex, rowIndex, cacheauthorComment.longValue(), false);
                }

                com.zalravia.app.zalravia.models.LocalizedText additionalTippObj = ((RecipeRealmInterface) object).realmGet$additionalTipp();
                if (additionalTippObj != null) {
                    Long cacheadditionalTipp = cache.get(additionalTippObj);
                    if (cacheadditionalTipp == null) {
                        cacheadditionalTipp = LocalizedTextRealmProxy.insert(realm, additionalTippObj, cache);
                    }
                    table.b(columnInfo.additionalTippIndex, rowIndex, cacheadditionalTipp.longValue(), false);
                }

                com.zalravia.app.zalravia.models.RecipeNutrition recipeNutritionObj = ((RecipeRealmInterface) object).realmGet$recipeNutrition();
                if (recipeNutritionObj != null) {
                    Long cacherecipeNutrition = cache.get(recipeNutritionObj);
                    if (cacherecipeNutrition == null) {
                        cacherecipeNutrition = RecipeNutritionRealmProxy.insert(realm, recipeNutritionObj, cache);
                    }
                    table.b(columnInfo.recipeNutritionIndex, rowIndex, cacherecipeNutrition.longValue(), false);
                }

                // Lists follow the single insert: nothing is done for a null list, and items are
                // passed to b(long) in order on an OsList over the row from table.i(rowIndex).
                RealmList<com.zalravia.app.zalravia.models.Step> stepsList = ((RecipeRealmInterface) object).realmGet$steps();
                if (stepsList != null) {
                    OsList stepsOsList = new OsList(table.i(rowIndex), columnInfo.stepsIndex);
                    for (com.zalravia.app.zalravia.models.Step stepsItem : stepsList) {
                        Long cacheItemIndexsteps = cache.get(stepsItem);
                        if (cacheItemIndexsteps == null) {
                            cacheItemIndexsteps = StepRealmProxy.insert(realm, stepsItem, cache);
                        }
                        stepsOsList.b(cacheItemIndexsteps.longValue());
                    }
                }

                RealmList<com.zalravia.app.zalravia.models.Author> authorsList = ((RecipeRealmInterface) object).realmGet$authors();
                if (authorsList != null) {
                    OsList authorsOsList = new OsList(table.i(rowIndex), columnInfo.authorsIndex);
                    for (com.zalravia.app.zalravia.models.Author authorsItem : authorsList) {
                        Long cacheItemIndexauthors = cache.get(authorsItem);
                        if (cacheItemIndexauthors == null) {
                            cacheItemIndexauthors = AuthorRealmProxy.insert(realm, authorsItem, cache);
                        }
                        authorsOsList.b(cacheItemIndexauthors.longValue());
                    }
                }

                RealmList<com.zalravia.app.zalravia.models.Retailer> retailersList = ((RecipeRealmInterface) object).realmGet$retailers();
                if (retailersList != null) {
                    OsList retailersOsList = new OsList(table.i(rowIndex), columnInfo.retailersIndex);
                    for (com.zalravia.app.zalravia.models.Retailer retailersItem : retailersList) {
                        Long cacheItemIndexretailers = cache.get(retailersItem);
                        if (cacheItemIndexretailers == null) {
                            cacheItemIndexretailers = RetailerRealmProxy.insert(realm, retailersItem, cache);
                        }
                        retailersOsList.b(cacheItemIndexretailers.longValue());
                    }
                }

                RealmList<com.zalravia.app.zalravia.models.RecipeIngredient> ingredientsList = ((RecipeRealmInterface) object).realmGet$ingredients();
                if (ingredientsList != null) {
                    OsList ingredientsOsList = new OsList(table.i(rowIndex), columnInfo.ingredientsIndex);
                    for (com.zalravia.app.zalravia.models.RecipeIngredient ingredientsItem : ingredientsList) {
                        Long cacheItemIndexingredients = cache.get(ingredientsItem);
                        if (cacheItemIndexingredients == null) {
                            cacheItemIndexingredients = RecipeIngredientRealmProxy.insert(realm, ingredientsItem, cache);
                        }
                        ingredientsOsList.b(cacheItemIndexingredients.longValue());
                    }
                }

                RealmList<com.zalravia.app.zalravia.models.Image> imageListList = ((RecipeRealmInterface) object).realmGet$imageList();
                if (imageListList != null) {
                    OsList imageListOsList = new OsList(table.i(rowIndex), columnInfo.imageListIndex);
                    for (com.zalravia.app.zalravia.models.Image imageListItem : imageListList) {
                        Long cacheItemIndeximageList = cache.get(imageListItem);
                        if (cacheItemIndeximageList == null) {
                            cacheItemIndeximageList = ImageRealmProxy.insert(realm, imageListItem, cache);
                        }
                        imageListOsList.b(cacheItemIndeximageList.longValue());
                    }
                }

                com.zalravia.app.zalravia.models.LocalizedDateList publishDatesObj = ((RecipeRealmInterface) object).realmGet$publishDates();
                if (publishDatesObj != null) {
                    Long cachepublishDates = cache.get(publishDatesObj);
                    if (cachepublishDates == null) {
                        cachepublishDates = LocalizedDateListRealmProxy.insert(realm, publishDatesObj, cache);
                    }
                    table.b(columnInfo.publishDatesIndex, rowIndex, cachepublishDates.longValue(), false);
                }
                String realmGet$uid = ((RecipeRealmInterface) object).realmGet$uid();
                if (realmGet$uid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
                }
                String realmGet$rtype = ((RecipeRealmInterface) object).realmGet$rtype();
                if (realmGet$rtype != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rtypeIndex, rowIndex, realmGet$rtype, false);
                }
                String realmGet$notes = ((RecipeRealmInterface) object).realmGet$notes();
                if (realmGet$notes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.notesIndex, rowIndex, realmGet$notes, false);
                }
                String realmGet$country = ((RecipeRealmInterface) object).realmGet$country();
                if (realmGet$country != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countryIndex, rowIndex, realmGet$country, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.preparationTimeIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$preparationTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cookingTimeIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$cookingTime(), false);
                String realmGet$creationDate = ((RecipeRealmInterface) object).realmGet$creationDate();
                if (realmGet$creationDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.creationDateIndex, rowIndex, realmGet$creationDate, false);
                }
                String realmGet$updateDate = ((RecipeRealmInterface) object).realmGet$updateDate();
                if (realmGet$updateDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.updateDateIndex, rowIndex, realmGet$updateDate, false);
                }
                String realmGet$trackingMode = ((RecipeRealmInterface) object).realmGet$trackingMode();
                if (realmGet$trackingMode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.trackingModeIndex, rowIndex, realmGet$trackingMode, false);
                }
                String realmGet$sponsored = ((RecipeRealmInterface) object).realmGet$sponsored();
                if (realmGet$sponsored != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sponsoredIndex, rowIndex, realmGet$sponsored, false);
                }
                String realmGet$sponsoredColorCode = ((RecipeRealmInterface) object).realmGet$sponsoredColorCode();
                if (realmGet$sponsoredColorCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sponsoredColorCodeIndex, rowIndex, realmGet$sponsoredColorCode, false);
                }
                String realmGet$sponsorTitle = ((RecipeRealmInterface) object).realmGet$sponsorTitle();
                if (realmGet$sponsorTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sponsorTitleIndex, rowIndex, realmGet$sponsorTitle, false);
                }
                Table.nativeSetFloat(tableNativePtr, columnInfo.priceIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$price(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.kcalIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$kcal(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.favoriteCountIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$favoriteCount(), false);
                String realmGet$title = ((RecipeRealmInterface) object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                }
                String realmGet$isStandRecipe = ((RecipeRealmInterface) object).realmGet$isStandRecipe();
                if (realmGet$isStandRecipe != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isStandRecipeIndex, rowIndex, realmGet$isStandRecipe, false);
                }
                String realmGet$trackingLink = ((RecipeRealmInterface) object).realmGet$trackingLink();
                if (realmGet$trackingLink != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.trackingLinkIndex, rowIndex, realmGet$trackingLink, false);
                }
                String realmGet$gdocs = ((RecipeRealmInterface) object).realmGet$gdocs();
                if (realmGet$gdocs != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.gdocsIndex, rowIndex, realmGet$gdocs, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isFavoriteIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$isFavorite(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.favoriteDateIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$favoriteDate(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCurrentIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$isCurrent(), false);
                String realmGet$ingredientTags = ((RecipeRealmInterface) object).realmGet$ingredientTags();
                if (realmGet$ingredientTags != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ingredientTagsIndex, rowIndex, realmGet$ingredientTags, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row found by id is reused directly and every column is
     * overwritten. Null links are cleared with nativeNullifyLink, null strings are written as null
     * with nativeSetNull, and each list is either rewritten slot by slot or passed to b() and
     * refilled. Children go through their own insertOrUpdate rather than insert.
     */
    public static long insertOrUpdate(Realm realm, com.zalravia.app.zalravia.models.Recipe object, Map<RealmModel, Long> cache) {
        // An object already managed by a realm with an equal i() returns its row index without any
        // write, so changes made to it in that realm are not re-applied here.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().i().equals(realm.i())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().b().c();
        }
        Table table = realm.c(com.zalravia.app.zalravia.models.Recipe.class);
        long tableNativePtr = table.getNativePtr();
        RecipeColumnInfo columnInfo = (RecipeColumnInfo) realm.m().c(com.zalravia.app.zalravia.models.Recipe.class);
        long pkColumnIndex = columnInfo.idIndex;
        RecipeRealmInterface recipeObject = (RecipeRealmInterface) object;
        String primaryKeyValue = recipeObject.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
        }
        if (rowIndex == -1L) {
            // Only a missing row is created. A found row is kept, and every column below
            // overwrites what it held.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // Recorded before children, as in insert, so later lookups for this recipe in the same
        // cache find this row index.
        cache.put(object, rowIndex);
        com.zalravia.app.zalravia.models.LocalizedText localizedTitleObj = recipeObject.realmGet$localizedTitle();
        if (localizedTitleObj != null) {
            Long cachelocalizedTitle = cache.get(localizedTitleObj);
            if (cachelocalizedTitle == null) {
                cachelocalizedTitle = LocalizedTextRealmProxy.insertOrUpdate(realm, localizedTitleObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.localizedTitleIndex, rowIndex, cachelocalizedTitle, false);
        } else {
            // Unlike insert, a null source link clears the stored link, so a recipe written again
            // without localizedTitle loses the one it had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.localizedTitleIndex, rowIndex);
        }
        com.zalravia.app.zalravia.models.LocalizedText authorCommentObj = recipeObject.realmGet$authorComment();
        if (authorCommentObj != null) {
            Long cacheauthorComment = cache.get(authorCommentObj);
            if (cacheauthorComment == null) {
                cacheauthorComment = LocalizedTextRealmProxy.insertOrUpdate(realm, authorCommentObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.authorCommentIndex, rowIndex, cacheauthorComment, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.authorCommentIndex, rowIndex);
        }
        com.zalravia.app.zalravia.models.LocalizedText additionalTippObj = recipeObject.realmGet$additionalTipp();
        if (additionalTippObj != null) {
            Long cacheadditionalTipp = cache.get(additionalTippObj);
            if (cacheadditionalTipp == null) {
                cacheadditionalTipp = LocalizedTextRealmProxy.insertOrUpdate(realm, additionalTippObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.additionalTippIndex, rowIndex, cacheadditionalTipp, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.additionalTippIndex, rowIndex);
        }
        com.zalravia.app.zalravia.models.RecipeNutrition recipeNutritionObj = recipeObject.realmGet$recipeNutrition();
        if (recipeNutritionObj != null) {
            Long cacherecipeNutrition = cache.get(recipeNutritionObj);
            if (cacherecipeNutrition == null) {
                cacherecipeNutrition = RecipeNutritionRealmProxy.insertOrUpdate(realm, recipeNutritionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.recipeNutritionIndex, rowIndex, cacherecipeNutrition, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.recipeNutritionIndex, rowIndex);
        }
        // The OsList is opened before the source list is read so that its c() can be compared with
        // the source size. For example, 4 stored and 4 source steps are rewritten in place by
        // index. 4 stored and 5 source steps take the branch that calls stepsOsList.b() and then
        // b(row) for each of the 5. A null source goes through stepsOsList.b() and adds nothing.
        OsList stepsOsList = new OsList(table.i(rowIndex), columnInfo.stepsIndex);
        RealmList<com.zalravia.app.zalravia.models.Step> stepsList = recipeObject.realmGet$steps();
        if (stepsList != null && stepsList.size() == stepsOsList.c()) {
            // For lists of equal lengths, set each element directly
            int objects = stepsList.size();
            for (int i = 0; i < objects; i++) {
                com.zalravia.app.zalravia.models.Step stepsItem = stepsList.get(i);
                Long cacheItemIndexsteps = cache.get(stepsItem);
                if (cacheItemIndexsteps == null) {
                    cacheItemIndexsteps = StepRealmProxy.insertOrUpdate(realm, stepsItem, cache);
                }
                stepsOsList.b(i, cacheItemIndexsteps.longValue());
            }
        } else {
            stepsOsList.b();
            if (stepsList != null) {
                for (com.zalravia.app.zalravia.models.Step stepsItem : stepsList) {
                    Long cacheItemIndexsteps = cache.get(stepsItem);
                    if (cacheItemIndexsteps == null) {
                        cacheItemIndexsteps = StepRealmProxy.insertOrUpdate(realm, stepsItem, cache);
                    }
                    stepsOsList.b(cacheItemIndexsteps.longValue());
                }
            }
        }

        // Authors use the same equal-size test against authorsOsList.c(). Each item missing from
        // the cache is written through AuthorRealmProxy.insertOrUpdate before its row index is
        // placed.
        OsList authorsOsList = new OsList(table.i(rowIndex), columnInfo.authorsIndex);
        RealmList<com.zalravia.app.zalravia.models.Author> authorsList = recipeObject.realmGet$authors();
        if (authorsList != null && authorsList.size() == authorsOsList.c()) {
            // For lists of equal lengths, set each element directly
            int objects = authorsList.size();
            for (int i = 0; i < objects; i++) {
                com.zalravia.app.zalravia.models.Author authorsItem = authorsList.get(i);
                Long cacheItemIndexauthors = cache.get(authorsItem);
                if (cacheItemIndexauthors == null) {
                    cacheItemIndexauthors = AuthorRealmProxy.insertOrUpdate(realm, authorsItem, cache);
                }
                authorsOsList.b(i, cacheItemIndexauthors.longValue());
            }
        } else {
            authorsOsList.b();
            if (authorsList != null) {
                for (com.zalravia.app.zalravia.models.Author authorsItem : authorsList) {
                    Long cacheItemIndexauthors = cache.get(authorsItem);
                    if (cacheItemIndexauthors == null) {
                        cacheItemIndexauthors = AuthorRealmProxy.insertOrUpdate(realm, authorsItem, cache);
                    }
                    authorsOsList.b(cacheItemIndexauthors.longValue());
                }
            }
        }

        OsList retailersOsList = new OsList(table.i(rowIndex), columnInfo.retailersIndex);
        RealmList<com.zalravia.app.zalravia.models.Retailer> retailersList = recipeObject.realmGet$retailers();
        if (retailersList != null && retailersList.size() == retailersOsList.c()) {
            // For lists of equal lengths, set each element directly
            int objects = retailersList.size();
            for (int i = 0; i < objects; i++) {
                com.zalravia.app.zalravia.models.Retailer retailersItem = retailersList.get(i);
                Long cacheItemIndexretailers = cache.get(retailersItem);
                if (cacheItemIndexretailers == null) {
                    cacheItemIndexretailers = RetailerRealmProxy.insertOrUpdate(realm, retailersItem, cache);
                }
                retailersOsList.b(i, cacheItemIndexretailers.longValue());
            }
        } else {
            retailersOsList.b();
            if (retailersList != null) {
                for (com.zalravia.app.zalravia.models.Retailer retailersItem : retailersList) {
                    Long cacheItemIndexretailers = cache.get(retailersItem);
                    if (cacheItemIndexretailers == null) {
                        cacheItemIndexretailers = RetailerRealmProxy.insertOrUpdate(realm, retailersItem, cache);
                    }
                    retailersOsList.b(cacheItemIndexretailers.longValue());
                }
            }
        }

        OsList ingredientsOsList = new OsList(table.i(rowIndex), columnInfo.ingredientsIndex);
        RealmList<com.zalravia.app.zalravia.models.RecipeIngredient> ingredientsList = recipeObject.realmGet$ingredients();
        if (ingredientsList != null && ingredientsList.size() == ingredientsOsList.c()) {
            // For lists of equal lengths, set each element directly
            int objects = ingredientsList.size();
            for (int i = 0; i < objects; i++) {
                com.zalravia.app.zalravia.models.RecipeIngredient ingredientsItem = ingredientsList.get(i);
                Long cacheItemIndexingredients = cache.get(ingredientsItem);
                if (cacheItemIndexingredients == null) {
                    cacheItemIndexingredients = RecipeIngredientRealmProxy.insertOrUpdate(realm, ingredientsItem, cache);
                }
                ingredientsOsList.b(i, cacheItemIndexingredients.longValue());
            }
        } else {
            ingredientsOsList.b();
            if (ingredientsList != null) {
                for (com.zalravia.app.zalravia.models.RecipeIngredient ingredientsItem : ingredientsList) {
                    Long cacheItemIndexingredients = cache.get(ingredientsItem);
                    if (cacheItemIndexingredients == null) {
                        cacheItemIndexingredients = RecipeIngredientRealmProxy.insertOrUpdate(realm, ingredientsItem, cache);
                    }
                    ingredientsOsList.b(cacheItemIndexingredients.longValue());
                }
            }
        }

        OsList imageListOsList = new OsList(table.i(rowIndex), columnInfo.imageListIndex);
        RealmList<com.zalravia.app.zalravia.models.Image> imageListList = recipeObject.realmGet$imageList();
        if (imageListList != null && imageListList.size() == imageListOsList.c()) {
            // For lists of equal lengths, set each element directly
            int objects = imageListList.size();
            for (int i = 0; i < objects; i++) {
                com.zalravia.app.zalravia.models.Image imageListItem = imageListList.get(i);
                Long cacheItemIndeximageList = cache.get(imageListItem);
                if (cacheItemIndeximageList == null) {
                    cacheItemIndeximageList = ImageRealmProxy.insertOrUpdate(realm, imageListItem, cache);
                }
                imageListOsList.b(i, cacheItemIndeximageList.longValue());
            }
        } else {
            imageListOsList.b();
            if (imageListList != null) {
                for (com.zalravia.app.zalravia.models.Image imageListItem : imageListList) {
                    Long cacheItemIndeximageList = cache.get(imageListItem);
                    if (cacheItemIndeximageList == null) {
                        cacheItemIndeximageList = ImageRealmProxy.insertOrUpdate(realm, imageListItem, cache);
                    }
                    imageListOsList.b(cacheItemIndeximageList.longValue());
                }
            }
        }

        // publishDates is written after the lists. When the source value is null,
        // nativeNullifyLink clears it rather than leaving the old link.
        com.zalravia.app.zalravia.models.LocalizedDateList publishDatesObj = recipeObject.realmGet$publishDates();
        if (publishDatesObj != null) {
            Long cachepublishDates = cache.get(publishDatesObj);
            if (cachepublishDates == null) {
                cachepublishDates = LocalizedDateListRealmProxy.insertOrUpdate(realm, publishDatesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.publishDatesIndex, rowIndex, cachepublishDates, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.publishDatesIndex, rowIndex);
        }
        String realmGet$uid = recipeObject.realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
        } else {
            // A null string is written as null here instead of being skipped, so a stale value on
            // an existing row does not survive the call.
            Table.nativeSetNull(tableNativePtr, columnInfo.uidIndex, rowIndex, false);
        }
        String realmGet$rtype = recipeObject.realmGet$rtype();
        if (realmGet$rtype != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rtypeIndex, rowIndex, realmGet$rtype, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rtypeIndex, rowIndex, false);
        }
        String realmGet$notes = recipeObject.realmGet$notes();
        if (realmGet$notes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notesIndex, rowIndex, realmGet$notes, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notesIndex, rowIndex, false);
        }
        String realmGet$country = recipeObject.realmGet$country();
        if (realmGet$country != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryIndex, rowIndex, realmGet$country, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countryIndex, rowIndex, false);
        }
        // Numeric and boolean columns are written unconditionally in both insert variants. Only
        // the string and link columns differ in how null is treated.
        Table.nativeSetLong(tableNativePtr, columnInfo.preparationTimeIndex, rowIndex, recipeObject.realmGet$preparationTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cookingTimeIndex, rowIndex, recipeObject.realmGet$cookingTime(), false);
        String realmGet$creationDate = recipeObject.realmGet$creationDate();
        if (realmGet$creationDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creationDateIndex, rowIndex, realmGet$creationDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.creationDateIndex, rowIndex, false);
        }
        String realmGet$updateDate = recipeObject.realmGet$updateDate();
        if (realmGet$updateDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updateDateIndex, rowIndex, realmGet$updateDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updateDateIndex, rowIndex, false);
        }
        String realmGet$trackingMode = recipeObject.realmGet$trackingMode();
        if (realmGet$trackingMode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trackingModeIndex, rowIndex, realmGet$trackingMode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trackingModeIndex, rowIndex, false);
        }
        String realmGet$sponsored = recipeObject.realmGet$sponsored();
        if (realmGet$sponsored != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sponsoredIndex, rowIndex, realmGet$sponsored, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sponsoredIndex, rowIndex, false);
        }
        String realmGet$sponsoredColorCode = recipeObject.realmGet$sponsoredColorCode();
        if (realmGet$sponsoredColorCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sponsoredColorCodeIndex, rowIndex, realmGet$sponsoredColorCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sponsoredColorCodeIndex, rowIndex, false);
        }
        String realmGet$sponsorTitle = recipeObject.realmGet$sponsorTitle();
        if (realmGet$sponsorTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sponsorTitleIndex, rowIndex, realmGet$sponsorTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sponsorTitleIndex, rowIndex, false);
        }
        Table.nativeSetFloat(tableNativePtr, columnInfo.priceIndex, rowIndex, recipeObject.realmGet$price(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.kcalIndex, rowIndex, recipeObject.realmGet$kcal(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.favoriteCountIndex, rowIndex, recipeObject.realmGet$favoriteCount(), false);
        String realmGet$title = recipeObject.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }
        String realmGet$isStandRecipe = recipeObject.realmGet$isStandRecipe();
        if (realmGet$isStandRecipe != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isStandRecipeIndex, rowIndex, realmGet$isStandRecipe, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isStandRecipeIndex, rowIndex, false);
        }
        String realmGet$trackingLink = recipeObject.realmGet$trackingLink();
        if (realmGet$trackingLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trackingLinkIndex, rowIndex, realmGet$trackingLink, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trackingLinkIndex, rowIndex, false);
        }
        String realmGet$gdocs = recipeObject.realmGet$gdocs();
        if (realmGet$gdocs != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gdocsIndex, rowIndex, realmGet$gdocs, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gdocsIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isFavoriteIndex, rowIndex, recipeObject.realmGet$isFavorite(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.favoriteDateIndex, rowIndex, recipeObject.realmGet$favoriteDate(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCurrentIndex, rowIndex, recipeObject.realmGet$isCurrent(), false);
        String realmGet$ingredientTags = recipeObject.realmGet$ingredientTags();
        if (realmGet$ingredientTags != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ingredientTagsIndex, rowIndex, realmGet$ingredientTags, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ingredientTagsIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Iterator version of insertOrUpdate, with the table, pointer and column info fetched once.
     * Cached objects are skipped, same-realm managed ones are recorded with their existing row
     * index, and every other recipe gets the full overwrite, including null clearing and list
     * rewriting. Links are written with Table.nativeSetLink, matching the single insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(com.zalravia.app.zalravia.models.Recipe.class);
        long tableNativePtr = table.getNativePtr();
        RecipeColumnInfo columnInfo = (RecipeColumnInfo) realm.m().c(com.zalravia.app.zalravia.models.Recipe.class);
        long pkColumnIndex = columnInfo.idIndex;
        com.zalravia.app.zalravia.models.Recipe object = null;
        while (objects.hasNext()) {
            object = (com.zalravia.app.zalravia.models.Recipe) objects.next();
            if(!cache.containsKey(object)) {
                // Checked only for objects not yet in the cache, so the cost of the managed test
                // is paid once per distinct recipe.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().i().equals(realm.i())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().b().c());
                    continue;
                }
                long rowIndex = -1L;
                String primaryKeyValue = ((RecipeRealmInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
                }
                // A found row is reused silently. There is no Table.a branch here as there is in
                // the bulk insert.
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                com.zalravia.app.zalravia.models.LocalizedText localizedTitleObj = ((RecipeRealmInterface) object).realmGet$localizedTitle();
                if (localizedTitleObj != null) {
                    Long cachelocalizedTitle = cache.get(localizedTitleObj);
                    if (cachelocalizedTitle == null) {
                        cachelocalizedTitle = LocalizedTextRealmProxy.insertOrUpdate(realm, localizedTitleObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.localizedTitleIndex, rowIndex, cachelocalizedTitle, false);
                } else {
                    // A missing link is cleared for each recipe in the batch, so one recipe's null
                    // does not depend on what an earlier recipe in the iterator linked.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.localizedTitleIndex, rowIndex);
                }
                com.zalravia.app.zalravia.models.LocalizedText authorCommentObj = ((RecipeRealmInterface) object).realmGet$authorComment();
                if (authorCommentObj != null) {
                    Long cacheauthorComment = cache.get(authorCommentObj);
                    if (cacheauthorComment == null) {
                        cacheauthorComment = LocalizedTextRealmProxy.insertOrUpdate(realm, authorCommentObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.authorCommentIndex, rowIndex, cacheauthorComment, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.authorCommentIndex, rowIndex);
                }
                com.zalravia.app.zalravia.models.LocalizedText additionalTippObj = ((RecipeRealmInterface) object).realmGet$additionalTipp();
                if (additionalTippObj != null) {
                    Long cacheadditionalTipp = cache.get(additionalTippObj);
                    if (cacheadditionalTipp == null) {
                        cacheadditionalTipp = LocalizedTextRealmProxy.insertOrUpdate(realm, additionalTippObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.additionalTippIndex, rowIndex, cacheadditionalTipp, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.additionalTippIndex, rowIndex);
                }
                com.zalravia.app.zalravia.models.RecipeNutrition recipeNutritionObj = ((RecipeRealmInterface) object).realmGet$recipeNutrition();
                if (recipeNutritionObj != null) {
                    Long cacherecipeNutrition = cache.get(recipeNutritionObj);
                    if (cacherecipeNutrition == null) {
                        cacherecipeNutrition = RecipeNutritionRealmProxy.insertOrUpdate(realm, recipeNutritionObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.recipeNutritionIndex, rowIndex, cacherecipeNutrition, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.recipeNutritionIndex, rowIndex);
                }
                // A new OsList is opened for each recipe's own row, so list contents never carry
                // over from one iteration to the next.
                OsList stepsOsList = new OsList(table.i(rowIndex), columnInfo.stepsIndex);
                RealmList<com.zalravia.app.zalravia.models.Step> stepsList = ((RecipeRealmInterface) object).realmGet$steps();
                if (stepsList != null && stepsList.size() == stepsOsList.c()) {
                    // For lists of equal lengths, set each element directly
                    int objectsCount = stepsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        com.zalravia.app.zalravia.models.Step stepsItem = stepsList.get(i);
                        Long cacheItemIndexsteps = cache.get(stepsItem);
                        if (cacheItemIndexsteps == null) {
                            cacheItemIndexsteps = StepRealmProxy.insertOrUpdate(realm, stepsItem, cache);
                        }
                        stepsOsList.b(i, cacheItemIndexsteps.longValue());
                    }
                } else {
                    stepsOsList.b();
                    if (stepsList != null) {
                        for (com.zalravia.app.zalravia.models.Step stepsItem : stepsList) {
                            Long cacheItemIndexsteps = cache.get(stepsItem);
                            if (cacheItemIndexsteps == null) {
                                cacheItemIndexsteps = StepRealmProxy.insertOrUpdate(realm, stepsItem, cache);
                            }
                            stepsOsList.b(cacheItemIndexsteps.longValue());
                        }
                    }
                }

                OsList authorsOsList = new OsList(table.i(rowIndex), columnInfo.authorsIndex);
                RealmList<com.zalravia.app.zalravia.models.Author> authorsList = ((RecipeRealmInterface) object).realmGet$authors();
                if (authorsList != null && authorsList.size() == authorsOsList.c()) {
                    // For lists of equal lengths, set each element directly
                    int objectsCount = authorsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        com.zalravia.app.zalravia.models.Author authorsItem = authorsList.get(i);
                        Long cacheItemIndexauthors = cache.get(authorsItem);
                        if (cacheItemIndexauthors == null) {
                            cacheItemIndexauthors = AuthorRealmProxy.insertOrUpdate(realm, authorsItem, cache);
                        }
                        authorsOsList.b(i, cacheItemIndexauthors.longValue());
                    }
                } else {
                    authorsOsList.b();
                    if (authorsList != null) {
                        for (com.zalravia.app.zalravia.models.Author authorsItem : authorsList) {
                            Long cacheItemIndexauthors = cache.get(authorsItem);
                            if (cacheItemIndexauthors == null) {
                                cacheItemIndexauthors = AuthorRealmProxy.insertOrUpdate(realm, authorsItem, cache);
                            }
                            authorsOsList.b(cacheItemIndexauthors.longValue());
                        }
                    }
                }

                OsList retailersOsList = new OsList(table.i(rowIndex), columnInfo.retailersIndex);
                RealmList<com.zalravia.app.zalravia.models.Retailer> retailersList = ((RecipeRealmInterface) object).realmGet$retailers();
                if (retailersList != null && retailersList.size() == retailersOsList.c()) {
                    // For lists of equal lengths, set each element directly
                    int objectsCount = retailersList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        com.zalravia.app.zalravia.models.Retailer retailersItem = retailersList.get(i);
                        Long cacheItemIndexretailers = cache.get(retailersItem);
                        if (cacheItemIndexretailers == null) {
                            cacheItemIndexretailers = RetailerRealmProxy.insertOrUpdate(realm, retailersItem, cache);
                        }
                        retailersOsList.b(i, cacheItemIndexretailers.longValue());
                    }
                } else {
                    retailersOsList.b();
                    if (retailersList != null) {
                        for (com.zalravia.app.zalravia.models.Retailer retailersItem : retailersList) {
                            Long cacheItemIndexretailers = cache.get(retailersItem);
                            if (cacheItemIndexretailers == null) {
                                cacheItemIndexretailers = RetailerRealmProxy.insertOrUpdate(realm, retailersItem, cache);
                            }
                            retailersOsList.b(cacheItemIndexretailers.longValue());
                        }
                    }
                }

                OsList ingredientsOsList = new OsList(table.i(rowIndex), columnInfo.ingredientsIndex);
                RealmList<com.zalravia.app.zalravia.models.RecipeIngredient> ingredientsList = ((RecipeRealmInterface) object).realmGet$ingredients();
                if (ingredientsList != null && ingredientsList.size() == ingredientsOsList.c()) {
                    // For lists of equal lengths, set each element directly
                    int objectsCount = ingredientsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        com.zalravia.app.zalravia.models.RecipeIngredient ingredientsItem = ingredientsList.get(i);
                        Long cacheItemIndexingredients = cache.get(ingredientsItem);
                        if (cacheItemIndexingredients == null) {
                            cacheItemIndexingredients = RecipeIngredientRealmProxy.insertOrUpdate(realm, ingredientsItem, cache);
                        }
                        ingredientsOsList.b(i, cacheItemIndexingredients.longValue());
                    }
                } else {
                    ingredientsOsList.b();
                    if (ingredientsList != null) {
                        for (com.zalravia.app.zalravia.models.RecipeIngredient ingredientsItem : ingredientsList) {
                            Long cacheItemIndexingredients = cache.get(ingredientsItem);
                            if (cacheItemIndexingredients == null) {
                                cacheItemIndexingredients = RecipeIngredientRealmProxy.insertOrUpdate(realm, ingredientsItem, cache);
                            }
                            ingredientsOsList.b(cacheItemIndexingredients.longValue());
                        }
                    }
                }

                OsList imageListOsList = new OsList(table.i(rowIndex), columnInfo.imageListIndex);
                RealmList<com.zalravia.app.zalravia.models.Image> imageListList = ((RecipeRealmInterface) object).realmGet$imageList();
                if (imageListList != null && imageListList.size() == imageListOsList.c()) {
                    // For lists of equal lengths, set each element directly
                    int objectsCount = imageListList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        com.zalravia.app.zalravia.models.Image imageListItem = imageListList.get(i);
                        Long cacheItemIndeximageList = cache.get(imageListItem);
                        if (cacheItemIndeximageList == null) {
                            cacheItemIndeximageList = ImageRealmProxy.insertOrUpdate(realm, imageListItem, cache);
                        }
                        imageListOsList.b(i, cacheItemIndeximageList.longValue());
                    }
                } else {
                    imageListOsList.b();
                    if (imageListList != null) {
                        for (com.zalravia.app.zalravia.models.Image imageListItem : imageListList) {
                            Long cacheItemIndeximageList = cache.get(imageListItem);
                            if (cacheItemIndeximageList == null) {
                                cacheItemIndeximageList = ImageRealmProxy.insertOrUpdate(realm, imageListItem, cache);
                            }
                            imageListOsList.b(cacheItemIndeximageList.longValue());
                        }
                    }
                }

                com.zalravia.app.zalravia.models.LocalizedDateList publishDatesObj = ((RecipeRealmInterface) object).realmGet$publishDates();
                if (publishDatesObj != null) {
                    Long cachepublishDates = cache.get(publishDatesObj);
                    if (cachepublishDates == null) {
                        cachepublishDates = LocalizedDateListRealmProxy.insertOrUpdate(realm, publishDatesObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.publishDatesIndex, rowIndex, cachepublishDates, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.publishDatesIndex, rowIndex);
                }
                // String columns are either set or explicitly nulled in every iteration, so each
                // recipe's row ends up holding exactly the source's values.
                String realmGet$uid = ((RecipeRealmInterface) object).realmGet$uid();
                if (realmGet$uid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.uidIndex, rowIndex, false);
                }
                String realmGet$rtype = ((RecipeRealmInterface) object).realmGet$rtype();
                if (realmGet$rtype != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rtypeIndex, rowIndex, realmGet$rtype, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rtypeIndex, rowIndex, false);
                }
                String realmGet$notes = ((RecipeRealmInterface) object).realmGet$notes();
                if (realmGet$notes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.notesIndex, rowIndex, realmGet$notes, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.notesIndex, rowIndex, false);
                }
                String realmGet$country = ((RecipeRealmInterface) object).realmGet$country();
                if (realmGet$country != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countryIndex, rowIndex, realmGet$country, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.countryIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.preparationTimeIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$preparationTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cookingTimeIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$cookingTime(), false);
                String realmGet$creationDate = ((RecipeRealmInterface) object).realmGet$creationDate();
                if (realmGet$creationDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.creationDateIndex, rowIndex, realmGet$creationDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.creationDateIndex, rowIndex, false);
                }
                String realmGet$updateDate = ((RecipeRealmInterface) object).realmGet$updateDate();
                if (realmGet$updateDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.updateDateIndex, rowIndex, realmGet$updateDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.updateDateIndex, rowIndex, false);
                }
                String realmGet$trackingMode = ((RecipeRealmInterface) object).realmGet$trackingMode();
                if (realmGet$trackingMode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.trackingModeIndex, rowIndex, realmGet$trackingMode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.trackingModeIndex, rowIndex, false);
                }
                String realmGet$sponsored = ((RecipeRealmInterface) object).realmGet$sponsored();
                if (realmGet$sponsored != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sponsoredIndex, rowIndex, realmGet$sponsored, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sponsoredIndex, rowIndex, false);
                }
                String realmGet$sponsoredColorCode = ((RecipeRealmInterface) object).realmGet$sponsoredColorCode();
                if (realmGet$sponsoredColorCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sponsoredColorCodeIndex, rowIndex, realmGet$sponsoredColorCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sponsoredColorCodeIndex, rowIndex, false);
                }
                String realmGet$sponsorTitle = ((RecipeRealmInterface) object).realmGet$sponsorTitle();
                if (realmGet$sponsorTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sponsorTitleIndex, rowIndex, realmGet$sponsorTitle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sponsorTitleIndex, rowIndex, false);
                }
                Table.nativeSetFloat(tableNativePtr, columnInfo.priceIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$price(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.kcalIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$kcal(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.favoriteCountIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$favoriteCount(), false);
                String realmGet$title = ((RecipeRealmInterface) object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
                }
                String realmGet$isStandRecipe = ((RecipeRealmInterface) object).realmGet$isStandRecipe();
                if (realmGet$isStandRecipe != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isStandRecipeIndex, rowIndex, realmGet$isStandRecipe, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isStandRecipeIndex, rowIndex, false);
                }
                String realmGet$trackingLink = ((RecipeRealmInterface) object).realmGet$trackingLink();
                if (realmGet$trackingLink != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.trackingLinkIndex, rowIndex, realmGet$trackingLink, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.trackingLinkIndex, rowIndex, false);
                }
                String realmGet$gdocs = ((RecipeRealmInterface) object).realmGet$gdocs();
                if (realmGet$gdocs != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.gdocsIndex, rowIndex, realmGet$gdocs, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.gdocsIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isFavoriteIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$isFavorite(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.favoriteDateIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$favoriteDate(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCurrentIndex, rowIndex, ((RecipeRealmInterface) object).realmGet$isCurrent(), false);
                String realmGet$ingredientTags = ((RecipeRealmInterface) object).realmGet$ingredientTags();
                if (realmGet$ingredientTags != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ingredientTagsIndex, rowIndex, realmGet$ingredientTags, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ingredientTagsIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds a plain Recipe graph from a managed one, stopping at maxDepth. Returns null past the
     * limit or for a null input. The cache maps each managed object to its plain copy and to the
     * depth at which it was filled. A later visit at the same or a greater depth returns that copy
     * as it is, while a visit at a smaller depth refills it so deeper links are included. With
     * maxDepth 0, lists are set to null and single links become null, since their calls run at
     * depth 1.
     */
    public static com.zalravia.app.zalravia.models.Recipe createDetachedCopy(com.zalravia.app.zalravia.models.Recipe realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the managed object. Two paths reaching the same recipe therefore
        // share one plain copy, which keeps shared references shared in the result.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.zalravia.app.zalravia.models.Recipe standaloneObject;
        if (cachedObject == null) {
            // The cache entry is added before any field is copied, so a cycle that leads back here
            // finds the entry and does not recurse again.
            standaloneObject = new com.zalravia.app.zalravia.models.Recipe();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            // For example, an object cached at depth 2 and reached again at depth 1 satisfies 1 <
            // 2, so the same object is refilled and its recorded depth lowered to 1. Reached at
            // depth 3, it is returned unchanged.
            if (currentDepth >= cachedObject.a) {
                return (com.zalravia.app.zalravia.models.Recipe) cachedObject.b;
            }
            standaloneObject = (com.zalravia.app.zalravia.models.Recipe) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        RecipeRealmInterface standaloneRealmObjectInterface = (RecipeRealmInterface) standaloneObject;
        RecipeRealmInterface realmObjectInterface = (RecipeRealmInterface) realmObject;
        // The id is copied first. The setters here run on a plain object, so the proxy's
        // primary-key guard does not apply.
        standaloneRealmObjectInterface.realmSet$id(realmObjectInterface.realmGet$id());
        // Each single link is detached one level deeper. The child helpers return null once
        // currentDepth + 1 exceeds maxDepth.
        standaloneRealmObjectInterface.realmSet$localizedTitle(LocalizedTextRealmProxy.createDetachedCopy(realmObjectInterface.realmGet$localizedTitle(), currentDepth + 1, maxDepth, cache));
        standaloneRealmObjectInterface.realmSet$authorComment(LocalizedTextRealmProxy.createDetachedCopy(realmObjectInterface.realmGet$authorComment(), currentDepth + 1, maxDepth, cache));
        standaloneRealmObjectInterface.realmSet$additionalTipp(LocalizedTextRealmProxy.createDetachedCopy(realmObjectInterface.realmGet$additionalTipp(), currentDepth + 1, maxDepth, cache));
        standaloneRealmObjectInterface.realmSet$recipeNutrition(RecipeNutritionRealmProxy.createDetachedCopy(realmObjectInterface.realmGet$recipeNutrition(), currentDepth + 1, maxDepth, cache));

        // At the limit, lists become null rather than empty, so callers of a shallow copy must
        // tell a missing list from an empty one. Below the limit, each element is detached at
        // currentDepth + 1.
        if (currentDepth == maxDepth) {
            standaloneRealmObjectInterface.realmSet$steps(null);
        } else {
            RealmList<com.zalravia.app.zalravia.models.Step> managedstepsList = realmObjectInterface.realmGet$steps();
            RealmList<com.zalravia.app.zalravia.models.Step> standalonestepsList = new RealmList<com.zalravia.app.zalravia.models.Step>();
            // The empty list is attached before the loop, and elements are then added to the list
            // the object already holds.
            standaloneRealmObjectInterface.realmSet$steps(standalonestepsList);
            int nextDepth = currentDepth + 1;
            // size is read once before the loop. Elements are read by index, so they come out in
            // stored order.
            int size = managedstepsList.size();
            for (int i = 0; i < size; i++) {
                com.zalravia.app.zalravia.models.Step item = StepRealmProxy.createDetachedCopy(managedstepsList.get(i), nextDepth, maxDepth, cache);
                standalonestepsList.add(item);
            }
        }

        if (currentDepth == maxDepth) {
            standaloneRealmObjectInterface.realmSet$authors(null);
        } else {
            RealmList<com.zalravia.app.zalravia.models.Author> managedauthorsList = realmObjectInterface.realmGet$authors();
            RealmList<com.zalravia.app.zalravia.models.Author> standaloneauthorsList = new RealmList<com.zalravia.app.zalravia.models.Author>();
            standaloneRealmObjectInterface.realmSet$authors(standaloneauthorsList);
            int nextDepth = currentDepth + 1;
            int size = managedauthorsList.size();
            for (int i = 0; i < size; i++) {
                com.zalravia.app.zalravia.models.Author item = AuthorRealmProxy.createDetachedCopy(managedauthorsList.get(i), nextDepth, maxDepth, cache);
                standaloneauthorsList.add(item);
            }
        }

        if (currentDepth == maxDepth) {
            standaloneRealmObjectInterface.realmSet$retailers(null);
        } else {
            RealmList<com.zalravia.app.zalravia.models.Retailer> managedretailersList = realmObjectInterface.realmGet$retailers();
            RealmList<com.zalravia.app.zalravia.models.Retailer> standaloneretailersList = new RealmList<com.zalravia.app.zalravia.models.Retailer>();
            standaloneRealmObjectInterface.realmSet$retailers(standaloneretailersList);
            int nextDepth = currentDepth + 1;
            int size = managedretailersList.size();
            for (int i = 0; i < size; i++) {
                com.zalravia.app.zalravia.models.Retailer item = RetailerRealmProxy.createDetachedCopy(managedretailersList.get(i), nextDepth, maxDepth, cache);
                standaloneretailersList.add(item);
            }
        }

        if (currentDepth == maxDepth) {
            standaloneRealmObjectInterface.realmSet$ingredients(null);
        } else {
            RealmList<com.zalravia.app.zalravia.models.RecipeIngredient> managedingredientsList = realmObjectInterface.realmGet$ingredients();
            RealmList<com.zalravia.app.zalravia.models.RecipeIngredient> standaloneingredientsList = new RealmList<com.zalravia.app.zalravia.models.RecipeIngredient>();
            standaloneRealmObjectInterface.realmSet$ingredients(standaloneingredientsList);
            int nextDepth = currentDepth + 1;
            int size = managedingredientsList.size();
            for (int i = 0; i < size; i++) {
                com.zalravia.app.zalravia.models.RecipeIngredient item = RecipeIngredientRealmProxy.createDetachedCopy(managedingredientsList.get(i), nextDepth, maxDepth, cache);
                standaloneingredientsList.add(item);
            }
        }

        if (currentDepth == maxDepth) {
            standaloneRealmObjectInterface.realmSet$imageList(null);
        } else {
            RealmList<com.zalravia.app.zalravia.models.Image> managedimageListList = realmObjectInterface.realmGet$imageList();
            RealmList<com.zalravia.app.zalravia.models.Image> standaloneimageListList = new RealmList<com.zalravia.app.zalravia.models.Image>();
            standaloneRealmObjectInterface.realmSet$imageList(standaloneimageListList);
            int nextDepth = currentDepth + 1;
            int size = managedimageListList.size();
            for (int i = 0; i < size; i++) {
                com.zalravia.app.zalravia.models.Image item = ImageRealmProxy.createDetachedCopy(managedimageListList.get(i), nextDepth, maxDepth, cache);
                standaloneimageListList.add(item);
            }
        }

        // publishDates is detached after the lists, one level deeper, like the other single links.
        standaloneRealmObjectInterface.realmSet$publishDates(LocalizedDateListRealmProxy.createDetachedCopy(realmObjectInterface.realmGet$publishDates(), currentDepth + 1, maxDepth, cache));
        // Scalars are copied at every depth, including at maxDepth; only links and lists are cut
        // off.
        standaloneRealmObjectInterface.realmSet$uid(realmObjectInterface.realmGet$uid());
        standaloneRealmObjectInterface.realmSet$rtype(realmObjectInterface.realmGet$rtype());
        standaloneRealmObjectInterface.realmSet$notes(realmObjectInterface.realmGet$notes());
        standaloneRealmObjectInterface.realmSet$country(realmObjectInterface.realmGet$country());
        standaloneRealmObjectInterface.realmSet$preparationTime(realmObjectInterface.realmGet$preparationTime());
        standaloneRealmObjectInterface.realmSet$cookingTime(realmObjectInterface.realmGet$cookingTime());
        standaloneRealmObjectInterface.realmSet$creationDate(realmObjectInterface.realmGet$creationDate());
        standaloneRealmObjectInterface.realmSet$updateDate(realmObjectInterface.realmGet$updateDate());
        standaloneRealmObjectInterface.realmSet$trackingMode(realmObjectInterface.realmGet$trackingMode());
        standaloneRealmObjectInterface.realmSet$sponsored(realmObjectInterface.realmGet$sponsored());
        standaloneRealmObjectInterface.realmSet$sponsoredColorCode(realmObjectInterface.realmGet$sponsoredColorCode());
        standaloneRealmObjectInterface.realmSet$sponsorTitle(realmObjectInterface.realmGet$sponsorTitle());
        standaloneRealmObjectInterface.realmSet$price(realmObjectInterface.realmGet$price());
        standaloneRealmObjectInterface.realmSet$kcal(realmObjectInterface.realmGet$kcal());
        standaloneRealmObjectInterface.realmSet$favoriteCount(realmObjectInterface.realmGet$favoriteCount());
        standaloneRealmObjectInterface.realmSet$title(realmObjectInterface.realmGet$title());
        standaloneRealmObjectInterface.realmSet$isStandRecipe(realmObjectInterface.realmGet$isStandRecipe());
        standaloneRealmObjectInterface.realmSet$trackingLink(realmObjectInterface.realmGet$trackingLink());
        standaloneRealmObjectInterface.realmSet$gdocs(realmObjectInterface.realmGet$gdocs());
        standaloneRealmObjectInterface.realmSet$isFavorite(realmObjectInterface.realmGet$isFavorite());
        standaloneRealmObjectInterface.realmSet$favoriteDate(realmObjectInterface.realmGet$favoriteDate());
        standaloneRealmObjectInterface.realmSet$isCurrent(realmObjectInterface.realmGet$isCurrent());
        standaloneRealmObjectInterface.realmSet$ingredientTags(realmObjectInterface.realmGet$ingredientTags());
        return standaloneObject;
    }

    /**
     * Overwrites an existing managed recipe with the values of newObject, using copyOrUpdate with
     * update true for any child not yet in the cache. Single links are set to null, to a cached
     * proxy or to a copied child. Lists of equal length are rewritten by index, others are cleared
     * and refilled, and a null source list leaves the target list empty. The id is not touched,
     * since the row was found by it.
     */
    static  com.zalravia.app.zalravia.models.Recipe update(Realm realm, com.zalravia.app.zalravia.models.Recipe realmObject, com.zalravia.app.zalravia.models.Recipe newObject, Map<RealmModel, RealmObjectProxy> cache) {
        RecipeRealmInterface realmObjectTarget = (RecipeRealmInterface) realmObject;
        RecipeRealmInterface realmObjectSource = (RecipeRealmInterface) newObject;
        // The source may be a plain object or a proxy. Its getters are read once per property, and
        // the target is written through its own proxy setters.
        com.zalravia.app.zalravia.models.LocalizedText localizedTitleObj = realmObjectSource.realmGet$localizedTitle();
        if (localizedTitleObj == null) {
            realmObjectTarget.realmSet$localizedTitle(null);
        } else {
            com.zalravia.app.zalravia.models.LocalizedText cachelocalizedTitle = (com.zalravia.app.zalravia.models.LocalizedText) cache.get(localizedTitleObj);
            if (cachelocalizedTitle != null) {
                realmObjectTarget.realmSet$localizedTitle(cachelocalizedTitle);
            } else {
                realmObjectTarget.realmSet$localizedTitle(LocalizedTextRealmProxy.copyOrUpdate(realm, localizedTitleObj, true, cache));
            }
        }
        com.zalravia.app.zalravia.models.LocalizedText authorCommentObj = realmObjectSource.realmGet$authorComment();
        if (authorCommentObj == null) {
            realmObjectTarget.realmSet$authorComment(null);
        } else {
            com.zalravia.app.zalravia.models.LocalizedText cacheauthorComment = (com.zalravia.app.zalravia.models.LocalizedText) cache.get(authorCommentObj);
            if (cacheauthorComment != null) {
                realmObjectTarget.realmSet$authorComment(cacheauthorComment);
            } else {
                realmObjectTarget.realmSet$authorComment(LocalizedTextRealmProxy.copyOrUpdate(realm, authorCommentObj, true, cache));
            }
        }
        com.zalravia.app.zalravia.models.LocalizedText additionalTippObj = realmObjectSource.realmGet$additionalTipp();
        if (additionalTippObj == null) {
            realmObjectTarget.realmSet$additionalTipp(null);
        } else {
            com.zalravia.app.zalravia.models.LocalizedText cacheadditionalTipp = (com.zalravia.app.zalravia.models.LocalizedText) cache.get(additionalTippObj);
            if (cacheadditionalTipp != null) {
                realmObjectTarget.realmSet$additionalTipp(cacheadditionalTipp);
            } else {
                realmObjectTarget.realmSet$additionalTipp(LocalizedTextRealmProxy.copyOrUpdate(realm, additionalTippObj, true, cache));
            }
        }
        com.zalravia.app.zalravia.models.RecipeNutrition recipeNutritionObj = realmObjectSource.realmGet$recipeNutrition();
        if (recipeNutritionObj == null) {
            realmObjectTarget.realmSet$recipeNutrition(null);
        } else {
            com.zalravia.app.zalravia.models.RecipeNutrition cacherecipeNutrition = (com.zalravia.app.zalravia.models.RecipeNutrition) cache.get(recipeNutritionObj);
            if (cacherecipeNutrition != null) {
                realmObjectTarget.realmSet$recipeNutrition(cacherecipeNutrition);
            } else {
                realmObjectTarget.realmSet$recipeNutrition(RecipeNutritionRealmProxy.copyOrUpdate(realm, recipeNutritionObj, true, cache));
            }
        }
        // The target's list comes from its cached getter, so set and clear below act on the same
        // RealmList instance that later realmGet$steps calls return.
        RealmList<com.zalravia.app.zalravia.models.Step> stepsList = realmObjectSource.realmGet$steps();
        RealmList<com.zalravia.app.zalravia.models.Step> stepsRealmList = realmObjectTarget.realmGet$steps();
        // Source [a, b] over target [x, y] sets slot 0 to a's proxy and slot 1 to b's. Source [a]
        // over [x, y] clears the target and adds a's proxy. A null source clears the target and
        // adds nothing.
        if (stepsList != null && stepsList.size() == stepsRealmList.size()) {
            // For lists of equal lengths, set each element directly
            int objects = stepsList.size();
            for (int i = 0; i < objects; i++) {
                com.zalravia.app.zalravia.models.Step stepsItem = stepsList.get(i);
                com.zalravia.app.zalravia.models.Step cachestepsList = (com.zalravia.app.zalravia.models.Step) cache.get(stepsItem);
                if (cachestepsList != null) {
                    stepsRealmList.set(i, cachestepsList);
                } else {
                    stepsRealmList.set(i, StepRealmProxy.copyOrUpdate(realm, stepsItem, true, cache));
                }
            }
        } else {
            stepsRealmList.clear();
            if (stepsList != null) {
                for (int i = 0; i < stepsList.size(); i++) {
                    com.zalravia.app.zalravia.models.Step stepsItem = stepsList.get(i);
                    com.zalravia.app.zalravia.models.Step cachestepsList = (com.zalravia.app.zalravia.models.Step) cache.get(stepsItem);
                    if (cachestepsList != null) {
                        stepsRealmList.add(cachestepsList);
                    } else {
                        stepsRealmList.add(StepRealmProxy.copyOrUpdate(realm, stepsItem, true, cache));
                    }
                }
            }
        }
        // The authors list is handled the same way, with each author resolved through the cache or
        // AuthorRealmProxy.copyOrUpdate with update true.
        RealmList<com.zalravia.app.zalravia.models.Author> authorsList = realmObjectSource.realmGet$authors();
        RealmList<com.zalravia.app.zalravia.models.Author> authorsRealmList = realmObjectTarget.realmGet$authors();
        if (authorsList != null && authorsList.size() == authorsRealmList.size()) {
            // For lists of equal lengths, set each element directly
            int objects = authorsList.size();
            for (int i = 0; i < objects; i++) {
                com.zalravia.app.zalravia.models.Author authorsItem = authorsList.get(i);
                com.zalravia.app.zalravia.models.Author cacheauthorsList = (com.zalravia.app.zalravia.models.Author) cache.get(authorsItem);
                if (cacheauthorsList != null) {
                    authorsRealmList.set(i, cacheauthorsList);
                } else {
                    authorsRealmList.set(i, AuthorRealmProxy.copyOrUpdate(realm, authorsItem, true, cache));
                }
            }
        } else {
            authorsRealmList.clear();
            if (authorsList != null) {
                for (int i = 0; i < authorsList.size(); i++) {
                    com.zalravia.app.zalravia.models.Author authorsItem = authorsList.get(i);
                    com.zalravia.app.zalravia.models.Author cacheauthorsList = (com.zalravia.app.zalravia.models.Author) cache.get(authorsItem);
                    if (cacheauthorsList != null) {
                        authorsRealmList.add(cacheauthorsList);
                    } else {
                        authorsRealmList.add(AuthorRealmProxy.copyOrUpdate(realm, authorsItem, true, cache));
                    }
                }
            }
        }
        RealmList<com.zalravia.app.zalravia.models.Retailer> retailersList = realmObjectSource.realmGet$retailers();
        RealmList<com.zalravia.app.zalravia.models.Retailer> retailersRealmList = realmObjectTarget.realmGet$retailers();
        if (retailersList != null && retailersList.size() == retailersRealmList.size()) {
            // For lists of equal lengths, set each element directly
            int objects = retailersList.size();
            for (int i = 0; i < objects; i++) {
                com.zalravia.app.zalravia.models.Retailer retailersItem = retailersList.get(i);
                com.zalravia.app.zalravia.models.Retailer cacheretailersList = (com.zalravia.app.zalravia.models.Retailer) cache.get(retailersItem);
                if (cacheretailersList != null) {
                    retailersRealmList.set(i, cacheretailersList);
                } else {
                    retailersRealmList.set(i, RetailerRealmProxy.copyOrUpdate(realm, retailersItem, true, cache));
                }
            }
        } else {
            retailersRealmList.clear();
            if (retailersList != null) {
                for (int i = 0; i < retailersList.size(); i++) {
                    com.zalravia.app.zalravia.models.Retailer retailersItem = retailersList.get(i);
                    com.zalravia.app.zalravia.models.Retailer cacheretailersList = (com.zalravia.app.zalravia.models.Retailer) cache.get(retailersItem);
                    if (cacheretailersList != null) {
                        retailersRealmList.add(cacheretailersList);
                    } else {
                        retailersRealmList.add(RetailerRealmProxy.copyOrUpdate(realm, retailersItem, true, cache));
                    }
                }
            }
        }
        RealmList<com.zalravia.app.zalravia.models.RecipeIngredient> ingredientsList = realmObjectSource.realmGet$ingredients();
        RealmList<com.zalravia.app.zalravia.models.RecipeIngredient> ingredientsRealmList = realmObjectTarget.realmGet$ingredients();
        if (ingredientsList != null && ingredientsList.size() == ingredientsRealmList.size()) {
            // For lists of equal lengths, set each element directly
            int objects = ingredientsList.size();
            for (int i = 0; i < objects; i++) {
                com.zalravia.app.zalravia.models.RecipeIngredient ingredientsItem = ingredientsList.get(i);
                com.zalravia.app.zalravia.models.RecipeIngredient cacheingredientsList = (com.zalravia.app.zalravia.models.RecipeIngredient) cache.get(ingredientsItem);
                if (cacheingredientsList != null) {
                    ingredientsRealmList.set(i, cacheingredientsList);
                } else {
                    ingredientsRealmList.set(i, RecipeIngredientRealmProxy.copyOrUpdate(realm, ingredientsItem, true, cache));
                }
            }
        } else {
            ingredientsRealmList.clear();
            if (ingredientsList != null) {
                for (int i = 0; i < ingredientsList.size(); i++) {
                    com.zalravia.app.zalravia.models.RecipeIngredient ingredientsItem = ingredientsList.get(i);
                    com.zalravia.app.zalravia.models.RecipeIngredient cacheingredientsList = (com.zalravia.app.zalravia.models.RecipeIngredient) cache.get(ingredientsItem);
                    if (cacheingredientsList != null) {
                        ingredientsRealmList.add(cacheingredientsList);
                    } else {
                        ingredientsRealmList.add(RecipeIngredientRealmProxy.copyOrUpdate(realm, ingredientsItem, true, cache));
                    }
                }
            }
        }
        RealmList<com.zalravia.app.zalravia.models.Image> imageListList = realmObjectSource.realmGet$imageList();
        RealmList<com.zalravia.app.zalravia.models.Image> imageListRealmList = realmObjectTarget.realmGet$imageList();
        if (imageListList != null && imageListList.size() == imageListRealmList.size()) {
            // For lists of equal lengths, set each element directly
            int objects = imageListList.size();
            for (int i = 0; i < objects; i++) {
                com.zalravia.app.zalravia.models.Image imageListItem = imageListList.get(i);
                com.zalravia.app.zalravia.models.Image cacheimageListList = (com.zalravia.app.zalravia.models.Image) cache.get(imageListItem);
                if (cacheimageListList != null) {
                    imageListRealmList.set(i, cacheimageListList);
                } else {
                    imageListRealmList.set(i, ImageRealmProxy.copyOrUpdate(realm, imageListItem, true, cache));
                }
            }
        } else {
            imageListRealmList.clear();
            if (imageListList != null) {
                for (int i = 0; i < imageListList.size(); i++) {
                    com.zalravia.app.zalravia.models.Image imageListItem = imageListList.get(i);
                    com.zalravia.app.zalravia.models.Image cacheimageListList = (com.zalravia.app.zalravia.models.Image) cache.get(imageListItem);
                    if (cacheimageListList != null) {
                        imageListRealmList.add(cacheimageListList);
                    } else {
                        imageListRealmList.add(ImageRealmProxy.copyOrUpdate(realm, imageListItem, true, cache));
                    }
                }
            }
        }
        // publishDates is resolved after the lists, through the cache or
        // LocalizedDateListRealmProxy.copyOrUpdate with update true.
        com.zalravia.app.zalravia.models.LocalizedDateList publishDatesObj = realmObjectSource.realmGet$publishDates();
        if (publishDatesObj == null) {
            realmObjectTarget.realmSet$publishDates(null);
        } else {
            com.zalravia.app.zalravia.models.LocalizedDateList cachepublishDates = (com.zalravia.app.zalravia.models.LocalizedDateList) cache.get(publishDatesObj);
            if (cachepublishDates != null) {
                realmObjectTarget.realmSet$publishDates(cachepublishDates);
            } else {
                realmObjectTarget.realmSet$publishDates(LocalizedDateListRealmProxy.copyOrUpdate(realm, publishDatesObj, true, cache));
            }
        }
        // Scalars are copied without null handling. A source holding null for one of these
        // non-nullable strings can make its setter throw IllegalArgumentException after links and
        // lists have already been updated.
        realmObjectTarget.realmSet$uid(realmObjectSource.realmGet$uid());
        realmObjectTarget.realmSet$rtype(realmObjectSource.realmGet$rtype());
        realmObjectTarget.realmSet$notes(realmObjectSource.realmGet$notes());
        realmObjectTarget.realmSet$country(realmObjectSource.realmGet$country());
        realmObjectTarget.realmSet$preparationTime(realmObjectSource.realmGet$preparationTime());
        realmObjectTarget.realmSet$cookingTime(realmObjectSource.realmGet$cookingTime());
        realmObjectTarget.realmSet$creationDate(realmObjectSource.realmGet$creationDate());
        realmObjectTarget.realmSet$updateDate(realmObjectSource.realmGet$updateDate());
        realmObjectTarget.realmSet$trackingMode(realmObjectSource.realmGet$trackingMode());
        realmObjectTarget.realmSet$sponsored(realmObjectSource.realmGet$sponsored());
        realmObjectTarget.realmSet$sponsoredColorCode(realmObjectSource.realmGet$sponsoredColorCode());
        realmObjectTarget.realmSet$sponsorTitle(realmObjectSource.realmGet$sponsorTitle());
        realmObjectTarget.realmSet$price(realmObjectSource.realmGet$price());
        realmObjectTarget.realmSet$kcal(realmObjectSource.realmGet$kcal());
        realmObjectTarget.realmSet$favoriteCount(realmObjectSource.realmGet$favoriteCount());
        realmObjectTarget.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectTarget.realmSet$isStandRecipe(realmObjectSource.realmGet$isStandRecipe());
        realmObjectTarget.realmSet$trackingLink(realmObjectSource.realmGet$trackingLink());
        realmObjectTarget.realmSet$gdocs(realmObjectSource.realmGet$gdocs());
        realmObjectTarget.realmSet$isFavorite(realmObjectSource.realmGet$isFavorite());
        realmObjectTarget.realmSet$favoriteDate(realmObjectSource.realmGet$favoriteDate());
        realmObjectTarget.realmSet$isCurrent(realmObjectSource.realmGet$isCurrent());
        realmObjectTarget.realmSet$ingredientTags(realmObjectSource.realmGet$ingredientTags());
        return realmObject;
    }

    /**
     * Describes the object for debugging. An invalid object yields "Invalid object" without
     * reading its row. Scalars are printed by value, single links only as their type name or
     * "null", and lists as their element type and size, for example {steps:RealmList<Step>[3]}, so
     * the string never recurses into children.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The output starts with "Recipe = proxy[". Each property is wrapped in braces, the
        // properties are separated by commas, and the string ends with "]".
        StringBuilder stringBuilder = new StringBuilder("Recipe = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localizedTitle:");
        stringBuilder.append(realmGet$localizedTitle() != null ? "LocalizedText" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{authorComment:");
        stringBuilder.append(realmGet$authorComment() != null ? "LocalizedText" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{additionalTipp:");
        stringBuilder.append(realmGet$additionalTipp() != null ? "LocalizedText" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recipeNutrition:");
        stringBuilder.append(realmGet$recipeNutrition() != null ? "RecipeNutrition" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{steps:");
        stringBuilder.append("RealmList<Step>[").append(realmGet$steps().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{authors:");
        stringBuilder.append("RealmList<Author>[").append(realmGet$authors().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{retailers:");
        stringBuilder.append("RealmList<Retailer>[").append(realmGet$retailers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ingredients:");
        stringBuilder.append("RealmList<RecipeIngredient>[").append(realmGet$ingredients().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageList:");
        stringBuilder.append("RealmList<Image>[").append(realmGet$imageList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{publishDates:");
        stringBuilder.append(realmGet$publishDates() != null ? "LocalizedDateList" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uid:");
        stringBuilder.append(realmGet$uid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rtype:");
        stringBuilder.append(realmGet$rtype());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notes:");
        stringBuilder.append(realmGet$notes());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{country:");
        stringBuilder.append(realmGet$country());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{preparationTime:");
        stringBuilder.append(realmGet$preparationTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cookingTime:");
        stringBuilder.append(realmGet$cookingTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{creationDate:");
        stringBuilder.append(realmGet$creationDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updateDate:");
        stringBuilder.append(realmGet$updateDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trackingMode:");
        stringBuilder.append(realmGet$trackingMode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sponsored:");
        stringBuilder.append(realmGet$sponsored());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sponsoredColorCode:");
        stringBuilder.append(realmGet$sponsoredColorCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sponsorTitle:");
        stringBuilder.append(realmGet$sponsorTitle());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price:");
        stringBuilder.append(realmGet$price());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{kcal:");
        stringBuilder.append(realmGet$kcal());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{favoriteCount:");
        stringBuilder.append(realmGet$favoriteCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isStandRecipe:");
        stringBuilder.append(realmGet$isStandRecipe());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trackingLink:");
        stringBuilder.append(realmGet$trackingLink());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gdocs:");
        stringBuilder.append(realmGet$gdocs());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFavorite:");
        stringBuilder.append(realmGet$isFavorite());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{favoriteDate:");
        stringBuilder.append(realmGet$favoriteDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isCurrent:");
        stringBuilder.append(realmGet$isCurrent());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ingredientTags:");
        stringBuilder.append(realmGet$ingredientTags());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes proxyState. The setters, copy and the insert helpers read another object's row index
     * and realm through this accessor.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Mixes the proxy's a().i(), the string from proxyState.b().b().h() and the row index with the
     * usual multiplier of 31, matching the three values equals compares. Example with both strings
     * null and row index 5: 17, then 527, then 16337, then 31 × 16337 + 5 = 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().i();
        String tableName = proxyState.b().b().h();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // (rowIndex ^ (rowIndex >>> 32)) folds the upper 32 bits of the long into the lower ones
        // before the int cast, so indexes differing only in high bits still hash differently.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are of the same class and agree on a().i(), the table name
     * and the row index. The null-safe string comparisons treat two nulls as equal. getClass() is
     * used rather than instanceof, so a plain Recipe is never equal to a proxy, even with the same
     * id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // The cast cannot fail, because the getClass() test above has already required the same
        // runtime class.
        RecipeRealmProxy aRecipe = (RecipeRealmProxy)o;

        String path = proxyState.a().i();
        String otherPath = aRecipe.proxyState.a().i();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().h();
        String otherTableName = aRecipe.proxyState.b().b().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compared last, after the two string checks. Two proxies for the same row in the same
        // table and realm are equal even if they are different Java objects.
        if (proxyState.b().c() != aRecipe.proxyState.b().c()) return false;

        return true;
    }
}

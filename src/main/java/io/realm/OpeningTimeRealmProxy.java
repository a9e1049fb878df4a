/*
 * Maps the OpeningTime model onto a Realm table of fourteen string columns, MonBegin through
 * SunEnd, and serves those values through Realm's proxy mechanism. Column positions are resolved
 * once into OpeningTimeColumnIndices. realm$injectObjectContext then gives a proxy that column
 * info and its proxyState, after which the realmGet$ and realmSet$ accessors read and write the
 * proxy's row. Static helpers build the expected schema, fill objects from a JSONObject or a
 * JsonReader stream, copy objects into a Realm, write rows directly through Table's native
 * setters, and make detached copies limited by depth. The copy helpers and the iterator versions
 * of insert consult a cache map keyed by source object, so an object already handled in one
 * operation is reused rather than written again. Equality and hashing rest on the Realm path
 * string, the table name and the row value, never on field contents.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zalravia.app.zalravia.models.OpeningTime;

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

import unnamed.OpeningTimeRealmInterface;
import unnamed.bgx;
import unnamed.bie;
import unnamed.bif;
import unnamed.bil;
import unnamed.bjj;
import unnamed.bju;

/**
 * Extends OpeningTime and implements RealmObjectProxy, so every accessor override goes to the row
 * held in proxyState, at the column found in columnInfo, instead of to fields of this object. Both
 * fields stay null until realm$injectObjectContext runs, so the accessors, hashCode and equals
 * cannot work on a proxy before then.
 */
public class OpeningTimeRealmProxy extends OpeningTime
        implements RealmObjectProxy, OpeningTimeRealmInterface {

    /** Column indices of the OpeningTime table. */
    static final class OpeningTimeColumnIndices extends bjj {
        /**
         * Each index field holds the value that a(name, info) returned in the constructor for the
         * matching column name. The accessors and the insert helpers pass these fields as column
         * arguments, so a field and its name string must stay paired.
         */
        long monBeginIndex;
        long monEndIndex;
        long tueBeginIndex;
        long tueEndIndex;
        long wedBeginIndex;
        long wedEndIndex;
        long thuBeginIndex;
        long thuEndIndex;
        long friBeginIndex;
        long friEndIndex;
        long satBeginIndex;
        long satEndIndex;
        long sunBeginIndex;
        long sunEndIndex;

        /**
         * Passes 14 to the bjj constructor, the same count as the index fields, the FIELD_NAMES
         * entries and the columns in createExpectedObjectSchemaInfo. A new column means raising
         * the count and adding a line in each of these places. schemaInfo must hold an
         * "OpeningTime" entry, because every lookup below uses the object schema info taken from
         * it.
         */
        OpeningTimeColumnIndices(OsSchemaInfo schemaInfo) {
            super(14);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("OpeningTime");
            // Each lookup uses the exact column name string, which matches the name given to the
            // schema builder and listed in FIELD_NAMES.
            this.monBeginIndex = this.a("MonBegin", objectSchemaInfo);
            this.monEndIndex = this.a("MonEnd", objectSchemaInfo);
            this.tueBeginIndex = this.a("TueBegin", objectSchemaInfo);
            this.tueEndIndex = this.a("TueEnd", objectSchemaInfo);
            this.wedBeginIndex = this.a("WedBegin", objectSchemaInfo);
            this.wedEndIndex = this.a("WedEnd", objectSchemaInfo);
            this.thuBeginIndex = this.a("ThuBegin", objectSchemaInfo);
            this.thuEndIndex = this.a("ThuEnd", objectSchemaInfo);
            this.friBeginIndex = this.a("FriBegin", objectSchemaInfo);
            this.friEndIndex = this.a("FriEnd", objectSchemaInfo);
            this.satBeginIndex = this.a("SatBegin", objectSchemaInfo);
            this.satEndIndex = this.a("SatEnd", objectSchemaInfo);
            this.sunBeginIndex = this.a("SunBegin", objectSchemaInfo);
            this.sunEndIndex = this.a("SunEnd", objectSchemaInfo);
        }

        // Copies all column indices from the source info into the destination info.
        @Override
        protected final void a(bjj rawSrc, bjj rawDst) {
            // Both arguments are cast without a check, so passing any other bjj subclass throws
            // ClassCastException before any index is copied.
            final OpeningTimeRealmProxy.OpeningTimeColumnIndices src = (OpeningTimeRealmProxy.OpeningTimeColumnIndices)rawSrc;
            final OpeningTimeRealmProxy.OpeningTimeColumnIndices dst = (OpeningTimeRealmProxy.OpeningTimeColumnIndices)rawDst;
            // The indices are copied one field at a time. A new column needs its own line here, or
            // dst keeps its old value for that column.
            dst.monBeginIndex = src.monBeginIndex;
            dst.monEndIndex = src.monEndIndex;
            dst.tueBeginIndex = src.tueBeginIndex;
            dst.tueEndIndex = src.tueEndIndex;
            dst.wedBeginIndex = src.wedBeginIndex;
            dst.wedEndIndex = src.wedEndIndex;
            dst.thuBeginIndex = src.thuBeginIndex;
            dst.thuEndIndex = src.thuEndIndex;
            dst.friBeginIndex = src.friBeginIndex;
            dst.friEndIndex = src.friEndIndex;
            dst.satBeginIndex = src.satBeginIndex;
            dst.satEndIndex = src.satEndIndex;
            dst.sunBeginIndex = src.sunBeginIndex;
            dst.sunEndIndex = src.sunEndIndex;
        }
    }

    /**
     * Built once during class initialisation and handed out unchanged by
     * getExpectedObjectSchemaInfo, so all callers share one instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only by realm$injectObjectContext, from the context's c() value. Every accessor
     * reads its column index from here.
     */
    private OpeningTimeRealmProxy.OpeningTimeColumnIndices columnInfo;
    /**
     * Null until realm$injectObjectContext assigns it. The constructor, the accessors, hashCode
     * and equals all dereference it without a null check.
     */
    private bie<OpeningTime> proxyState;
    private static final List<String> FIELD_NAMES;
    static {
        // A capacity of 14 matches the column count, so the list never has to grow while the
        // static block fills it.
        List<String> fieldNames = new ArrayList<String>(14);
        fieldNames.add("MonBegin");
        fieldNames.add("MonEnd");
        fieldNames.add("TueBegin");
        fieldNames.add("TueEnd");
        fieldNames.add("WedBegin");
        fieldNames.add("WedEnd");
        fieldNames.add("ThuBegin");
        fieldNames.add("ThuEnd");
        fieldNames.add("FriBegin");
        fieldNames.add("FriEnd");
        fieldNames.add("SatBegin");
        fieldNames.add("SatEnd");
        fieldNames.add("SunBegin");
        fieldNames.add("SunEnd");
        // Wrapped as unmodifiable, so every caller of getFieldNames gets this one shared list, and
        // any add or remove on it throws UnsupportedOperationException. The order follows the
        // schema builder order.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    OpeningTimeRealmProxy() {
        // Calls g() on proxyState without a null check, so this body depends on proxyState already
        // being assigned when it runs. realm$injectObjectContext is the only method in this class
        // that assigns it.
        proxyState.g();
    }

    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // Returns at once if a state already exists. A second call is therefore a no-op and keeps
        // the column info and state from the first context.
        if (this.proxyState != null) {
            return;
        }

        // Reads the context from bgx.f and casts it to bgx.a. If this yields null, the next line's
        // c() call throws NullPointerException.
        final bgx.a context = (bgx.a) bgx.f.get();
        // The context's column info must be an OpeningTimeColumnIndices, or this cast throws
        // ClassCastException and columnInfo stays unset.
        this.columnInfo = (OpeningTimeRealmProxy.OpeningTimeColumnIndices) context.c();
        // The new state wraps this proxy. The four calls that follow pass it the context's a(),
        // b(), d() and e() values, in that order, before any accessor can use it.
        this.proxyState = new bie<OpeningTime>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Calls f() on the object from proxyState.a() before reading, so any exception from f()
     * prevents the read. The value is then fetched with l at monBeginIndex on the row from
     * proxyState.b() and cast to String.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$MonBegin() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.monBeginIndex);
    }

    /**
     * Takes one of two paths, chosen by proxyState.f(). If f() is true and c() is false, the call
     * returns without writing and without the null check, so even a null is silently ignored. If
     * c() is true, a null throws IllegalArgumentException and a non-null value goes to
     * row.b().a(index, row.c(), value, true). If f() is false, proxyState.a().f() runs first and
     * the value is written through proxyState.b().a(index, value).
     */
    @Override
    public void realmSet$MonBegin(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            bju row = proxyState.b();
            // The null check comes after the c() early return, so only a value that would actually
            // be written is validated on this path.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'MonBegin' to null.");
            }
            row.b().a(columnInfo.monBeginIndex, row.c(), value, true);
            return;
        }

        proxyState.a().f();
        // The null check sits after proxyState.a().f(), so if that call throws, the caller sees
        // its exception rather than IllegalArgumentException.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'MonBegin' to null.");
        }
        proxyState.b().a(columnInfo.monBeginIndex, value);
    }

    /**
     * Reads like realmGet$MonBegin, at monEndIndex. The f() call on proxyState.a() runs before l,
     * so a failing f() means no value is read.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$MonEnd() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.monEndIndex);
    }

    /**
     * Uses the same two paths and null rules as realmSet$MonBegin, at monEndIndex. For example,
     * realmSet$MonEnd(null) throws IllegalArgumentException whenever a write would happen, but
     * returns quietly when f() is true and c() is false.
     */
    @Override
    public void realmSet$MonEnd(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            bju row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'MonEnd' to null.");
            }
            row.b().a(columnInfo.monEndIndex, row.c(), value, true);
            return;
        }

        proxyState.a().f();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'MonEnd' to null.");
        }
        proxyState.b().a(columnInfo.monEndIndex, value);
    }

    /**
     * Reads like realmGet$MonBegin, at tueBeginIndex, and returns the value l gives for that
     * column, cast to String.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$TueBegin() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.tueBeginIndex);
    }

    /**
     * Has the same structure as realmSet$MonBegin, at tueBeginIndex. The first path passes the
     * row's own c() value and true to row.b().a. The second path calls the two-argument a on
     * proxyState.b().
     */
    @Override
    public void realmSet$TueBegin(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            bju row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'TueBegin' to null.");
            }
            row.b().a(columnInfo.tueBeginIndex, row.c(), value, true);
            return;
        }

        proxyState.a().f();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'TueBegin' to null.");
        }
        proxyState.b().a(columnInfo.tueBeginIndex, value);
    }

    /**
     * Reads like realmGet$MonBegin, at tueEndIndex, after the same f() call on proxyState.a().
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$TueEnd() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.tueEndIndex);
    }

    /**
     * Has the same structure as realmSet$MonBegin, at tueEndIndex. On the second path,
     * proxyState.a().f() is called before the null check, so its exception wins over
     * IllegalArgumentException.
     */
    @Override
    public void realmSet$TueEnd(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            bju row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'TueEnd' to null.");
            }
            row.b().a(columnInfo.tueEndIndex, row.c(), value, true);
            return;
        }

        proxyState.a().f();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'TueEnd' to null.");
        }
        proxyState.b().a(columnInfo.tueEndIndex, value);
    }

    /**
     * Reads like realmGet$MonBegin, at wedBeginIndex. The String cast assumes l returns a String
     * or null for this column.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$WedBegin() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.wedBeginIndex);
    }

    /**
     * Has the same structure as realmSet$MonBegin, at wedBeginIndex. A null is rejected only on
     * the paths that go on to write, never when c() is false on the first path.
     */
    @Override
    public void realmSet$WedBegin(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            bju row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'WedBegin' to null.");
            }
            row.b().a(columnInfo.wedBeginIndex, row.c(), value, true);
            return;
        }

        proxyState.a().f();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'WedBegin' to null.");
        }
        proxyState.b().a(columnInfo.wedBeginIndex, value);
    }

    /**
     * Reads like realmGet$MonBegin, at wedEndIndex, through the row from proxyState.b().
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$WedEnd() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.wedEndIndex);
    }

    /**
     * Has the same structure as realmSet$MonBegin, at wedEndIndex. The early return when c() is
     * false comes before both the null check and the write.
     */
    @Override
    public void realmSet$WedEnd(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            bju row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'WedEnd' to null.");
            }
            row.b().a(columnInfo.wedEndIndex, row.c(), value, true);
            return;
        }

        proxyState.a().f();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'WedEnd' to null.");
        }
        proxyState.b().a(columnInfo.wedEndIndex, value);
    }

    /**
     * Reads like realmGet$MonBegin, at thuBeginIndex. The index comes from columnInfo, so it needs
     * realm$injectObjectContext to have run.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$ThuBegin() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.thuBeginIndex);
    }

    /**
     * Has the same structure as realmSet$MonBegin, at thuBeginIndex. Either an
     * IllegalArgumentException for null or a write through one of the two a overloads follows,
     * unless c() returns false first.
     */
    @Override
    public void realmSet$ThuBegin(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            bju row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ThuBegin' to null.");
            }
            row.b().a(columnInfo.thuBeginIndex, row.c(), value, true);
            return;
        }

        proxyState.a().f();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'ThuBegin' to null.");
        }
        proxyState.b().a(columnInfo.thuBeginIndex, value);
    }

    /**
     * Reads like realmGet$MonBegin, at thuEndIndex, with the same f() call before the read.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$ThuEnd() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.thuEndIndex);
    }

    /**
     * Has the same structure as realmSet$MonBegin, at thuEndIndex. Its exception message names
     * ThuEnd, so a failure here points to this column.
     */
    @Override
    public void realmSet$ThuEnd(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            bju row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ThuEnd' to null.");
            }
            row.b().a(columnInfo.thuEndIndex, row.c(), value, true);
            return;
        }

        proxyState.a().f();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'ThuEnd' to null.");
        }
        proxyState.b().a(columnInfo.thuEndIndex, value);
    }

    /**
     * Reads like realmGet$MonBegin, at friBeginIndex, returning the stored String.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$FriBegin() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.friBeginIndex);
    }

    /**
     * Has the same structure as realmSet$MonBegin, at friBeginIndex. On the first path, the row is
     * captured from proxyState.b() before the null check, but it is used only after that check
     * passes.
     */
    @Override
    public void realmSet$FriBegin(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            bju row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'FriBegin' to null.");
            }
            row.b().a(columnInfo.friBeginIndex, row.c(), value, true);
            return;
        }

        proxyState.a().f();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'FriBegin' to null.");
        }
        proxyState.b().a(columnInfo.friBeginIndex, value);
    }

    /**
     * Reads like realmGet$MonBegin, at friEndIndex.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$FriEnd() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.friEndIndex);
    }

    /**
     * Has the same structure as realmSet$MonBegin, at friEndIndex. Which of the two write paths
     * runs depends only on proxyState.f(), never on the value passed in.
     */
    @Override
    public void realmSet$FriEnd(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            bju row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'FriEnd' to null.");
            }
            row.b().a(columnInfo.friEndIndex, row.c(), value, true);
            return;
        }

        proxyState.a().f();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'FriEnd' to null.");
        }
        proxyState.b().a(columnInfo.friEndIndex, value);
    }

    /**
     * Reads like realmGet$MonBegin, at satBeginIndex, after the f() call on proxyState.a().
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$SatBegin() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.satBeginIndex);
    }

    /**
     * Has the same structure as realmSet$MonBegin, at satBeginIndex. A null always throws on a
     * writing path, which matches the non-nullable wording in its message.
     */
    @Override
    public void realmSet$SatBegin(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            bju row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'SatBegin' to null.");
            }
            row.b().a(columnInfo.satBeginIndex, row.c(), value, true);
            return;
        }

        proxyState.a().f();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'SatBegin' to null.");
        }
        proxyState.b().a(columnInfo.satBeginIndex, value);
    }

    /**
     * Reads like realmGet$MonBegin, at satEndIndex.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$SatEnd() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.satEndIndex);
    }

    /**
     * Has the same structure as realmSet$MonBegin, at satEndIndex. The first path ends with an
     * explicit return, so the second path's f() call and write never run after it.
     */
    @Override
    public void realmSet$SatEnd(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            bju row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'SatEnd' to null.");
            }
            row.b().a(columnInfo.satEndIndex, row.c(), value, true);
            return;
        }

        proxyState.a().f();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'SatEnd' to null.");
        }
        proxyState.b().a(columnInfo.satEndIndex, value);
    }

    /**
     * Reads like realmGet$MonBegin, at sunBeginIndex, via l on the row from proxyState.b().
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$SunBegin() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.sunBeginIndex);
    }

    /**
     * Has the same structure as realmSet$MonBegin, at sunBeginIndex. The same two-path layout must
     * be kept for a new column, including the order of the early return and the null check.
     */
    @Override
    public void realmSet$SunBegin(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            bju row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'SunBegin' to null.");
            }
            row.b().a(columnInfo.sunBeginIndex, row.c(), value, true);
            return;
        }

        proxyState.a().f();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'SunBegin' to null.");
        }
        proxyState.b().a(columnInfo.sunBeginIndex, value);
    }

    /**
     * Reads like realmGet$MonBegin, at sunEndIndex, the last of the fourteen columns.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$SunEnd() {
        proxyState.a().f();
        return (java.lang.String) proxyState.b().l(columnInfo.sunEndIndex);
    }

    /**
     * Has the same structure as realmSet$MonBegin, at sunEndIndex. It rejects null on both writing
     * paths and ignores any value when f() is true and c() is false.
     */
    @Override
    public void realmSet$SunEnd(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            bju row = proxyState.b();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'SunEnd' to null.");
            }
            row.b().a(columnInfo.sunEndIndex, row.c(), value, true);
            return;
        }

        proxyState.a().f();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'SunEnd' to null.");
        }
        proxyState.b().a(columnInfo.sunEndIndex, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the OpeningTime object with 14 and 0 as the builder counts. Each column is
        // added as RealmFieldType.STRING with the flags false, false, true, and builder.a() with
        // no arguments produces the finished info. The name order matches FIELD_NAMES and the
        // index constructor.
        OsObjectSchemaInfo.a builder = new OsObjectSchemaInfo.a("OpeningTime", 14, 0);
        builder.a("MonBegin", RealmFieldType.STRING, false, false, true);
        builder.a("MonEnd", RealmFieldType.STRING, false, false, true);
        builder.a("TueBegin", RealmFieldType.STRING, false, false, true);
        builder.a("TueEnd", RealmFieldType.STRING, false, false, true);
        builder.a("WedBegin", RealmFieldType.STRING, false, false, true);
        builder.a("WedEnd", RealmFieldType.STRING, false, false, true);
        builder.a("ThuBegin", RealmFieldType.STRING, false, false, true);
        builder.a("ThuEnd", RealmFieldType.STRING, false, false, true);
        builder.a("FriBegin", RealmFieldType.STRING, false, false, true);
        builder.a("FriEnd", RealmFieldType.STRING, false, false, true);
        builder.a("SatBegin", RealmFieldType.STRING, false, false, true);
        builder.a("SatEnd", RealmFieldType.STRING, false, false, true);
        builder.a("SunBegin", RealmFieldType.STRING, false, false, true);
        builder.a("SunEnd", RealmFieldType.STRING, false, false, true);
        return builder.a();
    }

    /**
     * Returns the instance built once during class initialisation, not a fresh build.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds new column info on each call, so two calls give two separate objects. schemaInfo must
     * contain OpeningTime, because the constructor looks it up by that name.
     */
    public static OpeningTimeRealmProxy.OpeningTimeColumnIndices createColumnInfo(OsSchemaInfo schemaInfo) {
        return new OpeningTimeRealmProxy.OpeningTimeColumnIndices(schemaInfo);
    }

    /**
     * Returns the same "OpeningTime" string used by the schema builder and by the column index
     * lookup.
     */
    public static String getSimpleClassName() {
        return "OpeningTime";
    }

    /**
     * Returns the shared unmodifiable list, in column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static OpeningTime createOrUpdateUsingJsonObject(bif realm, JSONObject json, boolean update)
        throws JSONException {
        // Asks realm.a for a new OpeningTime, passing true and an empty exclude list. Each of the
        // fourteen keys present in json is then applied through the interface setters. Keys that
        // are absent leave the field as realm.a created it, and other keys are ignored.
        final List<String> excludeFields = Collections.<String>emptyList();
        OpeningTime obj = realm.a(OpeningTime.class, true, excludeFields);
        final OpeningTimeRealmInterface objProxy = (OpeningTimeRealmInterface) obj;
        // has() decides whether to touch the field at all. isNull() then separates an explicit
        // JSON null, which is passed on as null, from a value read with getString. If obj is one
        // of these proxies, the null path throws IllegalArgumentException from the setter, so
        // {"MonBegin": null} stops the method before any later key is applied.
        if (json.has("MonBegin")) {
            if (json.isNull("MonBegin")) {
                objProxy.realmSet$MonBegin(null);
            } else {
                objProxy.realmSet$MonBegin((String) json.getString("MonBegin"));
            }
        }
        // Same present, null or string handling as the MonBegin key, for MonEnd.
        if (json.has("MonEnd")) {
            if (json.isNull("MonEnd")) {
                objProxy.realmSet$MonEnd(null);
            } else {
                objProxy.realmSet$MonEnd((String) json.getString("MonEnd"));
            }
        }
        // Same handling, for TueBegin. A missing key skips the setter entirely.
        if (json.has("TueBegin")) {
            if (json.isNull("TueBegin")) {
                objProxy.realmSet$TueBegin(null);
            } else {
                objProxy.realmSet$TueBegin((String) json.getString("TueBegin"));
            }
        }
        // Same handling, for TueEnd.
        if (json.has("TueEnd")) {
            if (json.isNull("TueEnd")) {
                objProxy.realmSet$TueEnd(null);
            } else {
                objProxy.realmSet$TueEnd((String) json.getString("TueEnd"));
            }
        }
        // Same handling, for WedBegin. getString throws JSONException only if the key disappears,
        // which has() has already ruled out.
        if (json.has("WedBegin")) {
            if (json.isNull("WedBegin")) {
                objProxy.realmSet$WedBegin(null);
            } else {
                objProxy.realmSet$WedBegin((String) json.getString("WedBegin"));
            }
        }
        // Same handling, for WedEnd.
        if (json.has("WedEnd")) {
            if (json.isNull("WedEnd")) {
                objProxy.realmSet$WedEnd(null);
            } else {
                objProxy.realmSet$WedEnd((String) json.getString("WedEnd"));
            }
        }
        // Same handling, for ThuBegin.
        if (json.has("ThuBegin")) {
            if (json.isNull("ThuBegin")) {
                objProxy.realmSet$ThuBegin(null);
            } else {
                objProxy.realmSet$ThuBegin((String) json.getString("ThuBegin"));
            }
        }
        // Same handling, for ThuEnd.
        if (json.has("ThuEnd")) {
            if (json.isNull("ThuEnd")) {
                objProxy.realmSet$ThuEnd(null);
            } else {
                objProxy.realmSet$ThuEnd((String) json.getString("ThuEnd"));
            }
        }
        // Same handling, for FriBegin.
        if (json.has("FriBegin")) {
            if (json.isNull("FriBegin")) {
                objProxy.realmSet$FriBegin(null);
            } else {
                objProxy.realmSet$FriBegin((String) json.getString("FriBegin"));
            }
        }
        // Same handling, for FriEnd.
        if (json.has("FriEnd")) {
            if (json.isNull("FriEnd")) {
                objProxy.realmSet$FriEnd(null);
            } else {
                objProxy.realmSet$FriEnd((String) json.getString("FriEnd"));
            }
        }
        // Same handling, for SatBegin.
        if (json.has("SatBegin")) {
            if (json.isNull("SatBegin")) {
                objProxy.realmSet$SatBegin(null);
            } else {
                objProxy.realmSet$SatBegin((String) json.getString("SatBegin"));
            }
        }
        // Same handling, for SatEnd.
        if (json.has("SatEnd")) {
            if (json.isNull("SatEnd")) {
                objProxy.realmSet$SatEnd(null);
            } else {
                objProxy.realmSet$SatEnd((String) json.getString("SatEnd"));
            }
        }
        // Same handling, for SunBegin.
        if (json.has("SunBegin")) {
            if (json.isNull("SunBegin")) {
                objProxy.realmSet$SunBegin(null);
            } else {
                objProxy.realmSet$SunBegin((String) json.getString("SunBegin"));
            }
        }
        // Same handling, for SunEnd, the last key checked.
        if (json.has("SunEnd")) {
            if (json.isNull("SunEnd")) {
                objProxy.realmSet$SunEnd(null);
            } else {
                objProxy.realmSet$SunEnd((String) json.getString("SunEnd"));
            }
        }
        // Returns the object made by realm.a. The keys are applied in the fixed order of this
        // method, not in the order they appear in json.
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static OpeningTime createUsingJsonStream(bif realm, JsonReader reader)
        throws IOException {
        // Fills a plain new OpeningTime, not yet tied to any Realm, from the next JSON object in
        // reader. Because obj is not a proxy, its setters are OpeningTime's own and the proxy null
        // check does not apply at this stage. Keys are handled in stream order, and a repeated key
        // keeps its last value.
        OpeningTime obj = new OpeningTime();
        final OpeningTimeRealmInterface objProxy = (OpeningTimeRealmInterface) obj;
        // beginObject requires the reader to be at an object start, or it throws. endObject at the
        // end likewise requires every member to have been consumed.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("MonBegin")) {
                // A JSON null must still be consumed with skipValue before the field is set.
                // Otherwise the reader would stay on the null token and the next nextName call
                // would fail.
                if (reader.peek() != JsonToken.NULL) {
                    // nextString also accepts a number token and returns its text, so 8 arrives as
                    // "8". A boolean, object or array here makes it throw.
                    objProxy.realmSet$MonBegin((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$MonBegin(null);
                }
            } else if (name.equals("MonEnd")) {
                // Same null-or-string handling as MonBegin, for MonEnd.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$MonEnd((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$MonEnd(null);
                }
            } else if (name.equals("TueBegin")) {
                // Same handling, for TueBegin.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$TueBegin((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$TueBegin(null);
                }
            } else if (name.equals("TueEnd")) {
                // Same handling, for TueEnd.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$TueEnd((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$TueEnd(null);
                }
            } else if (name.equals("WedBegin")) {
                // Same handling, for WedBegin.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$WedBegin((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$WedBegin(null);
                }
            } else if (name.equals("WedEnd")) {
                // Same handling, for WedEnd.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$WedEnd((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$WedEnd(null);
                }
            } else if (name.equals("ThuBegin")) {
                // Same handling, for ThuBegin.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ThuBegin((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ThuBegin(null);
                }
            } else if (name.equals("ThuEnd")) {
                // Same handling, for ThuEnd.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ThuEnd((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ThuEnd(null);
                }
            } else if (name.equals("FriBegin")) {
                // Same handling, for FriBegin.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$FriBegin((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$FriBegin(null);
                }
            } else if (name.equals("FriEnd")) {
                // Same handling, for FriEnd.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$FriEnd((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$FriEnd(null);
                }
            } else if (name.equals("SatBegin")) {
                // Same handling, for SatBegin.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$SatBegin((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$SatBegin(null);
                }
            } else if (name.equals("SatEnd")) {
                // Same handling, for SatEnd.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$SatEnd((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$SatEnd(null);
                }
            } else if (name.equals("SunBegin")) {
                // Same handling, for SunBegin.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$SunBegin((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$SunBegin(null);
                }
            } else if (name.equals("SunEnd")) {
                // Same handling, for SunEnd.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$SunEnd((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$SunEnd(null);
                }
            } else {
                // A name outside the fourteen columns has its whole value skipped, nested objects
                // and arrays included, so extra keys do not stop parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The object goes to realm.a only after the whole JSON object has been read, so an
        // IOException part way through leaves nothing passed to realm.
        return realm.a(obj);
    }

    /**
     * Chooses between returning object as it is, returning a cached copy, or making a new copy. A
     * managed object from a bgx whose c field differs from realm's is rejected. One whose i()
     * equals realm's i() is returned unchanged. Everything else, including a managed object with
     * the same c but another i(), goes to the cache lookup and then to copy, with update passed
     * on.
     */
    public static OpeningTime copyOrUpdate(bif realm, OpeningTime object, boolean update, Map<bil, RealmObjectProxy> cache) {
        // The instanceof test comes first, so the cast to RealmObjectProxy only happens for
        // proxies. A plain OpeningTime goes straight to the cache lookup.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null) {
            final bgx otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().a();
            // The c check runs before the path check, so an object from a mismatching bgx throws
            // even if its path equals realm's.
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.i().equals(realm.i())) {
                return object;
            }
        }
        final bgx.a objectContext = (bgx.a) bgx.f.get();
        // If cache is a hash-based map, proxies of the same row share one key through the equals
        // and hashCode defined at the end of this class.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (OpeningTime) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static OpeningTime copy(bif realm, OpeningTime newObject, boolean update, Map<bil, RealmObjectProxy> cache) {
        // Creates a new managed OpeningTime through realm.a, passing false and no excluded fields.
        // The result is recorded in cache under newObject, and then all fourteen strings are
        // copied through the interface getters and setters. A cache hit returns the earlier copy
        // without touching its fields.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (OpeningTime) cachedRealmObject;
        } else {
            OpeningTime realmObject = realm.a(OpeningTime.class, false, Collections.<String>emptyList());
            // The cache entry is written before any field is copied, so a lookup of newObject made
            // while this copy is in progress returns this same target instead of starting another.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            OpeningTimeRealmInterface realmObjectSource = (OpeningTimeRealmInterface) newObject;
            OpeningTimeRealmInterface realmObjectCopy = (OpeningTimeRealmInterface) realmObject;
            // Values go through the new object's setters. If realmObject is one of these proxies,
            // a null in newObject throws IllegalArgumentException, leaving a partly filled object
            // that is already in cache.
            realmObjectCopy.realmSet$MonBegin(realmObjectSource.realmGet$MonBegin());
            realmObjectCopy.realmSet$MonEnd(realmObjectSource.realmGet$MonEnd());
            realmObjectCopy.realmSet$TueBegin(realmObjectSource.realmGet$TueBegin());
            realmObjectCopy.realmSet$TueEnd(realmObjectSource.realmGet$TueEnd());
            realmObjectCopy.realmSet$WedBegin(realmObjectSource.realmGet$WedBegin());
            realmObjectCopy.realmSet$WedEnd(realmObjectSource.realmGet$WedEnd());
            realmObjectCopy.realmSet$ThuBegin(realmObjectSource.realmGet$ThuBegin());
            realmObjectCopy.realmSet$ThuEnd(realmObjectSource.realmGet$ThuEnd());
            realmObjectCopy.realmSet$FriBegin(realmObjectSource.realmGet$FriBegin());
            realmObjectCopy.realmSet$FriEnd(realmObjectSource.realmGet$FriEnd());
            realmObjectCopy.realmSet$SatBegin(realmObjectSource.realmGet$SatBegin());
            realmObjectCopy.realmSet$SatEnd(realmObjectSource.realmGet$SatEnd());
            realmObjectCopy.realmSet$SunBegin(realmObjectSource.realmGet$SunBegin());
            realmObjectCopy.realmSet$SunEnd(realmObjectSource.realmGet$SunEnd());
            return realmObject;
        }
    }

    public static long insert(bif realm, OpeningTime object, Map<bil, Long> cache) {
        // An object already managed by a Realm with the same i() is not written again. The method
        // returns the value from its proxyState.b().c(), and cache is not updated in this branch.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().b().c();
        }
        // Looks up the table, its native pointer and the column info for OpeningTime. The cast
        // requires realm.m().c(...) to hold an OpeningTimeColumnIndices.
        Table table = realm.c(OpeningTime.class);
        long tableNativePtr = table.getNativePtr();
        OpeningTimeRealmProxy.OpeningTimeColumnIndices columnInfo = (OpeningTimeRealmProxy.OpeningTimeColumnIndices) realm.m().c(OpeningTime.class);
        long rowIndex = OsObject.createRow(table);
        // The new row is recorded in cache before its fields are written, so cache maps object to
        // its row even if a later write throws.
        cache.put(object, rowIndex);
        String realmGet$MonBegin = ((OpeningTimeRealmInterface)object).realmGet$MonBegin();
        // Values go straight to Table.nativeSetString, bypassing the proxy setters and their null
        // checks. A null field is skipped, so its column keeps whatever createRow gave the new
        // row.
        if (realmGet$MonBegin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.monBeginIndex, rowIndex, realmGet$MonBegin, false);
        }
        String realmGet$MonEnd = ((OpeningTimeRealmInterface)object).realmGet$MonEnd();
        if (realmGet$MonEnd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.monEndIndex, rowIndex, realmGet$MonEnd, false);
        }
        String realmGet$TueBegin = ((OpeningTimeRealmInterface)object).realmGet$TueBegin();
        if (realmGet$TueBegin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tueBeginIndex, rowIndex, realmGet$TueBegin, false);
        }
        String realmGet$TueEnd = ((OpeningTimeRealmInterface)object).realmGet$TueEnd();
        if (realmGet$TueEnd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tueEndIndex, rowIndex, realmGet$TueEnd, false);
        }
        String realmGet$WedBegin = ((OpeningTimeRealmInterface)object).realmGet$WedBegin();
        if (realmGet$WedBegin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wedBeginIndex, rowIndex, realmGet$WedBegin, false);
        }
        String realmGet$WedEnd = ((OpeningTimeRealmInterface)object).realmGet$WedEnd();
        if (realmGet$WedEnd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wedEndIndex, rowIndex, realmGet$WedEnd, false);
        }
        String realmGet$ThuBegin = ((OpeningTimeRealmInterface)object).realmGet$ThuBegin();
        if (realmGet$ThuBegin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thuBeginIndex, rowIndex, realmGet$ThuBegin, false);
        }
        String realmGet$ThuEnd = ((OpeningTimeRealmInterface)object).realmGet$ThuEnd();
        if (realmGet$ThuEnd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thuEndIndex, rowIndex, realmGet$ThuEnd, false);
        }
        String realmGet$FriBegin = ((OpeningTimeRealmInterface)object).realmGet$FriBegin();
        if (realmGet$FriBegin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.friBeginIndex, rowIndex, realmGet$FriBegin, false);
        }
        String realmGet$FriEnd = ((OpeningTimeRealmInterface)object).realmGet$FriEnd();
        if (realmGet$FriEnd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.friEndIndex, rowIndex, realmGet$FriEnd, false);
        }
        String realmGet$SatBegin = ((OpeningTimeRealmInterface)object).realmGet$SatBegin();
        if (realmGet$SatBegin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.satBeginIndex, rowIndex, realmGet$SatBegin, false);
        }
        String realmGet$SatEnd = ((OpeningTimeRealmInterface)object).realmGet$SatEnd();
        if (realmGet$SatEnd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.satEndIndex, rowIndex, realmGet$SatEnd, false);
        }
        String realmGet$SunBegin = ((OpeningTimeRealmInterface)object).realmGet$SunBegin();
        if (realmGet$SunBegin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sunBeginIndex, rowIndex, realmGet$SunBegin, false);
        }
        String realmGet$SunEnd = ((OpeningTimeRealmInterface)object).realmGet$SunEnd();
        if (realmGet$SunEnd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sunEndIndex, rowIndex, realmGet$SunEnd, false);
        }
        // Returns the same value that was stored in cache for object.
        return rowIndex;
    }

    public static void insert(bif realm, Iterator<? extends bil> objects, Map<bil, Long> cache) {
        // The table, native pointer and column info are fetched once before the loop rather than
        // once per object. Objects already in cache are skipped, so an iterator yielding a, a, b
        // creates two rows.
        Table table = realm.c(OpeningTime.class);
        long tableNativePtr = table.getNativePtr();
        OpeningTimeRealmProxy.OpeningTimeColumnIndices columnInfo = (OpeningTimeRealmProxy.OpeningTimeColumnIndices) realm.m().c(OpeningTime.class);
        OpeningTime object = null;
        while (objects.hasNext()) {
            // Each element is cast to OpeningTime, so an element of another bil type throws
            // ClassCastException after the earlier elements have already been written.
            object = (OpeningTime) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
                    // Unlike the single-object insert, this branch stores the existing value in
                    // cache before moving on, so a later duplicate is skipped by the containsKey
                    // test.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().b().c());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                // The field writes follow the single-object insert: non-null strings go through
                // nativeSetString and null values are skipped.
                String realmGet$MonBegin = ((OpeningTimeRealmInterface)object).realmGet$MonBegin();
                if (realmGet$MonBegin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.monBeginIndex, rowIndex, realmGet$MonBegin, false);
                }
                String realmGet$MonEnd = ((OpeningTimeRealmInterface)object).realmGet$MonEnd();
                if (realmGet$MonEnd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.monEndIndex, rowIndex, realmGet$MonEnd, false);
                }
                String realmGet$TueBegin = ((OpeningTimeRealmInterface)object).realmGet$TueBegin();
                if (realmGet$TueBegin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tueBeginIndex, rowIndex, realmGet$TueBegin, false);
                }
                String realmGet$TueEnd = ((OpeningTimeRealmInterface)object).realmGet$TueEnd();
                if (realmGet$TueEnd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tueEndIndex, rowIndex, realmGet$TueEnd, false);
                }
                String realmGet$WedBegin = ((OpeningTimeRealmInterface)object).realmGet$WedBegin();
                if (realmGet$WedBegin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.wedBeginIndex, rowIndex, realmGet$WedBegin, false);
                }
                String realmGet$WedEnd = ((OpeningTimeRealmInterface)object).realmGet$WedEnd();
                if (realmGet$WedEnd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.wedEndIndex, rowIndex, realmGet$WedEnd, false);
                }
                String realmGet$ThuBegin = ((OpeningTimeRealmInterface)object).realmGet$ThuBegin();
                if (realmGet$ThuBegin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.thuBeginIndex, rowIndex, realmGet$ThuBegin, false);
                }
                String realmGet$ThuEnd = ((OpeningTimeRealmInterface)object).realmGet$ThuEnd();
                if (realmGet$ThuEnd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.thuEndIndex, rowIndex, realmGet$ThuEnd, false);
                }
                String realmGet$FriBegin = ((OpeningTimeRealmInterface)object).realmGet$FriBegin();
                if (realmGet$FriBegin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.friBeginIndex, rowIndex, realmGet$FriBegin, false);
                }
                String realmGet$FriEnd = ((OpeningTimeRealmInterface)object).realmGet$FriEnd();
                if (realmGet$FriEnd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.friEndIndex, rowIndex, realmGet$FriEnd, false);
                }
                String realmGet$SatBegin = ((OpeningTimeRealmInterface)object).realmGet$SatBegin();
                if (realmGet$SatBegin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.satBeginIndex, rowIndex, realmGet$SatBegin, false);
                }
                String realmGet$SatEnd = ((OpeningTimeRealmInterface)object).realmGet$SatEnd();
                if (realmGet$SatEnd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.satEndIndex, rowIndex, realmGet$SatEnd, false);
                }
                String realmGet$SunBegin = ((OpeningTimeRealmInterface)object).realmGet$SunBegin();
                if (realmGet$SunBegin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sunBeginIndex, rowIndex, realmGet$SunBegin, false);
                }
                String realmGet$SunEnd = ((OpeningTimeRealmInterface)object).realmGet$SunEnd();
                if (realmGet$SunEnd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sunEndIndex, rowIndex, realmGet$SunEnd, false);
                }
            }
        }
    }

    public static long insertOrUpdate(bif realm, OpeningTime object, Map<bil, Long> cache) {
        // Follows the same flow as the single-object insert, except that every column is written:
        // a null is stored with nativeSetNull instead of being skipped. For an object not managed
        // under realm's path, a new row is made with createRow. No existing row is looked up.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().b().c();
        }
        Table table = realm.c(OpeningTime.class);
        long tableNativePtr = table.getNativePtr();
        OpeningTimeRealmProxy.OpeningTimeColumnIndices columnInfo = (OpeningTimeRealmProxy.OpeningTimeColumnIndices) realm.m().c(OpeningTime.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$MonBegin = ((OpeningTimeRealmInterface)object).realmGet$MonBegin();
        if (realmGet$MonBegin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.monBeginIndex, rowIndex, realmGet$MonBegin, false);
        } else {
            // Writes null explicitly, so each column of the new row ends up holding either the
            // object's string or null.
            Table.nativeSetNull(tableNativePtr, columnInfo.monBeginIndex, rowIndex, false);
        }
        String realmGet$MonEnd = ((OpeningTimeRealmInterface)object).realmGet$MonEnd();
        if (realmGet$MonEnd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.monEndIndex, rowIndex, realmGet$MonEnd, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.monEndIndex, rowIndex, false);
        }
        String realmGet$TueBegin = ((OpeningTimeRealmInterface)object).realmGet$TueBegin();
        if (realmGet$TueBegin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tueBeginIndex, rowIndex, realmGet$TueBegin, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tueBeginIndex, rowIndex, false);
        }
        String realmGet$TueEnd = ((OpeningTimeRealmInterface)object).realmGet$TueEnd();
        if (realmGet$TueEnd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tueEndIndex, rowIndex, realmGet$TueEnd, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tueEndIndex, rowIndex, false);
        }
        String realmGet$WedBegin = ((OpeningTimeRealmInterface)object).realmGet$WedBegin();
        if (realmGet$WedBegin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wedBeginIndex, rowIndex, realmGet$WedBegin, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.wedBeginIndex, rowIndex, false);
        }
        String realmGet$WedEnd = ((OpeningTimeRealmInterface)object).realmGet$WedEnd();
        if (realmGet$WedEnd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wedEndIndex, rowIndex, realmGet$WedEnd, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.wedEndIndex, rowIndex, false);
        }
        String realmGet$ThuBegin = ((OpeningTimeRealmInterface)object).realmGet$ThuBegin();
        if (realmGet$ThuBegin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thuBeginIndex, rowIndex, realmGet$ThuBegin, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.thuBeginIndex, rowIndex, false);
        }
        String realmGet$ThuEnd = ((OpeningTimeRealmInterface)object).realmGet$ThuEnd();
        if (realmGet$ThuEnd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thuEndIndex, rowIndex, realmGet$ThuEnd, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.thuEndIndex, rowIndex, false);
        }
        String realmGet$FriBegin = ((OpeningTimeRealmInterface)object).realmGet$FriBegin();
        if (realmGet$FriBegin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.friBeginIndex, rowIndex, realmGet$FriBegin, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.friBeginIndex, rowIndex, false);
        }
        String realmGet$FriEnd = ((OpeningTimeRealmInterface)object).realmGet$FriEnd();
        if (realmGet$FriEnd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.friEndIndex, rowIndex, realmGet$FriEnd, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.friEndIndex, rowIndex, false);
        }
        String realmGet$SatBegin = ((OpeningTimeRealmInterface)object).realmGet$SatBegin();
        if (realmGet$SatBegin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.satBeginIndex, rowIndex, realmGet$SatBegin, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.satBeginIndex, rowIndex, false);
        }
        String realmGet$SatEnd = ((OpeningTimeRealmInterface)object).realmGet$SatEnd();
        if (realmGet$SatEnd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.satEndIndex, rowIndex, realmGet$SatEnd, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.satEndIndex, rowIndex, false);
        }
        String realmGet$SunBegin = ((OpeningTimeRealmInterface)object).realmGet$SunBegin();
        if (realmGet$SunBegin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sunBeginIndex, rowIndex, realmGet$SunBegin, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sunBeginIndex, rowIndex, false);
        }
        String realmGet$SunEnd = ((OpeningTimeRealmInterface)object).realmGet$SunEnd();
        if (realmGet$SunEnd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sunEndIndex, rowIndex, realmGet$SunEnd, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sunEndIndex, rowIndex, false);
        }
        return rowIndex;
    }

    public static void insertOrUpdate(bif realm, Iterator<? extends bil> objects, Map<bil, Long> cache) {
        // Bulk form of insertOrUpdate. It uses the same once-per-call table lookup, cache skipping
        // and same-path shortcut as the bulk insert. Each unseen object not managed under realm's
        // path gets a new row with all fourteen columns written, null included.
        Table table = realm.c(OpeningTime.class);
        long tableNativePtr = table.getNativePtr();
        OpeningTimeRealmProxy.OpeningTimeColumnIndices columnInfo = (OpeningTimeRealmProxy.OpeningTimeColumnIndices) realm.m().c(OpeningTime.class);
        OpeningTime object = null;
        while (objects.hasNext()) {
            object = (OpeningTime) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().i().equals(realm.i())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().b().c());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                // Each column write uses nativeSetString for a non-null string and nativeSetNull
                // for null, exactly as in the single-object insertOrUpdate.
                String realmGet$MonBegin = ((OpeningTimeRealmInterface)object).realmGet$MonBegin();
                if (realmGet$MonBegin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.monBeginIndex, rowIndex, realmGet$MonBegin, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.monBeginIndex, rowIndex, false);
                }
                String realmGet$MonEnd = ((OpeningTimeRealmInterface)object).realmGet$MonEnd();
                if (realmGet$MonEnd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.monEndIndex, rowIndex, realmGet$MonEnd, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.monEndIndex, rowIndex, false);
                }
                String realmGet$TueBegin = ((OpeningTimeRealmInterface)object).realmGet$TueBegin();
                if (realmGet$TueBegin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tueBeginIndex, rowIndex, realmGet$TueBegin, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tueBeginIndex, rowIndex, false);
                }
                String realmGet$TueEnd = ((OpeningTimeRealmInterface)object).realmGet$TueEnd();
                if (realmGet$TueEnd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tueEndIndex, rowIndex, realmGet$TueEnd, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tueEndIndex, rowIndex, false);
                }
                String realmGet$WedBegin = ((OpeningTimeRealmInterface)object).realmGet$WedBegin();
                if (realmGet$WedBegin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.wedBeginIndex, rowIndex, realmGet$WedBegin, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.wedBeginIndex, rowIndex, false);
                }
                String realmGet$WedEnd = ((OpeningTimeRealmInterface)object).realmGet$WedEnd();
                if (realmGet$WedEnd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.wedEndIndex, rowIndex, realmGet$WedEnd, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.wedEndIndex, rowIndex, false);
                }
                String realmGet$ThuBegin = ((OpeningTimeRealmInterface)object).realmGet$ThuBegin();
                if (realmGet$ThuBegin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.thuBeginIndex, rowIndex, realmGet$ThuBegin, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.thuBeginIndex, rowIndex, false);
                }
                String realmGet$ThuEnd = ((OpeningTimeRealmInterface)object).realmGet$ThuEnd();
                if (realmGet$ThuEnd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.thuEndIndex, rowIndex, realmGet$ThuEnd, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.thuEndIndex, rowIndex, false);
                }
                String realmGet$FriBegin = ((OpeningTimeRealmInterface)object).realmGet$FriBegin();
                if (realmGet$FriBegin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.friBeginIndex, rowIndex, realmGet$FriBegin, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.friBeginIndex, rowIndex, false);
                }
                String realmGet$FriEnd = ((OpeningTimeRealmInterface)object).realmGet$FriEnd();
                if (realmGet$FriEnd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.friEndIndex, rowIndex, realmGet$FriEnd, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.friEndIndex, rowIndex, false);
                }
                String realmGet$SatBegin = ((OpeningTimeRealmInterface)object).realmGet$SatBegin();
                if (realmGet$SatBegin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.satBeginIndex, rowIndex, realmGet$SatBegin, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.satBeginIndex, rowIndex, false);
                }
                String realmGet$SatEnd = ((OpeningTimeRealmInterface)object).realmGet$SatEnd();
                if (realmGet$SatEnd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.satEndIndex, rowIndex, realmGet$SatEnd, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.satEndIndex, rowIndex, false);
                }
                String realmGet$SunBegin = ((OpeningTimeRealmInterface)object).realmGet$SunBegin();
                if (realmGet$SunBegin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sunBeginIndex, rowIndex, realmGet$SunBegin, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sunBeginIndex, rowIndex, false);
                }
                String realmGet$SunEnd = ((OpeningTimeRealmInterface)object).realmGet$SunEnd();
                if (realmGet$SunEnd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sunEndIndex, rowIndex, realmGet$SunEnd, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sunEndIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Makes an unmanaged OpeningTime holding the current field values of realmObject. cache
     * records, for each source, the copy and the depth at which it was made. With maxDepth 0, a
     * call at depth 0 makes a copy and a call at depth 1 returns null.
     */
    public static OpeningTime createDetachedCopy(OpeningTime realmObject, int currentDepth, int maxDepth, Map<bil, RealmObjectProxy.a<bil>> cache) {
        OpeningTime unmanagedObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.a<bil> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new OpeningTime();
            // The new copy is cached with currentDepth before its fields are filled, so a lookup
            // of the same source during this call finds it.
            cache.put(realmObject, new RealmObjectProxy.a<bil>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached copy unless it was made at a greater depth
            if (currentDepth >= cachedObject.a) {
                // For example, a copy cached at depth 2 is returned as it is when asked for at
                // depth 2 or 3.
                return (OpeningTime) cachedObject.b;
            } else {
                // Asked at depth 1 for a copy cached at depth 2, the same object is kept, but its
                // recorded depth drops to 1 and its fields are copied again below.
                unmanagedObject = (OpeningTime) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        OpeningTimeRealmInterface unmanagedCopy = (OpeningTimeRealmInterface) unmanagedObject;
        OpeningTimeRealmInterface realmSource = (OpeningTimeRealmInterface) realmObject;
        // Reads through the source's getters and writes through the plain object's setters, one
        // line per column, so a new column needs its own line here.
        unmanagedCopy.realmSet$MonBegin(realmSource.realmGet$MonBegin());
        unmanagedCopy.realmSet$MonEnd(realmSource.realmGet$MonEnd());
        unmanagedCopy.realmSet$TueBegin(realmSource.realmGet$TueBegin());
        unmanagedCopy.realmSet$TueEnd(realmSource.realmGet$TueEnd());
        unmanagedCopy.realmSet$WedBegin(realmSource.realmGet$WedBegin());
        unmanagedCopy.realmSet$WedEnd(realmSource.realmGet$WedEnd());
        unmanagedCopy.realmSet$ThuBegin(realmSource.realmGet$ThuBegin());
        unmanagedCopy.realmSet$ThuEnd(realmSource.realmGet$ThuEnd());
        unmanagedCopy.realmSet$FriBegin(realmSource.realmGet$FriBegin());
        unmanagedCopy.realmSet$FriEnd(realmSource.realmGet$FriEnd());
        unmanagedCopy.realmSet$SatBegin(realmSource.realmGet$SatBegin());
        unmanagedCopy.realmSet$SatEnd(realmSource.realmGet$SatEnd());
        unmanagedCopy.realmSet$SunBegin(realmSource.realmGet$SunBegin());
        unmanagedCopy.realmSet$SunEnd(realmSource.realmGet$SunEnd());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // Returns "Invalid object" before any getter runs when RealmObject.isValid rejects this
        // proxy. Otherwise it builds OpeningTime = proxy[ followed by {Name:value} entries for all
        // fourteen columns in schema order, separated by commas, and a closing bracket. A row with
        // MonBegin "a" starts OpeningTime = proxy[{MonBegin:a},{MonEnd:. A null value prints as
        // the text null.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("OpeningTime = proxy[");
        stringBuilder.append("{MonBegin:");
        stringBuilder.append(realmGet$MonBegin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{MonEnd:");
        stringBuilder.append(realmGet$MonEnd());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{TueBegin:");
        stringBuilder.append(realmGet$TueBegin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{TueEnd:");
        stringBuilder.append(realmGet$TueEnd());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{WedBegin:");
        stringBuilder.append(realmGet$WedBegin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{WedEnd:");
        stringBuilder.append(realmGet$WedEnd());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ThuBegin:");
        stringBuilder.append(realmGet$ThuBegin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ThuEnd:");
        stringBuilder.append(realmGet$ThuEnd());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{FriBegin:");
        stringBuilder.append(realmGet$FriBegin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{FriEnd:");
        stringBuilder.append(realmGet$FriEnd());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{SatBegin:");
        stringBuilder.append(realmGet$SatBegin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{SatEnd:");
        stringBuilder.append(realmGet$SatEnd());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{SunBegin:");
        stringBuilder.append(realmGet$SunBegin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{SunEnd:");
        stringBuilder.append(realmGet$SunEnd());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public bie<?> realmGet$proxyState() {
        // Returns null until realm$injectObjectContext has run. The static helpers call a() on the
        // result, so they assume it is set for any proxy they receive.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Combines proxyState.a().i(), the h() name of the row's table and the row's c() value
        // with the usual 17 and 31 scheme, matching the three values equals compares. Field
        // contents are not read, so a setter call never changes the hash.
        String realmName = proxyState.a().i();
        String tableName = proxyState.b().b().h();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long as (int)(r ^ (r >>> 32)). r = 5 gives 5, and r = 4294967297 gives
        // 4294967296, which casts to 0. With both strings null and r = 5, the result is 31 * (31 *
        // 527) + 5 = 506452.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares getClass rather than using instanceof, so a plain OpeningTime never equals a
        // proxy, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;

        OpeningTimeRealmProxy aOpeningTime = (OpeningTimeRealmProxy)o;

        // Two proxies are equal when they share the i() string, the table name and the c() value.
        // Field contents are never compared.
        String path = proxyState.a().i();
        String otherPath = aOpeningTime.proxyState.a().i();
        // The comparison is null-safe: two null paths count as equal, while null against non-null
        // does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().h();
        String otherTableName = aOpeningTime.proxyState.b().b().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row values are compared as longs with !=, the last of the three checks.
        if (proxyState.b().c() != aOpeningTime.proxyState.b().c()) return false;

        return true;
    }

}

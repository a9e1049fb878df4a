/*
 * A map from typed keys to values, where keys are matched by object identity, so two Key objects
 * with the same name are separate entries. New maps come from a Builder that starts from a base
 * map, gathers puts in a lazily created map and, on build, fills in the base entries that were not
 * overridden. The remove method and build both make new backing maps instead of changing the base
 * map, so ContextMap objects already built keep their entries.
 */
package unnamed;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

public final class ContextMap {
    /**
     * EMPTY and every builder made by builder() share this map as their starting base.
     */
    public static final IdentityHashMap<Key<?>, Object> EMPTY_MAP = new IdentityHashMap<>();
    public static final ContextMap EMPTY = new ContextMap(EMPTY_MAP);
    public final IdentityHashMap<Key<?>, Object> entries;

    public static IdentityHashMap getEntries(ContextMap contextMap) {
        return contextMap.entries;
    }

    /**
     * Keys do not override equals or hashCode, so lookups depend on keeping the same Key instance;
     * the name is used only by toString.
     */
    public static final class Key<T> {

        public final String name;

        public Key(String str) {
            this.name = str;
        }

        public static <T> Key<T> of(String str) {
            return new Key<>(str);
        }

        public String toString() {
            return this.name;
        }
    }

    public static Builder builder() {
        return new Builder(EMPTY);
    }

    /**
     * Returns null when the key is absent; the unchecked cast holds only because put ties the
     * value type to the key type.
     */
    public <T> T get(Key<T> key) {
        return (T) this.entries.get(key);
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ContextMap.class != obj.getClass()) {
            return false;
        }
        ContextMap contextMap = (ContextMap) obj;
        if (this.entries.size() != contextMap.entries.size()) {
            return false;
        }
        // The sizes already match, so finding every entry of this map in the other map with an
        // equal value means the two maps hold the same entries.
        for (Map.Entry<Key<?>, Object> entry : this.entries.entrySet()) {
            if (!contextMap.entries.containsKey(entry.getKey()) || !Objects.equal(entry.getValue(), contextMap.entries.get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // Adds up the per-entry hashes, so the result does not depend on the order in which the
        // identity map iterates.
        int hash = 0;
        for (Map.Entry<Key<?>, Object> entry : this.entries.entrySet()) {
            hash += Objects.hashCode(new Object[]{entry.getKey(), entry.getValue()});
        }
        return hash;
    }

    public String toString() {
        return this.entries.toString();
    }

    public ContextMap(IdentityHashMap<Key<?>, Object> identityHashMap) {
        this.entries = identityHashMap;
    }

    public static final class Builder {
        public ContextMap base;
        /**
         * Holds entries put since the last build; null means nothing is pending and build returns
         * base unchanged.
         */
        public IdentityHashMap<Key<?>, Object> mutableMap;

        public Builder(ContextMap contextMap) {
            this.base = contextMap;
        }

        /**
         * Pending puts win over base entries, e.g. base {a=1, b=2} with put(a, 3) builds {a=3,
         * b=2}.
         */
        public ContextMap build() {
            if (this.mutableMap != null) {
                // Copy over base entries that were not overridden
                for (Map.Entry entry : (Set<Map.Entry>) ContextMap.getEntries(this.base).entrySet()) {
                    if (!this.mutableMap.containsKey(entry.getKey())) {
                        this.mutableMap.put((Key) entry.getKey(), entry.getValue());
                    }
                }
                this.base = new ContextMap(this.mutableMap);
                // Cleared so a later put starts a fresh map instead of changing the map now owned
                // by the returned ContextMap.
                this.mutableMap = null;
            }
            return this.base;
        }

        /**
         * The argument is only the initial capacity and is ignored once the map exists.
         */
        public final IdentityHashMap<Key<?>, Object> ensureMutableMap(int i) {
            if (this.mutableMap == null) {
                this.mutableMap = new IdentityHashMap<>(i);
            }
            return this.mutableMap;
        }

        public <T> Builder remove(Key<T> key) {
            // Copies the base entries before removing, so ContextMaps that share the old base map
            // keep the key; the pending put for the key is also dropped.
            if (ContextMap.getEntries(this.base).containsKey(key)) {
                IdentityHashMap identityHashMap = new IdentityHashMap(ContextMap.getEntries(this.base));
                identityHashMap.remove(key);
                this.base = new ContextMap(identityHashMap);
            }
            IdentityHashMap<Key<?>, Object> identityHashMap2 = this.mutableMap;
            if (identityHashMap2 != null) {
                identityHashMap2.remove(key);
            }
            return this;
        }

        public <T> Builder put(Key<T> key, T t) {
            ensureMutableMap(1).put(key, t);
            return this;
        }
    }
}

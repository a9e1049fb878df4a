/*
 * Holds an immutable set of conditions for running work: a network type, charging, idle, battery
 * and storage flags, content-URI triggers with their two delays, and a NetworkRequestCompat.
 * Constructors that take parameters default any value the caller leaves out to NOT_REQUIRED,
 * false, a delay of -1 or an empty trigger set. The shorter constructors delegate down to the full
 * public one. The internal constructor instead accepts an existing NetworkRequestCompat rather
 * than creating a new one. Equality and hashing cover every field, except that the compat wrapper
 * is compared through its networkRequest. ContentUriTrigger defines value equality so that trigger
 * sets compare by content.
 */
package unnamed

import android.net.NetworkRequest
import android.net.Uri
import androidx.work.NetworkType

class NetworkConstraints {
    val requiredNetworkType: NetworkType

    val requiresCharging: Boolean
    val requiresDeviceIdle: Boolean
    val requiresBatteryNotLow: Boolean
    val requiresStorageNotLow: Boolean

    /**
     * A delay of -1 is the default when none is given; this class only stores, compares and hashes
     * the two delays.
     */
    val contentTriggerUpdateDelayMillis: Long
    val contentTriggerMaxDelayMillis: Long

    val contentUriTriggers: Set<ContentUriTrigger>

    /**
     * Pairs a URI with whether changes to its descendants also count; equals and hashCode use both
     * values, so equal triggers collapse to one entry in a Set.
     */
    class ContentUriTrigger(val uri: Uri, val isTriggeredForDescendants: Boolean) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || ContentUriTrigger::class.java != other.javaClass) return false
            val that = other as ContentUriTrigger
            return if (uri != that.uri) false else {
                isTriggeredForDescendants == that.isTriggeredForDescendants
            }
        }

        override fun hashCode(): Int {
            // Uses 31 times the URI hash plus the Boolean's hash, which stays consistent with
            // equals because both fields feed it.
            return uri.hashCode() * 31 + isTriggeredForDescendants.hashCode()
        }
    }

    val networkRequestCompat: NetworkRequestCompat

    /**
     * Takes every value from other, sharing the same NetworkRequestCompat and trigger-set
     * references rather than copying them.
     */
    constructor(other: NetworkConstraints) {
        requiresCharging = other.requiresCharging
        requiresDeviceIdle = other.requiresDeviceIdle
        networkRequestCompat = other.networkRequestCompat
        requiredNetworkType = other.requiredNetworkType
        requiresBatteryNotLow = other.requiresBatteryNotLow
        requiresStorageNotLow = other.requiresStorageNotLow
        contentUriTriggers = other.contentUriTriggers
        contentTriggerUpdateDelayMillis = other.contentTriggerUpdateDelayMillis
        contentTriggerMaxDelayMillis = other.contentTriggerMaxDelayMillis
    }

    /**
     * Passes false for device idle and delegates to the five-argument constructor below.
     */
    constructor(
        requiredNetworkType: NetworkType =
            NetworkType.NOT_REQUIRED,
        requiresCharging: Boolean = false,
        requiresBatteryNotLow: Boolean = false,
        requiresStorageNotLow: Boolean = false
    ) : this(
        requiredNetworkType,
        requiresCharging,
        false,
        requiresBatteryNotLow,
        requiresStorageNotLow
    )

    /**
     * Passes -1 as the update delay and delegates to the full public constructor, where the max
     * delay also defaults to -1 and the triggers to an empty set.
     */
    constructor(
        requiredNetworkType: NetworkType,
        requiresCharging: Boolean,
        requiresDeviceIdle: Boolean,
        requiresBatteryNotLow: Boolean,
        requiresStorageNotLow: Boolean
    ) : this(
        requiredNetworkType,
        requiresCharging,
        requiresDeviceIdle,
        requiresBatteryNotLow,
        requiresStorageNotLow,
        -1
    )

    constructor(
        requiredNetworkType: NetworkType =
            NetworkType.NOT_REQUIRED,
        requiresCharging: Boolean = false,
        requiresDeviceIdle: Boolean = false,
        requiresBatteryNotLow: Boolean = false,
        requiresStorageNotLow: Boolean = false,
        contentTriggerUpdateDelayMillis: Long = -1,
        contentTriggerMaxDelayMillis: Long = -1,
        contentUriTriggers: Set<ContentUriTrigger> = emptySet()
    ) {
        // Each instance built here gets its own new NetworkRequestCompat; only the copy and
        // internal constructors reuse an existing one.
        networkRequestCompat = NetworkRequestCompat()
        this.requiredNetworkType = requiredNetworkType
        this.requiresCharging = requiresCharging
        this.requiresDeviceIdle = requiresDeviceIdle
        this.requiresBatteryNotLow = requiresBatteryNotLow
        this.requiresStorageNotLow = requiresStorageNotLow
        this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis
        this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis
        this.contentUriTriggers = contentUriTriggers
    }

    /**
     * Serves callers that already hold a NetworkRequestCompat; every value is required here and
     * none has a default.
     */
    internal constructor(
        requiredNetworkRequestCompat: NetworkRequestCompat,
        requiredNetworkType: NetworkType,
        requiresCharging: Boolean,
        requiresDeviceIdle: Boolean,
        requiresBatteryNotLow: Boolean,
        requiresStorageNotLow: Boolean,
        contentTriggerUpdateDelayMillis: Long,
        contentTriggerMaxDelayMillis: Long,
        contentUriTriggers: Set<ContentUriTrigger>
    ) {
        networkRequestCompat = requiredNetworkRequestCompat
        this.requiredNetworkType = requiredNetworkType
        this.requiresCharging = requiresCharging
        this.requiresDeviceIdle = requiresDeviceIdle
        this.requiresBatteryNotLow = requiresBatteryNotLow
        this.requiresStorageNotLow = requiresStorageNotLow
        this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis
        this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis
        this.contentUriTriggers = contentUriTriggers
    }

    val networkRequest: NetworkRequest?
        get() = networkRequestCompat.networkRequest

    val hasContentUriTriggers: Boolean
        get() = !contentUriTriggers.isEmpty()

    /**
     * Compares the Boolean and Long fields first, then the network request from the compat
     * wrapper, then the network type and the trigger sets; the first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || NetworkConstraints::class.java != other.javaClass) return false
        val that = other as NetworkConstraints
        return if (requiresCharging != that.requiresCharging) false else if (
            requiresDeviceIdle
            != that.requiresDeviceIdle
        ) false else if (
            requiresBatteryNotLow
            != that.requiresBatteryNotLow
        ) false else if (
            requiresStorageNotLow
            != that.requiresStorageNotLow
        ) false else if (contentTriggerUpdateDelayMillis != that.contentTriggerUpdateDelayMillis
        ) false else if (contentTriggerMaxDelayMillis != that.contentTriggerMaxDelayMillis
        ) false else if (networkRequest != that.networkRequest) false else {
            (requiredNetworkType == that.requiredNetworkType) && contentUriTriggers == that.contentUriTriggers
        }
    }

    /**
     * Uses the same fields as equals, so equal instances hash equally; each Boolean adds 1 or 0
     * after the running result is multiplied by 31.
     */
    override fun hashCode(): Int {
        var result = requiredNetworkType.hashCode()
        result = 31 * result + if (requiresCharging) 1 else 0
        result = 31 * result + if (requiresDeviceIdle) 1 else 0
        result = 31 * result + if (requiresBatteryNotLow) 1 else 0
        result = 31 * result + if (requiresStorageNotLow) 1 else 0
        // Folds the 64-bit Long into an Int by xoring its high half onto its low half. For the
        // default -1, -1 ushr 32 is 0x00000000FFFFFFFF, the xor gives 0xFFFFFFFF00000000, and
        // toInt keeps the low 32 bits, which are 0.
        result = 31 * result + (contentTriggerUpdateDelayMillis xor (contentTriggerUpdateDelayMillis ushr 32)).toInt()
        result = 31 * result + (contentTriggerMaxDelayMillis xor (contentTriggerMaxDelayMillis ushr 32)).toInt()
        result = 31 * result + contentUriTriggers.hashCode()
        result = 31 * result + (networkRequest?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field except the network request and its compat wrapper.
     */
    override fun toString(): String {
        return ("Constraints{" + "requiredNetworkType=" + requiredNetworkType +
                ", requiresCharging=" + requiresCharging +
                ", requiresDeviceIdle=" + requiresDeviceIdle +
                ", requiresBatteryNotLow=" + requiresBatteryNotLow +
                ", requiresStorageNotLow=" + requiresStorageNotLow +
                ", contentTriggerUpdateDelayMillis=" + contentTriggerUpdateDelayMillis +
                ", contentTriggerMaxDelayMillis=" + contentTriggerMaxDelayMillis +
                ", contentUriTriggers=" + contentUriTriggers +
                ", }")
    }

    companion object {
        /**
         * Exposed to Java as a static field; it holds NOT_REQUIRED, all flags false, both delays
         * -1 and no triggers.
         */
        @JvmField
        val DEFAULT_CONSTRAINTS = NetworkConstraints()
    }
}

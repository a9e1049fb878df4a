/*
 * Builds a new list in which each record is repeated z() times, keeping the original order.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf

fun List<JvmProtoBuf.StringTableTypes.Record>.expandRecords(): List<JvmProtoBuf.StringTableTypes.Record> =
    ArrayList<JvmProtoBuf.StringTableTypes.Record>().apply {
        ensureCapacity(this@expandRecords.size)
        this@expandRecords.forEach { record ->
            repeat(record.z()) {
                this@apply.add(record)
            }
        }
        trimToSize()
    }

/*
 * Pairs a realm_query_arg_t named head with a Long size.
 */
package unnamed

import io.realm.kotlin.internal.interop.realm_query_arg_t

class SizedQueryArgs(
    val size: Long,
    val head: realm_query_arg_t
)

/*
 * A BaseQuery subtype that adds a type parameter Q and no members.
 */
package unnamed

interface SearchableQuery<Q> : BaseQuery

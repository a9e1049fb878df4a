/*
 * Realm-persisted object storing a tag's id and title, both starting as empty strings.
 */
package com.zalravia.core.data.model

public class Tag : io.realm.kotlin.types.RealmObject {
    public var id: kotlin.String = ""

    public var title: kotlin.String = ""
}

/*
 * Stores a chat as a Realm database object whose only persisted field is a string id.
 */
package com.zalravia.core.data.model.ai

import io.realm.kotlin.types.RealmObject

class Chat: RealmObject {
    var id: String = ""
}

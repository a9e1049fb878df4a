/*
 * Realm module covering all classes of this library, for use in Realm configurations.
 */
package com.zalravia.core

import io.realm.annotations.RealmModule

@RealmModule(allClasses = true, library = true)
class CoreModule {}

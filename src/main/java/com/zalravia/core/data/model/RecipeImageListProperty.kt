/*
 * Exposes a Recipe's imageList of Image items as a mutable property reference; set swaps in the
 * given list.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl
import unnamed.FlowableList

internal object RecipeImageListProperty : MutablePropertyReference1Impl(
    Recipe::class.java, "imageList",
    "getImageList()Lio/realm/kotlin/types/RealmList;", 0
) {

    override fun get(receiver: Any): FlowableList<Image> = (receiver as Recipe).imageList

    /**
     * Only the list type is checked, not that its elements are Image.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any, value: Any?) {
        (receiver as Recipe).imageList = value as FlowableList<Image>
    }
}

package com.zalravia.tracking.model

/**
 * The diet a user chose; trackingName is the name it is tracked under.
 */
enum class DietPreference(val trackingName: String) {
    EVERYTHING("everything"),
    VEGETARIAN("vegetarian"),
    VEGAN("vegan"),
    PESCETARIAN("pescetarian");

    companion object {
        /**
         * Matches the food preference tag ("VEGAN", "diet_vegan", ...); an empty or unknown tag is EVERYTHING.
         */
        fun fromTag(tag: String): DietPreference {
            val key = tag.substringAfter("diet_").lowercase()
            return entries.firstOrNull { it.trackingName == key } ?: EVERYTHING
        }
    }
}

/*
 * Names the two temperature scales, Celsius and Fahrenheit, as plain enum constants without extra
 * data.
 */
package com.zalravia.core.enums

enum class Temperature {
    CELSIUS,
    FAHRENHEIT
}

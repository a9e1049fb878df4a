/*
 * Two measurement unit constants, ML and OZ.
 */
package com.zalravia.app.zalravia.enums

enum class Measurement {
    ML,
    OZ
}

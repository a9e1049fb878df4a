package com.zalravia.core.ui.compose.extension

import androidx.compose.ui.Modifier

/** Applies [modifier] only where [condition] holds (the admin settings' copyable rows). */
fun Modifier.conditional(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier =
    if (condition) then(Modifier.modifier()) else this

/*
 * Names the two layout modes, GRID and FLEX, a caller can choose.
 */
package com.zalravia.mealplanner.fridgefinds

enum class FridgeLayoutManager {
    GRID,FLEX
}

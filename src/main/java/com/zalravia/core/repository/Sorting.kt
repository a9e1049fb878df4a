package com.zalravia.core.repository

/**
 * The order of the favorite recipes; EMPTY stands for no order chosen.
 */
enum class Sorting {
    SORT_RECENT,
    SORT_CALORIES,
    SORT_LIKES,
    SORT_RANDOM,
    EMPTY
}

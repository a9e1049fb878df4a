package com.zalravia.discovery.search.domain

import unnamed.Query

/** The number of recipes a search page holds: the page size the search view model's pager asks for. */
val Query.Companion.MAX_FILTERS: Int get() = 25

package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.favorite.CollectionResponse

import unnamed.ResponseTypeToken

/**
 * The type argument lives in this class's superclass signature, surviving erasure.
 */
class CollectionType2 : ResponseTypeToken<CollectionResponse>()

package unnamed

/**
 * The shopping-list endpoints: the user's lists, creating and deleting lists, and the invitation
 * tokens that share a list.
 */
interface WebserviceShoppingList {
    /** The ids of the lists the user owns (first) and the lists shared with the user (second). */
    suspend fun getShoppingLists(): NetworkResult<Pair<List<String>, List<String>>>

    suspend fun deleteShoppingList(cartId: String): NetworkResult<String>

    suspend fun createShoppingList(title: String, color: String): NetworkResult<String>

    suspend fun consumeToken(inviteToken: String): NetworkResult<String>

    suspend fun removeUserFromList(listId: String, userId: String): NetworkResult<String>

    suspend fun fetchToken(): NetworkResult<String>

    suspend fun createInviteToken(cartId: String): NetworkResult<String>
}

/*
 * Captures Invitation as a TypeToken type for Gson to deserialize into.
 */
package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.account.Invitation

import com.google.gson.reflect.TypeToken

class InvitationType : TypeToken<Invitation>()

package com.zalravia.network.webservice.privacy

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Version
import io.ktor.client.HttpClient
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import unnamed.UserDatabaseProvider
import unnamed.WebservicePrivacy

class WebservicePrivacyImpl(
  private val analytics: Analytics,
  private val sharedPreferences: SharedPreferences,
  private val userDatabase: UserDatabaseProvider
) : WebservicePrivacy, KoinComponent {

  // The client is resolved through Koin with the current user database as parameter
  private fun createHttpClient(): HttpClient = get { parametersOf(userDatabase.get()) }

  /**
   * Stays 1 until isPolicyUpdateRequired gets a 200; recordView reports and stores whatever
   * value it then holds.
   */
  override var currentPrivacyVersion: Int = 1

  /**
   * Call after isPolicyUpdateRequired, or the default or an older version is recorded. apply()
   * writes the preference asynchronously.
   */
  override suspend fun recordView(source: String) {
    analytics.trackUserConsent(source = source, version = currentPrivacyVersion)
    sharedPreferences.edit().putInt(ACCEPTED_VERSION_KEY, currentPrivacyVersion).apply()
  }

  /**
   * Network, HTTP and parse errors all return false and leave currentPrivacyVersion unchanged.
   */
  @Suppress("TooGenericExceptionCaught", "SwallowedException")
  override suspend fun isPolicyUpdateRequired(): Boolean = withContext(Dispatchers.IO) {
    return@withContext try {
      // A fresh client is resolved for each call.
      createHttpClient()
        .request { url("/legalPolicyVersion")
          method = HttpMethod.Get }.run {
          // Any status other than 200, including other 2xx codes, counts as failure.
          if (status == HttpStatusCode.OK) {
            val typeToken = object : TypeToken<Version>() {}.type
            val json = bodyAsText()
            val data = Gson().fromJson<Version>(json, typeToken)
            currentPrivacyVersion = data.legalPolicyVersion
            true
          } else {
            false
          }
        }
    } catch (e: Exception) {
      e.printStackTrace()
      return@withContext false
    }
  }

  override suspend fun hasAcceptedPolicy(): Boolean = withContext(Dispatchers.IO) {
    return@withContext try {
      createHttpClient()
        .request { url("/accounts/me/legalPolicyVersion")
          // Sends no body; only a 200 counts as success.
          method = HttpMethod.Patch }.run { status == HttpStatusCode.OK }
    } catch (e: Exception) {
      e.printStackTrace()
      return@withContext false
    }
  }

  companion object {
    private const val ACCEPTED_VERSION_KEY = "ACCEPTED_VERSION_KEY"
  }
}

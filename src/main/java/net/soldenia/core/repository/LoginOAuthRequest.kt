/*
 * Wraps the access token with LoginBody.oAuth and sends it to loginOAuth on the login Retrofit
 * client.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.LoginBody

internal suspend fun loginOAuthRequest(accessToken: String) =
    RetrofitClient.loginInstance.create(UserApi::class.java).loginOAuth(LoginBody.oAuth(accessToken))

/*
 * Logs in by IP, sending the fixed LoginBody.byIp body to loginOAuth on loginInstance.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.LoginBody

internal suspend fun loginByIpRequest() =
    RetrofitClient.loginInstance.create(UserApi::class.java).loginOAuth(LoginBody.byIp)

/*
 * Instances are built only through the oAuth factory or the shared byIp instance.
 */
package net.soldenia.core.repository.model

class LoginBody private constructor(val token: String?, val type: String) {
    companion object {
        fun oAuth(token: String) = LoginBody(token, "freeoa")
        val byIp = LoginBody(null, "ip")
    }
}

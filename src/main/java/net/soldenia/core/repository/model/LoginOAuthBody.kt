package net.soldenia.core.repository.model

/** Body of a login oauth request */
data class LoginOAuthBody(val token: String, val type: String = "freeoa")

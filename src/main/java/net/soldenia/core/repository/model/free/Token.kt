package net.soldenia.core.repository.model.free

import fa.p

data class Token(
    @field:p(name = "token")
    val value: String,
    val expire: Long
)

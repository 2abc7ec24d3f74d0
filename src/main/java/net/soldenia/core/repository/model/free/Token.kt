package net.soldenia.core.repository.model.free

import com.squareup.moshi.Json

data class Token(
    @field:Json(name = "token")
    val value: String,
    val expire: Long
)

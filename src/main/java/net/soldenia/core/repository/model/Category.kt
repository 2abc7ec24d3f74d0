/*
 * Groups UserHomeItem entries; Moshi reads variantId from the variant_id key.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class Category(
    val title: String?,
    val picture: String,
    @Json(name = "variant_id") val variantId: String?,
    val entries: List<UserHomeItem>
)

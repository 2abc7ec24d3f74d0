/*
 * A list of VodItem entries, with an optional title and type.
 */
package net.soldenia.core.repository.model

data class VodCollection(
    val title: String?,
    val type: VodCollectionType?,
    val entries: List<VodItem>
)

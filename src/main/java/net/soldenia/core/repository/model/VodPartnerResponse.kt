/*
 * Pairs one provider with its list of VOD collection lines.
 */
package net.soldenia.core.repository.model

data class VodPartnerResponse(
    val lines: List<VodCollection>,
    val provider: Provider
)

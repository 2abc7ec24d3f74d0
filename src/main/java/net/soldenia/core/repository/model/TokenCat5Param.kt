package net.soldenia.core.repository.model

import fa.p

/**
 * Holds only the parental code; data class toString and equality include its value.
 */
data class TokenCat5Param(@p(name = "parental_code") val parentalCode: String)

/*
 * Wraps a list of signature strings that is null when absent.
 */
package net.soldenia.core.repository.model

data class Signatures(val signatures: List<String>?)

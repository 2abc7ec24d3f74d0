/*
 * Pairs a term key and version with the checks chosen for it.
 */
package net.soldenia.core.repository.model

data class TermValidation(val key: String, val version: Int, val checks: List<TermCheck>)

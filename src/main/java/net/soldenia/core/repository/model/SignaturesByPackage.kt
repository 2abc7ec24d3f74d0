/*
 * Maps each package key to its Signatures; the map itself is non-null.
 */
package net.soldenia.core.repository.model

data class SignaturesByPackage(val signaturesByPackage: Map<String, Signatures>)

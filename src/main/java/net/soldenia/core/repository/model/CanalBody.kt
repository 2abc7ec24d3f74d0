/*
 * Groups deviceKey, iff, ifc and serVer strings with a list of CanalData entries.
 */
package net.soldenia.core.repository.model

data class CanalBody(
    val deviceKey: String,
    val iff: String,
    val ifc: String,
    val serVer: String,
    val data: List<CanalData>
)

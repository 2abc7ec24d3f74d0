package net.soldenia.core.model

import net.soldenia.stats.enums.Source

/**
 * Only source is required; every position field may be null.
 */
interface StatDataModel {
  val source: Source
  val line: Int?
  val column: Int?
  val rank: Int?
  val variant: String?
}

package net.soldenia.core.model

import net.soldenia.stats.enums.Source

/**
 * Every field may be null: items that no stats line names have no source.
 */
interface StatDataModel {
  val source: Source?
  val line: Int?
  val column: Int?
  val rank: Int?
  val variant: String?
}

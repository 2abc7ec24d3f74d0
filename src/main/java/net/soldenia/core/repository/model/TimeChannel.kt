/*
 * Groups LiveItem entries under a start and end; start is fixed, while end and entries can be
 * reassigned.
 */
package net.soldenia.core.repository.model

data class TimeChannel(val start: Int?, var end: Int?, var entries: MutableList<LiveItem>?)

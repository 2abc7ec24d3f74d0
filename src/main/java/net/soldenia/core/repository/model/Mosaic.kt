/*
 * Holds an optional list of channel strings, null when absent.
 */
package net.soldenia.core.repository.model

data class Mosaic(val channels: List<String>?)

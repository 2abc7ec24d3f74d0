/*
 * Holds the dash and hls link strings, either of which may be null.
 */
package net.soldenia.core.repository.model

data class StreamLink(val dash: String?, val hls: String?)

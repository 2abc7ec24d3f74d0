package text

import java.text.NumberFormat

/**
 * Formats the channel numbers of the channel list and its fast-scroll labels.
 */
object TextFormatter {
    fun formatNumber(number: Int): String = NumberFormat.getIntegerInstance().format(number)

    fun formatChannelNumber(number: Int): String = formatNumber(number)
}

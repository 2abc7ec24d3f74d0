/*
 * Turns a duration in seconds into display text in one of four styles, chosen by the enum constant
 * on which format is called.
 */
package app.collections.util

enum class DurationFormat {
    TIMING,
    LONG,
    SHORT,
    HOURS;

    fun format(duration: Long): String = when (this) {
        LONG -> {
            // LONG gives French words: 3720 s is 62 minutes, which splits into "1 heure 2
            // minutes"; leftover seconds are dropped.
            var remaining = duration / 60
            var result = ""
            if (remaining >= 60) {
                val hours = remaining / 60
                remaining %= 60
                result += "$hours heure"
                if (hours > 1) result += "s"
                result += " "
            }
            if (remaining > 0) {
                result += "$remaining minute"
                if (remaining > 1) result += "s"
            }
            result
        }
        SHORT -> {
            var remaining = duration / 60
            var hasHours = false
            var result = ""
            // SHORT pads minutes to two digits: 3900 s gives "1h05", 3600 s gives "1h" and 300 s
            // gives "05min".
            if (remaining >= 60) {
                hasHours = true
                val hours = remaining / 60
                remaining %= 60
                result += "${hours}h"
            }
            // A duration under one minute gives "0min" rather than an empty string.
            if (!hasHours && remaining == 0L) {
                result = "0min"
            } else if (remaining > 0) {
                result += (if (remaining < 10) "0$remaining" else remaining)
                result += if (hasHours) "" else "min"
            }
            result
        }
        TIMING -> {
            var remaining = duration / 60
            val seconds = duration % 60
            var result = ""
            // TIMING shows hours only from 3600 s on: 3725 s gives "1:02:05", while 125 s gives
            // "02:05".
            if (remaining >= 60) {
                val hours = remaining / 60
                remaining %= 60
                result += "$hours:"
            }
            result += if (remaining < 10) "0$remaining" else remaining
            result += ":"
            result += if (seconds < 10) "0$seconds" else seconds
            result
        }
        // HOURS always rounds up past a whole hour: 0 s gives "1h", 3599 s gives "1h" and 3600 s
        // gives "2h".
        HOURS -> "${(duration / 3600).toInt() + 1}h"
    }
}

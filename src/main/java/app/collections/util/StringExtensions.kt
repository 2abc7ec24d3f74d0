/*
 * Adds string helpers for capitalisation, for building Android intents from links and for turning
 * language codes into display names. Case changes use the default locale.
 */
package app.collections.util

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import java.util.Locale
import logging.logError
import logging.logWarning

val String.capitalize: String
    get() = when (length) {
        0 -> this
        // Uppercasing can yield more than one character for some letters, so the whole
        // one-character string is uppercased.
        1 -> uppercase(Locale.getDefault())
        else -> substring(0, 1).uppercase(Locale.getDefault()) + substring(1)
    }

val String.titleCase: String
    get() = split(" ").joinToString(" ", transform = { it.replaceFirstChar(Char::titlecaseChar) })

val String.intent: Intent?
    get() = if (startsWith("intent://")) {
        val splitIntent = substringAfter("intent://").split("/")
        // Any other number of slash-separated parts is logged and gives null.
        if (splitIntent.size == 2) {
            Intent(Intent.ACTION_MAIN).apply {
                val cpn = splitIntent[1].let {
                    if (it.startsWith(".")) {
                        splitIntent[0] + it
                    } else {
                        it
                    }
                }
                component = ComponentName(splitIntent[0], cpn)
                // New-task flag is set so the intent can be started from a context that is not an
                // activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        } else {
            logWarning("StringExtension", "Cannot compute intent for $this")
            null
        }
    } else {
        Intent(Intent.ACTION_VIEW, Uri.parse(this)).apply {
            // Links starting with these two site prefixes are tied to one app package.
            if (startsWith("https://www.canalplus.com/") || startsWith("https://www.mycanal.fr/")) {
                `package` = "com.canal.android.canal"
            }
        }
    }


/**
 * Gets the display language for an ISO language code.
 */
fun String.getLanguageName(tvPlayer: Boolean = false): String {
    // French aliases become "fra"; special codes return fixed French labels at once and skip the
    // locale lookup, and other codes pass through in their original case.
    return when (lowercase(Locale.getDefault())) {
        "fr", "auto", "fre" -> "fra"
        "none" -> return "Aucun"
        "vm" -> return "Multilingue"
        "qaa", "original audio" -> return "Version originale"
        "qad" -> return if (tvPlayer) {
            "Français malentendant"
        } else {
            "Audio description"
        }
        else -> this
    }.let { isoLang ->
        val displayLang = Locale(isoLang).displayLanguage
        // When Locale has no name for a code it returns the code itself, so a short result equal
        // to it is logged, but the code is still returned.
        if (displayLang.length <= 3 && displayLang.equals(isoLang, ignoreCase = true)) {
            val message = "Can't find display language for iso $isoLang"
            logError(this::class.java.simpleName, message, Exception(message))
        }
        displayLang
    }
}

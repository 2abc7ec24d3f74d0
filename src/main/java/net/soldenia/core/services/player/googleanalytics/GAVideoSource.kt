/*
 * Where a video view started. GAEvent sends the value string as the "source" property, or an empty
 * string when unset.
 */
package net.soldenia.core.services.player.googleanalytics

enum class GAVideoSource(val value: String) {
    USER_HOME("userhome"),
    REPLAY("replay"),
    SEARCH("search"),
    SUGGESTED("suggested_channels"),
    CHANNEL_LIST("channels_list"),
    RECORDS("records"),
    RESUMABLE("restart_with_profile"),
    DEEPLINK("deeplink"),
    EPG("epg"),
    VOD("vod")
}

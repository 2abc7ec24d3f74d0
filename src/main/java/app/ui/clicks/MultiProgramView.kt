package app.ui.clicks

/**
 * Row kinds of the offer details list, by ordinal: the offer header, then the included channels.
 */
enum class MultiProgramView {
    HEADER,
    CONTENT,
}

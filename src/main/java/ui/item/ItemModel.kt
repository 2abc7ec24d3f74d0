package ui.item

/**
 * A row of a recordings list: a header, the quota or a recording.
 */
interface ItemModel

package app.home.content

import app.image.PromoState
import net.soldenia.core.model.StatDataModel
import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.repository.model.External
import net.soldenia.stats.enums.Source
import ui.item.ContentItem

/**
 * A partner's content in a line of the home selection, opened through its Android deeplink;
 * where it was shown is kept for the stats.
 */
data class ExternalContent(
    val pictures: ContentPictures?,
    val external: External?,
    override val variant: String?,
    override val source: Source,
    override val column: Int?,
    override val line: Int?,
) : ContentItem, StatDataModel {
    override val id: String get() = external?.id ?: ""
    override val title: String get() = external?.title ?: ""
    override val itemImg: String? get() = pictures?.main
    override val access: PromoState get() = PromoState.Dismissed
    override val rank: Int? get() = null
    val deeplink: String? get() = external?.deeplink?.android
}

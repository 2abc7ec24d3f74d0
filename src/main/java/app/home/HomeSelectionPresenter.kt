/*
 * Builds the home selection screen for a HomeSelectionView: getSelectionContent fetches three
 * content sources in parallel, merges them into one category list, turns each category into a
 * horizontal row of typed items, and hands the rows to the view on the main dispatcher.
 * buildContentRows maps each entry by its Format into a live, replay, recording or external item
 * and drops entries that cannot be shown. Work runs on the injected dispatchers, and every view
 * call that follows a coroutine switch is made on mainDispatcher.
 */
package app.home

import android.content.Context
import android.util.Log
import presenter.BasePresenter
import app.channel2.LiveProgressRingData
import app.home.content.ExternalContent
import app.home.content.RecordContent
import app.image.PromoState
import app.image.VideoHeight
import app.collections.util.orPlaceholder
import app.portal.ui.ReplayItem
import app.kotlin.internal.CommonUtils.Companion.formatDate
import app.kotlin.internal.CommonUtils.Companion.formatTime
import app.kotlin.internal.CommonUtils.Companion.logError
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Category
import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.Record
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.stats.enums.Source
import ui.item.CategoryHorizontalItem
import ui.item.ContentItem
import ui.item.LiveItem
import ui.item.RecordItem
import item.VodItem

class HomeSelectionPresenter(
  val view: HomeSelectionView,
  val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
  val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
  val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BasePresenter() {
  /**
   * Built on first access, which in getSelectionContent happens inside the IO-dispatched fetches.
   */
  private val userRepository: UserRepository by lazy { UserRepositoryProvider() }

  /**
   * Fetches the channel data on defaultDispatcher, then shows the banner in the caller's coroutine
   * context.
   */
  suspend fun updateChannel(item: RecordContent) {
    val channelData = withContext(defaultDispatcher) { item.fetchChannelData() }
    view.showBanner(RecordItem(item.record, channelData))
  }

  /**
   * Each category becomes one row, with categoryIdx passed as the row's line and the entry
   * position as its column. Position is counted after VOD entries are removed but before other
   * drops, so kept items can have gaps: entries [LIVE shown, EXTERNAL without deeplink, REPLAY]
   * give positions 0 and 2.
   */
  private suspend fun buildContentRows(context: Context, categories: List<Category>): List<CategoryHorizontalItem> {
    return ArrayList<CategoryHorizontalItem>().apply {
      categories.forEachIndexed { categoryIdx, category ->
        val items = ArrayList<ContentItem>().apply {
          category.entries
            // skip VOD entries
            .filterNot { entry -> entry.type == Format.VOD }
            // transform each entry into its row item
            .forEachIndexed { position, data ->
              val channelId = when (data.type) {
                // Each format keeps its channel id in a different field; an unknown format gives a
                // null id.
                Format.LIVE -> data.live?.channelId
                Format.REPLAY -> data.replay?.portal?.channelId
                Format.RECORDING -> data.record?.channelId
                Format.EXTERNAL -> data.external?.channelId
                else -> null
              }
              val (channelNumber, channelData) = ChannelEpgService.getLocalNumberChannel(channelId)
              // Entries with no channel data fall back to PromoState.Dismissed.
              val promoState = channelData?.access ?: PromoState.Dismissed

              // A branch that evaluates to null adds nothing to the row.
              when (data.type) {
                Format.LIVE -> {
                  // A live entry is dropped only when its channel data is known and has no DASH
                  // stream; with unknown channel data it is still shown.
                  if (channelData != null && !channelData.dashAvailable) {
                    Log.i("HomeSelectionPresenter", "Filter channelId ${channelData.id} channelName ${channelData.name}")
                    null
                  } else {
                    LiveItem(
                      data.pictures.orPlaceholder(data.live?.channelId),
                      data.live,
                      channelNumber,
                      promoState,
                      LiveProgressRingData(
                        data.live?.start?.let { Date(it * 1000) },
                        data.live?.end?.let { Date(it * 1000) },
                        channelData?.iconLight,
                        VideoHeight.H88,
                        channelData?.color,
                      ),
                      channelData?.getDashStreamUrl(),
                      category.variantId,
                      Source.USER_HOME,
                      position,
                      categoryIdx,
                    )
                  }
                }
                // The replay's pictures are rebuilt from the entry's own images, with the portal's
                // light logo in the third slot; channel id and name also come from the portal.
                Format.REPLAY -> ReplayItem(
                  ContentPictures(
                    data.pictures?.main,
                    data.pictures?.preview,
                    data.replay?.portal?.pictures?.logoLight,
                    data.pictures?.huge,
                    data.pictures?.header,
                  ),
                  data.replay,
                  data.replay?.portal?.channelId,
                  data.replay?.portal?.name,
                  promoState,
                  source = Source.USER_HOME,
                  column = position,
                  line = categoryIdx,
                )
                // A recording entry with no record data yields null and is skipped. Its
                // accessibility title uses the program title when there is one, otherwise the
                // channel name, and its end time is startTime + duration, so a start of 3600 with
                // a duration of 1800 gives an end of 5400.
                Format.RECORDING -> data.record?.let { record ->
                  val recordData = Record(data.live, data.pictures, record)
                  // Unlike the live ring, this ring gets no start or end times.
                  val ringData = LiveProgressRingData(
                    logoUrl = channelData?.iconLight,
                    imageSize = VideoHeight.H88,
                    ringColor = channelData?.color,
                  )
                  // accessibility title: program title first, channel name as fallback
                  val recordTitle = data.live?.title?.let { title ->
                    context.getString(
                      R.string.home_selection_record_item_title_program_a11y,
                      title,
                      formatDate(record.startTime),
                      formatTime(record.startTime),
                      formatTime(record.startTime + record.duration),
                    )
                  } ?: channelData?.name?.let { name ->
                    context.getString(
                      R.string.home_selection_record_item_title_channel_a11y,
                      name,
                      formatDate(record.startTime),
                      formatTime(record.startTime),
                      formatTime(record.startTime + record.duration),
                    )
                  }
                  // When there is neither a program title nor a channel name, the title is an
                  // empty string.
                  RecordContent(
                    recordData,
                    recordTitle ?: "",
                    promoState,
                    ringData,
                    category.variantId,
                    Source.USER_HOME,
                    position,
                    categoryIdx,
                  )
                }
                // External entries are kept only when they carry an Android deeplink.
                Format.EXTERNAL -> {
                  val androidDeeplink = data.external?.deeplink?.android
                  data.takeIf { androidDeeplink != null }?.let {
                    ExternalContent(it.pictures, it.external, category.variantId, Source.USER_HOME, position, categoryIdx)
                  }
                }
                Format.VOD -> VodItem(data.pictures, data.vod)
                else -> {
                  Log.w("HomeSelectionPresenter", "Unknown format type of data")
                  null
                }
              }?.let(::add)
            }
        }
        // Categories whose entries were all dropped get no row, and a missing category title
        // becomes an empty string.
        if (items.isNotEmpty()) {
          val categoryTitle = category.title ?: ""
          add(CategoryHorizontalItem(categoryTitle, items))
        }
      }
    }
  }

  /**
   * Shows loading and clears any previous error before the work starts, then returns at once while
   * the coroutine runs.
   */
  fun getSelectionContent(context: Context) {
    view.setLoading(true)
    view.setLoadError(null, false)

    // The three fetches run concurrently on ioDispatcher. Each catches its own exception, so
    // awaitAll does not fail because of them; a failed slot holds Unit instead of data.
    launch(defaultDispatcher) {
      val selectionCategories = listOf(
        async(ioDispatcher) {
          try {
            userRepository.getTopContents()
          } catch (e: Exception) {
            Log.e("HomeSelectionPresenter", "Could not get home personalized top contents", e)
          }
        },
        async(ioDispatcher) {
          try {
            userRepository.getHomeResumeContent()
          } catch (e: Exception) {
            Log.e("HomeSelectionPresenter", "Could not get home resume content", e)
          }
        },
        async(ioDispatcher) {
          // A failure here is logged and yields Unit, like the two calls above.
          try {
            userRepository.getHomeContent()
          } catch (e: Exception) {
            Log.e("HomeSelectionPresenter", "Could not get home content", e)
          }
        },
      ).awaitAll()

      // The result indices follow the order of the async blocks above. The safe cast turns a
      // failed slot (Unit) into null.
      val topPersonalizedContents = selectionCategories[0] as? List<Category>
      if (topPersonalizedContents == null) {
        Log.w("HomeSelectionPresenter", "Missing information to show home personalized top contents")
      }

      val resumeContent = selectionCategories[1] as? Category
      if (resumeContent == null) {
        Log.w("HomeSelectionPresenter", "Missing information to show resume category")
      }

      val homeContent = selectionCategories[2] as? List<Category>
      if (homeContent == null) {
        Log.w("HomeSelectionPresenter", "Missing information to show categories")
      }

      // Merged order: resume category first, then personalized top contents, then the general home
      // categories.
      val homeSelectionCategories = buildList {
        resumeContent?.let(::add)
        topPersonalizedContents?.let(::addAll)
        homeContent?.let(::addAll)
      }

      // Reached only when every source failed or returned nothing; the view gets the generic error
      // and the rows are never built.
      if (homeSelectionCategories.isEmpty()) {
        Log.w("HomeSelectionPresenter", "Missing information to show home selection content")
        withContext(mainDispatcher) {
          view.setLoading(false)
          view.setLoadError(R.string.error_generic, true)
        }
        return@launch
      }

      // Runs on the launch dispatcher, not on main; only the view updates below switch to
      // mainDispatcher.
      val items = buildContentRows(context, homeSelectionCategories)

      withContext(mainDispatcher) {
        view.setLoading(false)
        view.showCategories(items)
      }
    }
  }

  /**
   * Performs no navigation: it always logs the cause and the source item, then asks the view to
   * show an error.
   */
  fun requestNavigation(cause: String, fromContent: ContentItem) {
    logError("HomeSelectionPresenter", "[requestNavigation] cannot navigate: cause = '$cause', from content: $fromContent", null)
    view.showError()
  }
}

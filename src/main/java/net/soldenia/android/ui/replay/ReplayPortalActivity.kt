/*
 * Displays a replay portal: a toolbar title, an optional banner image and a list of category rows,
 * with content delivered by ReplayPortalPresenter through the ReplayPortalView callbacks. The
 * portal id is resolved once in onCreate and sent to the presenter on every onResume.
 * onPortalLoaded then fills in the header, records whether the portal channel's access is
 * PromoState.Shown, and submits the categories. That access flag, shared with the click listener,
 * decides whether a tapped item opens a subscribe dialog or navigates to the program screens.
 */
package net.soldenia.android.ui.replay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import analytics.Screen
import app.base.PresenterSheetFragment
import app.base.ScreenProvider
import app.portal.ui.UICollectionItem
import app.portal.ui.UIItem
import app.portal.ui.UIPortal
import app.portal.ui.ReplayItem
import common.CommonUtils
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.image.PromoState
import app.image.VideoHeight
import com.bumptech.glide.Glide
import messages.ToastUtils
import net.soldenia.android.databinding.ActivityReplayPortalBinding
import net.soldenia.android.ui.channel.subscription.ChannelSubscriptionActivity
import net.soldenia.android.ui.program.multi.MultiProgramActivity
import net.soldenia.android.ui.program.single.ProgramActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.player.googleanalytics.GAEventHelper
import ge.ReplayCatalogLineAdapter
import ge.ReplayPortalPresenter
import ge.ReplayPortalView

class ReplayPortalActivity : PresenterSheetFragment<ReplayPortalPresenter>(), ReplayPortalView,
  ScreenProvider {
  private val binding by viewBinding(ActivityReplayPortalBinding::class.java, CreateMethod.INFLATE)

  /**
   * Empty until onCreate resolves it, and also empty when neither a deep link segment nor an extra
   * supplies one; it is forwarded to the presenter and to the program screens.
   */
  private var portalId: String = ""

  /**
   * Written only in onPortalLoaded; before the first load it stays false, so clicks navigate
   * directly.
   */
  private var hasSubscriptionAccess: Boolean = false

  override fun getScreenInfo(): Screen = Screen.REPLAY_PORTAL_CONTENT

  /**
   * Collections open MultiProgramActivity and single replays open ProgramActivity, each with an
   * analytics event first. When hasSubscriptionAccess is true, both kinds instead open the
   * subscribe dialog for the item's channel, and no event is sent. Other UIItem types are ignored.
   */
  private val itemClickListener: (UIItem) -> (Unit) = { item ->
    when (item) {
      is UICollectionItem -> {
        if (hasSubscriptionAccess) {
          showSubscribeDialog(
            item.channelId,
            portalItem = item,
            subscriptionContent = ChannelSubscriptionActivity.SubscriptionContent.REPLAY_PORTAL
          )
        } else {
          GAEventHelper.onSelectContentEvent(
            "replay_collection",
            "${item.id}"
          )
          startActivity(
            MultiProgramActivity.createIntent(
              this,
              MultiProgramActivity.NavArgs.Replay(item), portalId
            )
          )
        }
      }
      is ReplayItem -> {
        if (hasSubscriptionAccess) {
          showSubscribeDialog(
            item.channelId,
            replayItem = item,
            subscriptionContent = ChannelSubscriptionActivity.SubscriptionContent.REPLAY_PORTAL
          )
        } else {
          GAEventHelper.onSelectContentEvent("replay", "${item.id}")
          startActivity(
            ProgramActivity.createIntent(
              this,
              ProgramActivity.NavArgs.Replay(item), portalId
            )
          )
        }
      }
    }
  }

  /**
   * Created once at construction with this view; createPresenter returns this same instance, so
   * the presenter and the onResume call share one object.
   */
  private var viewModel: ReplayPortalPresenter = ReplayPortalPresenter(this)

  override fun createPresenter() = viewModel

  /**
   * Must stay declared after itemClickListener, because property initializers run in order and an
   * earlier position would hand the adapter an uninitialized listener.
   */
  private val adapter: ReplayCatalogLineAdapter = ReplayCatalogLineAdapter(itemClickListener)

  override fun setLoading(isLoading: Boolean) {
    binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
  }

  /**
   * The error may be null; CommonUtils.getErrorStringRes receives it as is to pick the message.
   */
  override fun onError(error: ApiException?) {
    ToastUtils.showToast(
      this,
      CommonUtils.getErrorStringRes(error)
    )
  }

  /**
   * With a data URI whose path is /portal/42, pathSegments[1] is "42". A URI with fewer than two
   * segments, or no URI, falls back to the PORTAL_ID_KEY extra and then to an empty string.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    // The portal id comes from the deep link path, else from the extras
    portalId = intent.data?.pathSegments?.getOrNull(1) ?: intent.getStringExtra(PORTAL_ID_KEY) ?: ""

    setSupportActionBar(binding.toolbar)
    binding.toolbar.setNavigationOnClickListener { finish() }
    // May be null here; onPortalLoaded fills in the portal name only in that case, so a
    // caller-provided name is never overwritten.
    binding.toolbar.title = intent.getStringExtra(PORTAL_NAME_KEY)

    binding.portalCategoryList.setHasFixedSize(true)
    binding.portalCategoryList.adapter = adapter
  }

  override fun onResume() {
    super.onResume()
    // Running in onResume rather than onCreate reloads the portal each time the screen returns to
    // the foreground.
    viewModel.onCreate(portalId)
  }

  override fun onPortalLoaded(portal: UIPortal) {
    if (intent.getStringExtra(PORTAL_NAME_KEY) == null) {
      binding.toolbar.title = portal.name
    }

    // A missing light banner hides the header; otherwise it is loaded at VideoHeight.H200 and
    // center-cropped into the header view.
    portal.pictures.bannerLight.let {
      if (it == null) {
        binding.headerImage.visibility = View.GONE
      } else {
        binding.headerImage.visibility = View.VISIBLE
        Glide.with(this)
          .loadFormattedImgUrl(FormattedImgUrl(it, VideoHeight.H200))
          .transform(CenterCrop())
          .into(binding.headerImage)
      }
    }

    hasSubscriptionAccess = portal.channel.access == PromoState.Shown

    portal.categories?.let {
      // The lock flag is set before submitting, so rows bound from this list reflect the current
      // access state.
      adapter.locked = hasSubscriptionAccess
      // submitList keeps the saved row states of the categories still listed.
      adapter.submitList(it)
    }
  }

  companion object {

    private const val PORTAL_ID_KEY = "PORTAL_ID_KEY"
    private const val PORTAL_NAME_KEY = "PORTAL_NAME_KEY"

    /**
     * Alias for createIntent; null id or name values are stored as null extras, and onCreate and
     * onPortalLoaded fall back from them.
     */
    fun newIntent(context: Context?, portalId: String?, portalName: String?) = createIntent(context, portalId, portalName)

    fun createIntent(
      context: Context?,
      portalId: String?,
      portalName: String?
    ): Intent {
      return Intent(context, ReplayPortalActivity::class.java)
        .putExtra(PORTAL_ID_KEY, portalId)
        .putExtra(PORTAL_NAME_KEY, portalName)
    }
  }
}

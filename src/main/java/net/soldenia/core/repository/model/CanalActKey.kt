/*
 * Lists the player actions, each written and read by Moshi under its camelCase JSON name.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class CanalActKey {
  @Json(name = "playerStart")
  PLAYER_START,
  @Json(name = "playerStop")
  PLAYER_STOP,
  @Json(name = "playerPause")
  PLAYER_PAUSE,
  @Json(name = "playerPlay")
  PLAYER_PLAY,
  @Json(name = "playerSeek")
  PLAYER_SEEK
}

package net.soldenia.core.repository.model

import fa.p

enum class CanalActKey {
  @p(name = "playerStart")
  PLAYER_START,
  @p(name = "playerStop")
  PLAYER_STOP,
  @p(name = "playerPause")
  PLAYER_PAUSE,
  @p(name = "playerPlay")
  PLAYER_PLAY,
  @p(name = "playerSeek")
  PLAYER_SEEK
}

package net.soldenia.core.services.player

/**
 * Player events for the screen that started playback. Each screen overrides only the events it
 * handles.
 */
interface PlayerCallback {
    fun onReady() {}

    fun onEnded() {}

    fun onError(error: PlayerError) {}

    fun onNeedSubscription() {}

    fun onParentalCodeRequest() {}

    fun onDataSourceChange(previous: PlayerDataSource?, current: PlayerDataSource) {}

    fun refreshEndProgramTimer() {}
}

package app.base

import analytics.Screen

/**
 * Provider which gets the screen's instance info
 */
interface ScreenProvider {
    /**
     * Gets the screen info (name, etc.) on screen resume
     *
     * @return the associated screen instance
     */
    fun getScreenInfo(): Screen?
}

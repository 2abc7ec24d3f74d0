/*
 * Implements a Flipper plugin that reports the companion's ID, ignores connect and disconnect
 * callbacks, and asks not to run in the background.
 */
package com.facebook.flipper.plugins.leakcanary2

import com.facebook.flipper.core.FlipperConnection
import com.facebook.flipper.core.FlipperPlugin

class LeakCanary2FlipperPlugin : FlipperPlugin {

  companion object {
    @JvmStatic val ID = ""
  }

  override fun getId(): String = ID

  override fun onConnect(connection: FlipperConnection?) {}

  override fun onDisconnect() {}

  override fun runInBackground(): Boolean = false
}

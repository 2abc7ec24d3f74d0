package com.facebook.flipper.plugins.leakcanary2

import com.facebook.flipper.core.FlipperPlugin

/**
 * Plugin implementation that exposes its identifier to Java through a static field.
 */
class LeakCanary2FlipperPlugin : FlipperPlugin {

  companion object {
    @JvmStatic val ID = ""
  }
}

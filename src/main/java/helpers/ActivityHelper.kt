package helpers

import android.app.Activity
import app.kotlin.internal.CommonUtils
import net.soldenia.android.ui.main.MainActivity

object ActivityHelper {
    /**
     * Logs off, then restarts at the main screen, where the missing session leads to the login.
     */
    @JvmStatic
    fun logOff(activity: Activity) {
        CommonUtils.logout()
        MainActivity.restartToMainActivity(activity)
    }
}

// Host code: what Android does around the Application before its onCreate, which Robolectric
// doesn't: it starts the manifest's FirebaseInitProvider and androidx.startup provider, binds the Firebase sessions service and
// has a keystore. Robolectric runs this
// class in place of the manifest's Application ("Test" + its name) wherever a test or the start
// command names no other, with every server URL of the app on the backend replacement.
package net.soldenia.android

import android.content.ComponentName
import android.content.Intent
import androidx.startup.InitializationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.sessions.SessionLifecycleService
import config.CoreConfig
import keystore.AndroidKeyStoreProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.Backend

class TestOqeeApplication : OqeeApplication() {
    override fun onCreate() {
        AndroidKeyStoreProvider.install()
        CoreConfig.serverUrl = Backend.server.baseUrl
        // The sessions library's own service (its manifest isn't merged), which it binds to.
        val sessions = Intent(this, SessionLifecycleService::class.java)
        shadowOf(this).setComponentNameAndServiceForBindService(ComponentName(this, SessionLifecycleService::class.java),
            Robolectric.buildService(SessionLifecycleService::class.java, sessions).create().get().onBind(sessions))
        FirebaseApp.initializeApp(this)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        super.onCreate()
    }
}

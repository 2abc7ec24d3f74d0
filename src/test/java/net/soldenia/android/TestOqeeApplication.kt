// Host code: what Android does around the Application before its onCreate, which Robolectric
// doesn't: it starts the manifest's FirebaseInitProvider and has a keystore. Robolectric runs this
// class in place of the manifest's Application ("Test" + its name) wherever a test or the start
// command names no other, with every server URL of the app on the backend replacement.
package net.soldenia.android

import com.google.firebase.FirebaseApp
import config.CoreConfig
import keystore.AndroidKeyStoreProvider
import testing.Backend

class TestOqeeApplication : OqeeApplication() {
    override fun onCreate() {
        AndroidKeyStoreProvider.install()
        CoreConfig.serverUrl = Backend.server.baseUrl
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}

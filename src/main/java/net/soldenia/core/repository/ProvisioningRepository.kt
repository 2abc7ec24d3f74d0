/*
 * Posts an empty body to a provisioning URL on the IO dispatcher and returns the response body
 * bytes, or null when post or its body yields null.
 */
package net.soldenia.core.repository

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ProvisioningRepository : BaseRepository() {
    suspend fun getProvisioning(url: String): ByteArray? {
        Log.i("ProvisioningRepository", "getProvisioning")
        return withContext(Dispatchers.IO) {
            RetrofitClient.post(url, ByteArray(0))?.body?.bytes()
        }
    }
}

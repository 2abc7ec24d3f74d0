/*
 * Fetches voucher data through safeApiCall and returns the response result, or null on failure.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.AppleTvPlusApi
import net.soldenia.core.repository.model.AppleTvPlusData

object AppleTvPlusRepository : BaseRepository() {
  suspend fun getInfos(): AppleTvPlusData? {
    val response = safeApiCall(
      call = { RetrofitClient.instance.create(AppleTvPlusApi::class.java).getAppleTvPlusVoucher() },
      errorMessage = "Error AppleTvPlusApi getAppleTvPlusVoucher()"
    )

    // Null responses and false or null success flags all end here.
    if (response?.success != true) return null

    return response.result
  }
}

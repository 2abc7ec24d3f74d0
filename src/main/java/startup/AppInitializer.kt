package startup

import android.app.Application
import rating.AppRatingService

/**
 * The start-up jobs of the Application that need no other service's result: the in-app rating
 * conditions.
 */
object AppInitializer {
    suspend fun init(app: Application) {
        AppRatingService.init(app)
    }
}

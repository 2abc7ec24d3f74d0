/*
 * Static lookup tables for in-app review error codes. Each negative code maps to a readable
 * message in messages and to a constant-style name in errorNames. Both maps are filled once, when
 * the class loads.
 */
package review.errors;

import java.util.HashMap;
import java.util.Map;

public final class ReviewErrors {

  public final static Map<Integer, String> messages = new HashMap<>();

  public final static Map<Integer, String> errorNames = new HashMap<>();

  static {
    // Play Store
    messages.put(-1,
        "The Play Store app is either not installed or not the official version.");

    // Invalid request
    messages.put(-2,
        "Call first requestReviewFlow to get the ReviewInfo.");

    errorNames.put(-1, "PLAY_STORE_NOT_FOUND");
    errorNames.put(-2, "INVALID_REQUEST");
  }
}

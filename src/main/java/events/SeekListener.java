package events;

/**
 * Told when a seek has been processed (the listener method that ExoPlayer 2.19 no longer has).
 */
public interface SeekListener {
    void onSeekProcessed(SeekRequest seekRequest);

    final class SeekRequest {
    }
}

package tagging;

import streaming.probe.StreamingTagImpl;

/** Creates the stream tags: the state reader drives a live probe, the position reader a replay one. */
public class StreamingTagFactory {
    public static StreamingTagImpl create(String serial, String name, int mediaType, String contentId,
            int duration, Observer.StreamType type, Observer.Listener state,
            Observer.ObserverCallback position, Observer.Config config, Observer.OptInLevel level) {
        return new StreamingTagImpl(serial, name, mediaType, contentId, duration, type, position, state,
                config, level);
    }
}

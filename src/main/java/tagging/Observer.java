package tagging;

/**
 * A stream tag of the audience library, with the values its hits carry: the tag's settings, the
 * player states and their order, the stream types, the layouts of a hit and the consent levels.
 */
public interface Observer {

    /** Settings of one tag: automatic tags are driven by their probe; the rest name the content. */
    class Config {
        public boolean automatic;
        public String provider;
        public String cmsGR;
        public String cmsS1;
        public String cmsS2;
        public String cmsS3;
        public String cmsS4;
        public String cmsS5;
    }

    /** Reads the player's state for a live probe. */
    interface Listener {
        PlayerState getPlayerState();
    }

    /** Reads the position in seconds for a replay probe. */
    interface ObserverCallback {
        int getPosition();
    }

    enum OptInLevel { OPTIN, OPTOUT }

    enum LayoutMode { FULL, COMPACT }

    enum StreamType {
        LIVE, LIVE_TIME_SHIFTING, REPLAY;

        /** A live stream has no position; a time-shifted one and a replay have. */
        public boolean hasPositions() {
            return this != LIVE;
        }
    }

    /** A player state and its code in the hits (cmsPS). STOP is sent at once; PLAY gives consent. */
    class PlayerState {
        public interface Immediate {}
        public interface Playing {}

        private static class Play extends PlayerState implements Playing {
            Play() { super("PLAY", 1); }
        }

        private static class Stop extends PlayerState implements Immediate {
            Stop() { super("STOP", 0); }
        }

        public static final PlayerState PLAY = new Play();
        public static final PlayerState PAUSE = new PlayerState("PAUSE", 2);
        public static final PlayerState STOP = new Stop();

        private final String name;
        public final int value;

        private PlayerState(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String name() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }

        /** PLAY may follow PAUSE or STOP, PAUSE only PLAY, STOP either of the others. */
        public boolean canPrecede(PlayerState next) {
            return next != this && (next != PAUSE || this == PLAY);
        }

        public static PlayerState fromCode(int code) {
            return code == PLAY.value ? PLAY : code == PAUSE.value ? PAUSE : STOP;
        }
    }
}

// Stand-in for the Discord RPC binding's presence: the builder keeps what it is given.
package net.arikia.dev.drpc;

/**
 * Only state, start time and large image are kept; the binding's other fields and setters are
 * absent.
 */
public class DiscordRichPresence {
    public String state;
    public long startTimestamp;
    public String largeImageKey;
    public String largeImageText;

    public static class Builder {
        private final DiscordRichPresence presence = new DiscordRichPresence();

        public Builder(String state) {
            presence.state = state;
        }

        public Builder setStartTimestamps(long start) {
            presence.startTimestamp = start;
            return this;
        }

        public Builder setBigImage(String key, String text) {
            presence.largeImageKey = key;
            presence.largeImageText = text;
            return this;
        }

        public DiscordRichPresence build() {
            return presence;
        }
    }
}

// Stand-in for the Discord RPC binding's event handlers; this host sends no events.
package net.arikia.dev.drpc;

public class DiscordEventHandlers {
    public static class Builder {
        public DiscordEventHandlers build() {
            return new DiscordEventHandlers();
        }
    }
}

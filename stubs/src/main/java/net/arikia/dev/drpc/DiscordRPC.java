// Stand-in for the Discord RPC binding: no Discord client can be reached here, so each call prints
// what it would hand to Discord.
package net.arikia.dev.drpc;

public final class DiscordRPC {
    private static String applicationId;

    private DiscordRPC() {
    }

    public static void discordInitialize(String applicationId, DiscordEventHandlers handlers, boolean autoRegister) {
        DiscordRPC.applicationId = applicationId;
        System.out.println("discord initialize " + applicationId);
    }

    public static void discordRunCallbacks() {
    }

    public static void discordUpdatePresence(DiscordRichPresence presence) {
        System.out.println("discord presence \"" + presence.state + "\" start=" + presence.startTimestamp
                + " image=" + presence.largeImageKey + " \"" + presence.largeImageText + "\"");
    }

    public static void discordClearPresence() {
        System.out.println("discord clear presence");
    }

    public static void discordShutdown() {
        System.out.println("discord shutdown " + applicationId);
        applicationId = null;
    }
}

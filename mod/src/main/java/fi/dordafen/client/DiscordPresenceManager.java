/*
 * Drives an optional Discord Rich Presence connection through the DiscordRPC library, keeping all
 * state in static fields guarded by the class lock. initialize records whether the feature is on
 * and tries a first connection. tick must then be called regularly: while disconnected it retries
 * at most every 10 seconds, and while connected it runs library callbacks and republishes the
 * presence every 15 seconds. setEnabled starts or stops the connection, and getStatusText turns
 * the current state into a short label.
 */
package fi.dordafen.client;

import java.time.Instant;

import net.arikia.dev.drpc.DiscordEventHandlers;
import net.arikia.dev.drpc.DiscordRPC;
import net.arikia.dev.drpc.DiscordRichPresence;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DiscordPresenceManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(DiscordPresenceManager.class);
    private static final long UPDATE_INTERVAL_MS = 15_000L;
    private static final long RECONNECT_INTERVAL_MS = 10_000L;
    private static final String DEFAULT_APPLICATION_ID = "YOUR_DISCORD_APPLICATION_ID";

    private static boolean enabled;
    private static boolean active;
    private static boolean missingIdLogged;
    /**
     * Epoch seconds taken at the moment of connecting, so the shown elapsed time counts from each
     * new connection.
     */
    private static long startTimestamp;
    private static long lastUpdateTimeMs;
    private static long lastConnectAttemptMs;
    private static String lastError = "";

    private DiscordPresenceManager() {
    }

    public static synchronized void initialize(boolean startEnabled) {
        enabled = startEnabled;
        if (enabled) {
            startIfNeeded();
        }
    }

    public static synchronized void shutdown() {
        stop();
    }

    public static synchronized void setEnabled(boolean value) {
        // Returns early only when nothing would change, meaning it is already off, or already on
        // and connected. Calling it with true while enabled but not connected forces an immediate
        // new attempt instead of waiting for the 10-second retry.
        if (enabled == value && ((enabled && active) || !enabled)) {
            return;
        }
        enabled = value;
        if (enabled) {
            stop();
            lastConnectAttemptMs = 0L;
            lastError = "";
            startIfNeeded();
        } else {
            stop();
        }
    }

    public static synchronized String getStatusText() {
        if (!enabled) {
            return "OFF";
        }
        if (active) {
            return "CONNECTED";
        }
        // A non-blank lastError means the latest attempt failed. stop and a successful id lookup
        // both clear it, so the label falls back to CONNECTING.
        if (!lastError.isBlank()) {
            return "FAILED (" + lastError + ")";
        }
        return "CONNECTING";
    }

    public static synchronized void tick() {
        if (!enabled) {
            return;
        }

        long now = System.currentTimeMillis();

        // lastConnectAttemptMs starts at 0, so the first tick tries right away. After a failed
        // attempt at t = 1000, the next try comes at the first tick with t >= 11000.
        if (!active && now - lastConnectAttemptMs >= RECONNECT_INTERVAL_MS) {
            startIfNeeded(now);
        }

        if (!active) {
            return;
        }

        DiscordRPC.discordRunCallbacks();

        // Connecting zeroes lastUpdateTimeMs, so the first tick after connecting republishes at
        // once. After that it republishes every 15 seconds.
        if (now - lastUpdateTimeMs >= UPDATE_INTERVAL_MS) {
            updatePresence();
            lastUpdateTimeMs = now;
        }
    }

    private static void startIfNeeded() {
        startIfNeeded(System.currentTimeMillis());
    }

    private static void startIfNeeded(long now) {
        if (active) {
            return;
        }
        // The attempt time is stamped before the id lookup, so a missing id is also retried only
        // every 10 seconds. missingIdLogged keeps its warning to one line until an id is found.
        lastConnectAttemptMs = now;

        String appId = resolveApplicationId();
        if (appId == null) {
            if (!missingIdLogged) {
                missingIdLogged = true;
                LOGGER.warn("Discord Rich Presence disabled: missing Discord application id.");
            }
            lastError = "MISSING_APP_ID";
            return;
        }
        missingIdLogged = false;
        lastError = "";

        try {
            DiscordEventHandlers handlers = new DiscordEventHandlers.Builder().build();
            DiscordRPC.discordInitialize(appId, handlers, false);
            startTimestamp = Instant.now().getEpochSecond();
            // active becomes true only after discordInitialize returns without throwing.
            active = true;
            lastUpdateTimeMs = 0L;
            updatePresence();
            LOGGER.info("Discord Rich Presence initialized.");
        } catch (Throwable t) {
            // Catching Throwable also covers Error subclasses. The simple class name is what
            // getStatusText shows as FAILED (Name).
            lastError = t.getClass().getSimpleName();
            LOGGER.warn("Discord Rich Presence init failed: {}: {}", t.getClass().getSimpleName(), t.getMessage());
        }
    }

    private static void stop() {
        if (!active) {
            return;
        }
        // Failures while clearing or shutting down are ignored. The finally block always marks the
        // manager inactive, so a later start is not blocked.
        try {
            DiscordRPC.discordClearPresence();
            DiscordRPC.discordShutdown();
        } catch (Throwable ignored) {
        } finally {
            active = false;
            lastError = "";
        }
    }

    private static void updatePresence() {
        DiscordRichPresence presence = new DiscordRichPresence.Builder("Dordafen Mod")
                .setStartTimestamps(startTimestamp)
                .setBigImage("custom-skin3", "Dordafen Mod")
                .build();
        DiscordRPC.discordUpdatePresence(presence);
    }

    private static String resolveApplicationId() {
        // The first non-blank source wins, trimmed. The order is the system property, then
        // DORDAFEN_DISCORD_APP_ID, then DISCORD_CLIENT_ID, then DISCORD_APPLICATION_ID, then the
        // default.
        String propertyId = System.getProperty("dordafen.discordAppId", "").trim();
        if (!propertyId.isEmpty()) {
            return propertyId;
        }

        String envId = System.getenv("DORDAFEN_DISCORD_APP_ID");
        if (envId != null && !envId.isBlank()) {
            return envId.trim();
        }

        String envClientId = System.getenv("DISCORD_CLIENT_ID");
        if (envClientId != null && !envClientId.isBlank()) {
            return envClientId.trim();
        }

        String envAppId = System.getenv("DISCORD_APPLICATION_ID");
        if (envAppId != null && !envAppId.isBlank()) {
            return envAppId.trim();
        }

        if (!DEFAULT_APPLICATION_ID.isBlank()) {
            return DEFAULT_APPLICATION_ID;
        }
        return null;
    }
}

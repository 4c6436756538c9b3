/*
 * Declares get and set pairs that let a render state carry an entity's health, maximum health,
 * local-player flag, numeric id and UUID.
 */
package fi.dordafen.client.render;

import java.util.UUID;

public interface HealthRenderStateAccess {
    float dordafen$getHealth();

    float dordafen$getMaxHealth();

    void dordafen$setHealth(float health);

    void dordafen$setMaxHealth(float maxHealth);

    boolean dordafen$isLocalPlayer();

    void dordafen$setLocalPlayer(boolean localPlayer);

    int dordafen$getEntityId();

    void dordafen$setEntityId(int entityId);

    UUID dordafen$getEntityUuid();

    void dordafen$setEntityUuid(UUID entityUuid);
}

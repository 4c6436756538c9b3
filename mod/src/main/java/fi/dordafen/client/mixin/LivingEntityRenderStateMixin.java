/*
 * Adds per-instance fields to class_10042 through HealthRenderStateAccess. The renderer mixins
 * write them while filling a state, and the health-label renderer reads them when drawing. The
 * setters store values unchecked.
 */
package fi.dordafen.client.mixin;

import fi.dordafen.client.render.HealthRenderStateAccess;

import java.util.UUID;

import net.minecraft.class_10042;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_10042.class)
public class LivingEntityRenderStateMixin implements HealthRenderStateAccess {
	@Unique
	private float dordafen$health;
	@Unique
	private float dordafen$maxHealth;
	@Unique
	private boolean dordafen$localPlayer;

	/**
	 * Holds -1 until a renderer stores an entity id.
	 */
	@Unique
	private int dordafen$entityId = -1;

	/**
	 * Stays null until a renderer stores an id.
	 */
	@Unique
	private UUID dordafen$entityUuid;

	@Override
	public float dordafen$getHealth() {
		return dordafen$health;
	}

	@Override
	public float dordafen$getMaxHealth() {
		return dordafen$maxHealth;
	}

	@Override
	public void dordafen$setHealth(float health) {
		dordafen$health = health;
	}

	@Override
	public void dordafen$setMaxHealth(float maxHealth) {
		dordafen$maxHealth = maxHealth;
	}

	@Override
	public boolean dordafen$isLocalPlayer() {
		return dordafen$localPlayer;
	}

	@Override
	public void dordafen$setLocalPlayer(boolean localPlayer) {
		dordafen$localPlayer = localPlayer;
	}

	@Override
	public int dordafen$getEntityId() {
		return dordafen$entityId;
	}

	@Override
	public void dordafen$setEntityId(int entityId) {
		dordafen$entityId = entityId;
	}

	@Override
	public UUID dordafen$getEntityUuid() {
		return dordafen$entityUuid;
	}

	@Override
	public void dordafen$setEntityUuid(UUID entityUuid) {
		dordafen$entityUuid = entityUuid;
	}
}

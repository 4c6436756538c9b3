// Stand-in for the game's camera: each frame it takes the focused entity's rotation and place.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private final Quaternionf rotation = new Quaternionf();
    private float yaw;
    private float pitch;
    private double x;
    private double y;
    private double z;

    /**
     * The game interpolates by tickProgress and pulls a third-person view in front of blocks; this
     * stub ignores area and tickProgress and always uses eye height 1.62.
     */
    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickProgress) {
        method_19325(inverseView ? focusedEntity.method_36454() + 180.0F : focusedEntity.method_36454(),
                inverseView ? -focusedEntity.method_36455() : focusedEntity.method_36455());
        x = focusedEntity.method_23317();
        y = focusedEntity.method_23318() + 1.62;
        z = focusedEntity.method_23321();
        if (thirdPerson) {
            // Four blocks back along the view.
            double yawRad = Math.toRadians(yaw);
            double pitchRad = Math.toRadians(pitch);
            x += Math.sin(yawRad) * Math.cos(pitchRad) * 4.0;
            y += Math.sin(pitchRad) * 4.0;
            z -= Math.cos(yawRad) * Math.cos(pitchRad) * 4.0;
        }
    }

    protected void method_19325(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
        rotation.rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), (float) -Math.toRadians(pitch), 0.0F);
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Quaternionf getRotation() {
        return rotation;
    }
}

// Stand-in for the game's vertex consumer provider, handed to the overlay renderer.
package net.minecraft;

public interface class_4597 {
}

// Stand-in for the game's block view, the area a camera is updated in.
package net.minecraft;

public interface class_1922 {
}

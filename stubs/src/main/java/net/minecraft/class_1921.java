// Stand-in for the game's render layer: here only the texture it draws with.
package net.minecraft;

public record class_1921(class_2960 texture) {
}

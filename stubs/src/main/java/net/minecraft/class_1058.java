// Stand-in for the game's texture sprite.
package net.minecraft;

public record class_1058(class_2960 id) {
}

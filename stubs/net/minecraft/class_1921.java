// Stand-in for Minecraft's render layer (class_1921): the texture it draws with.
package net.minecraft;

public record class_1921(class_2960 texture) {
}

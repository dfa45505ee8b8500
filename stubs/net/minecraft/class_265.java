// Stand-in for Minecraft's voxel shape (class_265): only whether it is empty.
package net.minecraft;

public record class_265(boolean empty) {
    public boolean method_1110() {
        return empty;
    }
}
